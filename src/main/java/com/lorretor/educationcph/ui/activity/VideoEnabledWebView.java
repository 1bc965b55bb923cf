/*
 * Extends WebView so a screen can ask whether a video is playing full screen. When
 * setWebChromeClient gets a VideoEnabledWebChromeClient, the view keeps a reference to it, and
 * isVideoFullscreen asks that client.
 */
package com.lorretor.educationcph.ui.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 配合VideoEnabledWebChromeClient播放全屏视频的WebView
 */
public class VideoEnabledWebView extends WebView {

    private VideoEnabledWebChromeClient videoEnabledWebChromeClient;

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 视频是否正在全屏播放
     */
    public boolean isVideoFullscreen() {
        return videoEnabledWebChromeClient != null && videoEnabledWebChromeClient.isVideoFullscreen();
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // A client of any other type leaves the earlier captured one in place, yet every client is
        // still passed on to WebView.
        if (client instanceof VideoEnabledWebChromeClient) {
            videoEnabledWebChromeClient = (VideoEnabledWebChromeClient) client;
        }
        super.setWebChromeClient(client);
    }
}
