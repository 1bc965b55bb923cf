// Stand-in for the Baidu push SDK (com.baidu.android.pushservice), which can't be had.
// startWork binds locally with ids it makes and keeps; the result reaches the app's
// PushMessageReceiver as a broadcast, as the real SDK's does.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

	private static final String PREFS_NAME = "baidu_push";

	/**
	 * Binds the device. The user id and channel id are made once and kept in the app's
	 * SharedPreferences, so they stay the same across starts.
	 *
	 * @param loginType the SDK's login type (0 = by api key)
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String userId = prefs.getString(PushMessageReceiver.EXTRA_USER_ID, null);
		String channelId = prefs.getString(PushMessageReceiver.EXTRA_CHANNEL_ID, null);
		if (userId == null || channelId == null) {
			userId = UUID.randomUUID().toString().replace("-", "");
			channelId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(PushMessageReceiver.EXTRA_USER_ID, userId)
					.putString(PushMessageReceiver.EXTRA_CHANNEL_ID, channelId).commit();
		}
		Intent intent = newReceiveIntent(context, PushMessageReceiver.METHOD_BIND);
		intent.putExtra(PushMessageReceiver.EXTRA_APP_ID, apiKey);
		intent.putExtra(PushMessageReceiver.EXTRA_USER_ID, userId);
		intent.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, channelId);
		context.sendBroadcast(intent);
	}

	public static void stopWork(Context context) {
		context.sendBroadcast(newReceiveIntent(context, PushMessageReceiver.METHOD_UNBIND));
	}

	/**
	 * Stand-in only, in the place of the push service: hands a message sent to the app (a transparent
	 * push) to the app's receiver, as the service does.
	 */
	public static void sendMessage(Context context, String message, String customContentString) {
		Intent intent = new Intent(PushMessageReceiver.ACTION_MESSAGE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(PushMessageReceiver.EXTRA_PUSH_MESSAGE_STRING, message);
		intent.putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, customContentString);
		context.sendBroadcast(intent);
	}

	private static Intent newReceiveIntent(Context context, String method) {
		Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(PushMessageReceiver.EXTRA_METHOD, method);
		intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
		intent.putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
		return intent;
	}
}
