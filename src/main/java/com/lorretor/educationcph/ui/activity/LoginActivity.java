/*
 * Login screen that decides on creation whether to show itself at all. When it was only brought to
 * the front it finishes itself. When a stored user id marks a live session it forwards straight to
 * HomeForChangDeActivity. Otherwise it asks for missing runtime permissions, wires up the fields
 * and buttons, and toasts any logout message it was started with. The login button checks both
 * fields, then hands them to LoginController and reacts to the asynchronous callback. A second
 * back press within three seconds sends the app to the launcher rather than closing the screen.
 */
package com.lorretor.educationcph.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lorretor.educationcph.R;
import com.lorretor.educationcph.common.SimpleCallback;
import com.lorretor.educationcph.controller.LoginController;
import com.lorretor.educationcph.dao.ConfigDao;
import com.lorretor.educationcph.entity.JsonResultEntity;
import com.lorretor.educationcph.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity {

	private EditText et_user, et_pass ;
	private Button btn_login;
	private RelativeLayout rl_forget,rl_user,rl_pass;
	/**
	 * Request code that tags the single batched permission request made in checkPermission().
	 */
	private final int REQUEST_PHONE_PERMISSIONS = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		if((getIntent().getFlags()& Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)!=0){
      //加此句,防止点activity图标会重新启动一新activity.
     //FLAG_ACTIVITY_BROUGHT_TO_FRONT标识:如果Activity在栈中已经存在，即不会重新启动，而只是把这个Activity提前
		  finish();
		}else{
			// Both -1 and 0 mean no user is stored, and any other id counts as logged in. finish()
			// removes the login screen from the back stack, and return skips all UI setup, so
			// initUi() never runs on this path.
			if (ConfigDao.getInstance().getUserId() != -1 && ConfigDao.getInstance().getUserId() != 0) {
				//已经登录
				Intent intent = new Intent(mContext, HomeForChangDeActivity.class);
				startActivity(intent);
				finish();
				return;
			}
			//请求权限
			checkPermission();
			initUi();
			initData();
			Intent intent = this.getIntent();
			String action = intent.getAction();
			// A start with action "logout" carries its text in the "message" extra. Calling equals
			// on the literal also copes with a null action.
			if ("logout".equals(action)) {
				String message = intent.getStringExtra("message");
				ToastUtil.showLongToast(mContext, message);
			}
		}
	}

	/**
	 * Collects only the permissions not yet granted and asks for them in one dialog. If all four
	 * are already granted the list stays empty and nothing is shown. Below API 23 nothing is
	 * checked at all.
	 */
	void checkPermission(){
		List<String> permissionsList = new ArrayList<String>();
		if(Build.VERSION.SDK_INT >= 23) {
			if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				permissionsList.add(Manifest.permission.CAMERA);
			}
			if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
				permissionsList.add(Manifest.permission.CALL_PHONE);
			}
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			}
			if (permissionsList.size() != 0) {
				requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_PHONE_PERMISSIONS);
			}
		}
	}


	@Override
	void initUi() {

		rl_user = (RelativeLayout) findViewById(R.id.rl_user);
		rl_pass = (RelativeLayout)findViewById(R.id.rl_pass);
		et_user = (EditText) findViewById(R.id.et_user);
		et_pass = (EditText) findViewById(R.id.et_pass);
		// The row behind the focused field turns white and goes back to transparent when focus
		// leaves, so only the row being edited stands out.
		et_user.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if(hasFocus){
					//有焦点
					rl_user.setBackgroundColor(getResources().getColor(android.R.color.white));
				}else{
					rl_user.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				}
			}
		});
		et_pass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if(hasFocus){
					//有焦点
					rl_pass.setBackgroundColor(getResources().getColor(android.R.color.white));
				}else{
					rl_pass.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				}
			}
		});
		btn_login = (Button) findViewById(R.id.btn_login);
		// Both clickable views are routed to this activity's onClick, which dispatches on the view
		// id.
		btn_login.setOnClickListener(this);
		rl_forget = (RelativeLayout) findViewById(R.id.rl_forget);
		rl_forget.setOnClickListener(this);
	}

	@Override
	void initData() {
		// Runs during creation, before any click can reach login(), which shows and dismisses this
		// loading dialog.
		initLoadingDialog(null, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//登录
		case R.id.btn_login:
			login();
			break;
		//忘记密码
		case R.id.rl_forget:
			Intent toResetPwdActivity = new Intent(mContext, ResetPwdActivity.class);
			startActivity(toResetPwdActivity);
			break;
		}
	}

	/**
	 * 登录
	 */
	public void login() {
		//检查用户名密码是否入
		if (TextUtils.isEmpty(et_user.getText().toString())) {
			// The user name is checked first, so when both fields are empty only the user name
			// warning appears.
			ToastUtil.showLongToast(mContext, "用户名不能为空");
		} else if (TextUtils.isEmpty(et_pass.getText().toString())) {
			ToastUtil.showLongToast(mContext, "密码不能为空");
		} else {
			// The dialog stays up until the callback. A null result means no usable response. A
			// JsonResultEntity whose isResult() is true opens the home screen and finishes this
			// one, while false shows the server's message. Any other type is reported as a network
			// or service error.
			showLoadingDialog();
			LoginController.getInstance().login(et_user.getText().toString(), et_pass.getText().toString(), new SimpleCallback() {
				@Override
				public void onCallback(Object data) {
					dismissLoadingDialog();
					if(data == null) {
						ToastUtil.showLongToast(mContext, R.string.tip_network_or_service_error);
					} else {
						if(data instanceof JsonResultEntity) {
							// success or failed
							JsonResultEntity res = (JsonResultEntity) data;
							if(res.isResult()) {
								Intent intent = new Intent(mContext, HomeForChangDeActivity.class);
								startActivity(intent);
								finish();
							} else {
								ToastUtil.showLongToast(mContext, res.getMessage().toString());
							}
						} else {
							ToastUtil.showLongToast(mContext, R.string.tip_network_or_service_error);
						}
					}
				}
			});
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			long curtime = System.currentTimeMillis();
			// backtime starts at 0, so the first press always shows the warning. Example: a press
			// at 10000 ms records backtime; a second press at 11500 ms gives 1500 < 3000 and
			// leaves. A press at 14000 ms instead would warn again and reset backtime.
			if(curtime - backtime < 3000) {
				return backToBg();
			} else {
				ToastUtil.showShortToast(this, R.string.warn_msg_exit);
				backtime = curtime;
			}
		}
		// Other keys, and a first back press, return false without calling super.
		return false;
	}

	/**
	 * Starts the launcher's HOME intent in a new task and returns true so the key counts as
	 * handled. This activity is not finished and stays in its task.
	 */
	private boolean backToBg() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
		return true;
	}
	/**
	 * Time in milliseconds of the last back press that showed the exit warning.
	 */
	private long backtime = 0L;
}
