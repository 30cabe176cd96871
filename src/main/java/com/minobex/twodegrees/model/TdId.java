/*
 * Gson model for an invitation record: the time or value of the invite, whether the person is
 * registered, an id and a type.
 */
package com.minobex.twodegrees.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TdId {

    @SerializedName("invited_on")
    @Expose
    private Object invitedOn;
    @SerializedName("is_registered")
    @Expose
    private Boolean isRegistered;
    @SerializedName("td_id")
    @Expose
    private String tdId;
    @SerializedName("type")
    @Expose
    private String type;

    public Object getInvitedOn() {
        return invitedOn;
    }

    public void setInvitedOn(Object invitedOn) {
        this.invitedOn = invitedOn;
    }

    public Boolean getIsRegistered() {
        return isRegistered;
    }

    public void setIsRegistered(Boolean isRegistered) {
        this.isRegistered = isRegistered;
    }

    public String getTdId() {
        return tdId;
    }

    public void setTdId(String tdId) {
        this.tdId = tdId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
