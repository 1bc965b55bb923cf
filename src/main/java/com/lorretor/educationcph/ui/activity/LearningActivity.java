/*
 * Shows the course-selection guidance page in a web view. initUi configures the view, then
 * initData looks up the path of type "2". The relative URL it returns is joined to the configured
 * image server address and loaded.
 */
package com.lorretor.educationcph.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.lorretor.educationcph.R;
import com.lorretor.educationcph.common.SimpleCallback;
import com.lorretor.educationcph.controller.HomeController;
import com.lorretor.educationcph.dao.ConfigDao;
import com.lorretor.educationcph.entity.JsonResultEntity;
import com.lorretor.educationcph.entity.UrlEntity;
import com.lorretor.educationcph.util.ToastUtil;

/**
 * 选课指导界面
 *
 */
public class LearningActivity extends BaseActivity{

    private TextView call_phone;
    private VideoEnabledWebView web_view;
    private HomeController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initUi();
        initData();
    }

    @Override
    void initUi() {
        initTitleBar(1, R.string.learning, -1);
        web_view = (VideoEnabledWebView) findViewById(R.id.webView);
        WebSettings webSettings = web_view.getSettings();
        // JavaScript, DOM storage and database storage are on for the loaded page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        // Built-in zoom is on but its on-screen buttons are hidden, so zoom works only by gesture.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        // Overview mode together with the wide viewport fits the page width to the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDatabaseEnabled(true);
    }

    @Override
    void initData() {
        // A new controller instance is used here instead of the shared getInstance one.
        mController = new HomeController();
        mController.getPathByType("2", new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                // A null reply means the request failed and a JsonResultEntity carries a server
                // message to toast. Only a UrlEntity loads the page.
                if (data != null) {
                    if (data instanceof JsonResultEntity) {
                        JsonResultEntity entity = (JsonResultEntity) data;
                        ToastUtil.showLongToast(mContext, entity.getMessage().toString());
                    } else {
                        if (data instanceof UrlEntity) {
                            UrlEntity entity = (UrlEntity) data;
                            web_view.loadUrl(ConfigDao.getInstance().getImgServer() + entity.getNewsUrl());
                        }
                    }
                } else {
                    ToastUtil.showLongToast(mContext, R.string.tip_network_or_service_error);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
