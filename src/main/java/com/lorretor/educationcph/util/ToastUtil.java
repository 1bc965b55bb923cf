/*
 * Shows short or long toasts from a string or a string resource id; each call creates and shows a
 * new Toast, so it must run on a thread with a Looper, normally the main thread.
 */
package com.lorretor.educationcph.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public static void showShortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showShortToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(Context context, String text) {
		// a null text shows an empty toast, as on the app's target SDK (25)
		Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_LONG).show();
	}

	public static void showLongToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}
}
