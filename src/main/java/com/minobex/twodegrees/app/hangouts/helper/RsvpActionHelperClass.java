/*
 * Shows a popup with three RSVP choices for a hangout and sends the chosen status to the server.
 * showAciton inflates the option list, marks the user's current answer with an active icon and a
 * tick, and wires each choice. Picking the answer already held only calls onNoResponse, while a
 * new one goes to updateHangoutStatus as "IN", "OUT" or "NA". updateHangoutStatus posts the
 * request, routes the outcome to the callbacks and records an "RSVP" analytics event on success.
 * The single subscription field lets unSubscribe cancel the most recent request.
 */
package com.minobex.twodegrees.app.hangouts.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.app.hangouts.model.Hangout;
import com.minobex.twodegrees.customviews.quickaction.RsvpAction;
import com.minobex.twodegrees.networkservices.TwoDegreeService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.NetworkUtil;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;

public class RsvpActionHelperClass {

    /**
     * Holds the request most recently started by updateHangoutStatus. It is set back to null on
     * completion or error, so unSubscribe skips finished requests.
     */
    private Subscription updateHangoutStatusSubscription;

    /**
     * Builds the popup and anchors it to anchorView. callbacks may be null, and every callback use
     * below checks for that; each choice dismisses the popup after handling its click.
     */
    public void showAciton(View anchorView, final Hangout hangout, final RsvpActionCallbacks callbacks) {

        final Context context = anchorView.getContext();
        View customView = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.rsvp_options_list, null);
        final RsvpAction quickAction = new RsvpAction(anchorView.getContext(), customView);

        final TextView inTextView = customView.findViewById(R.id.in_rsvp_textView);
        final TextView notInTextView = customView.findViewById(R.id.not_in_rsvp_textView);
        TextView noResponseTextView = customView.findViewById(R.id.no_response_rsvp_textView);

        // The left icon uses the active variant, and the right side gets a tick, only for the
        // answer held; 0 means no drawable. For example, attending true gives accept_active plus
        // tick_mark.
        inTextView.setCompoundDrawablesWithIntrinsicBounds(hangout.getMeta().isAttending() ? R.drawable.accept_active : R.drawable.accept, 0, hangout.getMeta().isAttending() ? R.drawable.tick_mark : 0, 0);
        notInTextView.setCompoundDrawablesWithIntrinsicBounds(hangout.getMeta().isDeclined() ? R.drawable.decline_active : R.drawable.decline, 0, hangout.getMeta().isDeclined() ? R.drawable.tick_mark : 0, 0);
        // Undecided is active and ticked only when the user has neither accepted nor declined; if
        // either flag is true it shows the plain icon with no tick.
        noResponseTextView.setCompoundDrawablesWithIntrinsicBounds(!hangout.getMeta().isDeclined() && !hangout.getMeta().isAttending() ? R.drawable.undecided_active : R.drawable.undecided, 0, hangout.getMeta().isDeclined() || hangout.getMeta().isAttending() ? 0 : R.drawable.tick_mark, 0);

        inTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the answer already held makes no request and only reports onNoResponse.
                if (hangout.getMeta().isAttending()) {
                    if (callbacks != null) {
                        callbacks.onNoResponse();
                    }
                } else {
                    updateHangoutStatus(context,hangout, "IN", callbacks);
                }
                quickAction.dismiss();
            }
        });
        notInTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hangout.getMeta().isDeclined()) {
                    if (callbacks != null) {
                        callbacks.onNoResponse();
                    }
                } else {
                    updateHangoutStatus(context,hangout, "OUT", callbacks);
                }
                quickAction.dismiss();
            }
        });
        noResponseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "NA" is sent only to clear an existing accept or decline; with no answer held
                // there is nothing to change.
                if (hangout.getMeta().isAttending() || hangout.getMeta().isDeclined()) {
                    updateHangoutStatus(context,hangout, "NA", callbacks);
                } else {
                    if (callbacks != null) {
                        callbacks.onNoResponse();
                    }
                }
                quickAction.dismiss();
            }
        });
        quickAction.show(anchorView);
    }
    /**
     * Sends status for the logged-in user's email on this hangout. Offline, it reports the
     * no-network message through onFailure and never calls showProgress; online, showProgress runs
     * before the request starts.
     */
    public void updateHangoutStatus(final Context context, final Hangout hangout, final String status, final RsvpActionCallbacks callbacks) {
        if (NetworkUtil.isNetworkAvailable()) {
            if (callbacks != null) {
                callbacks.showProgress();
            }
            JsonObject js = new JsonObject();
            js.addProperty("hangout", hangout.getId());
            js.addProperty("user", UserServices.getInstance(context).getLoggedInUser().getMailId());
            js.addProperty("action", status);

            // Stored so unSubscribe can cancel it; a new call replaces any earlier reference.
            updateHangoutStatusSubscription = TwoDegreeService.getService(context)
                    .updateHangoutStatus(js)
                    .subscribe(new Subscriber<Hangout>() {
                        @Override
                        public void onCompleted() {
                            updateHangoutStatusSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            updateHangoutStatusSubscription = null;
                            if (callbacks == null) {
                                return;
                            }
                            // HTTP errors pass the server's error body text to onFailure. If that
                            // body can't be read, or the error is of another kind, onNoResponse is
                            // called instead.
                            if (e instanceof HttpException) {
                                HttpException response = (HttpException) e;
                                try {
                                    callbacks.onFailure(response.response().errorBody().string().toString());
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                    callbacks.onNoResponse();
                                }
                            } else {
                                callbacks.onNoResponse();
                            }
                        }

                        @Override
                        public void onNext(Hangout hangout) {
                            if (hangout != null) {
                                if (callbacks != null) {
                                    callbacks.onSuccess(hangout);
                                }
                                HashMap<String, Object> upShotEventData = new HashMap<>();
                                upShotEventData.put("hangout_id", hangout.getId());
                                upShotEventData.put("chat_id", UserServices.getInstance(context).getLoggedInUser().getUserChatId());
                                upShotEventData.put("status", status);
                                UpshotEvents.createCustomEvent(upShotEventData, "RSVP");
                            }
                        }
                    });
        } else {
            if (callbacks != null) {
                callbacks.onFailure(context.getString(R.string.no_network_message));
            }
        }
    }

    /**
     * Cancels the stored request if it has not yet completed or errored, after which its
     * Subscriber is no longer called.
     */
    public void unSubscribe() {
        if (updateHangoutStatusSubscription != null) {
            updateHangoutStatusSubscription.unsubscribe();
        }
    }
}
