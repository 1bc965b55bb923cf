/*
 * Shows one teacher's profile and course list in two tabs, Intro and Class, that swap one body for
 * the other. On creation it reads authorId from the intent, fetches details through
 * TrainingController, and fills the header, the intro text and a SimpleAdapter of course names.
 * Tapping a course asks for its training URL and opens WebViewActivity with it. List rows are
 * built in the order of getAuthorCourseList, and the click listener reads that same list by
 * position, so the two must stay in step.
 */
package com.lorretor.educationcph.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lorretor.educationcph.R;
import com.lorretor.educationcph.common.SimpleCallback;
import com.lorretor.educationcph.controller.TrainingController;
import com.lorretor.educationcph.entity.JsonResultEntity;
import com.lorretor.educationcph.entity.TeacherActivityEntity;
import com.lorretor.educationcph.entity.TeacherClassEntity;
import com.lorretor.educationcph.ui.custom.CustomDialog;
import com.lorretor.educationcph.util.AppUtils;
import com.lorretor.educationcph.util.AsyncImageLoaderImpl;
import com.lorretor.educationcph.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeacherActivity extends BaseActivity {

	private ImageView teacher_head_pic;
	private TextView teacher_name;
	private TextView tv_intro;
	private ImageView iv_intro_focus;
	private TextView tv_class;
	private ImageView iv_class_focus;
	private TextView school;
	private TextView rank;
	private TextView intro;

	private ScrollView sl_intro_body;
	private ListView teacher_class_list;

	/**
	 * Read from the "authorId" extra; the default applies when the extra is absent.
	 */
	private long authorId;
	private Dialog dialog;
	/**
	 * Kept after loading so the list click listener can turn a row position back into a course id.
	 */
	private TeacherActivityEntity mTeacherActivityEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher);
		initUi();
		initData();
	}

	@Override
	void initUi() {
		dialog = CustomDialog.getProgressDialog(TeacherActivity.this, null, null);

		teacher_head_pic = (ImageView) findViewById(R.id.teacher_head_pic);
		teacher_name = (TextView) findViewById(R.id.teacher_name);

		findViewById(R.id.iv_title_bar_left).setOnClickListener(this);

		tv_intro = (TextView) findViewById(R.id.tv_intro);
		// The disabled tab marks the selected one; a disabled view gets no clicks, so tapping the
		// current tab does nothing.
		tv_intro.setEnabled(false);
		tv_intro.setOnClickListener(this);
		iv_intro_focus = (ImageView) findViewById(R.id.iv_intro_focus);
		tv_class = (TextView) findViewById(R.id.tv_class);
		tv_class.setOnClickListener(this);
		iv_class_focus = (ImageView) findViewById(R.id.iv_class_focus);
		//默认只显示简介标签的箭头
		iv_class_focus.setVisibility(View.GONE);
		
		school = (TextView) findViewById(R.id.school);
		rank = (TextView) findViewById(R.id.rank);
		intro = (TextView) findViewById(R.id.intro);

		sl_intro_body = (ScrollView) findViewById(R.id.sl_intro_body);
		teacher_class_list = (ListView) findViewById(R.id.teacher_class_list);
		teacher_class_list.setVisibility(View.GONE);
		teacher_class_list.setOnItemClickListener(onItemClickListener);

	}

	@Override
	void initData() {
		// The literal 92039 is used when the caller passes no "authorId".
		authorId = getIntent().getLongExtra("authorId", 92039);
		getTeacherDetails();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_bar_left:
			finish();
			break;
		// Each tab branch flips the enabled states, arrows and bodies together, so exactly one
		// body is visible at a time.
		case R.id.tv_intro:
			tv_intro.setEnabled(false);
			tv_class.setEnabled(true);
			iv_intro_focus.setVisibility(View.VISIBLE);
			iv_class_focus.setVisibility(View.GONE);
			sl_intro_body.setVisibility(View.VISIBLE);
			teacher_class_list.setVisibility(View.GONE);
			break;
		case R.id.tv_class:
			tv_intro.setEnabled(true);
			tv_class.setEnabled(false);
			iv_intro_focus.setVisibility(View.GONE);
			iv_class_focus.setVisibility(View.VISIBLE);
			sl_intro_body.setVisibility(View.GONE);
			teacher_class_list.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

	}

	/**
	 * 获取讲师的详细信息
	 */
	private void getTeacherDetails() {
		if (AppUtils.currentNetState(mContext)) {
			dialog.show();
			TrainingController.getInstance().getTeacherDetails(authorId, new SimpleCallback() {
				@Override
				public void onCallback(Object data) {
					dialog.dismiss();
					// A failed request or a server message closes the screen, since there is
					// nothing to show.
					if (data == null) {
						ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
						finish();
					} else {
						if (data instanceof JsonResultEntity) {
							ToastUtil.showShortToast(mContext, ((JsonResultEntity) data).getMessage().toString());
							finish();
						} else if (data instanceof TeacherActivityEntity) {
							mTeacherActivityEntity = (TeacherActivityEntity) data;
							setDataToView(mTeacherActivityEntity);

						}
					}

				}
			});
		} else {
			ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
			finish();
		}
	}

	private void setDataToView(TeacherActivityEntity mTeacherActivityEntity) {
		// With no author, nothing is filled and the list gets no adapter, so the Class tab stays
		// empty.
		if (mTeacherActivityEntity.getAuthor() != null) {
			rank.setText(mTeacherActivityEntity.getAuthor().getZc());
			intro.setText(mTeacherActivityEntity.getAuthor().getAuthorDes());
			teacher_name.setText(mTeacherActivityEntity.getAuthor().getAuthorName());
			school.setText(mTeacherActivityEntity.getAuthor().getOrgName());
			AsyncImageLoaderImpl.loadImage(teacher_head_pic, mTeacherActivityEntity.getAuthor().getAuthorPhoto());

			// A null or empty course list still yields an adapter, just an empty one.
			List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
			if (mTeacherActivityEntity.getAuthorCourseList() != null
					&& mTeacherActivityEntity.getAuthorCourseList().size() > 0) {
				for (TeacherClassEntity mTeacherClassEntity : mTeacherActivityEntity.getAuthorCourseList()) {
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					hashMap.put("class_name", mTeacherClassEntity.getCourseName());
					data.add(hashMap);
				}
			}
			// Binds each row's "class_name" value to the R.id.class_name view in
			// item_teacher_class.
			SimpleAdapter adapter = new SimpleAdapter(TeacherActivity.this, data, R.layout.item_teacher_class,
					new String[] { "class_name" }, new int[] { R.id.class_name });
			teacher_class_list.setAdapter(adapter);

		}

	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes the same course list used to build the rows; -1 is passed as
			// gradeId.
			long courseId = mTeacherActivityEntity.getAuthorCourseList().get(position).getCourseId();
			getTrainingURL(courseId,-1);
		}
	};

	/***
	 * 单机课程列表数据跳转详情页面
	 * 
	 * @param courseId
	 * @param gradeId
	 */
	private void getTrainingURL(long courseId, long gradeId) {
		if (AppUtils.currentNetState(mContext)) {
			// Uses the base class loading dialog, not the dialog field used by getTeacherDetails.
			showLoadingDialog();
			TrainingController.getInstance().getTrainingURL(courseId, gradeId, "", new SimpleCallback() {
				@Override
				public void onCallback(Object data) {
					dismissLoadingDialog();
					// Unlike loading the details, a failure here only shows a toast and keeps the
					// teacher screen open.
					if (data == null) {
						ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
					} else {
						if (data instanceof JsonResultEntity) {
							ToastUtil.showShortToast(mContext, ((JsonResultEntity) data).getMessage().toString());
						} else {
							// Any result that is neither null nor a JsonResultEntity is taken as
							// the URL string and passed on as the "url" extra.
							String url = (String) data;
							Intent intent = new Intent(mContext, WebViewActivity.class);
							intent.putExtra("url", url);
							startActivity(intent);
						}
					}
				}
			});
		} else {
			ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
