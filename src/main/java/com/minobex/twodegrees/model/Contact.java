package com.minobex.twodegrees.model;

import org.json.JSONObject;

/**
 * An address book contact as the contact screens list it, filled by UserServices from the local
 * ADDRESS_BOOK table. contactObj holds its "phone_numbers" and "emails" arrays; tdId is the id its
 * card was synced under, and deleted marks a contact the user took out of the sync.
 */
public class Contact {

    private String contactName;
    private String contactImageUri;
    private String tdId;
    private JSONObject contactObj;
    private boolean deleted;
    private boolean invitationSent;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactImageUri() {
        return contactImageUri;
    }

    public void setContactImageUri(String contactImageUri) {
        this.contactImageUri = contactImageUri;
    }

    public String getTdId() {
        return tdId;
    }

    public void setTdId(String tdId) {
        this.tdId = tdId;
    }

    public JSONObject getContactObj() {
        return contactObj;
    }

    public void setContactObj(JSONObject contactObj) {
        this.contactObj = contactObj;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isInvitationSent() {
        return invitationSent;
    }

    public void setIsInvitationSent(boolean invitationSent) {
        this.invitationSent = invitationSent;
    }
}
