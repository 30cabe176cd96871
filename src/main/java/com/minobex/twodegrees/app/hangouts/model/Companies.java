/*
 * Gson model wrapping the list of business profiles read from the "business_list" key; the list
 * stays null when that key is absent.
 */
package com.minobex.twodegrees.app.hangouts.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Companies implements Serializable {

    @SerializedName("business_list")
    @Expose
    private List<BusinessProfile> businessList = null;

    public List<BusinessProfile> getBusinessList() {
        return businessList;
    }

    public void setBusinessList(List<BusinessProfile> businessList) {
        this.businessList = businessList;
    }

}
