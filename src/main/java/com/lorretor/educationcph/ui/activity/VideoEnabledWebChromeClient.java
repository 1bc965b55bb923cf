/*
 * Lets a WebView play HTML5 video full screen by moving the video view that the page hands over
 * into a separate container. onShowCustomView hides the normal layout and shows the container.
 * onHideCustomView reverses this and notifies the WebView through the saved callback. The
 * isVideoFullscreen flag is the shared state: onHideCustomView and onBackPressed act only while it
 * is true, and VideoEnabledWebView reads it.
 */
package com.lorretor.educationcph.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * 支持HTML5视频全屏播放的WebChromeClient：
 * 全屏时把视频放进 activityVideoView 并隐藏 activityNonVideoView，退出全屏时还原
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    private View activityNonVideoView;      // 非视频部分的布局
    private ViewGroup activityVideoView;    // 全屏视频的容器
    private View loadingView;               // 视频加载中显示的View，可为null

    private boolean isVideoFullscreen;
    private View videoView;
    /**
     * Saved in onShowCustomView and cleared on hide, so the WebView is told only once that its
     * custom view is gone.
     */
    private CustomViewCallback videoViewCallback;

    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
    }

    public boolean isVideoFullscreen() {
        return isVideoFullscreen;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        isVideoFullscreen = true;
        videoView = view;
        videoViewCallback = callback;
        activityNonVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        if (isVideoFullscreen) {
            isVideoFullscreen = false;
            activityVideoView.setVisibility(View.INVISIBLE);
            // The container's visibility is changed before the view is removed, so the video
            // leaves the screen before the normal layout reappears.
            activityVideoView.removeView(videoView);
            activityNonVideoView.setVisibility(View.VISIBLE);
            videoView = null;
            // 通知WebView已退出全屏
            CustomViewCallback callback = videoViewCallback;
            // Cleared before the callback runs; a re-entrant call to onHideCustomView finds the
            // flag already false and returns at once.
            videoViewCallback = null;
            if (callback != null) {
                callback.onCustomViewHidden();
            }
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // When a loading view was given, it is made visible and returned; when it is null, the
        // platform default is used.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        }
        return super.getVideoLoadingProgressView();
    }

    /**
     * 返回键：全屏播放时先退出全屏
     *
     * @return 是否处理了返回键
     */
    public boolean onBackPressed() {
        if (isVideoFullscreen) {
            onHideCustomView();
            return true;
        }
        return false;
    }
}
