/*
 * Serializable Gson model for inviting friends: a list of GroupUser friends, a version string for
 * that list, and the user as a GroupUser. Each field stays null when its key is absent.
 */
package com.minobex.twodegrees.app.hangouts.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InviteFriends implements Serializable {

    @SerializedName("friends")
    @Expose
    private List<GroupUser> friends = null;
    /**
     * The version is kept as received; nothing here compares or updates it.
     */
    @SerializedName("friends_version")
    @Expose
    private String friendsVersion;
    @SerializedName("user")
    @Expose
    private GroupUser user;

    public List<GroupUser> getFriends() {
        return friends;
    }

    public void setFriends(List<GroupUser> friends) {
        this.friends = friends;
    }

    public String getFriendsVersion() {
        return friendsVersion;
    }

    public void setFriendsVersion(String friendsVersion) {
        this.friendsVersion = friendsVersion;
    }

    public GroupUser getUser() {
        return user;
    }

    public void setUser(GroupUser user) {
        this.user = user;
    }

}
