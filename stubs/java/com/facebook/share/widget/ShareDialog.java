// Stand-in for the Facebook SDK (a sign-in service; not served by any registry here): shares a
// link through Android's share sheet (an ACTION_SEND text intent in a chooser) instead of the
// Facebook app's dialog. It can show when some app on the device takes ACTION_SEND text.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<? extends ShareLinkContent> contentType) {
        return contentType != null && canSend(FacebookSdk.getApplicationContext());
    }

    public boolean canShow(ShareLinkContent content) {
        return content != null && canSend(activity);
    }

    public void show(ShareLinkContent content) {
        activity.startActivity(Intent.createChooser(sendIntent(content), content.getContentTitle()));
    }

    private static boolean canSend(Context context) {
        Intent probe = new Intent(Intent.ACTION_SEND).setType("text/plain");
        return !context.getPackageManager().queryIntentActivities(probe, 0).isEmpty();
    }

    /**
     * The title goes in the subject; the description and the link make the text.
     */
    private static Intent sendIntent(ShareLinkContent content) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(content.getContentDescription())) {
            text.append(content.getContentDescription());
        }
        if (content.getContentUrl() != null) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(content.getContentUrl().toString());
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        if (!TextUtils.isEmpty(content.getContentTitle())) {
            send.putExtra(Intent.EXTRA_SUBJECT, content.getContentTitle());
        }
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        return send;
    }
}
