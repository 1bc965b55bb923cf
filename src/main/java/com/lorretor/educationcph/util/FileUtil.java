/*
 * Decides where the app keeps cached files: a per-purpose subfolder of the external cache when
 * storage is mounted, else of the internal cache, created on demand. Image and APK locations hang
 * off that folder, file names come from the last URL path segment, and getUriForFile turns a file
 * into a Uri that other apps can open.
 */
package com.lorretor.educationcph.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.lorretor.educationcph.MainApp;

import java.io.File;

public class FileUtil {

	/**
	 * 缓存目录下的子目录：有SD卡时用外部缓存目录，否则用内部缓存目录
	 */
	private static File getCacheDir(Context context, String uniqueName) {
		File cacheDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cacheDir = context.getExternalCacheDir();
		}
		// getExternalCacheDir can return null even when storage reports mounted, so the internal
		// cache is the fallback.
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}
		File dir = new File(cacheDir, uniqueName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public static File getDiskCacheDir(String uniqueName) {
		return getCacheDir(MainApp.getContext(), uniqueName);
	}

	/**
	 * 图片缓存目录，以"/"结尾
	 */
	public static String getFileDir() {
		return getDiskCacheDir("images").getAbsolutePath() + "/";
	}

	/**
	 * 安装包的保存位置
	 */
	public static File getApkCacheDir(Context context, String fileName) {
		return new File(getCacheDir(context, "apk"), fileName);
	}

	/**
	 * 从url中取出文件名
	 */
	public static String getFileName(String url) {
		if (url == null) {
			return "";
		}
		String name = url;
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		return name.substring(name.lastIndexOf('/') + 1);
	}

	/**
	 * 交给其他应用(相机、裁剪、安装器)使用的文件Uri，7.0以上通过FileProvider
	 */
	static Uri getUriForFile(Context context, File file) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
		}
		return Uri.fromFile(file);
	}
}
