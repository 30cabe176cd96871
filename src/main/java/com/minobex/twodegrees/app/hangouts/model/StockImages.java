/*
 * Gson model holding the StockImage list under the "images" key; unlike most models here, it is
 * not Serializable.
 */
package com.minobex.twodegrees.app.hangouts.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockImages {

    @SerializedName("images")
    @Expose
    private List<StockImage> images = null;

    public List<StockImage> getImages() {
        return images;
    }

    public void setImages(List<StockImage> images) {
        this.images = images;
    }

}
