/*
 * Handles the actions that follow a swipe: sending an engage or dis-engage request for the
 * logged-in user, showing the match popup, and opening a chat with a chosen opening message.
 * engage() runs one request per call and reports through EngageHelperCallBack. The popup and chat
 * launch accept either a GroupUser or a UserInfo and read each field from whichever is not null.
 * unSubscribe should be called when the owner is destroyed.
 */
package com.minobex.twodegrees.app.engage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.chat.ChatActivity;
import com.minobex.twodegrees.app.hangouts.model.GroupUser;
import com.minobex.twodegrees.databinding.EngageMatchPopupBinding;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.networkservices.TwoDegreeService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;

import java.util.Calendar;

import rx.Subscriber;
import rx.Subscription;

public class EngageHelper {
    private Context context;
    private Subscription engageSubscription;
    /**
     * Counts engage calls so a reply can tell whether it belongs to the newest request.
     */
    private int engageRequestId;

    public EngageHelper(Context context) {
        this.context = context;
    }

    public void engage(String userName, String engageOption, final EngageHelperCallBack callBack) {
        String emailId = UserServices.getInstance(context).getLoggedInUser().getMailId();
        // Each call gets the next id; with two quick swipes the first request has id 1 and the
        // second id 2.
        final int requestId = ++engageRequestId;
        engageSubscription = TwoDegreeService.getService(context).engageOrDisEngage(emailId, engageOption, userName).subscribe(new Subscriber<EngageResponse>() {
            @Override
            public void onCompleted() {
                // Only the newest request clears the field, so when request 1 finishes after
                // request 2 started, the subscription for request 2 is kept for unSubscribe.
                if (requestId == engageRequestId)
                    engageSubscription = null;
            }

            @Override
            public void onError(Throwable e) {
                if (requestId == engageRequestId)
                    engageSubscription = null;
                // The callback gets only the exception's message, which may be null.
                if (callBack != null)
                    callBack.onError(e.getMessage());
            }

            @Override
            public void onNext(EngageResponse engageResponse) {
                // A null reply is dropped without telling the callback.
                if (engageResponse != null) {
                    if (callBack != null)
                        callBack.onEngaged(engageResponse);
                }
            }
        });
    }

    /**
     * Views are inflated with the context passed here, while navigateToChat later starts the
     * activity with the helper's own context.
     */
    public void showEngageMatchPopUp(Context context, GroupUser user, final UserInfo userInfo) {
        View view = LayoutInflater.from(context).inflate(R.layout.engage_match_popup, null);
        final EngageMatchPopupBinding popupBinding = DataBindingUtil.bind(view);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(view);
        final AlertDialog dialog = alertDialogBuilder.create();
        if (dialog.getWindow() != null) {
            // A transparent window background lets the popup layout's own shape show instead of
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The logged-in user's picture URL is built the same way as on the cards: the
        // IMAGE_BASE_URL preference plus the image name.
        String currentProfileUrl = AppPreferences.getInstance(context).getPreference("IMAGE_BASE_URL", "")
                + UserServices.getInstance(context).getLoggedInUser().getProfileImage();
        Picasso.with(context).load(currentProfileUrl).placeholder(R.drawable.dp_icon).error(R.drawable.dp_icon).into(popupBinding.currentUser);

        // When user is null the picture comes from userInfo, so callers must pass at least one of
        // the two.
        String otherProfileUrl = AppPreferences.getInstance(context).getPreference("IMAGE_BASE_URL", "")
                + (user != null ? user.getProfileImage() : userInfo.getProfileImage());
        Picasso.with(context).load(otherProfileUrl).placeholder(R.drawable.dp_icon).error(R.drawable.dp_icon).into(popupBinding.otherUser);
        
        // The label and the message sent on tap both use the word for the current hour, worked out
        // again at each use.
        popupBinding.wantToGrabTextView.setText(context.getString(R.string.say_want_to_grab, getHourBaseString()));

        popupBinding.niceToMeetYouTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToChat(user,userInfo,context.getString(R.string.nice_to_meet_you));
            }
        });
        popupBinding.howAreYouTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToChat(user,userInfo,context.getString(R.string.how_are_you));
            }
        });
        popupBinding.wantToGrabTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToChat(user,userInfo,context.getString(R.string.want_to_grab,getHourBaseString()));
            }
        });
        popupBinding.closeDialogImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // suggestion word depending on the current hour of day
    private String getHourBaseString() {
        // Falls back to "drink" for any hour outside the three ranges below.
        String hourBaseString = "drink";
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // Hours run 0 to 23: 5 to 9 give coffee, 10 to 13 lunch, 14 to 17 dinner, and 18 to 4
        // drink, so 4 AM and 8 PM both give drink.
        if(currentHour > 4 && currentHour < 10){
            hourBaseString = "coffee";
        }else if(currentHour >= 10 && currentHour < 14){
            hourBaseString = "lunch";
        }else if(currentHour >= 14  && currentHour < 18){
            hourBaseString = "dinner";
        }
        return hourBaseString;
    }

    public void navigateToChat(GroupUser user, UserInfo userInfo, String message) {
        // Each field comes from user when it is given, otherwise from userInfo.
        String userChatId = (user != null ? user.getChatId():userInfo.getUserChatId());
        String username = (user != null ? user.getName():userInfo.getName());
        // From userInfo the mutual friend count is parsed from a string with Long.parseLong, which
        // throws on text that is not a whole number.
        long userMutualFriends = (user != null ? user.getMeta().getCount():Long.parseLong(userInfo.getNumberOfMutualFriends()));
        String profileimage = (user != null ? user.getProfileImage():userInfo.getProfileImage());
        String friendType = (user != null ? user.getMeta().getDegree():userInfo.getFriendType());
        String emailId = (user != null ? user.getEmail():userInfo.getMailId());
        // Every extra is put as a string except userMutualFriends, which goes in as a long.
        Intent intentChat = new Intent(context, ChatActivity.class);
        intentChat.putExtra("from", "");
        intentChat.putExtra("userChatId", userChatId);
        intentChat.putExtra("name", username);
        intentChat.putExtra("userMutualFriends", userMutualFriends);
        intentChat.putExtra("profilePic", profileimage);
        intentChat.putExtra("friendType", friendType);
        intentChat.putExtra("emailId", emailId);
        intentChat.putExtra("message", message);
        context.startActivity(intentChat);
    }

    /**
     * Only the newest engage request can be cancelled, since older subscriptions are no longer
     * held.
     */
    public void unSubscribe(){
        if(engageSubscription != null){
            engageSubscription.unsubscribe();
        }
    }

    public interface EngageHelperCallBack {
        void onEngaged(EngageResponse engageResponse);

        void onError(String error);
    }
}
