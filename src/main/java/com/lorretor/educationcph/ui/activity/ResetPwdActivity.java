/*
 * Walks a user through resetting a password in two panels. Tapping the get-code control checks the
 * phone number, first on the device and then with the server. Only a server result of "4" leads to
 * requesting an SMS code and starting a 60-second countdown that locks the control. The next
 * button sends the phone number and typed code to the server; on success the reset panel is hidden
 * and the confirm panel is shown. The confirm button clears the stored user id and returns to
 * HomeActivity with a logout action.
 */
package com.lorretor.educationcph.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretor.educationcph.R;
import com.lorretor.educationcph.common.SimpleCallback;
import com.lorretor.educationcph.controller.HomeController;
import com.lorretor.educationcph.dao.ConfigDao;
import com.lorretor.educationcph.entity.CheckPhoneEntity;
import com.lorretor.educationcph.entity.CodeEntity;
import com.lorretor.educationcph.entity.JsonResultEntity;
import com.lorretor.educationcph.util.StringUtils;
import com.lorretor.educationcph.util.ToastUtil;

/** * 忘记密码/重置密码 */
public class ResetPwdActivity extends BaseActivity {
	/**
	 * resetPwd hides mLlResetPwd and shows mLlConfirmPwd once the server accepts the phone number
	 * and code.
	 */
	private LinearLayout  mLlResetPwd, mLlConfirmPwd;
	private EditText mEtPhone, mEtCode;
	private View mLinePhone, mLineCode;
	private Button mBtnNext, mBtnConfirm;
	private TextView mBtnGetCode;
	/**
	 * Countdown that locks the get-code control; created in initUi, started by getPhoneCode and
	 * cancelled in onDestroy.
	 */
	private TimeCount time;
	private HomeController mController;
	/**
	 * Holds the result string from the last successful code request.
	 */
	String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwd);
		initUi();
		initData();
	}

	@Override
	void initUi() {
		initTitleBar(R.drawable.icon_back, "重置密码", -1);
		mLlResetPwd = (LinearLayout) findViewById(R.id.ll_reset_pwd);
		mLlConfirmPwd = (LinearLayout) findViewById(R.id.ll_confirm_pwd);
		mEtPhone = (EditText) findViewById(R.id.et_phone);
		mEtCode = (EditText) findViewById(R.id.et_code);
		mLinePhone = findViewById(R.id.view_line_phone);
		mLineCode = findViewById(R.id.view_line_yanzhen);
		mBtnNext = (Button) findViewById(R.id.btn_next);
		mBtnConfirm = (Button) findViewById(R.id.btn_confim);
		mBtnGetCode = (TextView) findViewById(R.id.tv_get_code);
		mBtnConfirm.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);
		mBtnGetCode.setOnClickListener(this);

		// A total of 60000 ms with a tick every 1000 ms gives a one-minute lockout that updates
		// once per second.
		time = new TimeCount(60000, 1000);
	}

	@Override
	void initData() {
		// Each focus listener calls resetLine first, so only the focused field's underline keeps
		// the primary color.
		mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					resetLine();
					mLinePhone.setBackgroundColor(getResources().getColor(R.color.color_primary));
				}
			}
		});
		mEtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					resetLine();
					mLineCode.setBackgroundColor(getResources().getColor(R.color.color_primary));
				}
			}
		});
		// The controller is created here, so every click path relies on initData having run in
		// onCreate.
		mController = new HomeController();
	}

	private void resetLine() {
		mLineCode.setBackgroundColor(getResources().getColor(R.color.gray));
		mLinePhone.setBackgroundColor(getResources().getColor(R.color.gray));
	}

	@Override
	public void onClick(View v) {
		// The phone number is read and trimmed on every click, even for the confirm button, which
		// does not use it.
		String phoneNum = mEtPhone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.tv_get_code:
			getCode(phoneNum);
			break;
		case R.id.btn_next:
			String yan_code = mEtCode.getText().toString().trim();
			resetPwd(phoneNum,yan_code);
			break;
		case R.id.btn_confim:
			// Setting the user id to -1 clears the stored login before navigating. CLEAR_TOP
			// finishes any activities above an existing HomeActivity in the task.
			ConfigDao.getInstance().setUserId(-1);
			Intent intent = new Intent(mContext, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setAction("logout");
			mContext.startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * No local check is made on the phone number or code here; the server's reply decides. A null
	 * reply shows the network or service error, and a JsonResultEntity with a false result shows
	 * its message. Any other reply type is ignored.
	 */
	private void resetPwd(final String phoneNum, String yan_code) {
		mController.resetPwd(phoneNum, yan_code, new SimpleCallback() {
			@Override
			public void onCallback(Object data) {
				if (data != null) {
					if (data instanceof JsonResultEntity) {
						JsonResultEntity res = (JsonResultEntity) data;
						if (res.isResult()) {
							mLlConfirmPwd.setVisibility(View.VISIBLE);
							mLlResetPwd.setVisibility(View.GONE);
						} else {
							ToastUtil.showLongToast(mContext, res.getMessage().toString());
						}
					} 
				} else {
					ToastUtil.showLongToast(mContext,R.string.tip_network_or_service_error);
				}
			}
		});
	}

	private void getCode(final String phone) {
		// Checks run in order: empty first, then format through StringUtils.isPhoneNum. Only a
		// number that passes both reaches the server.
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showShortToast(this, "手机号不能为空");
		} else {
			if (!StringUtils.isPhoneNum(phone)) {
				ToastUtil.showShortToast(this, "请输入有效的手机号码");
			} else {
				// The reply is either a JsonResultEntity carrying a message or a CheckPhoneEntity
				// whose result code picks the branch.
				mController.checkPhone(phone, new SimpleCallback() {
					@Override
					public void onCallback(Object data) {
						if (data != null) {
							if (data instanceof JsonResultEntity) {
								JsonResultEntity res = (JsonResultEntity) data;
								ToastUtil.showLongToast(mContext, res.getMessage().toString());
							} else if (data instanceof CheckPhoneEntity) {
								CheckPhoneEntity entity = (CheckPhoneEntity) data;
								if (entity != null) {
									// Only "4" goes on to request the SMS code. "1" means no user
									// is registered with this number, "2" a disabled account and
									// "3" an expired one, each shown as a short toast. Any other
									// code shows nothing.
									if (entity.getResult().equals("4")) {
										 getPhoneCode(phone);
									} else if (entity.getResult().equals("1")) {
										ToastUtil.showShortToast(ResetPwdActivity.this, "该电话没有注册用户");
									} else if (entity.getResult().equals("2")) {
										ToastUtil.showShortToast(ResetPwdActivity.this, "您的账号已停用，请联系管理员！");
									} else if (entity.getResult().equals("3")) {
										ToastUtil.showShortToast(ResetPwdActivity.this, "您的账号已过期，请联系管理员！");
									}
								} else {
									ToastUtil.showLongToast(mContext, R.string.tip_network_or_service_error);
								}
							} 
						} else {
							ToastUtil.showLongToast(mContext, R.string.tip_network_or_service_error);
						}
					}
				});
			}
		}
	}
	
	private void getPhoneCode(final String phone){
		// The countdown starts before the request is sent, so the control stays locked for the
		// full minute even if the request fails.
		time.start();
		mController.getCode(phone, new SimpleCallback() {

			@Override
			public void onCallback(Object data) {
				if (data != null) {
					if (data instanceof JsonResultEntity) {
						JsonResultEntity res = (JsonResultEntity) data;
						ToastUtil.showLongToast(mContext, res.getMessage().toString());
					} else if (data instanceof CodeEntity) {
						CodeEntity entity = (CodeEntity) data;
						if (entity != null) {
							code = entity.getResult();
						} else {
							ToastUtil.showLongToast(mContext, R.string.tip_network_or_service_error);
						}
					} 
				} else {
					ToastUtil.showLongToast(mContext, R.string.tip_network_or_service_error);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops onTick and onFinish from updating mBtnGetCode after the activity
		// is destroyed.
		time.cancel();
		super.onDestroy();
	}

	/**
	 * Inner class, so its callbacks can reach mBtnGetCode and the activity's resources.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		public void onFinish() {// 计时完毕时触发
			mBtnGetCode.setText("重新获取");
			mBtnGetCode.setEnabled(true);
			mBtnGetCode.setTextColor(getResources().getColor(R.color.color_primary));
		}

		/**
		 * Shows whole seconds left by integer division; for example, 45300 ms gives "45s…". Each
		 * tick disables the control, and only onFinish enables it again with the retry text.
		 */
		public void onTick(long millisUntilFinished) {// 计时过程显示
			mBtnGetCode.setEnabled(false);
			mBtnGetCode.setText(millisUntilFinished / 1000 + "s后重新获取 ");
			mBtnGetCode.setTextColor(getResources().getColor(R.color.white));
		}
	}
}
