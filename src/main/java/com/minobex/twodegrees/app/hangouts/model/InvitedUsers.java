package com.minobex.twodegrees.app.hangouts.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of a page of the users invited to a hangout: {"meta": {"user": [...], "count": n}},
 * count being the number of invited users in all. Serializable, as it travels in HangoutData.
 */
public class InvitedUsers implements Serializable {

    @SerializedName("meta")
    @Expose
    private Meta meta;

    public Meta getMeta() {
        return meta;
    }

    public static class Meta implements Serializable {

        @SerializedName("user")
        @Expose
        private ArrayList<GroupUser> user;
        @SerializedName("count")
        @Expose
        private int count;

        public ArrayList<GroupUser> getUser() {
            return user;
        }

        public int getCount() {
            return count;
        }
    }
}
