/*
 * Gson model that pairs a user with that user's friends, read from the "user" and "friends" keys.
 */
package com.minobex.twodegrees.model;

import com.google.gson.annotations.SerializedName;
import com.minobex.twodegrees.app.hangouts.model.GroupUser;

import java.util.ArrayList;

public class Friends {

    @SerializedName("friends")
    ArrayList<GroupUser> friends = new ArrayList<>();

    public ArrayList<GroupUser> getFriends() {
        return friends;
    }

    public void setFriends(ArrayList<GroupUser> friends) {
        this.friends = friends;
    }

    public GroupUser getUser() {
        return user;
    }

    public void setUser(GroupUser user) {
        this.user = user;
    }

    /**
     * Declared after its accessors; unlike friends it has no starting value and stays null when
     * "user" is absent.
     */
    @SerializedName("user")
    GroupUser user;
}
