// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): an activity to show: its campaign, whether it targets all users, and the user's id.
package com.quadavan.activitymanager;

import com.quadavan.activity.inappmessage.pojos.InAppCampaign;

public class ActivityData {

    private final InAppCampaign campaign;
    private final int allUsersFlag;
    private final String jid;

    public ActivityData(InAppCampaign campaign, int allUsersFlag, String jid) {
        this.campaign = campaign;
        this.allUsersFlag = allUsersFlag;
        this.jid = jid;
    }

    public InAppCampaign getCampaign() {
        return campaign;
    }

    public int getAllUsersFlag() {
        return allUsersFlag;
    }

    public String getJid() {
        return jid;
    }
}
