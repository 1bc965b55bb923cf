/*
 * Shows one training class, chosen by the grade id in the launching Intent. It first requests a
 * title summary and the class details, then lets the user switch between four panels: details,
 * required courses, elective courses and class messages. Two tab bars stay in step: one sits
 * inside the scroll view, and a pinned copy appears once the scroll position passes layoutTop.
 * Each course panel has four filter sub-tabs, which makes eight paged lists, each with its own
 * adapter and canLoadMore slot; messages use slot 0. Releasing a touch at the bottom of the scroll
 * view pages whichever list loadMoreType names, and each tab click sets loadMoreType.
 */
package com.lorretor.educationcph.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorretor.educationcph.R;
import com.lorretor.educationcph.common.SimpleCallback;
import com.lorretor.educationcph.controller.HomeController;
import com.lorretor.educationcph.controller.TrainingController;
import com.lorretor.educationcph.dao.ConfigDao;
import com.lorretor.educationcph.entity.ClassMessageEntity;
import com.lorretor.educationcph.entity.ClassMessageListEntity;
import com.lorretor.educationcph.entity.DetailClassEntity;
import com.lorretor.educationcph.entity.GradeCourseEntity;
import com.lorretor.educationcph.entity.JsonResultEntity;
import com.lorretor.educationcph.entity.TeacherEntity;
import com.lorretor.educationcph.entity.TrainingDetailEntity;
import com.lorretor.educationcph.entity.TrainingTitleEntity;
import com.lorretor.educationcph.ui.adapter.ClassListNoGroup1Adapter;
import com.lorretor.educationcph.ui.adapter.ClassMessageListAdapter;
import com.lorretor.educationcph.ui.adapter.TeacherListAdapter;
import com.lorretor.educationcph.ui.custom.CustomDialog;
import com.lorretor.educationcph.ui.custom.ExpandListViewInScroll;
import com.lorretor.educationcph.ui.custom.RoundProgressBar;
import com.lorretor.educationcph.ui.custom.ScrollViewForSuspend;
import com.lorretor.educationcph.ui.custom.barcode.xlistview.XListView;
import com.lorretor.educationcph.util.AppUtils;
import com.lorretor.educationcph.util.DateUtil;
import com.lorretor.educationcph.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ScrollViewForSuspend.OnScrollListener so the custom scroll view reports every scroll
 * position to onScroll, which shows or hides the pinned tab bar.
 */
public class TrainingDetailActivityTest1 extends BaseActivity implements ScrollViewForSuspend.OnScrollListener {
    /**
     * Intent extra keys. GRADEID is read back in initData and passed on to ExamActivity; COURSEID
     * and COURSENAME go to ExamActivity and CommentActivity.
     */
    public static final String COURSEID = "courseId";
    public static final String COURSENAME = "courseName";
    public static final String GRADEID = "gradeId";
    /** 必修课的状态 */
    private static final String STATUS_MUST = "1";
    /** 选修课的状态 */
    private static final String STATUS_MAY = "2";

    /** 必修课--全部的状态 */
    private static final int STUDYED_ALL = 1;
    /** 必修课--未开始的状态 */
    private static final int STUDYED_NO_START = 2;
    /** 必修课--正在学的状态 */
    private static final int STUDYED_NO_DONE = 3;
    /** 必修课--已完成的状态 */
    private static final int STUDYED_DONE = 4;

    /**
     * Flag strings sent as the last argument of getTrainingClass1List next to the matching
     * STUDYED_* int. The int chooses which local list gets the response; the string only goes to
     * the controller.
     */
    private static final String ALL = "1";
    private static final String NO_LEARN = "2";
    private static final String LEARNING = "3";
    private static final String DONE = "4";

    /**
     * One progress dialog shared by every request started here. It is shown before each call and
     * dismissed in that call's callback, so when two requests overlap the first reply hides it for
     * both.
     */
    private Dialog dialog;
    /**
     * Stays -1 when the launching Intent has no GRADEID extra. It is sent with every request this
     * screen makes.
     */
    private long gradeId;
    /**
     * Set from the title response and read by refreshTitleWithData.
     */
    private TrainingTitleEntity mTrainingTitleEntity;
    /**
     * Set from the detail response and read by initDetailWithData.
     */
    private TrainingDetailEntity mTrainingDetailEntity;
    /**
     * Holds only the most recent course page, whichever of the eight lists asked for it; each
     * response overwrites it before it is routed.
     */
    private GradeCourseEntity mDetailClassListEntity;
    private List<DetailClassEntity> cacheList;

    private ImageView focus_textDetails, focus_textClass,focus_textClass_may, focus_textMessage;
    private ImageView focus_textDetails_top, focus_textClass_top,focus_textClass_may_top, focus_textMessage_top;
    private ScrollViewForSuspend training_scrollview;

    private ListView teacher_list;
    private RoundProgressBar my_schedule;

    private TextView tv_all, tv_no_start, tv_no_done, tv_done,tv_all_may, tv_no_start_may, tv_no_done_may, tv_done_may;
    private TextView textDetails, textClass, textMessage,textClassMay;
    private TextView textDetails_top, textClass_top, textMessage_top,textClassMay_top;
    private TextView message_unread_count,message_unread_count_top;
    private TextView credit, finishTime, class_menber_count, study_time, class_intro, study_condition, class_target;
    private TextView title_text, title_text_top;
    private LinearLayout class_bottom,class_bottom_may;
    private ScrollView sl_detail_body;

    private RelativeLayout rl_class,rl_class_may;
    private XListView message_list;

    /**
     * Panel first-load flags. The course panels clear theirs when the first request is sent, so
     * reopening a panel does not fetch again. message_first_load is cleared only after a
     * successful message response, so a failed first load is retried on the next click.
     */
    private boolean detail_first_load = true;
    private boolean class_first_load = true;
    private boolean class_may_first_load = true;
    private boolean message_first_load = true;

    /**
     * Sub-tab first-load flags for required courses. The "all" list is already fetched when its
     * panel opens, so its sub-tab only clears the flag; the other three fetch page 0 once.
     */
    private boolean all_first_load = true;
    private boolean no_start_first_load = true;
    private boolean no_done_first_load = true;
    private boolean done_first_load = true;
    
    /**
     * Same sub-tab flags for the elective panel, with the same rule for the "all" list.
     */
    private boolean all_first_load_may = true;
    private boolean no_start_first_load_may = true;
    private boolean no_done_first_load_may = true;
    private boolean done_first_load_may = true;

    /**
     * Required-course lists in filter order: all, not started, in progress, done. onClick keeps
     * exactly one of the four visible.
     */
    private ExpandListViewInScroll class_list_all, class_list_no_start, class_list_no_done, class_list_done;
	/**
	 * Elective-course lists in the same filter order as the required ones.
	 */
	private ExpandListViewInScroll class_list_all_may, class_list_no_start_may, class_list_no_done_may, class_list_done_may;
    
    /**
     * adapter1-adapter4 back the required lists in the same order as the views above. Each is null
     * until its page 0 response arrives, which is why onScrollLoadMore checks for null.
     */
    private ClassListNoGroup1Adapter adapter1;
    private ClassListNoGroup1Adapter adapter2;
    private ClassListNoGroup1Adapter adapter3;
    private ClassListNoGroup1Adapter adapter4;

    /**
     * adapter5-adapter8 back the elective lists in the same order.
     */
    private ClassListNoGroup1Adapter adapter5;
    private ClassListNoGroup1Adapter adapter6;
    private ClassListNoGroup1Adapter adapter7;
    private ClassListNoGroup1Adapter adapter8;
    
    /**
     * Created when the first message page arrives. Later pages append to its list, and its count
     * is the offset for the next page.
     */
    private ClassMessageListAdapter mClassMessageListAdapter;

    private RelativeLayout title_bar;
    private LinearLayout tab_bar;
    private LinearLayout top_tab;
    private LinearLayout ll_top_bg;
    /**
     * 为了让顶部正常显示所添加的空白处
     */
    private TextView blanks;
    /**
     * Its minimum height is set in setNeedAddHeight so the content can always scroll past the tab
     * bar.
     */
    private LinearLayout in_scroll_layout;

    /**
     * count1-count8 are per-list totals read by setClassCount and setMayClassCount, which append
     * "(n)" only when non-zero. count is the unread-message total: it is loaded from the title
     * response and lowered as unread messages are opened.
     */
    private int count1, count2, count3, count4, count5, count6, count7, count8, count;

    private int classType = 0;

    /**
     * 顶部标题栏距离屏幕最顶部的偏移量
     */
    private int layoutTop,title_height, scroll_height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initUi must run before initData: the requests started in initData use the dialog and
        // write to views that initUi looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_detail_test1);

        initUi();
        initData();
    }

    @Override
    void initUi() {
        // The dialog is created here, before initData can call show() on it.
        dialog = CustomDialog.getProgressDialog(this, null, null);
        // Both back arrows, in the inline bar and the pinned bar, lead to finish() in onClick.
        findViewById(R.id.iv_title_bar_left).setOnClickListener(this);
        findViewById(R.id.iv_title_bar_left_top).setOnClickListener(this);

        credit = (TextView) findViewById(R.id.credit);
        finishTime = (TextView) findViewById(R.id.finish_date);
        my_schedule = (RoundProgressBar) findViewById(R.id.my_schedule);

        // Each top-level tab registers this activity as its click handler; onClick decides what to
        // do by view id.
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
        focus_textClass_may= (ImageView) findViewById(R.id.iv_class_focus_may);
        focus_textMessage  = (ImageView) findViewById(R.id.iv_message_focus);

        // A disabled tab marks the selected one. Details starts selected, and onClick keeps this
        // rule whenever it moves the selection.
        textDetails.setEnabled(false);
        focus_textDetails.setVisibility(View.VISIBLE);

        textClass.setEnabled(true);
        focus_textClass.setVisibility(View.GONE);

        textMessage.setEnabled(true);
        focus_textClass_may.setVisibility(View.GONE);
        
        textClassMay.setEnabled(true);
        focus_textMessage.setVisibility(View.GONE);


        //下面是吸顶的切换栏
        textDetails_top = (TextView) findViewById(R.id.tv_detail_top);
        // Each pinned tab has the same click target as its inline twin, so both bars share one
        // onClick case.
        textDetails_top.setOnClickListener(this);
        textClass_top = (TextView) findViewById(R.id.tv_class_top);
        textClass_top.setOnClickListener(this);
        textClassMay_top = (TextView) findViewById(R.id.tv_class_may_top);
        textClassMay_top.setOnClickListener(this);
        textMessage_top = (TextView) findViewById(R.id.tv_message_top);
        textMessage_top.setOnClickListener(this);

        focus_textDetails_top = (ImageView) findViewById(R.id.iv_detail_focus_top);
        focus_textClass_top = (ImageView) findViewById(R.id.iv_class_focus_top);
        focus_textClass_may_top = (ImageView) findViewById(R.id.iv_class_focus_may_top);
        focus_textMessage_top = (ImageView) findViewById(R.id.iv_message_focus_top);

        // Starting state of the pinned bar, matching the inline bar: details selected.
        textDetails_top.setEnabled(false);
        focus_textDetails_top.setVisibility(View.VISIBLE);

        textClass_top.setEnabled(true);
        focus_textClass_top.setVisibility(View.GONE);
            
        textMessage_top.setEnabled(true);
        focus_textClass_may_top.setVisibility(View.GONE);

     
        textClassMay_top.setEnabled(true);
        focus_textMessage_top.setVisibility(View.GONE);


        // The message row containers switch to messages as well as the message labels do.
        findViewById(R.id.rl_message).setOnClickListener(this);
        findViewById(R.id.rl_message_top).setOnClickListener(this);


        // Details body visible, both course panels hidden. This matches the selected details tab.
        sl_detail_body = (ScrollView) findViewById(R.id.sl_detail_body);
        sl_detail_body.setVisibility(View.VISIBLE);
        rl_class = (RelativeLayout) findViewById(R.id.rl_class_body);
        rl_class.setVisibility(View.GONE);
        rl_class_may= (RelativeLayout) findViewById(R.id.rl_class_body_may);
        rl_class_may.setVisibility(View.GONE);

        // Unread-message badges in the inline and pinned bars. onItemClickListener updates or
        // hides them.
        message_unread_count = (TextView) findViewById(R.id.message_unread_count_test);
        message_unread_count_top = (TextView) findViewById(R.id.message_unread_count_top_test);

        title_text = (TextView) findViewById(R.id.title_text);
        title_text_top = (TextView) findViewById(R.id.title_text_top);

        class_menber_count = (TextView) findViewById(R.id.class_menber_count);
        study_time = (TextView) findViewById(R.id.study_time);
        class_intro = (TextView) findViewById(R.id.class_intro);
        study_condition = (TextView) findViewById(R.id.study_condition);
        class_target = (TextView) findViewById(R.id.class_target);
        // Hidden at startup; initDetailWithData fills its adapter but does not change its
        // visibility.
        teacher_list = (ListView) findViewById(R.id.teacher_list);
        teacher_list.setVisibility(View.GONE);

        class_list_all = (ExpandListViewInScroll) findViewById(R.id.class_list_all);
        class_list_no_start = (ExpandListViewInScroll) findViewById(R.id.class_list_no_start);
        class_list_no_done = (ExpandListViewInScroll) findViewById(R.id.class_list_no_done);
        class_list_done = (ExpandListViewInScroll) findViewById(R.id.class_list_done);
        
        class_list_all_may = (ExpandListViewInScroll) findViewById(R.id.class_list_all_may);
        class_list_no_start_may = (ExpandListViewInScroll) findViewById(R.id.class_list_no_start_may);
        class_list_no_done_may = (ExpandListViewInScroll) findViewById(R.id.class_list_no_done_may);
        class_list_done_may = (ExpandListViewInScroll) findViewById(R.id.class_list_done_may);

        // Bottom filter rows for the required and elective panels. onClick shows only the one that
        // belongs to the open panel.
        class_bottom = (LinearLayout)findViewById(R.id.class_bottom);
        class_bottom_may= (LinearLayout) findViewById(R.id.class_bottom_may);
        // Required filter sub-tabs. Each click swaps the visible list, the label counts and
        // loadMoreType.
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_all.setOnClickListener(this);
        tv_no_start = (TextView) findViewById(R.id.tv_no_start);
        tv_no_start.setOnClickListener(this);
        tv_no_done = (TextView) findViewById(R.id.tv_no_done);
        tv_no_done.setOnClickListener(this);
        tv_done = (TextView) findViewById(R.id.tv_done);
        tv_done.setOnClickListener(this);
        
        // Elective filter sub-tabs, handled the same way as the required ones.
        tv_all_may = (TextView) findViewById(R.id.tv_all_may);
        tv_all_may.setOnClickListener(this);
        tv_no_start_may = (TextView) findViewById(R.id.tv_no_start_may);
        tv_no_start_may.setOnClickListener(this);
        tv_no_done_may = (TextView) findViewById(R.id.tv_no_done_may);
        tv_no_done_may.setOnClickListener(this);
        tv_done_may= (TextView) findViewById(R.id.tv_done_may);
        tv_done_may.setOnClickListener(this);

        // The message list is told it sits inside a scroll view and starts hidden. Its
        // pull-refresh and load-more go to iXListViewListener, and row taps go to
        // onItemClickListener.
        message_list = (XListView) findViewById(R.id.message_list);
        message_list.setIsInScroll(true);
        message_list.setVisibility(View.GONE);
        message_list.setOnItemClickListener(onItemClickListener);
        message_list.setXListViewListener(iXListViewListener);
        top_tab = (LinearLayout) findViewById(R.id.top_tab);

        training_scrollview = (ScrollViewForSuspend) findViewById(R.id.training_scrollview);
        // The touch listener starts paging when a drag ends at the bottom; the scroll listener
        // toggles the pinned tab bar.
        training_scrollview.setOnTouchListener(new TouchListenerImpl());
        training_scrollview.setOnScrollListener(this);

        title_bar = (RelativeLayout) findViewById(R.id.title_bar);
        tab_bar = (LinearLayout) findViewById(R.id.tab_bar);
        ll_top_bg = (LinearLayout) findViewById(R.id.ll_top_bg);

        blanks = (TextView) findViewById(R.id.blanks);
        in_scroll_layout = (LinearLayout) findViewById(R.id.in_scroll_layout);

    }

    /**
     * Starts the title and detail requests one after the other without waiting, so their callbacks
     * can arrive in either order.
     */
    @Override
    void initData() {

        // -1 is the fallback when the extra is missing; no check follows, so -1 is sent to the
        // server as is.
        gradeId = getIntent().getLongExtra(GRADEID, -1);
        Log.e("info", "gradeId===" + gradeId);

        getTrainingDateTitle();
        getTrainingDetail();
    }

    /**
     * Handles every click in the screen. Top-level tabs change both tab bars and the visible
     * panel. Filter sub-tabs change the visible list, the label counts and loadMoreType, and the
     * first visit to a list fetches its first page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击返回按钮
            case R.id.iv_title_bar_left:
            case R.id.iv_title_bar_left_top:
                finish();
                break;

            // Opens required courses. Both bars are updated line for line so the inline and pinned
            // tabs always show the same selection.
            case R.id.tv_class:
            case R.id.tv_class_top:
                textDetails.setEnabled(true);
                focus_textDetails.setVisibility(View.GONE);
                textClass.setEnabled(false);
                focus_textClass.setVisibility(View.VISIBLE);
                textMessage.setEnabled(true);
                focus_textMessage.setVisibility(View.GONE);
                
                focus_textClass_may.setVisibility(View.GONE);
                textClassMay.setEnabled(true);
                
                textDetails_top.setEnabled(true);
                focus_textDetails_top.setVisibility(View.GONE);
                textClass_top.setEnabled(false);
                focus_textClass_top.setVisibility(View.VISIBLE);
                textMessage_top.setEnabled(true);
                focus_textMessage_top.setVisibility(View.GONE);

                focus_textClass_may_top.setVisibility(View.GONE);
                textClassMay_top.setEnabled(true);
                
                sl_detail_body.setVisibility(View.GONE);
                rl_class.setVisibility(View.VISIBLE);
                message_list.setVisibility(View.GONE);
                rl_class_may.setVisibility(View.GONE);
                class_bottom.setVisibility(View.VISIBLE);
                class_bottom_may.setVisibility(View.GONE);
                // Only the first open loads page 0 of the required "all" list and sets
                // loadMoreType to 1. Later opens keep whatever loadMoreType the last tab left.
                if (class_first_load) {
                    class_first_load = false;
                    getTrainingClassList(STUDYED_ALL, STATUS_MUST, 0, COUNT, ALL);
                    loadMoreType = 1;
                }
                
                break;

            // Back to details. Both course panels and the message list are hidden, the details
            // body is scrolled to the top, and no request is made.
            case R.id.tv_detail:
            case R.id.tv_detail_top:
                textDetails.setEnabled(false);
                focus_textDetails.setVisibility(View.VISIBLE);
                textClass.setEnabled(true);
                focus_textClass.setVisibility(View.GONE);
                textMessage.setEnabled(true);
                focus_textMessage.setVisibility(View.GONE);
                
                focus_textClass_may.setVisibility(View.GONE);
                textClassMay.setEnabled(true);
                
                textDetails_top.setEnabled(false);
                focus_textDetails_top.setVisibility(View.VISIBLE);
                textClass_top.setEnabled(true);
                focus_textClass_top.setVisibility(View.GONE);
                textMessage_top.setEnabled(true);
                focus_textMessage_top.setVisibility(View.GONE);
                
                focus_textClass_may_top.setVisibility(View.GONE);
                textClassMay_top.setEnabled(true);
                
                rl_class.setVisibility(View.GONE);
                rl_class_may.setVisibility(View.GONE);
                sl_detail_body.setVisibility(View.VISIBLE);
                message_list.setVisibility(View.GONE);
                sl_detail_body.smoothScrollTo(0, 0);
                class_bottom.setVisibility(View.GONE);
                class_bottom_may.setVisibility(View.GONE);
                if (detail_first_load) {
                }

                break;
                
            // Opens elective courses: the same steps as the required panel, but with STATUS_MAY,
            // the elective views and loadMoreType 5.
            case R.id.tv_class_may:
            case R.id.tv_class_may_top:
                textDetails.setEnabled(true);
                focus_textDetails.setVisibility(View.GONE);
                textClass.setEnabled(true);
                focus_textClass.setVisibility(View.GONE);
                textMessage.setEnabled(true);
                focus_textMessage.setVisibility(View.GONE);
                
                textClassMay.setEnabled(false);
                focus_textClass_may.setVisibility(View.VISIBLE);
                
                textDetails_top.setEnabled(true);
                focus_textDetails_top.setVisibility(View.GONE);
                textClass_top.setEnabled(true);
                focus_textClass_top.setVisibility(View.GONE);
                textMessage_top.setEnabled(true);
                focus_textMessage_top.setVisibility(View.GONE);
                
                textClassMay_top.setEnabled(false);
                focus_textClass_may_top.setVisibility(View.VISIBLE);
                
                sl_detail_body.setVisibility(View.GONE);
                rl_class.setVisibility(View.GONE);
                message_list.setVisibility(View.GONE);
                rl_class_may.setVisibility(View.VISIBLE);
                class_bottom.setVisibility(View.GONE);
                class_bottom_may.setVisibility(View.VISIBLE);
                if (class_may_first_load) {
                    class_may_first_load = false;
                    getTrainingClassList(STUDYED_ALL, STATUS_MAY, 0, COUNT, ALL);
                    loadMoreType = 5;
                }
                
                break;

            // Opens messages. loadMoreType is set to 9 on every visit so bottom-of-scroll paging
            // targets messages.
            case R.id.rl_message:
            case R.id.tv_message:
            case R.id.rl_message_top:
            case R.id.tv_message_top:
                textDetails.setEnabled(true);
                focus_textDetails.setVisibility(View.GONE);
                textClass.setEnabled(true);
                focus_textClass.setVisibility(View.GONE);
                textMessage.setEnabled(false);
                focus_textMessage.setVisibility(View.VISIBLE);
                
                focus_textClass_may.setVisibility(View.GONE);
                textClassMay.setEnabled(true);
                
                textDetails_top.setEnabled(true);
                focus_textDetails_top.setVisibility(View.GONE);
                textClass_top.setEnabled(true);
                focus_textClass_top.setVisibility(View.GONE);
                textMessage_top.setEnabled(false);
                focus_textMessage_top.setVisibility(View.VISIBLE);
                
                focus_textClass_may_top.setVisibility(View.GONE);
                textClassMay_top.setEnabled(true);
                
                rl_class_may.setVisibility(View.GONE);
                sl_detail_body.setVisibility(View.GONE);
                
                
                rl_class.setVisibility(View.GONE);
                message_list.setVisibility(View.VISIBLE);
                class_bottom.setVisibility(View.GONE);
                class_bottom_may.setVisibility(View.GONE);
                loadMoreType = 9;
                // Fetches page 0 until one load has succeeded; the flag is cleared in
                // getTrainingClassMessage, not here.
                if (message_first_load) {
                    getTrainingClassMessage(0);
                }
                break;

            //点击tab进行选择  标题栏和吸顶的tab会相关联在一起
            case R.id.tv_all:
                // Shows the required "all" list. It needs no request because opening the panel
                // already loaded it.
                tv_all.setEnabled(false);
                tv_no_start.setEnabled(true);
                tv_no_done.setEnabled(true);
                tv_done.setEnabled(true);

                class_list_all.setVisibility(View.VISIBLE);
                class_list_no_start.setVisibility(View.GONE);
                class_list_no_done.setVisibility(View.GONE);
                class_list_done.setVisibility(View.GONE);

                // Refreshes the four labels so only the selected one can carry a count.
                setClassCount(STUDYED_ALL);
                loadMoreType = 1;
                if (all_first_load) {
                    all_first_load = false;
                }
                
                break;

            // Required "not started" list: page 0 is requested on the first visit only, and
            // loadMoreType 2 routes later paging here.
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
                loadMoreType = 2;
                if (no_start_first_load) {
                    no_start_first_load = false;
                    getTrainingClassList(STUDYED_NO_START, STATUS_MUST, 0, COUNT, NO_LEARN);
                }
                break;

            // Required "in progress" list, loadMoreType 3, with a one-time first fetch.
            case R.id.tv_no_done:
                tv_no_done.setEnabled(false);
                tv_done.setEnabled(true);

                class_list_no_done.setVisibility(View.VISIBLE);
                class_list_done.setVisibility(View.GONE);
                class_list_all.setVisibility(View.GONE);
                class_list_no_start.setVisibility(View.GONE);

                tv_all.setEnabled(true);
                tv_no_start.setEnabled(true);

                setClassCount(STUDYED_NO_DONE);
                loadMoreType = 3;
                if (no_done_first_load) {
                    no_done_first_load = false;
                    getTrainingClassList(STUDYED_NO_DONE, STATUS_MUST, 0, COUNT, LEARNING);
                }
                break;

            // Required "done" list, loadMoreType 4. The flag is cleared after the call, which
            // still works because the reply arrives later through the callback.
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
                loadMoreType = 4;
                if (done_first_load) {
                	getTrainingClassList(STUDYED_DONE, STATUS_MUST, 0, COUNT, DONE);
                    done_first_load = false;
                }
                break;
                
            // Elective "all" list. setMayClassCount takes 5-8 rather than the STUDYED_* values,
            // and those numbers match loadMoreType.
            case R.id.tv_all_may:
                tv_all_may.setEnabled(false);
                tv_no_start_may.setEnabled(true);
                tv_no_done_may.setEnabled(true);
                tv_done_may.setEnabled(true);

                class_list_all_may.setVisibility(View.VISIBLE);
                class_list_no_start_may.setVisibility(View.GONE);
                class_list_no_done_may.setVisibility(View.GONE);
                class_list_done_may.setVisibility(View.GONE);
                setMayClassCount(5);
                loadMoreType = 5;
                if (all_first_load_may) {
                    all_first_load_may = false;
                }
                
                break;
                
            // Elective "not started" list, loadMoreType 6; page 0 is fetched once.
            case R.id.tv_no_start_may:
                tv_all_may.setEnabled(true);
                tv_no_start_may.setEnabled(false);
                tv_no_done_may.setEnabled(true);
                tv_done_may.setEnabled(true);
                
                class_list_all_may.setVisibility(View.GONE);
                class_list_no_start_may.setVisibility(View.VISIBLE);
                class_list_no_done_may.setVisibility(View.GONE);
                class_list_done_may.setVisibility(View.GONE);
                
                setMayClassCount(6);
                loadMoreType = 6;
                if (no_start_first_load_may) {
                    no_start_first_load_may = false;
                    getTrainingClassList(STUDYED_NO_START, STATUS_MAY, 0, COUNT,NO_LEARN);
                }
                break;
                
            // Elective "in progress" list, loadMoreType 7; page 0 is fetched once.
            case R.id.tv_no_done_may:
                tv_no_done_may.setEnabled(false);
                tv_done_may.setEnabled(true);
                tv_all_may.setEnabled(true);
                tv_no_start_may.setEnabled(true);
                
                class_list_all_may.setVisibility(View.GONE);
                class_list_no_start_may.setVisibility(View.GONE);
                class_list_no_done_may.setVisibility(View.VISIBLE);
                class_list_done_may.setVisibility(View.GONE);
                
                setMayClassCount(7);
                loadMoreType = 7;
                if (no_done_first_load_may) {
                    no_done_first_load_may = false;
                    getTrainingClassList(STUDYED_NO_DONE, STATUS_MAY, 0, COUNT,LEARNING);
                }
                break;
                
            // Elective "done" list, loadMoreType 8; page 0 is fetched once.
            case R.id.tv_done_may:
                tv_no_done_may.setEnabled(true);
                tv_done_may.setEnabled(false);
                
                class_list_all_may.setVisibility(View.GONE);
                class_list_no_start_may.setVisibility(View.GONE);
                class_list_no_done_may.setVisibility(View.GONE);
                class_list_done_may.setVisibility(View.VISIBLE);
                
                tv_all_may.setEnabled(true);
                tv_no_start_may.setEnabled(true);
                setMayClassCount(8);
                loadMoreType = 8;
                if (done_first_load_may) {
                    getTrainingClassList(STUDYED_DONE, STATUS_MAY, 0, COUNT,DONE);
                    done_first_load_may = false;
                }
                break;
        }
    }


    /**
     * Sends the opened message's news id and grade id to HomeController.getInfoDetail with type 2.
     * The callback ignores the result, so failures pass silently. This check uses
     * AppUtils.netState, while the other requests use currentNetState.
     */
    public void getData(ClassMessageEntity item) {
        if(AppUtils.netState(mContext)) {
            HomeController.getInstance().getInfoDetail(2, item.getNewsId(),item.getGradeId(), new SimpleCallback() {
                @Override
                public void onCallback(Object obj) {

                }
            });
        }

    }

    // 网络请求
    /**
     * 顶部的两个bar
     */
    private void getTrainingDateTitle() {
        // Loads the header data. Every failure path (no network, null reply or a server message)
        // finishes the activity, unlike the other requests, which only show a toast.
        if (AppUtils.currentNetState(mContext)) {
            dialog.show();
            TrainingController.getInstance().getTrainingTitle(gradeId, new SimpleCallback() {
                @Override
                public void onCallback(Object obj) {
                    // Runs first in the callback whatever the outcome. By then layout has
                    // finished, so ll_top_bg has a measured height.
                    setNeedAddHeight();

                    dialog.dismiss();
                    if (obj != null) {
                        if (obj instanceof JsonResultEntity) {
                            // A JsonResultEntity carries the server's message text, which is shown
                            // before the screen closes.
                            ToastUtil.showShortToast(mContext, ((JsonResultEntity) obj).getMessage().toString());
                            finish();
                        } else if (obj instanceof TrainingTitleEntity) {
                            mTrainingTitleEntity = (TrainingTitleEntity) obj;
                            // When the title says so, a toast reminds the user to take this
                            // training's exam on a computer.
                            if (mTrainingTitleEntity.isAlter()) {
                                ToastUtil.showShortToast(TrainingDetailActivityTest1.this, "记得到电脑上去参加此次培训的考试啊！");
                            }
                            refreshTitleWithData();
                        }
                    } else {
                        ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
                        finish();
                    }
                }
            });
        } else {
            ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
            finish();
        }
    }

    // 课程详情
    private void getTrainingDetail() {
        // Loads the details panel. Failures only show a toast and the screen stays open.
        if (AppUtils.currentNetState(mContext)) {
            dialog.show();
            TrainingController.getInstance().getTrainingDetail(gradeId, new SimpleCallback() {
                @Override
                public void onCallback(Object obj) {
                    dialog.dismiss();
                    if (obj != null) {
                        if (obj instanceof JsonResultEntity) {
                            ToastUtil.showShortToast(mContext, ((JsonResultEntity) obj).getMessage().toString());
                        } else if (obj instanceof TrainingDetailEntity) {
                            mTrainingDetailEntity = (TrainingDetailEntity) obj;
                            initDetailWithData();
                        }
                    } else {
                        ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
                    }
                }
            });
        } else {
            ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
        }
    }


    /**
     * Page size for every course list request, and also the threshold for whether another page may
     * exist.
     */
    private static final int COUNT = 10;

    // 获取所有课程列表
    private void getTrainingClassList(final int studyed, final String status,final int startIndex,
                                      int pageSize, final String flag) {
        if (AppUtils.currentNetState(mContext)) {
            dialog.show();
            TrainingController.getInstance().getTrainingClass1List(gradeId, studyed, status,
                    startIndex, pageSize, flag,new SimpleCallback() {
                @Override
                public void onCallback(Object obj) {
                    dialog.dismiss();
                    if (obj != null) {
                        if (obj instanceof JsonResultEntity) {
                            ToastUtil.showShortToast(mContext, ((JsonResultEntity) obj).getMessage().toString());
                        } else if (obj instanceof GradeCourseEntity) {
                            mDetailClassListEntity = (GradeCourseEntity) obj;
                            // Only STATUS_MUST goes to the required branch; any other status
                            // string is handled as elective.
                            if (status.equals(STATUS_MUST)) {
                                switch (studyed) {
                                    case STUDYED_ALL:
                                        if (startIndex == 0) {
                                            // On page 0 a new adapter is built, so a refresh drops
                                            // every earlier item instead of merging.
                                            adapter1 = new ClassListNoGroup1Adapter(mContext, mDetailClassListEntity.getGradeThemeList());
                                            class_list_all.setAdapter(adapter1);
                                            // Ends the pull-to-refresh indicator; of the eight
                                            // page-0 branches, only the required "all" one does
                                            // this.
                                            class_list_all.stopRefresh();
                                            // The notify is posted 750 ms later instead of being
                                            // called right away.
                                            class_list_all.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    adapter1.notifyDataSetChanged();
                                                }
                                            }, 750);
                                        } else {
                                            // Appends the next page to the adapter that page 0
                                            // created, then ends the load-more indicator.
                                            adapter1.addAll(mDetailClassListEntity.getGradeThemeList());
                                            class_list_all.stopLoadMore();
                                        }

                                        // 通过长度来判断能否加载更多
                                        if(mDetailClassListEntity.getGradeThemeList() != null && mDetailClassListEntity.getGradeThemeList().size() < COUNT) {
                                            class_list_all.setPullLoadEnable(false);
                                            canLoadMore[1] = false;
                                        } else {
                                            if(mDetailClassListEntity.getGradeThemeList() != null) {
                                                class_list_all.setPullLoadEnable(true);
                                                canLoadMore[1] = true;
                                            }

                                        }
                                        break;

                                    case STUDYED_NO_START:
                                        if (startIndex == 0) {
                                            // Required "not started": the same replace-or-append
                                            // rule. The append path notifies right away, and
                                            // paging state is kept in slot 2.
                                            adapter2 = new ClassListNoGroup1Adapter(mContext, mDetailClassListEntity.getGradeThemeList());
                                            class_list_no_start.setAdapter(adapter2);
                                            class_list_no_start.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    adapter2.notifyDataSetChanged();
                                                }
                                            }, 750);
                                        } else {
                                            adapter2.addAll(mDetailClassListEntity.getGradeThemeList());
                                            class_list_no_start.stopLoadMore();
                                            adapter2.notifyDataSetChanged();
                                        }

                                        if(mDetailClassListEntity.getGradeThemeList() != null && mDetailClassListEntity.getGradeThemeList().size() < COUNT) {
                                            class_list_no_start.setPullLoadEnable(false);
                                            canLoadMore[2] = false;
                                        } else {
                                            if(mDetailClassListEntity.getGradeThemeList() != null) {
                                                class_list_no_start.setPullLoadEnable(true);
                                                canLoadMore[2] = true;
                                            }

                                        }
                                        break;

                                    case STUDYED_NO_DONE:
                                        if (startIndex == 0) {
                                            // Required "in progress" goes to adapter3 and slot 3.
                                            adapter3 = new ClassListNoGroup1Adapter(mContext, mDetailClassListEntity.getGradeThemeList());
                                            class_list_no_done.setAdapter(adapter3);
                                            class_list_no_done.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    adapter3.notifyDataSetChanged();
                                                }
                                            }, 750);

                                        } else {
                                            adapter3.addAll(mDetailClassListEntity.getGradeThemeList());
                                            class_list_no_done.stopLoadMore();
                                            adapter3.notifyDataSetChanged();
                                        }
                                        // 通过长度来判断能否加载更多
                                        if(mDetailClassListEntity.getGradeThemeList() != null && mDetailClassListEntity.getGradeThemeList().size() < COUNT) {
                                            class_list_no_done.setPullLoadEnable(false);
                                            canLoadMore[3] = false;
                                        } else {
                                            if(mDetailClassListEntity.getGradeThemeList() != null) {
                                                class_list_no_done.setPullLoadEnable(true);
                                                canLoadMore[3] = true;
                                            }

                                        }
                                        break;

                                    case STUDYED_DONE:
                                        if (startIndex == 0) {
                                            // Required "done" goes to adapter4 and slot 4.
                                            adapter4 = new ClassListNoGroup1Adapter(mContext, mDetailClassListEntity.getGradeThemeList());
                                            class_list_done.setAdapter(adapter4);
                                            class_list_done.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    adapter4.notifyDataSetChanged();
                                                }
                                            }, 750);

                                        } else {
                                            adapter4.addAll(mDetailClassListEntity.getGradeThemeList());
                                            class_list_done.stopLoadMore();
                                            adapter4.notifyDataSetChanged();
                                        }
                                        // 通过长度来判断能否加载更多
                                        if(mDetailClassListEntity.getGradeThemeList() != null && mDetailClassListEntity.getGradeThemeList().size() < COUNT) {
                                            class_list_done.setPullLoadEnable(false);
                                            canLoadMore[4] = false;
                                        } else {
                                            if(mDetailClassListEntity.getGradeThemeList() != null) {
                                                class_list_done.setPullLoadEnable(true);
                                                canLoadMore[4] = true;
                                            }

                                        }
                                        break;

                                }
                            }
                                
                            else {
                            	// Elective branch: studyed picks among adapter5-adapter8, and
                            	// canLoadMore slots 5-8.
                            	switch (studyed) {
                                case STUDYED_ALL:
                                    if (startIndex == 0) {
                                        // Elective "all" page 0 builds adapter5. Later pages
                                        // append and notify at once.
                                        adapter5 = new ClassListNoGroup1Adapter(mContext, mDetailClassListEntity.getGradeThemeList());
                                        class_list_all_may.setAdapter(adapter5);
                                        class_list_all_may.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter5.notifyDataSetChanged();
                                            }
                                        }, 750);

                                    } else {
                                        adapter5.addAll(mDetailClassListEntity.getGradeThemeList());
                                        class_list_all_may.stopLoadMore();
                                        adapter5.notifyDataSetChanged();
                                    }
                                  
                                    // 通过长度来判断能否加载更多
                                    if(mDetailClassListEntity.getGradeThemeList() != null && mDetailClassListEntity.getGradeThemeList().size() < COUNT) {
                                        class_list_all_may.setPullLoadEnable(false);
                                        canLoadMore[5] = false;
                                    } else {
                                        if(mDetailClassListEntity.getGradeThemeList() != null) {
                                            class_list_all_may.setPullLoadEnable(true);
                                            canLoadMore[5] = true;
                                        }

                                    }
                                    break;

                                case STUDYED_NO_START:
                                    if (startIndex == 0) {
                                        // Elective "not started" goes to adapter6 and slot 6.
                                        adapter6 = new ClassListNoGroup1Adapter(mContext, mDetailClassListEntity.getGradeThemeList());
                                        class_list_no_start_may.setAdapter(adapter6);
                                        class_list_no_start_may.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter6.notifyDataSetChanged();
                                            }
                                        }, 750);

                                    } else {
                                        adapter6.addAll(mDetailClassListEntity.getGradeThemeList());
                                        class_list_no_start_may.stopLoadMore();
                                        adapter6.notifyDataSetChanged();
                                    }

                                    // 通过长度来判断能否加载更多
                                    if(mDetailClassListEntity.getGradeThemeList() != null && mDetailClassListEntity.getGradeThemeList().size() < COUNT) {
                                        class_list_no_start_may.setPullLoadEnable(false);
                                        canLoadMore[6] = false;
                                    } else {
                                        if(mDetailClassListEntity.getGradeThemeList() != null) {
                                            class_list_no_start_may.setPullLoadEnable(true);
                                            canLoadMore[6] = true;
                                        }
                                    }
                                    break;

                                case STUDYED_NO_DONE:
                                    if (startIndex == 0) {
                                        // Elective "in progress" goes to adapter7 and slot 7.
                                        adapter7 = new ClassListNoGroup1Adapter(mContext, mDetailClassListEntity.getGradeThemeList());
                                        class_list_no_done_may.setAdapter(adapter7);
                                        class_list_no_done_may.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter7.notifyDataSetChanged();
                                            }
                                        }, 750);

                                    } else {
                                        adapter7.addAll(mDetailClassListEntity.getGradeThemeList());
                                        class_list_no_done_may.stopLoadMore();
                                        adapter7.notifyDataSetChanged();
                                    }
                                    // 通过长度来判断能否加载更多
                                    if(mDetailClassListEntity.getGradeThemeList() != null && mDetailClassListEntity.getGradeThemeList().size() < COUNT) {
                                        class_list_no_done_may.setPullLoadEnable(false);
                                        canLoadMore[7] = false;
                                    } else {
                                        if(mDetailClassListEntity.getGradeThemeList() != null) {
                                            class_list_no_done_may.setPullLoadEnable(true);
                                            canLoadMore[7] = true;
                                        }
                                        
                                    }
                                    break;

                                case STUDYED_DONE:
                                    if (startIndex == 0) {
                                        // Elective "done" goes to adapter8 and slot 8.
                                        adapter8 = new ClassListNoGroup1Adapter(mContext, mDetailClassListEntity.getGradeThemeList());
                                        class_list_done_may.setAdapter(adapter8);
                                        class_list_done_may.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter8.notifyDataSetChanged();
                                            }
                                        }, 750);

                                    } else {
                                        adapter8.addAll(mDetailClassListEntity.getGradeThemeList());
                                        class_list_done_may.stopLoadMore();
                                        adapter8.notifyDataSetChanged();
                                    }
                                    // 通过长度来判断能否加载更多
                                    if(mDetailClassListEntity.getGradeThemeList() != null && mDetailClassListEntity.getGradeThemeList().size() < COUNT) {
                                        class_list_done_may.setPullLoadEnable(false);
                                        canLoadMore[8] = false;
                                    } else {
                                        if(mDetailClassListEntity.getGradeThemeList() != null) {
                                            class_list_done_may.setPullLoadEnable(true);
                                            canLoadMore[8] = true;
                                        }

                                    }
                                    break;

                            }
                        }
                        }
                    } else {
                        // A null reply means a network or service error, so the generic error
                        // toast is shown.
                        ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
                    }
                }
            });
        } else {
            ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
        }
    }

    // 获取所有课程的消息列表
    private void getTrainingClassMessage(final int startIndex) {
        if (AppUtils.currentNetState(mContext)) {
            dialog.show();
            TrainingController.getInstance().getTrainingClassMessageList(gradeId, startIndex,
                    30, new SimpleCallback() {
                        @Override
                        public void onCallback(Object obj) {
                            dialog.dismiss();
                            message_list.stopRefresh();
                            message_list.stopLoadMore();
                            if (obj != null) {
                                if (obj instanceof JsonResultEntity) {
                                    ToastUtil.showShortToast(mContext, ((JsonResultEntity) obj).getMessage().toString());
                                } else if (obj instanceof ClassMessageListEntity) {
                                    // Cleared only here, on success, so onClick retries the first
                                    // page after a failure.
                                    message_first_load = false;
                                    ClassMessageListEntity mClassMessageListEntity = (ClassMessageListEntity) obj;
                                    if (startIndex == 0) {
                                        // getList() is read without a null check here. An empty
                                        // first page shows the "no messages" toast but still
                                        // installs an empty adapter.
                                        if(mClassMessageListEntity.getList().size()==0){
                                            Toast.makeText(getApplicationContext(), "暂无消息", Toast.LENGTH_SHORT).show();
                                        }
                                        mClassMessageListAdapter = new ClassMessageListAdapter(mContext, mClassMessageListEntity.getList());
                                        message_list.setAdapter(mClassMessageListAdapter);
                                        message_list.stopRefresh();

                                    } else {
                                        if(mClassMessageListEntity.getList().size()==0){
                                            Toast.makeText(getApplicationContext(), "暂无更多", Toast.LENGTH_SHORT).show();
                                        }
                                        // Appends to the adapter's own list in place and then
                                        // notifies, so rows already shown keep their positions.
                                        mClassMessageListAdapter.getList().addAll(mClassMessageListEntity.getList());
                                        mClassMessageListAdapter.notifyDataSetChanged();
                                        message_list.stopLoadMore();
                                    }
                                    // 通过长度来判断能否加载更多
                                    if(mClassMessageListEntity.getList() != null && mClassMessageListEntity.getList().size() < 30) {
                                        message_list.setPullLoadEnable(false);
                                        canLoadMore[0] = false;
                                    } else {
                                        if(mClassMessageListEntity.getList() != null && mClassMessageListEntity.getList().size() >= 30) {
                                            message_list.setPullLoadEnable(true);
                                            canLoadMore[0] = true;
                                        }

                                    }
                                }
                            } else {
                                ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
                            }
                        }
                    });
        } else {
            ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
        }
    }

    // 刷新头部界面数据
    private void refreshTitleWithData() {
        if(mTrainingTitleEntity != null) {
            title_text.setText(mTrainingTitleEntity.getGradeName());
            title_text_top.setText(mTrainingTitleEntity.getGradeName());
            // count is later decremented by onItemClickListener as unread messages are opened.
            count = mTrainingTitleEntity.getUnReadCount();

            credit.setText(mTrainingTitleEntity.getMyXueshi());

            finishTime.getPaint().setFakeBoldText(true);
            // Days left are shown in bold with the 天 (days) suffix.
            finishTime.setText(mTrainingTitleEntity.getGraduateDays() + "天");

            if(mTrainingTitleEntity.getPercent() != null){
                // 去掉百分号后作为进度
                float percent = Float.valueOf(mTrainingTitleEntity.getPercent().replace("%",""));
                my_schedule.setProgress(percent);
            }
        }
    }

    // 初始化详情数据
    private void initDetailWithData() {
        if(mTrainingDetailEntity != null) {
            class_menber_count.setText(mTrainingDetailEntity.getGrade().getUserNum() + "人");
            // Both dates are formatted by DateUtil.calendarToPostTimePoint and joined with "-".
            study_time.setText(DateUtil.calendarToPostTimePoint(mTrainingDetailEntity.getGrade().getStartDate()) + "-"
                    + DateUtil.calendarToPostTimePoint(mTrainingDetailEntity.getGrade().getEndDate()));
            class_intro.setText(mTrainingDetailEntity.getGrade().getGradeDesc());
            class_target.setText(mTrainingDetailEntity.getGrade().getTarget());
            study_condition.setText(mTrainingDetailEntity.getGrade().getGraduationDesc());

            // The response holds a single teacher, so it is wrapped in a one-item list to reuse
            // the list adapter.
            if(mTrainingDetailEntity.getTeacher() != null) {
                List<TeacherEntity> data = new ArrayList<TeacherEntity>();
                data.add(mTrainingDetailEntity.getTeacher());
                TeacherListAdapter mTeacherListAdapter = new TeacherListAdapter(mContext, data);
                teacher_list.setAdapter(mTeacherListAdapter);
            }
            // Resets the details body to the top after the text changes its height.
            sl_detail_body.smoothScrollTo(0, 0);
        }
    }

    // 课程的url
    public void getTrainingURL(final long courseId,final String course) {
        if (AppUtils.currentNetState(mContext)) {
            showLoadingDialog();
            System.out.println("-----------------------   " +courseId +"," +gradeId);
            // Sends the course id and this screen's gradeId, with an empty string as the third
            // argument.
            TrainingController.getInstance().getTrainingURL(courseId, gradeId,"", new SimpleCallback() {
                @Override
                public void onCallback(Object obj) {
                    dismissLoadingDialog();
                    if (obj != null) {
                        if (obj instanceof JsonResultEntity) {
                            ToastUtil.showShortToast(mContext, ((JsonResultEntity) obj).getMessage().toString());
                        } else {
                            // Every reply that is neither null nor a JsonResultEntity is treated
                            // as the URL string.
                            String url = (String) obj;
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("url", url);
                            Log.d("","courseName ==> " + course);
                            intent.putExtra("courseName",course);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
                    }
                }
            });
        } else {
            ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
        }
    }


    // display the class count with number
    private void setClassCount(int showNumber) {
        // 我的课程数量
        tv_all.setText("全部");
        tv_no_start.setText("未开始");
        tv_no_done.setText("正在学");
        tv_done.setText("已学完");

        switch (showNumber) {
            case STUDYED_ALL:
                if(count1 != 0) {
                    tv_all.setText("全部(" + count1 + ")");
                }
                break;

            case STUDYED_NO_START:
                if(count2 != 0) {
                    tv_no_start.setText("未开始(" + count2 + ")");
                }
                break;

            case STUDYED_NO_DONE:
                if(count3 != 0) {
                    tv_no_done.setText("正在学(" + count3 + ")");
                }
                break;

            case STUDYED_DONE:
                if(count4 != 0) {
                    tv_done.setText("已学完(" + count4 + ")");
                }
                break;
        }
    }

    /**
     * Same labelling for the elective sub-tabs, but keyed by 5-8 (the loadMoreType values) with
     * count5-count8.
     */
    private void setMayClassCount(int showNumber) {
        // 我的课程数量
        tv_all_may.setText("全部");
        tv_no_start_may.setText("未开始");
        tv_no_done_may.setText("正在学");
        tv_done_may.setText("已学完");

        switch (showNumber) {
            case 5:
                if(count5 != 0) {
                    tv_all_may.setText("全部(" + count5 + ")");
                }
                break;

            case 6:
                if(count6 != 0) {
                    tv_no_start_may.setText("未开始(" + count6 + ")");
                }
                break;

            case 7:
                if(count7 != 0) {
                    tv_no_done_may.setText("正在学(" + count7 + ")");
                }
                break;

            case 8:
                if(count8 != 0) {
                    tv_done_may.setText("已学完(" + count8 + ")");
                }
                break;
        }
    }

    /**
     * 触摸滑动监听器，滚动到最后一个item的时候可以加载更多
     */
    private class TouchListenerImpl implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                // Checked only on finger release, so at most one page request is made per drag.
                case MotionEvent.ACTION_UP:
                    // 注意:ScrollView只有一个直接子View
                    int scrollY = view.getScrollY();
                    int height = view.getHeight();
                    // The scroll view's single child holds all the content; its measured height is
                    // the full scrollable length.
                    int scrollViewMeasuredHeight = training_scrollview.getChildAt(0).getMeasuredHeight();
                    if (scrollY == 0) {
                        System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
                    }
                    // Example: content 2000 px, view 800 px, scrollY 1200 gives 2000, so paging
                    // starts. Exact equality means a position one pixel short does not.
                    if ((scrollY + height) == scrollViewMeasuredHeight) {
                        // 在此处加载更多数据
                        onScrollLoadMore();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }


    /**
     * Opens ExamActivity for one course and passes this screen's gradeId along with the course id
     * and name.
     */
    public void exam(long courseId, String course) {
        Intent intent = new Intent(this, ExamActivity.class);
        intent.putExtra(COURSEID, courseId);
        intent.putExtra(COURSENAME, course);
        intent.putExtra(GRADEID, gradeId);
        startActivity(intent);
    }

    /**
     * Opens CommentActivity with the course id and name only; no grade id is passed.
     */
    public void comment(long courseId, String course) {
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra(COURSEID, courseId);
        intent.putExtra(COURSENAME, course);
        startActivity(intent);
    }




    /**
     * Only passes the result to the base class; this screen does nothing with it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 在Activity的 View Hierarchy 创建完成之后才能得到View的实际Size
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Example: tab_bar top 600 px and title bar 120 px give layoutTop 480. This runs again
            // every time the window gains focus.
            layoutTop = tab_bar.getTop() - title_bar.getHeight();
        }
    }

    /**
     * 滑动超过切换栏的位置时显示吸顶的切换栏
     *
     * @param scrollY
     */
    @Override
    public void onScroll(int scrollY) {
        // At or beyond layoutTop the pinned copy of the tabs is shown over the inline bar; above
        // it, the pinned copy is hidden.
        if (scrollY >= layoutTop) {
            top_tab.setVisibility(View.VISIBLE);
        } else {
            top_tab.setVisibility(View.GONE);
        }
    }
    /**
     * Makes the scrollable content at least the top background height, plus the screen height,
     * plus 10 px. Example: 300 + 1920 + 10 = 2230 px. This lets the page scroll past layoutTop
     * even when a panel is short.
     */
    private void setNeedAddHeight() {
        title_height = ll_top_bg.getHeight();
        //得到显示的窗口的高度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;

        in_scroll_layout.setMinimumHeight(title_height + height + 10);
    }

    /**
     * Opens a tapped message. Adapter rows are read at position - 1, one less than the list's
     * click position.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only an unread message (isRead 0) is marked read locally, lowers count and is
            // reported through getData; reading it again does none of this.
            if(mClassMessageListAdapter.getItem(position - 1).getIsRead() == 0) {
                mClassMessageListAdapter.getItem(position - 1).setIsRead(1);
                count = count - 1;
                // Above zero, both badges show the new count; at zero or below, both are hidden
                // instead.
                if (count>0) {
                    message_unread_count.setText(count+"");
                    message_unread_count_top.setText(count+"");

                }else{
                    message_unread_count.setVisibility(View.GONE);
                    message_unread_count_top.setVisibility(View.GONE);
                }
                mClassMessageListAdapter.notifyDataSetChanged();


                getData(mClassMessageListAdapter.getItem(position - 1));
            }

            //加载详情界面
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra(COURSENAME, mClassMessageListAdapter.getItem(position - 1).getNewsTitle());
            // The page address is the ConfigDao image server prefix joined to the message's
            // relative HTML address.
            intent.putExtra("url", ConfigDao.getInstance().getImgServer() + mClassMessageListAdapter.getItem(position - 1).getNewsHtmlAdress());
            startActivity(intent);
        }
    };

    /**
     * Pull-refresh reloads the first message page; load-more starts at the number of messages
     * already in the adapter.
     */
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
    
    /**
     * Refresh and load-more handlers for the required "all" list, using the adapter's group count
     * as the next offset. Cases 1-8 of onScrollLoadMore follow the same pattern.
     */
    private XListView.IXListViewListener iXListViewListener1 = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            getTrainingClassList(STUDYED_ALL, STATUS_MUST, 0, COUNT,ALL);
        }

        @Override
        public void onLoadMore() {
            getTrainingClassList(STUDYED_ALL, STATUS_MUST, adapter1.getGroupCount(), COUNT,ALL);
        }
    };
    
    /**
     * Required "not started" list, paged from adapter2.
     */
    private XListView.IXListViewListener iXListViewListener2 = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            getTrainingClassList(STUDYED_NO_START, STATUS_MUST, 0, COUNT,NO_LEARN);
        }

        @Override
        public void onLoadMore() {
            getTrainingClassList(STUDYED_NO_START, STATUS_MUST, adapter2.getGroupCount(), COUNT,NO_LEARN);
        }
    };
    
    /**
     * Required "in progress" list, paged from adapter3.
     */
    private XListView.IXListViewListener iXListViewListener3 = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            getTrainingClassList(STUDYED_NO_DONE, STATUS_MUST, 0, COUNT,LEARNING);
        }

        @Override
        public void onLoadMore() {
            getTrainingClassList(STUDYED_NO_DONE, STATUS_MUST, adapter3.getGroupCount(), COUNT,LEARNING);
        }
    };
    
    /**
     * Required "done" list, paged from adapter4.
     */
    private XListView.IXListViewListener iXListViewListener4 = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            getTrainingClassList(STUDYED_DONE, STATUS_MUST, 0, COUNT,DONE);
        }

        @Override
        public void onLoadMore() {
            getTrainingClassList(STUDYED_DONE, STATUS_MUST, adapter4.getGroupCount(), COUNT,DONE);
        }
    };
    
    /**
     * Elective "all" list, paged from adapter5.
     */
    private XListView.IXListViewListener iXListViewListener5 = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            getTrainingClassList(STUDYED_ALL, STATUS_MAY, 0, COUNT,ALL);
        }

        @Override
        public void onLoadMore() {
            getTrainingClassList(STUDYED_ALL, STATUS_MAY, adapter5.getGroupCount(), COUNT,ALL);
        }
    };
    
    /**
     * Elective "not started" list, paged from adapter6.
     */
    private XListView.IXListViewListener iXListViewListener6 = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            getTrainingClassList(STUDYED_NO_START, STATUS_MAY, 0, COUNT,NO_LEARN);
        }

        @Override
        public void onLoadMore() {
            getTrainingClassList(STUDYED_NO_START, STATUS_MAY, adapter6.getGroupCount(), COUNT,NO_LEARN);
        }
    };
    
    /**
     * Elective "in progress" list, paged from adapter7.
     */
    private XListView.IXListViewListener iXListViewListener7 = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            getTrainingClassList(STUDYED_NO_DONE, STATUS_MAY, 0, COUNT,LEARNING);
        }

        @Override
        public void onLoadMore() {
            getTrainingClassList(STUDYED_NO_DONE, STATUS_MAY, adapter7.getGroupCount(), COUNT,LEARNING);
        }
    };
    
    /**
     * Elective "done" list, paged from adapter8.
     */
    private XListView.IXListViewListener iXListViewListener8 = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            getTrainingClassList(STUDYED_DONE, STATUS_MAY, 0, COUNT,DONE);
        }

        @Override
        public void onLoadMore() {
            getTrainingClassList(STUDYED_DONE, STATUS_MAY, adapter8.getGroupCount(), COUNT,DONE);
        }
    };

    /**
     * 可以加载更多的标记
     */
    private boolean[] canLoadMore = {true, true,true, true, true, true,true, true, true};
    /**
     * 当前要加载更多的列表类型
     */
    private int loadMoreType;

    /**
     * Requests the next page of the list loadMoreType points at, starting at that list's current
     * size. Example: loadMoreType 3 with adapter3 holding 20 groups sends startIndex 20. The null
     * check skips any list whose first page has not arrived yet.
     */
    private void onScrollLoadMore() {
        switch (loadMoreType) {
            case 1:
                if (canLoadMore[1] && null != adapter1) {
                    getTrainingClassList(STUDYED_ALL, STATUS_MUST, adapter1.getGroupCount(), COUNT,ALL);
                }
                break;

            case 2:
                if (canLoadMore[2] && null != adapter2) {
                    getTrainingClassList(STUDYED_NO_START, STATUS_MUST, adapter2.getGroupCount(), COUNT,NO_LEARN);
                }
                break;

            case 3:
                if (canLoadMore[3] && null != adapter3) {
                    getTrainingClassList(STUDYED_NO_DONE, STATUS_MUST, adapter3.getGroupCount(), COUNT,LEARNING);
                }
                break;

            case 4:
                if (canLoadMore[4] && null != adapter4) {
                    getTrainingClassList(STUDYED_DONE, STATUS_MUST, adapter4.getGroupCount(), COUNT,DONE);
                }
                break;
                
            case 5:
                if (canLoadMore[5] && null != adapter5) {
                    getTrainingClassList(STUDYED_ALL, STATUS_MAY, adapter5.getGroupCount(), COUNT,ALL);
                }
                break;

            case 6:
                if (canLoadMore[6] && null != adapter6) {
                    getTrainingClassList(STUDYED_NO_START, STATUS_MAY, adapter6.getGroupCount(), COUNT,NO_LEARN);
                }
                break;

            case 7:
                if (canLoadMore[7] && null != adapter7) {
                    getTrainingClassList(STUDYED_NO_DONE, STATUS_MAY, adapter7.getGroupCount(), COUNT,LEARNING);
                }
                break;

            case 8:
                if (canLoadMore[8] && null != adapter8) {
                    getTrainingClassList(STUDYED_DONE, STATUS_MAY, adapter8.getGroupCount(), COUNT,DONE);
                }
                break;
                
            // 课程消息
            case 9:
                // Messages page on the adapter's row count, which matches the startIndex
                // getTrainingClassMessage treats as "append".
                if(canLoadMore[0] && null!= mClassMessageListAdapter){
                    getTrainingClassMessage(mClassMessageListAdapter.getCount());
                }
                break;
        }
    }

}
