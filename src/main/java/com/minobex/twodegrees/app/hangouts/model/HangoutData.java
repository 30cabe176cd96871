/*
 * Serializable holder pairing a Hangout with its InvitedUsers, set and read through plain
 * accessors; both are null until set.
 */
package com.minobex.twodegrees.app.hangouts.model;

import java.io.Serializable;

public class HangoutData implements Serializable{
    private Hangout hangout;
    private InvitedUsers invitedUsers;

    public InvitedUsers getInvitedUsers() {
        return invitedUsers;
    }

    public void setInvitedUsers(InvitedUsers invitedUsers) {
        this.invitedUsers = invitedUsers;
    }

    public Hangout getHangout() {
        return hangout;
    }

    public void setHangout(Hangout hangout) {
        this.hangout = hangout;
    }
}
