/*
 * List adapter for mutual friends, showing at most maxCount rows. Each row shows the friend's name
 * and an image from either the server image base URL or a Facebook picture. Friends in the app get
 * a "1°" badge, and the chat roster status picks the border and badge colours. For friends not in
 * the app, an invite button sends the contact's JSON through UserServices and updates the model
 * and the row from the result code. Missing names come from a cache that updateMap fills, or are
 * requested through OnRetrieveNameListener. An invite tried while offline shows an alert dialog
 * that cannot be cancelled.
 */
package com.minobex.twodegrees.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomTextView;
import com.minobex.twodegrees.listeners.OnChatClickListener;
import com.minobex.twodegrees.listeners.OnRetrieveNameListener;
import com.minobex.twodegrees.model.MutualFriend;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.ChatServices;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.LogUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class MutualFriendsAdapter extends BaseAdapter {
    /**
     * The Activity used for inflating rows, reading resources, building dialogs and making Picasso
     * and service calls.
     */
    private final Activity context;
    /**
     * The adapter keeps this reference, so getCount reads the list's current size on every call.
     */
    private final ArrayList<MutualFriend> mutualFriends;
    private final AppPreferences appPreferences;
    private OnChatClickListener onChatClickListener;
    /**
     * Cap on displayed rows, where 0 means no cap. Example: maxCount 3 gives 3 rows for 10 friends
     * and 2 rows for 2 friends.
     */
    private int maxCount;

    public MutualFriendsAdapter(Activity context, ArrayList<MutualFriend> mutualFriends, int maxCount) {
        this.context = context;
        this.mutualFriends = mutualFriends;
        appPreferences = AppPreferences.getInstance(context);
        hashMap = new HashMap<>();
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {

        // A null list gives zero rows, so getItem is never called on it.
        if (mutualFriends != null)

            if (maxCount == 0) return mutualFriends.size();
            else
                return Math.min(maxCount, mutualFriends.size());
        return 0;

    }

    @Override
    public MutualFriend getItem(int position) {
        return mutualFriends.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MutualFriend mutualFriend = getItem(position);
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.view_contact_row, parent, false);
            viewHolder.chatImage = (CustomTextView) convertView.findViewById(R.id.mutual_friends_chat_message);
            viewHolder.contactName = convertView.findViewById(R.id.contact_tile);
            viewHolder.contactImage = convertView.findViewById(R.id.contact_thumbnail);
            viewHolder.inviteContact = convertView.findViewById(R.id.invite_tv);
            viewHolder.invitationSent = convertView.findViewById(R.id.invitation_sent_tv);
            viewHolder.contactImageEmpty = convertView.findViewById(R.id.contact_thumbnail_dummy);
            viewHolder.oneDegreeFriend = convertView
                    .findViewById(R.id.onedegree_text_on_profile_image);
            viewHolder.oneDegreeFriendEmpty = convertView
                    .findViewById(R.id.onedegree_text_on_profile_image_empty);
            viewHolder.progressBar = convertView.findViewById(R.id.progressBar1);
            convertView.setTag(viewHolder);

            // The invite listener is attached only when the row is inflated. Recycled rows reuse
            // it, so it acts on the friend the row shows now: the position in the view's tag.
            viewHolder.inviteContact.setVisibility(View.VISIBLE);
            // A final copy of the holder, so the click listener and its network callback can reach
            // this row's views for as long as the row exists.
            final ViewHolder holder = viewHolder;
            viewHolder.inviteContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final MutualFriend shown = getItem((Integer) v.getTag());
                    // Tapping invite does nothing for a friend who is already in the app.
                    if (!shown.isInApp()) {
                        if (AppUtils.getInstance().isNetworkAvailable(context)) {
                            // A request is sent, also to a friend invited before (the resend),
                            // and the row is marked invited once the service reports success.
                            final int clickedPosition = (Integer) v.getTag();
                            holder.inviteContact.setText(R.string.contacts_inviting);
                            // The whole contact JSON object of the tapped friend is sent as a
                            // single string.
                            String mobileNumberList = mutualFriends.get((Integer) v.getTag()).getContactObj().toString();
                            UserServices.getInstance(context).sendInviteContactsString(mobileNumberList,
                                    new BaseService.DataUpdateCallback() {

                                        @Override
                                        public void dataLoaded(int resultCode, String message, boolean isSuccess, String result) {
                                            // The invited flag is set only when resultCode
                                            // reports the invite as sent.
                                            final boolean sent = resultCode == 4;
                                            // The flag is stored on the model even if the row has
                                            // since been recycled, so the next bind of this friend
                                            // shows the resend state.
                                            if (sent) {
                                                shown.setInvitationStatus(true);
                                            }
                                            // If the row now shows another friend, its tag holds a
                                            // different position and its views are not this
                                            // friend's. Example: invite tapped at position 5, row
                                            // rebound to 12, so the tag is 12 and only the model
                                            // is updated.
                                            if (!Integer.valueOf(clickedPosition).equals(holder.inviteContact.getTag())) {
                                                return;
                                            }
                                            // On failure, the label is restored from the model:
                                            // resend if the friend was invited before, invite
                                            // otherwise.
                                            if (!sent) {
                                                holder.inviteContact.setText(shown.isInvitationStatus() ? R.string.invite_resend : R.string.contacts_invite);
                                                return;
                                            }
                                            holder.inviteContact.setText(R.string.invite_resend);
                                            holder.invitationSent.setText(
                                                    Html.fromHtml(context.getResources().getString(R.string.invitation_sent)));
                                            holder.invitationSent.setVisibility(View.VISIBLE);
                                        }

                                    });

                        } else {
                            // With no network, only a non-cancellable alert with an OK button is
                            // shown, and its callback does nothing.
                            setAlertDialog(context.getString(R.string.internet_connection_offline),
                                    context.getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                                        @Override
                                        public void alertAction(boolean isConfirm) {

                                        }
                                    }, context.getString(R.string.connection_error));

                        }

                    }
                }
            });

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The header section is reset to hidden on every bind, because rows are recycled, and
        // shown only for HEADER-type items.
        View linearLayout = (convertView.findViewById(R.id.ll_mutual_friends_header));
        linearLayout.setVisibility(View.GONE);
        if ((mutualFriend.getType() == MutualFriend.HEADER))
            linearLayout.setVisibility(View.VISIBLE);


        // updateObject also sets the invite view's tag to this position, which the invite listener
        // reads.
        viewHolder.updateObject(mutualFriend, position);
        return convertView;
    }

    /**
     * Builds and shows a dialog. The title is set only if non-empty. The positive button is always
     * present; the negative button appears only when negativeText is non-null. Each button closes
     * the dialog, then reports true or false to the callback if there is one.
     */
    public void setAlertDialog(String message, String positiveText, String negativeText,
                               final BaseActivity.AlertCallback callback, String alertTitle) {
        AlertDialog alertDialog;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        if (!TextUtils.isEmpty(alertTitle)) alertDialogBuilder.setTitle(alertTitle);

        alertDialogBuilder.setMessage(message);

        alertDialogBuilder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                if (callback != null) {
                    callback.alertAction(true);
                }
            }
        });

        if (negativeText != null) {
            alertDialogBuilder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    if (callback != null) {
                        callback.alertAction(false);
                    }
                }
            });
        }
        // Back presses and outside taps cannot dismiss the dialog, so only its buttons close it.
        alertDialogBuilder.setCancelable(false);
        alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Read when a row's chat view is tapped; taps are ignored while it is null.
     */
    public void setOnChatClickListener(OnChatClickListener onChatClickListener) {
        this.onChatClickListener = onChatClickListener;
    }

    /**
     * Used by filterName when a friend has no name and no cached name exists for their Facebook
     * id.
     */
    public void setOnNameRetrieveListener(OnRetrieveNameListener onNameRetrieveListener) {
        this.onNameRetrieveListener = onNameRetrieveListener;
    }

    private OnRetrieveNameListener onNameRetrieveListener;


    private class ViewHolder {
        ProgressBar progressBar;
        CustomTextView contactName, oneDegreeFriend, oneDegreeFriendEmpty;
        TextView inviteContact, invitationSent, chatImage;
        CircleImageView contactImage, contactImageEmpty;

        @SuppressLint("SetTextI18n")
        void updateObject(final MutualFriend mutualFriend, final int position) {

            LogUtil.verbose("uri::::::::" + mutualFriend.getProfileImage());
            // In-app friends hide the invite button and show an empty sent label. Everyone else
            // sees the invite button, with its label and the sent notice set by invitation status.
            if (mutualFriend.isInApp()) {
                chatImage.setVisibility(View.GONE);
                inviteContact.setVisibility(View.GONE);
                invitationSent.setVisibility(View.VISIBLE);
                invitationSent.setText("");
            } else {
                chatImage.setVisibility(View.GONE);
                invitationSent.setText(
                        Html.fromHtml(context.getResources().getString(R.string.invitation_sent)));
                inviteContact.setVisibility(View.VISIBLE);
                if (mutualFriend.isInvitationStatus()) {
                    inviteContact.setText(R.string.invite_resend);
                    invitationSent.setVisibility(View.VISIBLE);

                } else {
                    inviteContact.setText(R.string.contacts_invite);
                    invitationSent.setVisibility(View.INVISIBLE);

                }
            }


            // A null path, an empty path or "NO" shows the placeholder image with the badge drawn
            // over it; any other path loads the real image with its own badge.
            if (mutualFriend.getProfileImage() == null) {
                contactImage.setVisibility(View.GONE);
                contactImageEmpty.setVisibility(View.VISIBLE);
                oneDegreeFriend.setVisibility(View.GONE);
                if (mutualFriend.isInApp()) {
                    oneDegreeFriendEmpty.setText("1\u00B0");
                    oneDegreeFriendEmpty.setVisibility(View.VISIBLE);
                } else
                    oneDegreeFriendEmpty.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(mutualFriend.getProfileImage())
                        || mutualFriend.getProfileImage().equalsIgnoreCase("NO")) {
                    if (mutualFriend.isInApp()) {
                        oneDegreeFriendEmpty.setText("1\u00B0");
                        oneDegreeFriendEmpty.setVisibility(View.VISIBLE);
                    } else
                        oneDegreeFriendEmpty.setVisibility(View.GONE);

                    progressBar.setVisibility(View.GONE);
                    contactImage.setVisibility(View.GONE);
                    contactImageEmpty.setVisibility(View.VISIBLE);
                    oneDegreeFriend.setVisibility(View.GONE);
                } else {
                    if (mutualFriend.isInApp()) {
                        oneDegreeFriend.setText("1\u00B0");
                        oneDegreeFriend.setVisibility(View.VISIBLE);
                    } else
                        oneDegreeFriend.setVisibility(View.GONE);

                    contactImage.setVisibility(View.VISIBLE);
                    contactImageEmpty.setVisibility(View.GONE);
                    oneDegreeFriendEmpty.setVisibility(View.GONE);
                    // The URL is the IMAGE_BASE_URL preference (empty if unset) plus the friend's
                    // path. Example: "base/" and "a.jpg" give "base/a.jpg".
                    String imageUrl = AppPreferences.getInstance(context).getPreference(
                            "IMAGE_BASE_URL", "") + mutualFriend.getProfileImage();
                    // Picasso shows dp_icon while loading and again if the load fails.
                    Picasso.with(context).load(imageUrl)
                            .placeholder(R.drawable.dp_icon)
                            .error(R.drawable.dp_icon)
                            .into(contactImage,
                                    new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            contactImage.setVisibility(View.VISIBLE);
                                            progressBar.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    });
                }
            }

            // Rebound on every bind so a tap reports the friend this row shows now.
            chatImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChatClickListener != null)
                        onChatClickListener.onChatClick(mutualFriend);
                }
            });


            // Grey borders of width 8 and grey badge backgrounds are the defaults on each bind;
            // the roster check below recolours them.
            contactImage.setBorderColor(ContextCompat.
                    getColor(context, R.color.color_settings_text_color));
            contactImage.setBorderWidth(8);
            contactImageEmpty.setBorderColor(ContextCompat.
                    getColor(context, R.color.color_settings_text_color));
            contactImageEmpty.setBorderWidth(8);
            oneDegreeFriend.setBackground(ContextCompat.
                    getDrawable(context, R.drawable.textview_circle_grey_background));
            oneDegreeFriendEmpty.setBackground(ContextCompat.
                    getDrawable(context, R.drawable.textview_circle_grey_background));

            // The roster map from ChatServices is keyed by chat id. A value of 0 gives blue
            // borders and the coloured badge; any other value gives grey. A chat id that is absent
            // greys only the badges, leaving the default borders.
            if (mutualFriend.isInApp() && !TextUtils.isEmpty(mutualFriend.getChatId())) {
                HashMap<String, Integer> chatStatusHashMap = ChatServices.getInstance(context).getRosterListFromServer();
                if (chatStatusHashMap.size() > 0 && !TextUtils.isEmpty(mutualFriend.getChatId())) {
                    if (chatStatusHashMap.get(mutualFriend.getChatId()) != null) {
                        if (chatStatusHashMap.get(mutualFriend.getChatId()) == 0) {
                            oneDegreeFriend.setBackground(ContextCompat.
                                    getDrawable(context, R.drawable.textview_circle_background));
                            oneDegreeFriendEmpty.setBackground(ContextCompat.
                                    getDrawable(context, R.drawable.textview_circle_background));
                            contactImage.setBorderColor(ContextCompat.
                                    getColor(context, R.color.color_blue_text));
                            contactImage.setBorderWidth(8);
                            contactImageEmpty.setBorderColor(ContextCompat.
                                    getColor(context, R.color.color_blue_text));
                            contactImageEmpty.setBorderWidth(8);
                        } else {
                            oneDegreeFriend.setBackground(ContextCompat.
                                    getDrawable(context, R.drawable.textview_circle_grey_background));
                            oneDegreeFriendEmpty.setBackground(ContextCompat.
                                    getDrawable(context, R.drawable.textview_circle_grey_background));
                            contactImage.setBorderColor(ContextCompat.
                                    getColor(context, R.color.color_settings_text_color));
                            contactImage.setBorderWidth(8);
                            contactImageEmpty.setBorderColor(ContextCompat.
                                    getColor(context, R.color.color_settings_text_color));
                            contactImageEmpty.setBorderWidth(8);
                        }
                    } else {
                        oneDegreeFriend.setBackground(ContextCompat.
                                getDrawable(context, R.drawable.textview_circle_grey_background));
                        oneDegreeFriendEmpty.setBackground(ContextCompat.
                                getDrawable(context, R.drawable.textview_circle_grey_background));
                    }

                }

            }

            // showInvite runs after the invite state above and may hide the button. filterName may
            // then replace the image with a Facebook picture. The tag is set last, for the invite
            // listener.
            showInvite(mutualFriend);
            filterName(mutualFriend);
            inviteContact.setTag(position);
        }

        /**
         * Puts a Facebook picture in place of the image when the friend has a Facebook id, then
         * fills in the name.
         */
        private void filterName(MutualFriend mutualFriend) {

            if (mutualFriend.getFacebookId() != null && !TextUtils.isEmpty(mutualFriend.getFacebookId())) {
                // Facebook Graph picture URL for this id; a failed load falls back to dp_icon.
                String imageUrl = "https://graph.facebook.com/" + mutualFriend.getFacebookId() + "/picture?type=large";
                contactImage.setVisibility(View.VISIBLE);
                contactImageEmpty.setVisibility(View.GONE);
                Picasso.with(context).load(imageUrl).error(R.drawable.dp_icon).into(contactImage);
            }

            // The name is cleared first, so a recycled row never keeps the previous friend's name
            // while this one is looked up.
            if (TextUtils.isEmpty(mutualFriend.getName())) {
                this.contactName.setText("");
                // Looked up only when the stored userLogintype preference equals 2: first in the
                // cache, else through the listener, which receives the TextView to fill.
                if(appPreferences.getPreference("userLogintype",-1)==2) {
                    String name = hashMap.get(mutualFriend.getFacebookId());
                    if(!TextUtils.isEmpty(name))
                        this.contactName.setText(name);
                    else if (onNameRetrieveListener != null)
                        onNameRetrieveListener.onNameRetrieve(this.contactName, mutualFriend.getFacebookId());
                }

            } else {
                // An email-like name is cut to the first part returned by
                // AppUtils.getFirstPartFromEmail, and "Unknown" is used if that part is empty.
                if (mutualFriend.getName().contains("@")) {
                    String userName = AppUtils.getFirstPartFromEmail(mutualFriend.getName());
                    if (userName.isEmpty())
                        userName = "Unknown";
                    this.contactName.setText(userName);
                } else
                    this.contactName.setText(mutualFriend.getName());
            }
        }

        /**
         * Only for friends not in the app who have a contact object. The invite button shows if
         * there is at least one email or phone number and is hidden otherwise. If either array key
         * is missing, org.json throws; the exception is printed and the visibility set earlier is
         * kept.
         */
        private void showInvite(MutualFriend mutualFriend) {
            if (!mutualFriend.isInApp())
                try {
                    if (mutualFriend.getContactObj() != null) {
                        JSONArray emailArray = mutualFriend.getContactObj()
                                .getJSONArray("emails");
                        JSONArray mobileArray = mutualFriend.getContactObj()
                                .getJSONArray("phone_numbers");
                        if (emailArray.length() > 0 || mobileArray.length() > 0) {
                            inviteContact.setVisibility(View.VISIBLE);
                            if (mutualFriend.isInvitationStatus()) {
                                inviteContact.setVisibility(View.VISIBLE);
                                inviteContact.setText(R.string.invite_resend);
                            }
                        } else {
                            inviteContact.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

    }

    /**
     * Cache of names keyed by Facebook id, filled through updateMap and read by filterName.
     */
    private final HashMap<String, String> hashMap;

    /**
     * Overwrites any earlier name for the key and does not redraw rows; the name appears on the
     * next bind.
     */
    public void updateMap(String key, String value) {
        hashMap.put(key, value);
    }
}
