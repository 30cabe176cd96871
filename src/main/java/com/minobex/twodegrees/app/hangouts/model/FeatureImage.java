package com.minobex.twodegrees.app.hangouts.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the answer to a featured image upload: where the stored image can be loaded
 * from.
 */
public class FeatureImage {

    @SerializedName("full_path")
    @Expose
    private String fullPath;

    public String getFullPath() {
        return fullPath;
    }
}
