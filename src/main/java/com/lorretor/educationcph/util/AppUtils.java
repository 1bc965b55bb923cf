/*
 * Reads facts about the running app and device: the version name and code from the app's own
 * PackageInfo, meta-data strings from the manifest's application entry, and whether an active
 * network exists. It also starts the system installer for a downloaded APK, building the file Uri
 * through FileUtil so newer systems get a content Uri. Failed lookups return null, or 0 for the
 * version code, instead of throwing.
 */
package com.lorretor.educationcph.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.io.File;

public class AppUtils {

	/**
	 * 版本名称
	 */
	public static String getVersion(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? null : info.versionName;
	}

	/**
	 * 版本号
	 */
	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Flag 0 asks for no extra sections; versionName and versionCode are filled
			// regardless.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * 读取AndroidManifest中application下的meta-data
	 */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			// Null when the manifest declares no meta-data at all; a key holding a non-string
			// value also yields null from Bundle.getString.
			return metaData == null ? null : metaData.getString(metaKey);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * 调用系统安装器安装apk
	 */
	public static void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(FileUtil.getUriForFile(context, new File(path)),
				"application/vnd.android.package-archive");
		// NEW_TASK lets this start from a non-activity context, and the read grant lets the
		// installer open a FileProvider content Uri.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}

	/**
	 * 当前网络是否已连接
	 */
	public static boolean currentNetState(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// Unlike netState, a network that is still connecting counts as not connected here.
		return info != null && info.isConnected();
	}

	/**
	 * 网络是否可用(已连接或正在连接)
	 */
	public static boolean netState(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnectedOrConnecting();
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
