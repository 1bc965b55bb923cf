/*
 * Shows the help screen from its layout under a titled bar. It loads no data and reacts to no
 * clicks, since both of those handlers are empty.
 */
package com.lorretor.educationcph.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.lorretor.educationcph.R;

/**
 * 帮助页面
 */
public class HelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		initUi();
		initData();
	}

	@Override
	void initUi() {
		initTitleBar("帮助", -1);
	}

	@Override
	void initData() {

	}

	@Override
	public void onClick(View v) {

	}

}
