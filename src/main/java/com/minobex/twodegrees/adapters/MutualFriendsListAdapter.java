/*
 * Shows contacts in a RecyclerView, each row with a name, a picture or an empty placeholder, a
 * "1°" badge for contacts whose isInApp is true, and an invite button for the others.
 * onBindViewHolder hands each MutualFriend to CustomViewHolder.updateObject, which sets the views
 * in a fixed order, and its later steps, showInvite and filterName, can override what earlier
 * steps set. Taps go through the holder's onClick either to the invite service or to listeners the
 * owner registers with the setters. Names that have to be looked up come back through updateMap,
 * which fills a cache that filterName reads on later binds.
 */
package com.minobex.twodegrees.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomTextView;
import com.minobex.twodegrees.listeners.MutualFriendClickListener;
import com.minobex.twodegrees.listeners.OnChatClickListener;
import com.minobex.twodegrees.listeners.OnRetrieveNameListener;
import com.minobex.twodegrees.model.MutualFriend;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.ChatServices;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class MutualFriendsListAdapter
        extends RecyclerView.Adapter<MutualFriendsListAdapter.CustomViewHolder> {

    /**
     * Backing list, shared with the caller and read by position; the invite flow also finds its
     * item here through the tag on the invite button.
     */
    private final ArrayList<MutualFriend> mutualFriends;

    private final Activity context;
    private final AppPreferences appPreferences;
    private MutualFriendClickListener onItemClickListener;
    private OnChatClickListener onChatClickListener;
    private OnRetrieveNameListener onNameRetrieveListener;
    /**
     * Cap on the number of rows shown; 0 means no cap.
     */
    private int maxCount;

    /**
     * Cache of names keyed by Facebook id, filled by updateMap and read by filterName when a
     * contact has no name.
     */
    private final HashMap<String, String> hashMap;

    public MutualFriendsListAdapter(Activity context, ArrayList<MutualFriend> mutualFriends, int displayFriendCount) {
        this.context = context;
        this.mutualFriends = mutualFriends;
        this.appPreferences = AppPreferences.getInstance(context);
        hashMap = new HashMap<>();
        maxCount = displayFriendCount;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.view_contact_row, parent, false));
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        // Positions never reach getItemCount, so with a cap only the first maxCount entries of the
        // list are ever bound.
        holder.updateObject(mutualFriends.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows. Otherwise a cap of 0 shows the whole list and any other cap
        // shows the smaller of cap and size: cap 3 with 10 friends gives 3 rows, and cap 3 with 2
        // friends gives 2.
        if (mutualFriends != null) {

            if (maxCount == 0) {
                return mutualFriends.size();
            } else {
                return Math.min(maxCount, mutualFriends.size());
            }
        }
        return 0;
    }


    /**
     * Shows a modal dialog. The first button reports true to alertCallback, and the second, added
     * only when btnLabel2 is not null, reports false. setCancelable(false) stops back or outside
     * taps from dismissing it, so a button has to be pressed. A null or empty title leaves the
     * dialog without a title.
     */
    public void setAlertDialog(String alertMsg, String btnLabel1, String btnLabel2, final BaseActivity.AlertCallback alertCallback, String title) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title))
            alertDialog.setTitle(title);
        alertDialog.setMessage(alertMsg);
        alertDialog.setPositiveButton(btnLabel1,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        if (alertCallback != null)
                            alertCallback.alertAction(true);
                    }
                });
        if (btnLabel2 != null)
            alertDialog.setNegativeButton(btnLabel2,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            if (alertCallback != null)
                                alertCallback.alertAction(false);
                        }
                    });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }


    /**
     * Holds one row's views and the contact bound to it. It is the click listener for both the row
     * and the invite button and tells them apart by view id in onClick, while the chat view gets
     * its own listener.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        MutualFriend mutualFrnd;
        TextView chatImage;
        CustomTextView contactName;
        CircleImageView contactImage;
        CircleImageView contactImageEmpty;
        TextView inviteContact;
        TextView invitationSent;
        CustomTextView oneDegreeFriend;
        CustomTextView oneDegreeFriendEmpty;
        ProgressBar progressBar;
        /**
         * Adapter position from the last bind, also stored as the invite button's tag.
         */
        int pos;


        CustomViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            chatImage = (CustomTextView) view.findViewById(R.id.mutual_friends_chat_message);
            contactName = view.findViewById(R.id.contact_tile);
            contactImage = view.findViewById(R.id.contact_thumbnail);
            inviteContact = view.findViewById(R.id.invite_tv);
            invitationSent = view.findViewById(R.id.invitation_sent_tv);
            contactImageEmpty = view.findViewById(R.id.contact_thumbnail_dummy);

            oneDegreeFriend = view.findViewById(R.id.onedegree_text_on_profile_image);
            oneDegreeFriendEmpty = view.findViewById(R.id.onedegree_text_on_profile_image_empty);


            progressBar = view.findViewById(R.id.progressBar1);
            // Visible by default; updateObject and showInvite hide it per contact on each bind.
            inviteContact.setVisibility(View.VISIBLE);
            inviteContact.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        void updateObject(MutualFriend f, final int pos) {
            mutualFrnd = f;
            this.pos = pos;
            f.getProfileImage();

            // Contacts already in the app can't be invited, so the invite button is hidden and
            // invitationSent stays visible with its text cleared.
            if (f.isInApp()) {
                chatImage.setVisibility(View.GONE);
                inviteContact.setVisibility(View.GONE);
                invitationSent.setVisibility(View.VISIBLE);
                invitationSent.setText("");

            } else {
                chatImage.setVisibility(View.GONE);
                invitationSent.setText(Html.fromHtml(context.getResources().getString(R.string.invitation_sent)));
                inviteContact.setVisibility(View.VISIBLE);
                // An earlier invite turns the button into resend and shows the sent label.
                // Otherwise the label is INVISIBLE rather than GONE, so it keeps its layout space.
                if (f.isInvitationStatus()) {
                    inviteContact.setText(R.string.invite_resend);
                    invitationSent.setVisibility(View.VISIBLE);
                } else {
                    inviteContact.setText(R.string.contacts_invite);
                    invitationSent.setVisibility(View.INVISIBLE);
                }

            }
            // There are three picture cases: no value, an empty value or "NO" in any case, or a
            // path. The first two show the empty placeholder and put the badge on
            // oneDegreeFriendEmpty, and the third shows contactImage with the badge on
            // oneDegreeFriend. The badge text is "1" followed by the degree sign and appears only
            // for in-app contacts.
            if (f.getProfileImage() == null) {
                contactImage.setVisibility(View.GONE);
                contactImageEmpty.setVisibility(View.VISIBLE);
                oneDegreeFriend.setVisibility(View.INVISIBLE);
                if (f.isInApp()) {
                    oneDegreeFriendEmpty.setText("1" + "\u00B0");
                    oneDegreeFriendEmpty.setVisibility(View.VISIBLE);
                } else {
                    oneDegreeFriendEmpty.setVisibility(View.INVISIBLE);
                }
            } else if (TextUtils.isEmpty(f.getProfileImage()) || f.getProfileImage().equalsIgnoreCase("NO")) {
                if (f.isInApp()) {
                    oneDegreeFriendEmpty.setText("1" + "\u00B0");
                    oneDegreeFriendEmpty.setVisibility(View.VISIBLE);
                } else {
                    oneDegreeFriendEmpty.setVisibility(View.INVISIBLE);
                }
                progressBar.setVisibility(View.GONE);
                contactImage.setVisibility(View.GONE);
                contactImageEmpty.setVisibility(View.VISIBLE);
                oneDegreeFriend.setVisibility(View.INVISIBLE);
            } else {
                if (f.isInApp()) {
                    oneDegreeFriend.setText("1" + "\u00B0");
                    oneDegreeFriend.setVisibility(View.VISIBLE);
                } else {
                    oneDegreeFriend.setVisibility(View.INVISIBLE);
                }
                contactImage.setVisibility(View.VISIBLE);
                contactImageEmpty.setVisibility(View.GONE);
                oneDegreeFriendEmpty.setVisibility(View.INVISIBLE);

                // The stored profile value is appended to the IMAGE_BASE_URL preference to form
                // the URL that Picasso loads.
                String imagePath = AppPreferences.getInstance(context).getPreference(
                        "IMAGE_BASE_URL", "") + f.getProfileImage();

                // dp_icon shows while loading and on failure; only a successful load hides the
                // progress bar.
                Picasso.with(context).load(imagePath).placeholder(R.drawable.dp_icon)
                        .error(R.drawable.dp_icon).into(contactImage, new Callback() {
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
            // Set on every bind so that the tap reports the contact bound now, not one captured by
            // an older bind.
            chatImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChatClickListener != null) {
                        onChatClickListener.onChatClick(f);
                    }
                }
            });
            // Grey borders and badge backgrounds are reset on each bind so that a recycled row
            // doesn't keep a previous contact's blue look; the roster check below may switch them
            // to blue.
            contactImage.setBorderColor(ContextCompat.getColor(context, R.color.color_settings_text_color));
            contactImage.setBorderWidth(8);

            contactImageEmpty.setBorderColor(ContextCompat.getColor(context, R.color.color_settings_text_color));
            contactImageEmpty.setBorderWidth(8);

            oneDegreeFriend.setBackground(ContextCompat.getDrawable(context, R.drawable.textview_circle_grey_background));
            oneDegreeFriendEmpty.setBackground(ContextCompat.getDrawable(context, R.drawable.textview_circle_grey_background));

            // For in-app contacts with a chat id, the roster map from ChatServices decides the
            // look: a value of 0 for this id gives blue badges and borders, and any other value
            // gives grey. An id missing from a non-empty map gets grey badges and keeps the
            // default grey borders, and an empty map leaves the defaults.
            if (f.isInApp() && !TextUtils.isEmpty(f.getChatId())) {
                HashMap<String, Integer> rosterIdMap = ChatServices.getInstance(context).getRosterListFromServer();
                if (rosterIdMap.size() > 0 && !TextUtils.isEmpty(f.getChatId())) {
                    if (rosterIdMap.get(f.getChatId()) != null) {
                        if (rosterIdMap.get(f.getChatId()) == 0) {
                            oneDegreeFriend.setBackground(ContextCompat.getDrawable(context, R.drawable.textview_circle_background));
                            oneDegreeFriendEmpty.setBackground(ContextCompat.getDrawable(context, R.drawable.textview_circle_background));

                            contactImage.setBorderColor(ContextCompat.getColor(context, R.color.color_blue_text));
                            contactImage.setBorderWidth(8);

                            contactImageEmpty.setBorderColor(ContextCompat.getColor(context, R.color.color_blue_text));
                            contactImageEmpty.setBorderWidth(8);
                        } else {
                            oneDegreeFriend.setBackground(ContextCompat.getDrawable(context, R.drawable.textview_circle_grey_background));
                            oneDegreeFriendEmpty.setBackground(ContextCompat.getDrawable(context, R.drawable.textview_circle_grey_background));

                            contactImage.setBorderColor(ContextCompat.getColor(context, R.color.color_settings_text_color));
                            contactImage.setBorderWidth(8);

                            contactImageEmpty.setBorderColor(ContextCompat.getColor(context, R.color.color_settings_text_color));
                            contactImageEmpty.setBorderWidth(8);
                        }
                    } else {
                        oneDegreeFriend.setBackground(ContextCompat.getDrawable(context, R.drawable.textview_circle_grey_background));
                        oneDegreeFriendEmpty.setBackground(ContextCompat.getDrawable(context, R.drawable.textview_circle_grey_background));
                    }
                }
            }
            // showInvite can hide the invite button for contacts without emails or phone numbers,
            // and filterName runs last and can replace the picture with the contact's Facebook
            // picture.
            showInvite(f);
            filterName(f);
            // onClick reads this tag to find which list item to invite.
            inviteContact.setTag(pos);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.invite_tv:
                    // Invite taps on in-app contacts do nothing.
                    if (!mutualFrnd.isInApp()) {
                        if (AppUtils.getInstance().isNetworkAvailable(context)) {
                            // "Inviting" shows until the callback runs. The callback marks the
                            // contact invited only when status reports the invite as sent.
                            inviteContact.setText(R.string.contacts_inviting);
                            // Kept in a final local so that the callback updates this contact even
                            // if the holder is rebound before the reply.
                            final MutualFriend invited = mutualFriends.get((int) v.getTag());
                            UserServices.getInstance(context).sendInviteContactsString(invited.getContactObj().toString(), new BaseService.DataUpdateCallback() {
                                @Override
                                public void dataLoaded(int status, String message, boolean isError, String data) {
                                    if (status == 4) {
                                        invited.setInvitationStatus(true);
                                    }
                                    // The holder may show another contact by now after scrolling,
                                    // so the views change only if it still shows the invited one,
                                    // while the list item's status is updated either way.
                                    if (mutualFrnd == invited) {
                                        inviteContact.setText(invited.isInvitationStatus() ? R.string.invite_resend : R.string.contacts_invite);
                                        if (invited.isInvitationStatus()) {
                                            invitationSent.setText(Html.fromHtml(context.getResources().getString(R.string.invitation_sent)));
                                            invitationSent.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            });
                        } else {
                            // Without a network nothing is sent: an alert with a single OK button
                            // is shown, and the button text stays as it was.
                            setAlertDialog(context.getString(R.string.internet_connection_offline), context.getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                                @Override
                                public void alertAction(boolean startEnabled) {
                                    //No Operation
                                }
                            }, context.getString(R.string.connection_error));

                        }
                    }
                    break;
                // Any other id, which here means the row itself, goes to the item click listener
                // if one is set.
                default:
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(mutualFrnd);
                    }
            }
        }

        /**
         * Sets the name, and for a contact with a non-empty Facebook id it replaces the picture
         * chosen in updateObject with that id's profile picture and hides the placeholder.
         */
        private void filterName(final MutualFriend m) {
            if (m.getFacebookId() != null && !TextUtils.isEmpty(m.getFacebookId())) {
                final String imagePath = "https://graph.facebook.com/" + m.getFacebookId() + "/picture?type=large";
                contactImage.setVisibility(View.VISIBLE);
                contactImageEmpty.setVisibility(View.GONE);
                Picasso.with(context).load(imagePath).error(R.drawable.dp_icon).into(contactImage);
            }
            // An empty name is looked up only for login type 2: first in the cache, then through
            // the listener, which is given the TextView to fill. Any other login type leaves
            // contactName empty.
            if (TextUtils.isEmpty(m.getName())) {
                contactName.setText("");
                if (appPreferences.getPreference("userLogintype", -1) == 2) {
                    String nameFromMap = hashMap.get(m.getFacebookId());
                    if (!TextUtils.isEmpty(nameFromMap)) {
                        contactName.setText(nameFromMap);
                    } else {
                        if (onNameRetrieveListener != null) {
                            onNameRetrieveListener.onNameRetrieve(contactName, m.getFacebookId());
                        }
                    }
                }
            } else {
                // A name containing "@" is shown as what AppUtils.getFirstPartFromEmail returns,
                // or as "Unknown" when that is empty; any other name is shown as it is.
                if (m.getName().contains("@")) {
                    String emailName = AppUtils.getFirstPartFromEmail(m.getName());
                    if (emailName.isEmpty()) {
                        emailName = "Unknown";
                    }
                    contactName.setText(emailName);
                } else {
                    contactName.setText(m.getName());
                }
            }
        }

        /**
         * Acts only on contacts not in the app that have a contact object. The invite button stays
         * visible if either the "emails" or the "phone_numbers" array is non-empty, and is hidden
         * when both are empty. A missing key makes getJSONArray throw, and the exception is logged
         * while the visibility set in updateObject stays.
         */
        private void showInvite(MutualFriend f) {
            if (!f.isInApp()) {
                try {
                    if (f.getContactObj() != null) {
                        JSONArray emailIds = f.getContactObj().getJSONArray("emails");
                        JSONArray phoneNumbers = f.getContactObj().getJSONArray("phone_numbers");
                        if (emailIds.length() > 0 || phoneNumbers.length() > 0) {
                            inviteContact.setVisibility(View.VISIBLE);
                            if (f.isInvitationStatus()) {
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
    }

    /**
     * Listeners are read at tap or bind time, so they can be set after the adapter is attached;
     * while one is null, the matching tap does nothing.
     */
    public void setOnItemClickListener(MutualFriendClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnChatClickListener(OnChatClickListener onChatClickListener) {
        this.onChatClickListener = onChatClickListener;
    }


    /**
     * The listener gets the name TextView and the Facebook id; passing the name back through
     * updateMap lets later binds take it from the cache.
     */
    public void setOnNameRetrieveListener(OnRetrieveNameListener onNameRetrieveListener) {
        this.onNameRetrieveListener = onNameRetrieveListener;
    }

    /**
     * Stores or overwrites the name for a Facebook id. Nothing is redrawn here, and filterName
     * reads the cache on the next bind.
     */
    public void updateMap(String fb_id, String name) {
        hashMap.put(fb_id, name);

    }
}
