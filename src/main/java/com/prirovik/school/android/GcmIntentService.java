package com.prirovik.school.android;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GcmBroadcastReceiver} (a {@code WakefulBroadcastReceiver}) holds a
 * partial wake lock for this service while the service does its work. When the
 * service is finished, it calls {@code completeWakefulIntent()} to release the
 * wake lock.
 */
public class GcmIntentService extends IntentService {
	public static final int NOTIFICATION_ID = 1;

	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;

	static final String TAG = "GCMDemo";

	public GcmIntentService() {
		super("GcmIntentService");
	}

	/**
	 * Runs on the IntentService worker thread. The wake lock release at the end is reached whether
	 * or not the message type was handled.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {

		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you
		// received in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		// Message types other than these three are dropped without a notification.
		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			/*
			 * Filter messages based on message type and ignore any message
			 * types that are not handled here.
			 */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				sendNotification("Send error: " + extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				sendNotification("Deleted messages on server: "
						+ extras.toString());
				// If it's a regular GCM message, do some work.
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {

				sendNotificationWithBundle(extras);

			}
		}

		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	private void sendNotificationWithBundle(Bundle bundle) {
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		String msg = bundle.getString("message");
		String subText = bundle.getString("subText");
		String contentInfo = bundle.getString("contentInfo");
		String module = bundle.getString("module");
		String activity = bundle.getString("activity");
		String moduleParams = bundle.getString("moduleParams");
		int PRI = Notification.PRIORITY_DEFAULT;
		
		// A missing priority makes getString return null and equals throw. The catch then leaves
		// PRIORITY_DEFAULT, as does any value not listed.
		try {
			String priority = bundle.getString("priority");
			if (priority.equals("MAX")) {
				PRI = Notification.PRIORITY_MAX;
			} else if (priority.equals("HIGH")) {
				PRI = Notification.PRIORITY_HIGH;
			} else if (priority.equals("DEFAULT")) {
				PRI = Notification.PRIORITY_DEFAULT;
			} else if (priority.equals("LOW")) {
				PRI = Notification.PRIORITY_LOW;
			} else if (priority.equals("MIN")) {
				PRI = Notification.PRIORITY_MIN;
			}
		} catch (Exception e) {
		}

		// if message is meant for another user, then do not show notification
		SharedPreferences prefs = getSharedPreferences(LoginActivity.PARAMS_FILE, Context.MODE_PRIVATE);
		int stored_userId = prefs.getInt("USER_ID", -1);
		int stored_asset_user_id = prefs.getInt("ASSET_USER_ID", -1);

		// GCM delivers data values as strings; an absent usrId gives 0, so such messages reach every
		// user. Otherwise usrId must equal one of the stored ids; the -1 defaults match no sender when
		// nothing is stored.
		int usrId = Integer.parseInt(bundle.getString("usrId", "0"));
		if ( usrId != 0 && usrId != stored_userId && usrId !=  stored_asset_user_id) {
			return;
		}

		// For chat, msg itself is JSON holding usrId and the display text. For other activities
		// finalMessage stays empty, so only the title, ticker and sub text carry content.
		Intent intent = null;
		JSONObject jo = null;
		String finalMessage = "";
		

		// Open the chat screen for chat notifications, otherwise the login screen
		if(activity.equalsIgnoreCase("Chat")){
			intent = new Intent(this, MainChatActivity.class);
			try {
				jo = new JSONObject(msg);
				intent.putExtra("message", msg);
				intent.putExtra("usrId", jo.getInt("usrId"));
				finalMessage = jo.getString("message");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			
		}else {
			intent = new Intent(this, LoginActivity.class);
		}
		intent.putExtra("activity", activity);
		intent.putExtra("module", module);
		intent.putExtra("module_params", moduleParams);
		
		// a request code of its own, so an earlier notification's PendingIntent and extras are not reused
		PendingIntent contentIntent = PendingIntent.getActivity(this,
				(int)new Date().getTime(),
				intent,
				0
				);

		Uri soundUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
		bigPictureStyle.bigPicture(BitmapFactory.decodeResource(getResources(),
				R.drawable.logo_etechschool));
		bigPictureStyle.setSummaryText(finalMessage);

		NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
		inboxStyle.setBigContentTitle(finalMessage);
		inboxStyle.setSummaryText(contentInfo);

		NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
				.bigText(finalMessage);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this)
				.setSmallIcon(R.drawable.logo)
				.setContentTitle("eTechSchool - " + contentInfo)
				.setStyle(bigTextStyle).setContentText(finalMessage)
				.setSound(soundUri).setTicker(msg).setSubText(subText)
				.setContentInfo(contentInfo).setPriority(PRI);
		// Only chat notifications dismiss on tap; the others stay until cleared.
		if(activity.equalsIgnoreCase("Chat")){
			mBuilder.setAutoCancel(true);
		}
		mBuilder.setContentIntent(contentIntent);
		Notification notification = mBuilder.build();

		
		// time-based id so each notification is shown separately
	    int notification_id = (int)new Date().getTime();
	    
		// Ids are the low 32 bits of the current time in milliseconds, so they can be negative.
		// Each message gets its own entry unless two arrive in the same millisecond.
		mNotificationManager.notify(notification_id, notification);
		// jo is set only for chat messages whose JSON parsed, so only those are rebroadcast.
		if(jo!=null)
		updateMyActivity(getApplicationContext(), jo);
	
	}
	
	
	/**
	 * setPackage limits the broadcast to this app, so only its receivers registered for
	 * "unique_name" get the chat JSON.
	 */
	static void updateMyActivity(Context context, JSONObject jo) {
		 
	    Intent intent = new Intent("unique_name");
	    intent.setPackage(context.getPackageName());
	    intent.putExtra("message", jo.toString());
	    context.sendBroadcast(intent);
	}

	

	// Put the message into a notification and post it.
	private void sendNotification(String msg) {
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent(this, LoginActivity.class);
		PendingIntent contentIntent = PendingIntent
				.getActivity(
						this,
						0,
						intent,
						0);

		Uri soundUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this)
				.setSmallIcon(R.drawable.ic_stat_gcm)
				.setContentTitle("eTechSchool Notification")
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				.setContentText(msg).setSound(soundUri);

		mBuilder.setContentIntent(contentIntent);
		// The fixed NOTIFICATION_ID means each send-error or deleted notice replaces the previous
		// one, unlike bundle messages.
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
	}

}
