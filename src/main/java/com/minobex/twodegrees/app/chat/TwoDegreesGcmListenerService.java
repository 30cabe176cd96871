/*
 * Turns incoming GCM payloads into system notifications that open the app, copying the push type
 * and chat or hangout details from the custom JSON into the launch intent. onMessageReceived
 * parses that JSON once to pick a sender, and each sender then rereads what it needs and builds a
 * notification with the alert text, default sound and auto-cancel. Every notification is posted
 * with id 0, so a newer one replaces an older one. The location, sync and referral senders first
 * check which package owns the top activity of the foreground task. Exceptions are logged and the
 * push is dropped.
 */
package com.minobex.twodegrees.app.chat;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.quadavan.QuadaVan;
import com.google.android.gms.gcm.GcmListenerService;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.SplashScreenActivity;
import com.minobex.twodegrees.UpShot.AuthenticateBK;
import com.minobex.twodegrees.UpShot.BKTwoDegreesCallback;
import com.minobex.twodegrees.app.twodegreefriends.EarnCashActivity;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.LogUtil;

import org.json.JSONObject;

import java.util.List;

/**
 * Routes GCM pushes by payload. A JSON "custom" extra picks the handler by push_type, an "Alert"
 * key goes to QuadaVan, and anything else gets the generic notification.
 */
public class TwoDegreesGcmListenerService extends GcmListenerService {

	/**
	 * Looked up again from the base context at the start of each sender, so nothing depends on its
	 * value between pushes.
	 */
	private NotificationManager mNotificationManager = null; 

	/**
	 * Called when message is received.
	 * 
	 * @param from
	 *            SenderID of the sender.
	 * @param data
	 *            Data bundle containing message data as key/value pairs. For
	 *            Set of keys use data.keySet().
	 */
	@Override
	public void onMessageReceived(String from, Bundle data) { 
		// A malformed custom string or a JSONException from any branch lands in the catch below,
		// so a bad payload is logged and produces no notification rather than crashing the
		// service.
		try {
			// custom wins over Alert when both are present. Bundle keys are case-sensitive, so the
			// capitalized Alert key is separate from the lowercase alert key that every sender
			// reads the text from.
			if(data.containsKey("custom")){
				JSONObject js = new JSONObject(data.getString("custom")) ;
				if(js.has("push_type")){
					if(js.getString("push_type").equalsIgnoreCase("SOCIAL_PROMOTION")){
						sendReferralNotification(data,js.getString("push_type")) ;
					}else if(js.getString("push_type").equalsIgnoreCase("SYNC")){
							sendSyncNotification(data,js.getString("push_type")) ;
					}else if(js.getString("push_type").equalsIgnoreCase("LOCATION")){
						// The location extras come from the already parsed JSON, so it is passed
						// along instead of being parsed again.
						sendLocNotification(js,data,js.getString("push_type")) ;
						AppPreferences appPreferences = AppPreferences
								.getInstance(getApplicationContext());
						// new_alerts is saved even when the location sender posts nothing because
						// the app is in front or a field is missing.
						appPreferences.savePreference("new_alerts", true);
					} else if (js.getString("push_type").equalsIgnoreCase("H_RSVP") || js.getString("push_type").equalsIgnoreCase("H_INVITE")) {
						// H_RSVP and H_INVITE share one sender, which parses custom again to pick
						// up the hangout id, and both also set new_alerts.
						sendHangoutNotification(data);
						AppPreferences appPreferences = AppPreferences
								.getInstance(getApplicationContext());
						appPreferences.savePreference("new_alerts", true);
					}
					else {
						// Any push_type not listed above gets the generic chat-style notification.
						sendNotification(data);
					}
				}else {
					// A custom payload without a push_type also falls back to the generic
					// notification.
					sendNotification(data);
				}
			
			}else if(data.containsKey("Alert")){
				// Payloads without custom but with Alert are handed to the QuadaVan SDK instead of
				// being built here.
				this.sendBKPush(data) ;
			}else {
				sendNotification(data);	
			}
		} catch (Exception ex) {
			LogUtil.error(Log.getStackTraceString(ex));
		}
		
		
	}
	
	/**
	 * Reads chat_id, email, name and degree from the JSON. getString throws when any of them is
	 * absent, and the catch logs it, so a location push missing one of them shows nothing.
	 */
	private void sendLocNotification(JSONObject js , Bundle data , String push_type){ 
		try{
		Context context = getBaseContext();
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Only the top task is asked for; its top activity decides whether the app is in front,
		// and with no task at all it is not.
		List< RunningTaskInfo > taskInfo = am.getRunningTasks(1);  
		ComponentName componentInfo = taskInfo.isEmpty() ? new ComponentName("", "") : taskInfo.get(0).topActivity;
			String packageName = componentInfo.getPackageName();
			// Nothing is posted while one of this app's activities is on top, since the comparison
			// looks only at the package name and ignores case.
			if (!this.getPackageName().equalsIgnoreCase(packageName)) {
				Intent intent = new Intent(context, SplashScreenActivity.class);
				// With CLEAR_TOP and SINGLE_TOP, an existing SplashScreenActivity in the task
				// receives the intent through onNewIntent after the activities above it are
				// finished, rather than a second copy being stacked.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP  | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("push_type",push_type);
				intent.putExtra("userChatId", js.getString("chat_id"));
				intent.putExtra("emailId", js.getString("email"));
				intent.putExtra("name", js.getString("name"));
				intent.putExtra("friendType", js.getString("degree"));
				// Extras take no part in PendingIntent matching. With request code 0 and
				// FLAG_UPDATE_CURRENT, every splash-screen pending intent built here is the same
				// one, and its extras are overwritten by the latest push.
				PendingIntent pendingIntent = PendingIntent.getActivity(context,0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
				// The alert text fills both the expanded big-text style and the collapsed one-line
				// content, and the title is always the app name.
				builder.setSmallIcon(R.drawable.block).setContentTitle(context.getResources().getString(R.string.app_name))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(data.getString("alert")))
                        .setContentText(data.getString("alert"));
				builder.setContentIntent(pendingIntent);
				builder.setAutoCancel(true);
				builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
				// Id 0 is shared by all senders, so this replaces any notification this service
				// showed before.
				mNotificationManager.notify(0, builder.build());
			}
		}catch(Exception ex){
			LogUtil.error(Log.getStackTraceString(ex));
		} 
	}
	
	/**
	 * Uses the same foreground check and notification as the location sender, but the launch
	 * intent carries only push_type, so no JSON field is required.
	 */
	private void sendSyncNotification(Bundle data, String push_type){ 
		try{
		Context context = getBaseContext();
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List< RunningTaskInfo > taskInfo = am.getRunningTasks(1);  
		ComponentName componentInfo = taskInfo.isEmpty() ? new ComponentName("", "") : taskInfo.get(0).topActivity;
			String packageName = componentInfo.getPackageName();
			if (!this.getPackageName().equalsIgnoreCase(packageName)) {
				Intent intent = new Intent(context, SplashScreenActivity.class);
				intent.putExtra("push_type",push_type);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP  | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				PendingIntent pendingIntent = PendingIntent.getActivity(context,0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
				builder.setSmallIcon(R.drawable.block).setContentTitle(context.getResources().getString(R.string.app_name))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(data.getString("alert")))
                        .setContentText(data.getString("alert"));
				builder.setContentIntent(pendingIntent);
				builder.setAutoCancel(true);
				builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
				mNotificationManager.notify(0, builder.build());
			}
		}catch(Exception ex){
			LogUtil.error(Log.getStackTraceString(ex));
		}
	}
	/**
	 * Unlike the location and sync senders, this one always posts. The foreground check only
	 * chooses which activity the notification opens.
	 */
	private void sendReferralNotification(Bundle data, String push_type){ 
		try{
		Context context = getBaseContext();
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List< RunningTaskInfo > taskInfo = am.getRunningTasks(1);  
		ComponentName componentInfo = taskInfo.isEmpty() ? new ComponentName("", "") : taskInfo.get(0).topActivity;
		Intent intent;
			String packageName = componentInfo.getPackageName();
			// With the app in front, the notification opens EarnCashActivity directly. Otherwise,
			// including when no task is running, it opens the splash screen.
			if (this.getPackageName().equalsIgnoreCase(packageName)) {
				intent = new Intent(context, EarnCashActivity.class);
			}else{
				intent = new Intent(context, SplashScreenActivity.class);
			}

			intent.putExtra("push_type",push_type);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP  | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent pendingIntent = PendingIntent.getActivity(context,0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setSmallIcon(R.drawable.block).setContentTitle(context.getResources().getString(R.string.app_name))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(data.getString("alert")))
                    .setContentText(data.getString("alert"));
			builder.setContentIntent(pendingIntent);
			builder.setAutoCancel(true);
			builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			mNotificationManager.notify(0, builder.build());
		}catch(Exception ex){
			LogUtil.error(Log.getStackTraceString(ex));
		}
	}
	
	/**
	 * If the SDK instance already exists, the bundle is handed over at once. Otherwise
	 * authentication is started and the bundle is handed over from its callback, and if
	 * authentication fails the push is dropped without a notification. There is no catch here, so
	 * exceptions thrown on the calling thread reach onMessageReceived's catch.
	 */
	private void sendBKPush(Bundle data){
		 QuadaVan bk = QuadaVan.getBKInstance();
		if (bk != null) {
            bk.buildEnhancedPushNotification(this.getApplicationContext(), data, true);
        } else {                
        	new AuthenticateBK(this, new BKTwoDegreesCallback() {
        		@Override
        		public void onBKAuthneticationDone(boolean status)
                {
                    if (status) {
                        QuadaVan bk = QuadaVan.getBKInstance();
                        // The instance is fetched again inside the callback because the one read
                        // above was null.
                        bk.buildEnhancedPushNotification(TwoDegreesGcmListenerService.this.getApplicationContext(), data, true);
                    }
                }
            });
           }
	}

	/**
	 * Create and show a simple notification containing the received GCM
	 * message.
	 * 
	 * @param data
	 *            Data bundle containing message data as key/value pairs
	 */

	private void sendNotification(Bundle data) {
		// Parses custom itself. When name is present, chat_id and email are required too, and a
		// missing one throws before anything is posted.
		try {
			Context context = getBaseContext();
			mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent intent = new Intent(context, SplashScreenActivity.class); 
			intent.putExtra("receivedMessage", true);
			JSONObject js = new JSONObject(data.getString("custom"));
			if (js.has("name")) {
				intent.putExtra("name", js.getString("name"));
                intent.putExtra("userChatId", js.getString("chat_id"));
                intent.putExtra("emailId", js.getString("email"));
			}
			if (js.has("push_type")) {
				intent.putExtra("push_type", js.getString("push_type"));
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent pendingIntent = PendingIntent.getActivity(context,0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setSmallIcon(R.drawable.block).setContentTitle(context.getResources().getString(R.string.app_name))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(data.getString("alert")))
                    .setContentText(data.getString("alert"));
			builder.setContentIntent(pendingIntent);
			builder.setAutoCancel(true);
			builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			mNotificationManager.notify(0, builder.build());
		} catch (Exception ex) {
			LogUtil.error(Log.getStackTraceString(ex));
		}


	}

	private void sendHangoutNotification(Bundle data) {
		try {
			Context context = getBaseContext();
			mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent intent = new Intent(context, SplashScreenActivity.class);
			intent.putExtra("receivedMessage", true);
			JSONObject js = new JSONObject(data.getString("custom"));
			Log.i("Data", js.toString());
			// The hangout id is copied only when hid is present, so a hangout push without it
			// still posts a notification.
			if (js.has("hid")) {
				intent.putExtra("hangout_id", js.getString("hid"));
			}
			if (js.has("push_type")) {
				intent.putExtra("push_type", js.getString("push_type"));
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setSmallIcon(R.drawable.block).setContentTitle(context.getResources().getString(R.string.app_name))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(data.getString("alert")))
                    .setContentText(data.getString("alert"));
			builder.setContentIntent(pendingIntent);
			builder.setAutoCancel(true);
			builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			mNotificationManager.notify(0, builder.build());
		} catch (Exception ex) {
			LogUtil.error(Log.getStackTraceString(ex));
		}
	}
	
}
