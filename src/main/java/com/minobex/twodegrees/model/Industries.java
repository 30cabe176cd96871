package com.minobex.twodegrees.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson wrapper for the "industries" array of the industry picker. The list is null when the key
 * is missing.
 */
public class Industries {

    @SerializedName("industries")
    @Expose
    private List<Industry> industries;

    public List<Industry> getIndustries() {
        return industries;
    }
}
