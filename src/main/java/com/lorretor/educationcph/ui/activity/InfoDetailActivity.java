/*
 * Shows one system or class message in detail. initData reads the notice type, id and grade id
 * from the launching intent and, if they are valid, getdata requests the detail. The reply is
 * stored in the field that matches its type, and refresh fills the title, category, time and
 * content views from that field. The screen's result is then set to OK so the caller learns that a
 * detail loaded.
 */
package com.lorretor.educationcph.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lorretor.educationcph.R;
import com.lorretor.educationcph.common.SimpleCallback;
import com.lorretor.educationcph.controller.HomeController;
import com.lorretor.educationcph.entity.ClaInfoDetailEntity;
import com.lorretor.educationcph.entity.JsonResultEntity;
import com.lorretor.educationcph.entity.SysInfoDetailEntity;
import com.lorretor.educationcph.util.AppUtils;
import com.lorretor.educationcph.util.DateUtil;
import com.lorretor.educationcph.util.ToastUtil;

/**
 * 消息详情界面
 * 
 *
 */
public class InfoDetailActivity extends BaseActivity {

	private TextView tv_title;
	private TextView tv_type;
	private TextView tv_time;
	private TextView tv_content;
	/**
	 * The -1 defaults mark missing extras. initData loads only when the type and id are positive
	 * and the grade id is zero or more.
	 */
	private int noticeType = -1;
	private long noticeId = -1l;
	private int gradeId = -1;
	private SysInfoDetailEntity mSysInfoDetailEntity;
    private ClaInfoDetailEntity mClaInfoDetailEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_detail);
		initUi();
		initData();
	}

	@Override
	void initUi() {
		initLoadingDialog(null, null);
		initTitleBar("消息详情",-1);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_content = (TextView) findViewById(R.id.tv_content);
	}

	@Override
	void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			noticeType = intent.getIntExtra("noticeType", -1);
			noticeId = intent.getLongExtra("noticeId", -1);
			gradeId = intent.getIntExtra("gradeId", -1);
			Log.e("info", "noticeType====" + noticeType + "===" + "noticeId===" + noticeId + "===" + "gradeId===" + gradeId);
		}

		if (noticeType > 0 && noticeId>0 && gradeId >= 0) {
			getdata(noticeType, noticeId, gradeId);
		}
	}
    private void getdata(int noticeType, long noticeId, int gradeId) {
		// With no network the error toast shows at once and no request is made.
		if (AppUtils.netState(mContext)) {
			showLoadingDialog();
			HomeController.getInstance().getInfoDetail(noticeType, noticeId, gradeId, new SimpleCallback() {
				@Override
				public void onCallback(Object data) {
					dismissLoadingDialog();
					if (data != null) {
						if (data instanceof JsonResultEntity) {
							JsonResultEntity res = (JsonResultEntity) data;
							ToastUtil.showLongToast(mContext, res.getMessage().toString());
						}else {
							if (data instanceof SysInfoDetailEntity) {
								mSysInfoDetailEntity = (SysInfoDetailEntity) data;
								refresh(mSysInfoDetailEntity);
                                // The OK result is set only after a detail arrives, never on an
                                // error message or a null reply.
                                setResult(RESULT_OK);
							}else if(data instanceof  ClaInfoDetailEntity){
                                mClaInfoDetailEntity = (ClaInfoDetailEntity) data;
                                refresh(mClaInfoDetailEntity);
                                setResult(RESULT_OK);
                            }
						}
					} else {
						ToastUtil.showLongToast(mContext, R.string.tip_network_or_service_error);
					}

				}
			});
		}else {
            ToastUtil.showLongToast(mContext,R.string.tip_network_or_service_error);
        }
	}
	@Override
	public void onClick(View v) {

	}
    /**
     * refresh reads the stored fields, not its argument, so the matching field must be set before
     * the call, as getdata does. Any object that is not a system detail takes the class branch.
     */
    public void refresh(Object data){
        if (data!=null) {
            if (data instanceof SysInfoDetailEntity){
                tv_title.setText(mSysInfoDetailEntity.getCmsArticle().getTitle());
                tv_type.setText(mSysInfoDetailEntity.getCmsArticle().getCmsColumnName());
                // Both branches format the creation time the same way through DateUtil.
                tv_time.setText(DateUtil.formatDateHMSMsg(mSysInfoDetailEntity.getCmsArticle().getCreateDate()));
                tv_content.setText(mSysInfoDetailEntity.getContent());
            }else {
                tv_title.setText(mClaInfoDetailEntity.getNewsTitle());
                tv_type.setText(mClaInfoDetailEntity.getGradeName());
                tv_time.setText(DateUtil.formatDateHMSMsg(mClaInfoDetailEntity.getCreateTime()));
                tv_content.setText(mClaInfoDetailEntity.getContent());
            }

        }
    }
}
