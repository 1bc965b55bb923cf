/*
 * Carries one image request, its URL and a completion callback, and hands the Bitmap to the
 * callback either directly or through a Handler, so the callback runs on that Handler's thread.
 */
package com.lorretor.educationcph.util;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * 一次图片加载请求：图片地址和加载完成后的回调
 */
public class LoadImageTask {

	private String url;
	private Handler handler;
	private AsyncImageLoaderImpl.ImageCallback callback;

	/**
	 * @param handler 回调所在线程的Handler，为null时直接在当前线程回调
	 */
	public LoadImageTask(String url, Handler handler, AsyncImageLoaderImpl.ImageCallback callback) {
		this.url = url;
		this.handler = handler;
		this.callback = callback;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * 把加载好的图片交给回调
	 */
	public void back(final Bitmap bitmap) {
		if (callback == null) {
			return;
		}
		// A null bitmap is passed on to the callback unchanged.
		if (handler == null) {
			callback.imageLoaded(bitmap, url);
		} else {
			handler.post(new Runnable() {

				@Override
				public void run() {
					callback.imageLoaded(bitmap, url);
				}
			});
		}
	}
}
