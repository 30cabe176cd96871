/*
 * Groups one user's UserInfo with the list of MutualFriend entries linked to that user, both null
 * until set.
 */
package com.minobex.twodegrees.model;

import java.util.ArrayList;

/*
  Class to adapt the two degress friends
 */

public class TwoDegreeFriend {
    /**
     * The setter stores the caller's list, so changes made to it afterwards are visible through
     * getMutualFriends.
     */
    private ArrayList<MutualFriend> mutualFriends;
    private UserInfo userInfo;

    public ArrayList<MutualFriend> getMutualFriends() {
        return mutualFriends;
    }

    public void setMutualFriends(ArrayList<MutualFriend> mutualFriends) {
        this.mutualFriends = mutualFriends;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }


}
