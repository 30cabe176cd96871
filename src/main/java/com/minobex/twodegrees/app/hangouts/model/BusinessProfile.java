package com.minobex.twodegrees.app.hangouts.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one of the user's business profiles, under which a hangout can be sponsored: its
 * id, name, the page where its plan is bought or renewed, and the current plan (null without one).
 */
public class BusinessProfile {

    @SerializedName("pbid")
    @Expose
    private String pbid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("business_url")
    @Expose
    private String businessUrl;
    @SerializedName("current_plan")
    @Expose
    private CurrentPlan currentPlan;

    public String getPbid() {
        return pbid;
    }

    public String getName() {
        return name;
    }

    public String getBusinessUrl() {
        return businessUrl;
    }

    public CurrentPlan getCurrentPlan() {
        return currentPlan;
    }
}
