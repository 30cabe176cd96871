package com.minobex.twodegrees.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one company of a dynamic event. The phone arrives as a number and is 0 when
 * absent.
 */
public class Company {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("sub_title")
    @Expose
    private String subTitle;
    @SerializedName("phone")
    @Expose
    private long phone;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public long getPhone() {
        return phone;
    }
}
