/*
 * Turns a local file path or an HTTP address into a Bitmap, returning null when the file is
 * absent, the server answers with anything but 200, or the bytes cannot be decoded.
 */
package com.lorretor.educationcph.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {

	/**
	 * 读取本地图片，文件不存在时返回null
	 */
	public static Bitmap getBitmapFromPath(String path) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 以GET方式从网络下载图片
	 */
	public static Bitmap getBitmapFromInternetByUrl(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// A non-200 status yields null, while connect or read failures, after 15 s and 30 s,
			// throw IOException instead.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
