/*
 * Shows the about screen, with the app name and version on one text line.
 */
package com.lorretor.educationcph.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorretor.educationcph.R;
import com.lorretor.educationcph.util.AppUtils;

/**
 * 关于页面：应用名称和版本
 */
public class AboutActivity extends BaseActivity {

	private TextView tv_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initUi();
		// initUi must run first, because initData writes into tv_version, which initUi looks up.
		initData();
	}

	@Override
	void initUi() {
		initTitleBar("关于", -1);
		tv_version = (TextView) findViewById(R.id.tv_version);
	}

	@Override
	void initData() {
		// For example, an app named App at version 1.2 shows "App  V1.2", with two spaces before
		// V.
		tv_version.setText(getString(R.string.app_name) + "  V" + AppUtils.getVersion(this));
	}

	@Override
	public void onClick(View v) {

	}

}
