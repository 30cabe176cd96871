// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): carries out what an in-app message's button does: share its text (action 7) or open
// its link.
package com.quadavan.activity.inappmessage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quadavan.activity.inappmessage.pojos.InAppCampaign;
import com.quadavan.activity.inappmessage.pojos.InAppElement;
import com.quadavan.activity.survey.InAppCallback;
import com.quadavan.utils.BKUtilLogger;

public class InAppActionExecutor {

    public static final int ACTION_SHARE = 7;

    private final Context context;
    private final InAppElement element;
    private final InAppCampaign campaign;

    /**
     * The callback is told of the action by the message itself, not here.
     */
    public InAppActionExecutor(Context context, InAppElement element, InAppCallback callback, InAppCampaign campaign) {
        this.context = context;
        this.element = element;
        this.campaign = campaign;
    }

    /**
     * @param actionType   what the button does
     * @param actionData   the message's action data, kept with the event
     * @param activityType the kind of activity the button belongs to
     */
    public void execute(int actionType, String actionData, int activityType) {
        String value = element.getActionValue();
        Intent intent;
        if (actionType == ACTION_SHARE) {
            String text = TextUtils.isEmpty(value) ? element.getText() : value;
            intent = Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, text), null);
        } else if (!TextUtils.isEmpty(value)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
        } else {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            BKUtilLogger.showErrorLog("bk", "no app handles the action of campaign "
                    + campaign.getScreen().getCampaignId() + ": " + value);
        }
    }
}
