/*
 * Shows the page named by the "url" extra in a VideoEnabledWebView, with the "courseName" extra as
 * a one-line centred title. The VideoEnabledWebChromeClient is given the page container and
 * videoLayout, and back presses go to it first. In landscape the title bar is hidden and the web
 * view fills its parent; in portrait the bar is shown again. Closing loads about:blank before
 * finishing, and onDestroy hides, empties and destroys the web view.
 */
package com.lorretor.educationcph.ui.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretor.educationcph.R;

/**
 * 公告详情页面
 */

public class NoticeWebViewActivity extends BaseActivity {
    private VideoEnabledWebView web_view;
    private RelativeLayout ll_help_web_wapp;
    private RelativeLayout titlebar_product;
    VideoEnabledWebChromeClient webChromeClient;
    private FrameLayout videoLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUi();
        initData();
    }

    @Override
    void initUi() {
        // The content view is set here so that every findViewById below can find its view.
        setContentView(R.layout.activity_web_view);
        initTitleBar(R.string.common_back, R.string.app_name, -1);
        TextView tvTitle = (TextView) findViewById(R.id.tv_main_title);
        // Replaces the app_name title that initTitleBar just set.
        tvTitle.setText(getIntent().getStringExtra("courseName"));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setSingleLine();
        // setPadding works in pixels, so this leaves 50 px on each side of the title.
        tvTitle.setPadding(50, 0, 50, 0);
        findViewById(R.id.rl_title_bar_left).setOnClickListener(this);
        titlebar_product = (RelativeLayout) findViewById(R.id.titlebar_product);
        web_view = (VideoEnabledWebView) findViewById(R.id.webView);
        ll_help_web_wapp = (RelativeLayout) findViewById(R.id.ll_help_web_wapp);
        videoLayout = (FrameLayout) findViewById(R.id.videoLayout);

        // onCloseWindow runs when the page asks to close its window, and it finishes the activity.
        webChromeClient = new VideoEnabledWebChromeClient(ll_help_web_wapp, videoLayout, null) {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                finish();
            }
        };
        WebSettings webSettings = web_view.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置webView可以加载js
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);//是否支持缩放
        web_view.setWebChromeClient(webChromeClient);
    }

    @Override
    void initData() {
        String url = getIntent().getStringExtra("url");
        Log.d("", "=====url=====" + url);
        web_view.loadUrl(url);
        // Every link is loaded back into this same view, and returning true keeps navigation
        // inside the activity.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Guarded because web_view is assigned only once initUi has run.
        if (web_view != null) {
            web_view.setVisibility(View.GONE);
            web_view.removeAllViews();
            web_view.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_bar_left:
                onClose();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When the chrome client's onBackPressed returns false, the page is closed through
        // onClose. A true result keeps the activity open.
        if (!webChromeClient.onBackPressed()) {
            onClose();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the title bar is restored in portrait. The MATCH_PARENT params set in landscape
        // stay on the web view.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d("", "=====web_view=====" + web_view.getVisibility());
            titlebar_product.setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d("", "=====web_view=====" + web_view.getVisibility());
            titlebar_product.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            web_view.setLayoutParams(layoutParams);
        }

        super.onConfigurationChanged(newConfig);
    }

    private void onClose() {
        // The current page is replaced with a blank page before the activity finishes.
        web_view.loadUrl("about:blank");
        finish();
    }


}
