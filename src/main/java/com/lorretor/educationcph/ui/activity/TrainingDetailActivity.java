/*
 * Shows one training class, picked by the "gradeId" intent extra, across four tabs: intro,
 * required courses, elective courses and messages. Creation requests the title header and the
 * intro text at once. A tab click swaps selection marks and visible panels, and the first visit to
 * a course tab or status sub-tab fetches that list's first page. The eight course lists and the
 * message list page 10 rows at a time through their XListView listeners, using the adapter's
 * current size as the next start index. Callbacks either replace an adapter (index 0) or append to
 * it, keep the first page's total in count1–count8 for the sub-tab labels, and share one progress
 * dialog.
 */
package com.lorretor.educationcph.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorretor.educationcph.R;
import com.lorretor.educationcph.common.SimpleCallback;
import com.lorretor.educationcph.controller.TrainingController;
import com.lorretor.educationcph.entity.ClassMessageListEntity;
import com.lorretor.educationcph.entity.DetailClassEntity;
import com.lorretor.educationcph.entity.DetailClassListEntity;
import com.lorretor.educationcph.entity.JsonResultEntity;
import com.lorretor.educationcph.entity.TrainingDetailEntity;
import com.lorretor.educationcph.entity.TrainingTitleEntity;
import com.lorretor.educationcph.ui.adapter.ClassListNoGroupAdapter;
import com.lorretor.educationcph.ui.adapter.ClassMessageListAdapter;
import com.lorretor.educationcph.ui.custom.CustomDialog;
import com.lorretor.educationcph.ui.custom.RoundProgressBar;
import com.lorretor.educationcph.ui.custom.barcode.xlistview.XListView;
import com.lorretor.educationcph.util.AppUtils;
import com.lorretor.educationcph.util.DateUtil;
import com.lorretor.educationcph.util.ToastUtil;

import java.util.List;

/**
 * 培训详情activity
 */
public class TrainingDetailActivity extends BaseActivity {

	/**
	 * Values for the studyed request parameter. They also pick which of the four lists, adapters
	 * and counts in a course tab receives a response, and they serve as keys in setClassCount and
	 * setMayClassCount.
	 */
	private final static int STUDYED_ALL = 1;
	private final static int STUDYED_NO_START = 2;
	private final static int STUDYED_NO_DONE = 5;
	private final static int STUDYED_DONE = 6;
	/**
	 * Values for the status request parameter. The list callback tests only equals(STATUS_MUST),
	 * so any other status string is handled as an elective response.
	 */
	private final static String STATUS_MUST = "500";
	private final static String STATUS_MAY = "501";

	/**
	 * Progress dialog built in initUi. It is shared by the title, intro, course-list and message
	 * requests: each shows it before calling TrainingController, and each callback dismisses it
	 * first.
	 */
	private Dialog dialog;

	/** 当前培训标题名 */
	private TextView title_text;
	/** 当前培训学分值 */
	private TextView credit;
	/** 当前培训学时值 */
	private TextView xueshi;
	/** 当前距毕业时间 */
	private TextView finishTime;
	/** 环形进度条 */
	private RoundProgressBar my_schedule;
	/** 显示消息未读数量 */
	private TextView message_unread_count;

	/**
	 * Required-course panel holding the four status sub-tabs and their lists. It is visible only
	 * while tv_class is the selected tab.
	 */
	private RelativeLayout rl_class;
	/** 选修课 */
	private RelativeLayout rl_class_may;

	/** 培训简介与目标控制条目 */
	/** 切换培训简介 */
	private TextView textDetails;
	/** 切换必修课 */
	private TextView textClass;
	/** 选修课 */
	private TextView textClassMay;
	/** 切换培训消息 */
	private TextView textMessage;
	/** 显示选中标记 */
	private ImageView focus_textDetails, focus_textClass, focus_textClass_may,
			focus_textMessage;

	/** 培训简介页面 */
	private ScrollView sl_detail_body;

	/** 培训班级页面 */
	/** 全部 */
	private TextView tv_all;
	/** 未开始 */
	private TextView tv_no_start;
	/** 正在学 */
	private TextView tv_no_done;
	/** 已学完 */
	private TextView tv_done;
	/** 选修课：全部 */
	private TextView tv_all_may;
	/** 选修课：未开始 */
	private TextView tv_no_start_may;
	/** 选修课：正在学 */
	private TextView tv_no_done_may;
	/** 选修课：已学完 */
	private TextView tv_done_may;

	/** 培训简介：班级人数 */
	private TextView class_menber_count;
	/** 培训简介：学习时间 */
	private TextView study_time;
	/** 培训简介：培训班简介 */
	private TextView class_intro;
	/** 培训简介：学习条件 */
	private TextView study_condition;
	/** 培训简介：培训目标 */
	private TextView class_target;
	/** 培训简介：讲师列表listView */
	private ListView teacher_list;

	/** 班级列表所属listView */
	private XListView class_list_all;
	/**
	 * The eight course lists pair by position with adapter1–adapter8, count1–count8 and
	 * iXListViewListener1–8. The first four are required courses and the last four are electives,
	 * each in the order all, not started, in progress, done.
	 */
	private XListView class_list_no_start;
	private XListView class_list_no_done;
	private XListView class_list_done;
	private XListView class_list_all_may;
	private XListView class_list_no_start_may;
	private XListView class_list_no_done_may;
	private XListView class_list_done_may;

	/**
	 * Each adapter is created when its list receives a page with index 0, and is reused for
	 * appended pages. Its getCount() supplies the start index for the next load-more.
	 */
	private ClassListNoGroupAdapter adapter1;
	private ClassListNoGroupAdapter adapter2;
	private ClassListNoGroupAdapter adapter3;
	private ClassListNoGroupAdapter adapter4;
	private ClassListNoGroupAdapter adapter5;
	private ClassListNoGroupAdapter adapter6;
	private ClassListNoGroupAdapter adapter7;
	private ClassListNoGroupAdapter adapter8;

	/** 培训消息页面 */
	private XListView message_list;

	/** 二级页面数据缓存 */
	private List<DetailClassEntity> cacheList;
	/** 消息列表数据适配器 */
	private ClassMessageListAdapter mClassMessageListAdapter;
	/** 页面数据实体类 */
	private TrainingTitleEntity mTrainingTitleEntity;
	/**
	 * Last intro response. initDetailWithData reads it to fill the intro panel.
	 */
	private TrainingDetailEntity mTrainingDetailEntity;
	/**
	 * Overwritten by every course-list response, whichever of the eight lists it belongs to, so it
	 * holds only the latest page.
	 */
	private DetailClassListEntity mDetailClassListEntity;

	/**
	 * Read once in initData and sent with every request on this screen.
	 */
	private long gradeId;

	/**
	 * Per-tab "not yet requested" flags. Course flags are cleared as the request is sent, so
	 * re-clicking a tab does not refetch, even if the first request failed; pull-to-refresh still
	 * reloads.
	 */
	private boolean detail_first_load = true;
	private boolean class_first_load = true;
	private boolean class_may_first_load = true;
	/**
	 * Unlike the course flags, this one is cleared only in a successful message callback, so each
	 * visit to the messages tab re-requests page 0 until one succeeds.
	 */
	private boolean message_first_load = true;

	/**
	 * Sub-tab flags for the required lists. They work like the tab flags, one per status.
	 */
	private boolean all_first_load = true;
	private boolean no_start_first_load = true;
	private boolean no_done_first_load = true;
	private boolean done_first_load = true;

	/**
	 * Same per-status flags for the elective lists.
	 */
	private boolean all_first_load_may = true;
	private boolean no_start_first_load_may = true;
	private boolean no_done_first_load_may = true;
	private boolean done_first_load_may = true;
	private int classType = 0;

	/**
	 * Total record counts from each list's index-0 page, in list order. They stay 0 until a page
	 * reports a nonzero total, and a 0 leaves the sub-tab label without a number.
	 */
	private int count1, count2, count3, count4, count5, count6, count7, count8;

	/**
	 * Order matters: the layout must be set before initUi looks up views, and initUi must create
	 * the dialog and views before initData starts the requests whose callbacks use them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_training_detail);
		initUi();
		initData();
	}

	@Override
	void initUi() {
		// Built before initData runs, because both startup requests call dialog.show() straight
		// away.
		dialog = CustomDialog.getProgressDialog(this, null, null);
		findViewById(R.id.iv_title_bar_left).setOnClickListener(this);

		credit = (TextView) findViewById(R.id.credit);
		xueshi = (TextView) findViewById(R.id.xueshi);
		finishTime = (TextView) findViewById(R.id.finish_date);
		my_schedule = (RoundProgressBar) findViewById(R.id.my_schedule);

		textDetails = (TextView) findViewById(R.id.tv_detail);
		textDetails.setOnClickListener(this);
		textClass = (TextView) findViewById(R.id.tv_class);
		textClass.setOnClickListener(this);
		textClassMay = (TextView) findViewById(R.id.tv_class_may);
		textClassMay.setOnClickListener(this);
		textMessage = (TextView) findViewById(R.id.tv_message);
		textMessage.setOnClickListener(this);
		focus_textDetails = (ImageView) findViewById(R.id.iv_detail_focus);
		focus_textClass = (ImageView) findViewById(R.id.iv_class_focus);
		focus_textClass_may = (ImageView) findViewById(R.id.iv_class_focus_may);
		focus_textMessage = (ImageView) findViewById(R.id.iv_message_focus);
		// Initial state selects the intro tab. A disabled tab text marks the selected tab, and a
		// disabled clickable view does not deliver clicks, so the selected tab ignores taps; only
		// its focus image is visible.
		textDetails.setEnabled(false);
		focus_textDetails.setVisibility(View.VISIBLE);
		textClass.setEnabled(true);
		focus_textClass.setVisibility(View.GONE);
		textMessage.setEnabled(true);
		focus_textClass_may.setVisibility(View.GONE);
		textClassMay.setEnabled(true);
		focus_textMessage.setVisibility(View.GONE);
		// The message container routes to the same handler as tv_message, so tapping anywhere on
		// it opens the messages tab.
		findViewById(R.id.rl_message).setOnClickListener(this);

		// Of the three tab panels and the message list, only the intro panel starts visible.
		sl_detail_body = (ScrollView) findViewById(R.id.sl_detail_body);
		sl_detail_body.setVisibility(View.VISIBLE);

		rl_class = (RelativeLayout) findViewById(R.id.rl_class_body);
		rl_class.setVisibility(View.GONE);
		rl_class_may = (RelativeLayout) findViewById(R.id.rl_class_body_may);
		rl_class_may.setVisibility(View.GONE);

		message_unread_count = (TextView) findViewById(R.id.message_unread_count);
		title_text = (TextView) findViewById(R.id.title_text);

		class_menber_count = (TextView) findViewById(R.id.class_menber_count);
		study_time = (TextView) findViewById(R.id.study_time);
		class_intro = (TextView) findViewById(R.id.class_intro);
		study_condition = (TextView) findViewById(R.id.study_condition);
		class_target = (TextView) findViewById(R.id.class_target);
		teacher_list = (ListView) findViewById(R.id.teacher_list);

		class_list_all = (XListView) findViewById(R.id.class_list_all);
		class_list_no_start = (XListView) findViewById(R.id.class_list_no_start);
		class_list_no_done = (XListView) findViewById(R.id.class_list_no_done);
		class_list_done = (XListView) findViewById(R.id.class_list_done);
		class_list_all_may = (XListView) findViewById(R.id.class_list_all_may);
		class_list_no_start_may = (XListView) findViewById(R.id.class_list_no_start_may);
		class_list_no_done_may = (XListView) findViewById(R.id.class_list_no_done_may);
		class_list_done_may = (XListView) findViewById(R.id.class_list_done_may);

		// Every course list gets the same setting; the message list is left at its default.
		class_list_all.setIsInScroll(true);
		class_list_no_start.setIsInScroll(true);
		class_list_no_done.setIsInScroll(true);
		class_list_done.setIsInScroll(true);
		class_list_all_may.setIsInScroll(true);
		class_list_no_start_may.setIsInScroll(true);
		class_list_no_done_may.setIsInScroll(true);
		class_list_done_may.setIsInScroll(true);

		tv_all = (TextView) findViewById(R.id.tv_all);
		tv_all.setOnClickListener(this);
		tv_no_start = (TextView) findViewById(R.id.tv_no_start);
		tv_no_start.setOnClickListener(this);
		tv_no_done = (TextView) findViewById(R.id.tv_no_done);
		tv_no_done.setOnClickListener(this);
		tv_done = (TextView) findViewById(R.id.tv_done);
		tv_done.setOnClickListener(this);

		tv_all_may = (TextView) findViewById(R.id.tv_all_may);
		tv_all_may.setOnClickListener(this);
		tv_no_start_may = (TextView) findViewById(R.id.tv_no_start_may);
		tv_no_start_may.setOnClickListener(this);
		tv_no_done_may = (TextView) findViewById(R.id.tv_no_done_may);
		tv_no_done_may.setOnClickListener(this);
		tv_done_may = (TextView) findViewById(R.id.tv_done_may);
		tv_done_may.setOnClickListener(this);

		// Each list has its own listener so that refresh and load-more resend that list's own
		// studyed/status pair and read its own adapter's size.
		class_list_all.setXListViewListener(iXListViewListener1);
		class_list_no_start.setXListViewListener(iXListViewListener2);
		class_list_no_done.setXListViewListener(iXListViewListener3);
		class_list_done.setXListViewListener(iXListViewListener4);
		class_list_all_may.setXListViewListener(iXListViewListener5);
		class_list_no_start_may.setXListViewListener(iXListViewListener6);
		class_list_no_done_may.setXListViewListener(iXListViewListener7);
		class_list_done_may.setXListViewListener(iXListViewListener8);

		// The message list stays hidden until the messages tab is chosen. Item taps open the
		// message detail, and its listener pages through getTrainingClassMessage.
		message_list = (XListView) findViewById(R.id.message_list);
		message_list.setVisibility(View.GONE);
		message_list.setOnItemClickListener(onItemClickListener);
		message_list.setXListViewListener(iXListViewListener);

	}

	@Override
	void initData() {
		// A missing extra falls back to 3.
		gradeId = getIntent().getLongExtra("gradeId", 3);
		// Both requests start back to back. A failed title request finishes the activity, but a
		// failed intro request only shows a toast.
		getTrainingDateTitle();
		getTrainingDetail();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击左上角返回
		case R.id.iv_title_bar_left:
			finish();
			break;
		// 点击必修课页面
		case R.id.tv_class:
			// Opening the required tab fetches only the "all" list. Its other status lists load on
			// their own first sub-tab click.
			textDetails.setEnabled(true);
			focus_textDetails.setVisibility(View.GONE);
			textClass.setEnabled(false);
			focus_textClass.setVisibility(View.VISIBLE);
			textMessage.setEnabled(true);
			focus_textMessage.setVisibility(View.GONE);
			focus_textClass_may.setVisibility(View.GONE);
			textClassMay.setEnabled(true);

			sl_detail_body.setVisibility(View.GONE);
			rl_class.setVisibility(View.VISIBLE);
			message_list.setVisibility(View.GONE);
			rl_class_may.setVisibility(View.GONE);
			// The flag is cleared before the callback arrives, so a failed load is not retried by
			// clicking the tab again.
			if (class_first_load) {
				class_first_load = false;
				getTrainingClassList(STUDYED_ALL, STATUS_MUST, 0, 10, "1");
			}
			break;
		// 点击培训简介
		case R.id.tv_detail:
			textDetails.setEnabled(false);
			focus_textDetails.setVisibility(View.VISIBLE);
			textClass.setEnabled(true);
			focus_textClass.setVisibility(View.GONE);
			textMessage.setEnabled(true);
			focus_textMessage.setVisibility(View.GONE);

			focus_textClass_may.setVisibility(View.GONE);
			textClassMay.setEnabled(true);

			sl_detail_body.setVisibility(View.VISIBLE);
			rl_class.setVisibility(View.GONE);
			rl_class_may.setVisibility(View.GONE);
			message_list.setVisibility(View.GONE);
			// Scrolls the intro back to the top each time the tab is shown.
			sl_detail_body.smoothScrollTo(0, 0);
			if (detail_first_load) {
			}
			break;
		// 点击选修课
		case R.id.tv_class_may:
			textDetails.setEnabled(true);
			focus_textDetails.setVisibility(View.GONE);
			textClass.setEnabled(true);
			focus_textClass.setVisibility(View.GONE);
			textMessage.setEnabled(true);
			focus_textMessage.setVisibility(View.GONE);

			sl_detail_body.setVisibility(View.GONE);
			rl_class.setVisibility(View.GONE);
			message_list.setVisibility(View.GONE);

			// Electives work like the required tab, but with STATUS_MAY and the *_may views.
			textClassMay.setEnabled(false);
			rl_class_may.setVisibility(View.VISIBLE);
			focus_textClass_may.setVisibility(View.VISIBLE);
			if (class_may_first_load) {
				class_may_first_load = false;
				getTrainingClassList(STUDYED_ALL, STATUS_MAY, 0, 10, "1");
			}

			break;
		// 点击培训消息
		case R.id.rl_message:
		// Both the tab text and its container open the messages tab.
		case R.id.tv_message:
			textDetails.setEnabled(true);
			focus_textDetails.setVisibility(View.GONE);
			textClass.setEnabled(true);
			focus_textClass.setVisibility(View.GONE);
			textMessage.setEnabled(false);
			focus_textMessage.setVisibility(View.VISIBLE);

			focus_textClass_may.setVisibility(View.GONE);
			rl_class_may.setVisibility(View.GONE);
			textClassMay.setEnabled(true);

			sl_detail_body.setVisibility(View.GONE);
			rl_class.setVisibility(View.GONE);
			message_list.setVisibility(View.VISIBLE);
			if (message_first_load) {
				// Always asks for the first page (index 0), which replaces any adapter already
				// set.
				getTrainingClassMessage(0);
			}
			break;
		// 必修课 - 全部
		case R.id.tv_all:
			// The "all" list was loaded when the required tab first opened, so this case only
			// swaps visibility and relabels.
			tv_all.setEnabled(false);
			tv_no_start.setEnabled(true);
			tv_no_done.setEnabled(true);
			tv_done.setEnabled(true);
			class_list_all.setVisibility(View.VISIBLE);
			class_list_no_start.setVisibility(View.GONE);
			class_list_no_done.setVisibility(View.GONE);
			class_list_done.setVisibility(View.GONE);
			// Puts the cached total back on the selected sub-tab label, because setClassCount
			// strips the numbers from the other three.
			setClassCount(STUDYED_ALL);
			if (all_first_load) {
				all_first_load = false;
			}
			break;
		// 未开始
		case R.id.tv_no_start:
			tv_all.setEnabled(true);
			tv_no_start.setEnabled(false);
			tv_no_done.setEnabled(true);
			tv_done.setEnabled(true);
			class_list_all.setVisibility(View.GONE);
			class_list_no_start.setVisibility(View.VISIBLE);
			class_list_no_done.setVisibility(View.GONE);
			class_list_done.setVisibility(View.GONE);
			setClassCount(STUDYED_NO_START);
			if (no_start_first_load) {
				no_start_first_load = false;
				// First visit to this status loads page 0. Until the response arrives the label
				// shows no count, and the callback then writes the count straight into the label.
				getTrainingClassList(STUDYED_NO_START, STATUS_MUST, 0, 10, "2");
			}
			break;
		// 正在学
		case R.id.tv_no_done:
			// Sets the same states as the other sub-tabs, in a different statement order.
			tv_no_done.setEnabled(false);
			tv_done.setEnabled(true);
			class_list_no_done.setVisibility(View.VISIBLE);
			class_list_done.setVisibility(View.GONE);
			class_list_all.setVisibility(View.GONE);
			class_list_no_start.setVisibility(View.GONE);
			tv_all.setEnabled(true);
			tv_no_start.setEnabled(true);
			setClassCount(STUDYED_NO_DONE);
			if (no_done_first_load) {
				no_done_first_load = false;
				getTrainingClassList(STUDYED_NO_DONE, STATUS_MUST, 0, 10, "3");
			}
			break;
		// 已学完
		case R.id.tv_done:
			tv_no_done.setEnabled(true);
			tv_done.setEnabled(false);
			class_list_no_done.setVisibility(View.GONE);
			class_list_done.setVisibility(View.VISIBLE);
			class_list_all.setVisibility(View.GONE);
			class_list_no_start.setVisibility(View.GONE);
			tv_all.setEnabled(true);
			tv_no_start.setEnabled(true);
			setClassCount(STUDYED_DONE);
			if (done_first_load) {
				// The request goes out before the flag is cleared. Both happen in this click, so
				// the order has no effect here.
				getTrainingClassList(STUDYED_DONE, STATUS_MUST, 0, 10, "4");
				done_first_load = false;
			}
			break;
		case R.id.tv_all_may:
			// Elective sub-tabs mirror the required ones, using *_may views and setMayClassCount.
			tv_all_may.setEnabled(false);
			tv_no_start_may.setEnabled(true);
			tv_no_done_may.setEnabled(true);
			tv_done_may.setEnabled(true);
			class_list_all_may.setVisibility(View.VISIBLE);
			class_list_no_start_may.setVisibility(View.GONE);
			class_list_no_done_may.setVisibility(View.GONE);
			class_list_done_may.setVisibility(View.GONE);
			setMayClassCount(STUDYED_ALL);
			if (all_first_load_may) {
				all_first_load_may = false;
			}
			break;
		case R.id.tv_no_start_may:
			tv_all_may.setEnabled(true);
			tv_no_start_may.setEnabled(false);
			tv_no_done_may.setEnabled(true);
			tv_done_may.setEnabled(true);
			class_list_all_may.setVisibility(View.GONE);
			class_list_no_start_may.setVisibility(View.VISIBLE);
			class_list_no_done_may.setVisibility(View.GONE);
			class_list_done_may.setVisibility(View.GONE);
			setMayClassCount(STUDYED_NO_START);
			if (no_start_first_load_may) {
				no_start_first_load_may = false;
				// Uses the same clasType strings as the required sub-tabs ("1" to "4", by status);
				// only status tells the two tabs apart.
				getTrainingClassList(STUDYED_NO_START, STATUS_MAY, 0, 10, "2");
			}
			break;
		case R.id.tv_no_done_may:
			tv_no_done_may.setEnabled(false);
			tv_done_may.setEnabled(true);
			tv_all_may.setEnabled(true);
			tv_no_start_may.setEnabled(true);
			class_list_all_may.setVisibility(View.GONE);
			class_list_no_start_may.setVisibility(View.GONE);
			class_list_no_done_may.setVisibility(View.VISIBLE);
			class_list_done_may.setVisibility(View.GONE);
			setMayClassCount(STUDYED_NO_DONE);
			if (no_done_first_load_may) {
				no_done_first_load_may = false;
				getTrainingClassList(STUDYED_NO_DONE, STATUS_MAY, 0, 10, "3");
			}
			break;
		case R.id.tv_done_may:
			tv_no_done_may.setEnabled(true);
			tv_done_may.setEnabled(false);
			class_list_all_may.setVisibility(View.GONE);
			class_list_no_start_may.setVisibility(View.GONE);
			class_list_no_done_may.setVisibility(View.GONE);
			class_list_done_may.setVisibility(View.VISIBLE);
			tv_all_may.setEnabled(true);
			tv_no_start_may.setEnabled(true);
			setMayClassCount(STUDYED_DONE);
			if (done_first_load_may) {
				getTrainingClassList(STUDYED_DONE, STATUS_MAY, 0, 10, "4");
				done_first_load_may = false;
			}
			break;

		default:
			break;
		}
	}

	/** 重置必修课分类标签文字，并为选中的分类显示课程数目 */
	private void setClassCount(int showNumber) {
		tv_all.setText("全部");
		tv_no_start.setText("未开始");
		tv_no_done.setText("正在学");
		tv_done.setText("已学完");
		switch (showNumber) {
		case STUDYED_ALL:
			if (count1 != 0) {
				tv_all.setText("全部(" + count1 + ")");
			}
			break;
		case STUDYED_NO_START:
			if (count2 != 0) {
				tv_no_start.setText("未开始(" + count2 + ")");
			}
			break;
		case STUDYED_NO_DONE:
			if (count3 != 0) {
				tv_no_done.setText("正在学(" + count3 + ")");
			}
			break;
		case STUDYED_DONE:
			if (count4 != 0) {
				tv_done.setText("已学完(" + count4 + ")");
			}
			break;
		default:
			break;
		}
	}

	/** 添加选修课显示数目 */
	private void setMayClassCount(int showNumber) {
		tv_all_may.setText("全部");
		tv_no_start_may.setText("未开始");
		tv_no_done_may.setText("正在学");
		tv_done_may.setText("已学完");
		switch (showNumber) {
		case STUDYED_ALL:
			if (count5 != 0) {
				tv_all_may.setText("全部(" + count5 + ")");
			}
			break;
		case STUDYED_NO_START:
			if (count6 != 0) {
				tv_no_start_may.setText("未开始(" + count6 + ")");
			}
			break;
		case STUDYED_NO_DONE:
			if (count7 != 0) {
				tv_no_done_may.setText("正在学(" + count7 + ")");
			}
			break;
		case STUDYED_DONE:
			if (count8 != 0) {
				tv_done_may.setText("已学完(" + count8 + ")");
			}
			break;
		default:
			break;
		}
	}

	/********** Api调用开始 ***********/
	/** 请求标题数据 */
	private void getTrainingDateTitle() {
		if (AppUtils.currentNetState(mContext)) {
			dialog.show();
			TrainingController.getInstance().getTrainingTitle(
					gradeId,
					new SimpleCallback() {
						@Override
						public void onCallback(Object result) {
							dialog.dismiss();
							if (result != null) {
								if (result instanceof JsonResultEntity) {
									ToastUtil.showShortToast(mContext,
											((JsonResultEntity) result)
													.getMessage().toString());
									finish();
								} else if (result instanceof TrainingTitleEntity) {
									// Kept because the message click listener later changes its
									// unread count.
									mTrainingTitleEntity = ((TrainingTitleEntity) result);

									if (mTrainingTitleEntity.isAlter()) {
										ToastUtil.showShortToast(
												TrainingDetailActivity.this,
												"记得到电脑上去参加此次培训的考试啊！");
									}

									refreshTitleWithData();
								}
							} else {
								ToastUtil.showShortToast(mContext,
										R.string.tip_network_or_service_error);
								finish();
							}

						}
					});
		} else {
			ToastUtil.showShortToast(mContext,
					R.string.tip_network_or_service_error);
			finish();
		}

	}

	/** 获取培训简介 */
	private void getTrainingDetail() {
		if (AppUtils.currentNetState(mContext)) {
			dialog.show();
			TrainingController.getInstance().getTrainingDetail(gradeId,
					new SimpleCallback() {
						@Override
						public void onCallback(Object result) {
							dialog.dismiss();
							if (result != null) {
								if (result instanceof JsonResultEntity) {
									ToastUtil.showShortToast(mContext,
											((JsonResultEntity) result)
													.getMessage().toString());
								} else if (result instanceof TrainingDetailEntity) {
									mTrainingDetailEntity = (TrainingDetailEntity) result;
									initDetailWithData();
								}
							} else {
								ToastUtil.showShortToast(mContext,
										R.string.tip_network_or_service_error);
							}
						}
					});
		} else {
			ToastUtil.showShortToast(mContext,
					R.string.tip_network_or_service_error);
		}
	}

	/**
	 * 获取班级列表
	 * 
	 * @param studyed
	 *            用户状态[1全部，2未开始，5正在学,6已学完]
	 * @param status
	 *            用户课程状态[500必修,501限选]
	 * @param index
	 *            数据加载起始位置
	 * @param rows
	 *            每页加载条目
	 * @param clasType
	 */
	private void getTrainingClassList(final int studyed, final String status,
			final int index, int rows, final String clasType) {
		if (AppUtils.currentNetState(mContext)) {
			dialog.show();
			TrainingController.getInstance().getTrainingClassList(gradeId,
					studyed, status, index, rows, clasType,
					new SimpleCallback() {
						@Override
						public void onCallback(Object result) {
							dialog.dismiss();
							// The callback does not know which list triggered it, so it stops the
							// refresh and load-more indicators on all eight lists.
							for (XListView list : new XListView[] { class_list_all, class_list_no_start, class_list_no_done, class_list_done,
									class_list_all_may, class_list_no_start_may, class_list_no_done_may, class_list_done_may }) {
								list.stopRefresh();
								list.stopLoadMore();
							}
							if (result != null) {
								if (result instanceof JsonResultEntity) {
									ToastUtil.showShortToast(mContext,
											((JsonResultEntity) result)
													.getMessage().toString());
								} else if (result instanceof DetailClassListEntity) {
									mDetailClassListEntity = (DetailClassListEntity) result;
									// Any status other than STATUS_MUST, including STATUS_MAY,
									// takes the elective branch.
									if (status.equals(STATUS_MUST)) {
										switch (studyed) {
										// 全部
										case STUDYED_ALL:
											// Page 0 comes from the first load or pull-to-refresh.
											// Wrapping the response list in a new adapter replaces
											// whatever the list showed before.
											if (index == 0) {
												adapter1 = new ClassListNoGroupAdapter(
														mContext,
														mDetailClassListEntity
																.getList());
												class_list_all
														.setAdapter(adapter1);
												class_list_all.stopRefresh();
											} else {
												// A later page appends onto the adapter's own list
												// and redraws. This branch relies on adapter1 having
												// been created by an earlier index-0 page.
												adapter1.getList()
														.addAll(mDetailClassListEntity
																.getList());
												adapter1.notifyDataSetChanged();
												class_list_all.stopLoadMore();
											}
											// A page shorter than 10 means no further rows, so
											// pull-to-load is switched off; 10 or more turns it
											// back on; a null list leaves it unchanged. For
											// example, 23 records arrive as 10, 10 and 3, and the
											// third page disables loading. With exactly 20, the
											// empty third page disables it.
											if (mDetailClassListEntity.getList() != null
													&& mDetailClassListEntity
															.getList().size() < 10) {
												class_list_all
														.setPullLoadEnable(false);
											} else if (mDetailClassListEntity
													.getList() != null) {
												class_list_all
														.setPullLoadEnable(true);
											}
											// Only an index-0 page with a nonzero total updates
											// the label and count1. Appended pages and a total of
											// 0 leave both as they were.
											if (mDetailClassListEntity
													.getTotalRecords() != 0) {
												if (index == 0) {
													tv_all.setText("全部("
															+ mDetailClassListEntity
																	.getTotalRecords()
															+ ")");
													count1 = mDetailClassListEntity
															.getTotalRecords();

												}
											}
											break;
										// 未开始
										case STUDYED_NO_START:
											if (index == 0) {
												adapter2 = new ClassListNoGroupAdapter(
														mContext,
														mDetailClassListEntity
																.getList());
												class_list_no_start
														.setAdapter(adapter2);
												class_list_no_start
														.stopRefresh();
											} else {
												adapter2.getList()
														.addAll(mDetailClassListEntity
																.getList());
												class_list_no_start
														.stopLoadMore();
												adapter2.notifyDataSetChanged();
											}
											if (mDetailClassListEntity
													.getList() != null
													&& mDetailClassListEntity
															.getList().size() < 10) {
												class_list_no_start
														.setPullLoadEnable(false);
											} else if (mDetailClassListEntity
													.getList() != null) {
												class_list_no_start
														.setPullLoadEnable(true);
											}
											if (mDetailClassListEntity
													.getTotalRecords() != 0) {
												if (index == 0) {
													tv_no_start
															.setText("未开始("
																	+ mDetailClassListEntity
																			.getTotalRecords()
																	+ ")");
													count2 = mDetailClassListEntity
															.getTotalRecords();
												}
											}
											break;
										// 正在学
										case STUDYED_NO_DONE:
											if (index == 0) {
												adapter3 = new ClassListNoGroupAdapter(
														mContext,
														mDetailClassListEntity
																.getList());
												class_list_no_done
														.setAdapter(adapter3);
												class_list_no_done
														.stopRefresh();
											} else {
												adapter3.getList()
														.addAll(mDetailClassListEntity
																.getList());
												class_list_no_done
														.stopLoadMore();
												adapter3.notifyDataSetChanged();
											}
											if (mDetailClassListEntity
													.getList() != null
													&& mDetailClassListEntity
															.getList().size() < 10) {
												class_list_no_done
														.setPullLoadEnable(false);
											} else if (mDetailClassListEntity
													.getList() != null) {
												class_list_no_done
														.setPullLoadEnable(true);
											}
											if (mDetailClassListEntity
													.getTotalRecords() != 0) {
												if (index == 0) {
													tv_no_done.setText("正在学("
															+ mDetailClassListEntity
																	.getTotalRecords()
															+ ")");
													count3 = mDetailClassListEntity
															.getTotalRecords();
												}
											}
											break;
										// 已学完
										case STUDYED_DONE:
											if (index == 0) {
												adapter4 = new ClassListNoGroupAdapter(
														mContext,
														mDetailClassListEntity
																.getList());
												class_list_done
														.setAdapter(adapter4);
												class_list_done.stopRefresh();
											} else {
												adapter4.getList()
														.addAll(mDetailClassListEntity
																.getList());
												class_list_done.stopLoadMore();
												adapter4.notifyDataSetChanged();
											}
											if (mDetailClassListEntity
													.getList() != null
													&& mDetailClassListEntity
															.getList().size() < 10) {
												class_list_done
														.setPullLoadEnable(false);
											} else if (mDetailClassListEntity
													.getList() != null) {
												class_list_done
														.setPullLoadEnable(true);
											}
											if (mDetailClassListEntity
													.getTotalRecords() != 0) {
												if (index == 0) {
													tv_done.setText("已学完("
															+ mDetailClassListEntity
																	.getTotalRecords()
															+ ")");
													count4 = mDetailClassListEntity
															.getTotalRecords();
												}
											}
											break;
										default:
											break;
										}
									} else {
										// Elective branch: the same four cases, writing to the
										// *_may lists, adapter5–adapter8 and count5–count8.
										switch (studyed) {
										case STUDYED_ALL:
											if (index == 0) {
												adapter5 = new ClassListNoGroupAdapter(
														mContext,
														mDetailClassListEntity
																.getList());
												class_list_all_may
														.setAdapter(adapter5);
												class_list_all_may
														.stopRefresh();
											} else {
												adapter5.getList()
														.addAll(mDetailClassListEntity
																.getList());
												class_list_all_may
														.stopLoadMore();
												adapter5.notifyDataSetChanged();
											}
											if (mDetailClassListEntity
													.getList() != null
													&& mDetailClassListEntity
															.getList().size() < 10) {
												class_list_all_may
														.setPullLoadEnable(false);
											} else if (mDetailClassListEntity
													.getList() != null) {
												class_list_all_may
														.setPullLoadEnable(true);
											}
											if (mDetailClassListEntity
													.getTotalRecords() != 0) {
												if (index == 0) {
													tv_all_may.setText("全部("
															+ mDetailClassListEntity
																	.getTotalRecords()
															+ ")");
													count5 = mDetailClassListEntity
															.getTotalRecords();
												}
											}
											break;
										case STUDYED_NO_START:
											if (index == 0) {
												adapter6 = new ClassListNoGroupAdapter(
														mContext,
														mDetailClassListEntity
																.getList());
												class_list_no_start_may
														.setAdapter(adapter6);
												class_list_no_start_may
														.stopRefresh();
											} else {
												adapter6.getList()
														.addAll(mDetailClassListEntity
																.getList());
												class_list_no_start_may
														.stopLoadMore();
												adapter6.notifyDataSetChanged();
											}
											if (mDetailClassListEntity
													.getList() != null
													&& mDetailClassListEntity
															.getList().size() < 10) {
												class_list_no_start_may
														.setPullLoadEnable(false);
											} else if (mDetailClassListEntity
													.getList() != null) {
												class_list_no_start_may
														.setPullLoadEnable(true);
											}
											if (mDetailClassListEntity
													.getTotalRecords() != 0) {
												if (index == 0) {
													tv_no_start_may
															.setText("未开始("
																	+ mDetailClassListEntity
																			.getTotalRecords()
																	+ ")");
													count6 = mDetailClassListEntity
															.getTotalRecords();
												}
											}
											break;
										case STUDYED_NO_DONE:
											if (index == 0) {
												adapter7 = new ClassListNoGroupAdapter(
														mContext,
														mDetailClassListEntity
																.getList());
												class_list_no_done_may
														.setAdapter(adapter7);
												class_list_no_done_may
														.stopRefresh();
											} else {
												adapter7.getList()
														.addAll(mDetailClassListEntity
																.getList());
												class_list_no_done_may
														.stopLoadMore();
												adapter7.notifyDataSetChanged();
											}
											if (mDetailClassListEntity
													.getList() != null
													&& mDetailClassListEntity
															.getList().size() < 10) {
												class_list_no_done_may
														.setPullLoadEnable(false);
											} else if (mDetailClassListEntity
													.getList() != null) {
												class_list_no_done_may
														.setPullLoadEnable(true);
											}
											if (mDetailClassListEntity
													.getTotalRecords() != 0) {
												if (index == 0) {
													tv_no_done_may
															.setText("正在学("
																	+ mDetailClassListEntity
																			.getTotalRecords()
																	+ ")");
													count7 = mDetailClassListEntity
															.getTotalRecords();
												}
											}
											break;
										case STUDYED_DONE:
											if (index == 0) {
												adapter8 = new ClassListNoGroupAdapter(
														mContext,
														mDetailClassListEntity
																.getList());
												class_list_done_may
														.setAdapter(adapter8);
												class_list_done_may
														.stopRefresh();
											} else {
												adapter8.getList()
														.addAll(mDetailClassListEntity
																.getList());
												class_list_done_may
														.stopLoadMore();
												adapter8.notifyDataSetChanged();
											}
											if (mDetailClassListEntity
													.getList() != null
													&& mDetailClassListEntity
															.getList().size() < 10) {
												class_list_done_may
														.setPullLoadEnable(false);
											} else if (mDetailClassListEntity
													.getList() != null) {
												class_list_done_may
														.setPullLoadEnable(true);
											}
											if (mDetailClassListEntity
													.getTotalRecords() != 0) {
												if (index == 0) {
													tv_done_may.setText("已学完("
															+ mDetailClassListEntity
																	.getTotalRecords()
															+ ")");
													count8 = mDetailClassListEntity
															.getTotalRecords();
												}
											}
											break;
										default:
											break;
										}
									}

								}
							} else {
								// A null result means the request failed. Only a toast is shown,
								// and the lists keep their current rows.
								ToastUtil.showShortToast(mContext,
										R.string.tip_network_or_service_error);
							}
						}
					});
		} else {
			ToastUtil.showShortToast(mContext,
					R.string.tip_network_or_service_error);
		}
	}

	/**
	 * 获取班级消息列表
	 * 
	 * @param index
	 *            数据加载起始位置
	 */
	private void getTrainingClassMessage(final int index) {
		if (AppUtils.currentNetState(mContext)) {
			dialog.show();
			TrainingController.getInstance().getTrainingClassMessageList(
					gradeId, index, 10, new SimpleCallback() {
						@Override
						public void onCallback(Object result) {
							dialog.dismiss();
							// The message list's indicators are stopped whatever the outcome, so a
							// failed refresh or load-more does not leave the list spinning.
							message_list.stopRefresh();
							message_list.stopLoadMore();
							if (result != null) {
								if (result instanceof JsonResultEntity) {
									ToastUtil.showShortToast(mContext,
											((JsonResultEntity) result)
													.getMessage().toString());
								} else if (result instanceof ClassMessageListEntity) {
									message_first_load = false;
									ClassMessageListEntity mClassMessageListEntity = (ClassMessageListEntity) result;
									if (index == 0) {
										mClassMessageListAdapter = new ClassMessageListAdapter(
												mContext,
												mClassMessageListEntity
														.getList());
										message_list
												.setAdapter(mClassMessageListAdapter);
										message_list.stopRefresh();

									} else {
										mClassMessageListAdapter
												.getList()
												.addAll(mClassMessageListEntity
														.getList());
										mClassMessageListAdapter.notifyDataSetChanged();
										message_list.stopLoadMore();
									}
									// A full page of 10 or more enables load-more; a shorter page
									// or a null list goes to the else branch and disables it.
									if (mClassMessageListEntity.getList() != null
											&& mClassMessageListEntity
													.getList().size() >= 10) {
										if (mClassMessageListEntity
												.getList() != null
												|| mClassMessageListEntity
														.getList().size() >= 10) {
											message_list.setPullLoadEnable(true);
										}
									} else {
										message_list.setPullLoadEnable(false);
									}
								}
							} else {
								ToastUtil.showShortToast(mContext,
										R.string.tip_network_or_service_error);
							}
						}
					});
		} else {
			ToastUtil.showShortToast(mContext,
					R.string.tip_network_or_service_error);
		}

	}

	/** 初始化标题显示数据同时刷新消息未读提示 */
	private void refreshTitleWithData() {
		// 设置标题
		if (mTrainingTitleEntity != null) {
			title_text.setText(mTrainingTitleEntity.getGradeName());
			credit.setText(mTrainingTitleEntity.getMyCredit());
			xueshi.setText(mTrainingTitleEntity.getMyXueshi());
			finishTime.getPaint().setFakeBoldText(true); // 加粗

			// Adds the day suffix, so 12 days shows as "12天".
			finishTime.setText(mTrainingTitleEntity.getGraduateDays() + "天");
			float percent = Float.valueOf(mTrainingTitleEntity.getPercent()
					.replace("%", ""));
			my_schedule.setProgress(percent);
			// The badge shows the number and is hidden when the count is 0.
			message_unread_count.setText("" + mTrainingTitleEntity.getUnReadCount());
			message_unread_count
					.setVisibility(mTrainingTitleEntity.getUnReadCount() == 0 ? View.GONE
							: View.VISIBLE);
		}
	}

	/** 显示培训简介的数据 */
	private void initDetailWithData() {
		if (mTrainingDetailEntity != null) {
			class_menber_count.setText(mTrainingDetailEntity.getGrade()
					.getUserNum() + "人");
			study_time.setText(DateUtil.formatDate2(mTrainingDetailEntity
					.getGrade().getStartDate())
					+ "--"
					+ DateUtil.formatDate2(mTrainingDetailEntity.getGrade()
							.getEndDate()));
			class_intro.setText(mTrainingDetailEntity.getGrade()
					.getDescription());
			class_target.setText(mTrainingDetailEntity.getGrade().getTarget());
			study_condition.setText(mTrainingDetailEntity.getGrade()
					.getGradeDesc());
			// The new text can change the panel's height, so the view scrolls back to its top.
			sl_detail_body.smoothScrollTo(0, 0);
		}
	}

	/** 获取课程URL并打开课程 */
	public void getTrainingURL(long courseId) {
		if (AppUtils.currentNetState(mContext)) {
			showLoadingDialog();
			TrainingController.getInstance().getTrainingURL(courseId, gradeId,
					"", new SimpleCallback() {
						@Override
						public void onCallback(Object result) {
							dismissLoadingDialog();
							if (result != null) {
								if (result instanceof JsonResultEntity) {
									ToastUtil.showShortToast(mContext,
											((JsonResultEntity) result)
													.getMessage().toString());

								} else {
									String url = (String) result;
									Intent intent = new Intent(mContext,
											WebViewActivity.class);
									intent.putExtra("url", url);
									startActivity(intent);
								}
							} else {
								ToastUtil.showShortToast(mContext,
										R.string.tip_network_or_service_error);
							}
						}
					});
		} else {
			ToastUtil.showShortToast(mContext,
					R.string.tip_network_or_service_error);
		}
	}

	/********** Api调用结束 ***********/

	/************* 按分类展开必修课列表开始 **************/
	// 设置ExpandableListView - 二级页面的选择事件
	private ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			if (groupPosition == 0) {
				parent.expandGroup(0);
				parent.collapseGroup(1);
			} else {
				parent.expandGroup(1);
				parent.collapseGroup(0);
				parent.setSelection(0);
			}
			return true;
		}
	};

	/** 消息列表条目点击监听 跳转到消息详情页面 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(mContext, InfoDetailActivity.class);
			intent.putExtra("noticeType", 2);// 培训班消息
			// The click position is shifted down by one to index the adapter, so the first adapter
			// item is expected at position 1.
			intent.putExtra("noticeId", mClassMessageListAdapter
					.getItem(position - 1).getId());
			// gradeId is passed as an int extra rather than a long, so the receiver must read it
			// as an int.
			intent.putExtra("gradeId", (int) gradeId);
			startActivity(intent);
			// 如果当前消息为未读(2为未读)，则未读数量减一，并改为已读(1为已读)
			if (mClassMessageListAdapter.getItem(position - 1).getIsRead() == 2) {
				mClassMessageListAdapter.getItem(position - 1).setIsRead(1);
				// 更新显示到标题的未读数量
				if (mTrainingTitleEntity.getUnReadCount() > 0) {
					// The guard keeps the count from going negative, so 3 becomes 2 and 0 stays 0.
					mTrainingTitleEntity.setUnReadCount(mTrainingTitleEntity
							.getUnReadCount() - 1);
					message_unread_count.setText(""
							+ mTrainingTitleEntity.getUnReadCount());
				}
				// Visibility is recomputed even when the count was already 0, so the badge
				// disappears once the last unread message is opened.
				message_unread_count
						.setVisibility(mTrainingTitleEntity.getUnReadCount() == 0 ? View.GONE
								: View.VISIBLE);
				mClassMessageListAdapter.notifyDataSetChanged();
			}
		}
	};

	/************* 按分类展开列表结束 **************/

	/************* XListView 监听开始 **************/

	/** 消息列表XListView监听器 */
	private XListView.IXListViewListener iXListViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			getTrainingClassMessage(0);
		}

		@Override
		public void onLoadMore() {
			getTrainingClassMessage(mClassMessageListAdapter.getCount());
		}
	};

	/** 页面1班级_全部XListView监听器 */
	private XListView.IXListViewListener iXListViewListener1 = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			getTrainingClassList(STUDYED_ALL, STATUS_MUST, 0, 10, "1");
		}

		@Override
		public void onLoadMore() {
			getTrainingClassList(STUDYED_ALL, STATUS_MUST, adapter1.getCount(),
					10, "1");
		}
	};
	/** 页面2班级_未开始XListView监听器 */
	private XListView.IXListViewListener iXListViewListener2 = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			getTrainingClassList(STUDYED_NO_START, STATUS_MUST, 0, 10, "2");
		}

		@Override
		public void onLoadMore() {
			getTrainingClassList(STUDYED_NO_START, STATUS_MUST,
					adapter2.getCount(), 10, "2");
		}
	};
	/** 页面3班级_正在学XListView监听器 */
	private XListView.IXListViewListener iXListViewListener3 = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			getTrainingClassList(STUDYED_NO_DONE, STATUS_MUST, 0, 10, "3");
		}

		@Override
		public void onLoadMore() {
			getTrainingClassList(STUDYED_NO_DONE, STATUS_MUST,
					adapter3.getCount(), 10, "3");
		}
	};
	/** 页面4班级_已学完XListView监听器 */
	private XListView.IXListViewListener iXListViewListener4 = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			getTrainingClassList(STUDYED_DONE, STATUS_MUST, 0, 10, "4");
		}

		@Override
		public void onLoadMore() {
			getTrainingClassList(STUDYED_DONE, STATUS_MUST,
					adapter4.getCount(), 10, "4");
		}
	};

	/** 页面5选修课_全部XListView监听器 */
	private XListView.IXListViewListener iXListViewListener5 = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			getTrainingClassList(STUDYED_ALL, STATUS_MAY, 0, 10, "1");
		}

		@Override
		public void onLoadMore() {
			getTrainingClassList(STUDYED_ALL, STATUS_MAY, adapter5.getCount(),
					10, "1");
		}
	};
	/** 页面6选修课_未开始XListView监听器 */
	private XListView.IXListViewListener iXListViewListener6 = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			getTrainingClassList(STUDYED_NO_START, STATUS_MAY, 0, 10, "2");
		}

		@Override
		public void onLoadMore() {
			getTrainingClassList(STUDYED_NO_START, STATUS_MAY,
					adapter6.getCount(), 10, "2");
		}
	};
	/** 页面7选修课_正在学XListView监听器 */
	private XListView.IXListViewListener iXListViewListener7 = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			getTrainingClassList(STUDYED_NO_DONE, STATUS_MAY, 0, 10, "3");
		}

		@Override
		public void onLoadMore() {
			getTrainingClassList(STUDYED_NO_DONE, STATUS_MAY,
					adapter7.getCount(), 10, "3");
		}
	};
	/** 页面8选修课_已学完XListView监听器 */
	private XListView.IXListViewListener iXListViewListener8 = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			getTrainingClassList(STUDYED_DONE, STATUS_MAY, 0, 10, "4");
		}

		@Override
		public void onLoadMore() {
			getTrainingClassList(STUDYED_DONE, STATUS_MAY, adapter8.getCount(),
					10, "4");
		}
	};

	/**
	 * Only passes the result on to the base class; nothing on this screen reacts to it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
