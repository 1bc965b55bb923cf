/*
 * Shows the operation guide screen from its layout under a titled bar. initData and onClick are
 * empty, so the page loads no data and handles no clicks.
 */
package com.lorretor.educationcph.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.lorretor.educationcph.R;

/**
 * 操作说明页面
 */
public class FAQActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);
		initUi();
		initData();
	}

	@Override
	void initUi() {
		initTitleBar("操作说明", -1);
	}

	@Override
	void initData() {

	}

	@Override
	public void onClick(View v) {

	}

}
