package com.lorretor.educationcph.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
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
import com.lorretor.educationcph.entity.DetailClassListEntity;
import com.lorretor.educationcph.entity.JsonResultEntity;
import com.lorretor.educationcph.entity.TeacherEntity;
import com.lorretor.educationcph.entity.TrainingDetailEntity;
import com.lorretor.educationcph.entity.TrainingTitleEntity;
import com.lorretor.educationcph.ui.adapter.ClassListNoGroupAdapter;
import com.lorretor.educationcph.ui.adapter.ClassMessageListAdapter;
import com.lorretor.educationcph.ui.adapter.TeacherListAdapter;
import com.lorretor.educationcph.ui.custom.CustomDialog;
import com.lorretor.educationcph.ui.custom.ListViewInScroll;
import com.lorretor.educationcph.ui.custom.RoundProgressBar;
import com.lorretor.educationcph.ui.custom.ScrollViewForSuspend;
import com.lorretor.educationcph.ui.custom.barcode.xlistview.XListView;
import com.lorretor.educationcph.util.AppUtils;
import com.lorretor.educationcph.util.DateUtil;
import com.lorretor.educationcph.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TrainingDetailActivityTest extends BaseActivity implements ScrollViewForSuspend.OnScrollListener {

    private TextView credit;
    private TextView finishTime;
    private RoundProgressBar my_schedule;

    private TextView textDetails;
    private TextView textClass;
    private TextView textClassMay;
    private TextView textMessage;
    private ImageView focus_textDetails;
    private ImageView focus_textClass;
    private ImageView focus_textClass_may;
    private ImageView focus_textMessage;
    private ScrollView sl_detail_body;
    private RelativeLayout rl_class;
    private RelativeLayout rl_class_may;
    private XListView message_list;
    private TextView message_unread_count;

    private ScrollViewForSuspend training_scrollview;
    private RelativeLayout title_bar;
    private LinearLayout top_tab, ll_top_bg, tab_bar;
    private TextView textDetails_top, textClass_top, textClassMay_top, textMessage_top;
    private ImageView focus_textDetails_top, focus_textClass_top, focus_textClass_may_top, focus_textMessage_top;
    private TextView message_unread_count_top;

    private TextView title_text, title_text_top;
    private TextView class_menber_count;
    private TextView study_time;
    private TextView class_intro;
    private TextView class_target;
    private TextView study_condition;
    private ListView teacher_list;

    private ListViewInScroll class_list_all, class_list_no_start, class_list_no_done, class_list_done;
    private LinearLayout class_bottom;
    private TextView tv_all, tv_no_start, tv_no_done, tv_done;
    private ListViewInScroll class_list_all_may, class_list_no_start_may, class_list_no_done_may, class_list_done_may;
    private LinearLayout class_bottom_may;
    private TextView tv_all_may, tv_no_start_may, tv_no_done_may, tv_done_may;

    private boolean detail_first_load = true;
    private boolean class_first_load = true, class_may_first_load = true;
    private boolean message_first_load = true;
    private boolean all_first_load = true;
    private boolean no_start_first_load = true;
    private boolean no_done_first_load = true;
    private boolean done_first_load = true;
    private boolean all_first_load_may = true;
    private boolean no_start_first_load_may = true;
    private boolean no_done_first_load_may = true;
    private boolean done_first_load_may = true;

    private long gradeId;

    private ClassMessageListAdapter mClassMessageListAdapter;

    private TrainingTitleEntity mTrainingTitleEntity;
    private TrainingDetailEntity mTrainingDetailEntity;
    private DetailClassListEntity mDetailClassListEntity;

    private ClassListNoGroupAdapter adapter1;
    private ClassListNoGroupAdapter adapter2;
    private ClassListNoGroupAdapter adapter3;
    private ClassListNoGroupAdapter adapter4;
    private ClassListNoGroupAdapter adapter5;
    private ClassListNoGroupAdapter adapter6;
    private ClassListNoGroupAdapter adapter7;
    private ClassListNoGroupAdapter adapter8;

    private static final int STUDYED_ALL = 1;
    private static final int STUDYED_NO_START = 2;
    private static final int STUDYED_NO_DONE = 3;
    private static final int STUDYED_DONE = 4;

    private static final String STATUS_MUST = "1";
    private static final String STATUS_MAY = "2";

    private static final String ALL = "1";
    private static final String NO_LEARN = "2";
    private static final String LEARNING = "3";
    private static final String DONE = "4";

    private static final int COUNT = 10;
    private int count;
    private int count1, count2, count3, count4, count5, count6, count7, count8;
    private List<DetailClassEntity> cacheList;
    private Dialog dialog;
    private int classType = 0;
    private int loadMoreType;//记录上滑加载分页的类型
    private int title_height; //顶部背景的高度
    private int layoutTop; //悬浮tab栏出现时的滚动位置
    private int scroll_height;
    private TextView blanks;
    private LinearLayout in_scroll_layout;
    //分页标识，可不可以继续分页 0:留言，1-4:必考，5-8:选考
    private boolean[] canLoadMore = new boolean[]{true, true, true, true, true, true, true, true, true};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_detail_test);
        initUi();
        initData();
    }

    @Override
    void initUi() {
        dialog = CustomDialog.getProgressDialog(TrainingDetailActivityTest.this, null, null);
        findViewById(R.id.iv_title_bar_left).setOnClickListener(this);
        findViewById(R.id.iv_title_bar_left_top).setOnClickListener(this);

        credit = (TextView) findViewById(R.id.credit);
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
        //初始化
        textDetails.setEnabled(false);
        focus_textDetails.setVisibility(View.VISIBLE);
        textClass.setEnabled(true);
        focus_textClass.setVisibility(View.GONE);
        textMessage.setEnabled(true);
        focus_textClass_may.setVisibility(View.GONE);
        textClassMay.setEnabled(true);
        focus_textMessage.setVisibility(View.GONE);

        textDetails_top = (TextView) findViewById(R.id.tv_detail_top);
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
        //初始化
        textDetails_top.setEnabled(false);
        focus_textDetails_top.setVisibility(View.VISIBLE);
        textClass_top.setEnabled(true);
        focus_textClass_top.setVisibility(View.GONE);
        textMessage_top.setEnabled(true);
        focus_textClass_may_top.setVisibility(View.GONE);
        textClassMay_top.setEnabled(true);
        focus_textMessage_top.setVisibility(View.GONE);

        findViewById(R.id.rl_message).setOnClickListener(this);
        findViewById(R.id.rl_message_top).setOnClickListener(this);
        sl_detail_body = (ScrollView) findViewById(R.id.sl_detail_body);
        sl_detail_body.setVisibility(View.VISIBLE);
        rl_class = (RelativeLayout) findViewById(R.id.rl_class_body);
        rl_class.setVisibility(View.GONE);
        rl_class_may = (RelativeLayout) findViewById(R.id.rl_class_body_may);
        rl_class_may.setVisibility(View.GONE);
        message_unread_count = (TextView) findViewById(R.id.message_unread_count_test);
        message_unread_count_top = (TextView) findViewById(R.id.message_unread_count_top_test);

        title_text = (TextView) findViewById(R.id.title_text);
        title_text_top = (TextView) findViewById(R.id.title_text_top);
        class_menber_count = (TextView) findViewById(R.id.class_menber_count);
        study_time = (TextView) findViewById(R.id.study_time);
        class_intro = (TextView) findViewById(R.id.class_intro);
        study_condition = (TextView) findViewById(R.id.study_condition);
        class_target = (TextView) findViewById(R.id.class_target);
        teacher_list = (ListView) findViewById(R.id.teacher_list);

        class_list_all = (ListViewInScroll) findViewById(R.id.class_list_all);
        class_list_no_start = (ListViewInScroll) findViewById(R.id.class_list_no_start);
        class_list_no_done = (ListViewInScroll) findViewById(R.id.class_list_no_done);
        class_list_done = (ListViewInScroll) findViewById(R.id.class_list_done);
        class_list_all_may = (ListViewInScroll) findViewById(R.id.class_list_all_may);
        class_list_no_start_may = (ListViewInScroll) findViewById(R.id.class_list_no_start_may);
        class_list_no_done_may = (ListViewInScroll) findViewById(R.id.class_list_no_done_may);
        class_list_done_may = (ListViewInScroll) findViewById(R.id.class_list_done_may);
        class_bottom = (LinearLayout) findViewById(R.id.class_bottom);
        class_bottom_may = (LinearLayout) findViewById(R.id.class_bottom_may);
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
        //留言
        message_list = (XListView) findViewById(R.id.message_list);
        message_list.setIsInScroll(true);
        message_list.setVisibility(View.GONE);
        message_list.setOnItemClickListener(onItemClickListener);
        message_list.setXListViewListener(iXListViewListener);

        top_tab = (LinearLayout) findViewById(R.id.top_tab);
        training_scrollview = (ScrollViewForSuspend) findViewById(R.id.training_scrollview);
        training_scrollview.setOnTouchListener(new TouchListenerImpl());
        training_scrollview.setOnScrollListener(this);
        title_bar = (RelativeLayout) findViewById(R.id.title_bar);
        tab_bar = (LinearLayout) findViewById(R.id.tab_bar);
        ll_top_bg = (LinearLayout) findViewById(R.id.ll_top_bg);
        blanks = (TextView) findViewById(R.id.blanks);
        in_scroll_layout = (LinearLayout) findViewById(R.id.in_scroll_layout);
    }

    private void changeBlankHeight() {

    }

    @Override
    void initData() {
        gradeId = getIntent().getLongExtra("gradeId", -1);
        Log.e("info", "gradeId===" + gradeId);
        getTrainingDateTitle();
        getTrainingDetail();
        getInfoUnReadCount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
            case R.id.iv_title_bar_left_top:
                finish();
                break;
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
                if (class_first_load) {
                    class_first_load = false;
                    getTrainingClassList(STUDYED_ALL, STATUS_MUST, 0, COUNT, ALL);
                    loadMoreType = 1;
                }
                break;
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
                if (message_first_load) {
                    getTrainingClassMessage(0);
                }
                break;
            case R.id.tv_all:
                tv_all.setEnabled(false);
                tv_no_start.setEnabled(true);
                tv_no_done.setEnabled(true);
                tv_done.setEnabled(true);
                class_list_all.setVisibility(View.VISIBLE);
                class_list_no_start.setVisibility(View.GONE);
                class_list_no_done.setVisibility(View.GONE);
                class_list_done.setVisibility(View.GONE);
                setClassCount(1);
                loadMoreType = 1;
                if (all_first_load) {
                    all_first_load = false;
                }
                break;
            case R.id.tv_no_start:
                tv_all.setEnabled(true);
                tv_no_start.setEnabled(false);
                tv_no_done.setEnabled(true);
                tv_done.setEnabled(true);
                class_list_all.setVisibility(View.GONE);
                class_list_no_start.setVisibility(View.VISIBLE);
                class_list_no_done.setVisibility(View.GONE);
                class_list_done.setVisibility(View.GONE);
                setClassCount(2);
                loadMoreType = 2;
                if (no_start_first_load) {
                    no_start_first_load = false;
                    getTrainingClassList(STUDYED_NO_START, STATUS_MUST, 0, COUNT, NO_LEARN);
                }
                break;
            case R.id.tv_no_done:
                tv_no_done.setEnabled(false);
                tv_done.setEnabled(true);
                class_list_no_done.setVisibility(View.VISIBLE);
                class_list_done.setVisibility(View.GONE);
                class_list_all.setVisibility(View.GONE);
                class_list_no_start.setVisibility(View.GONE);
                tv_all.setEnabled(true);
                tv_no_start.setEnabled(true);
                setClassCount(3);
                loadMoreType = 3;
                if (no_done_first_load) {
                    no_done_first_load = false;
                    getTrainingClassList(STUDYED_NO_DONE, STATUS_MUST, 0, COUNT, LEARNING);
                }
                break;
            case R.id.tv_done:
                tv_no_done.setEnabled(true);
                tv_done.setEnabled(false);
                class_list_no_done.setVisibility(View.GONE);
                class_list_done.setVisibility(View.VISIBLE);
                class_list_all.setVisibility(View.GONE);
                class_list_no_start.setVisibility(View.GONE);
                tv_all.setEnabled(true);
                tv_no_start.setEnabled(true);
                setClassCount(4);
                loadMoreType = 4;
                if (done_first_load) {
                    getTrainingClassList(STUDYED_DONE, STATUS_MUST, 0, COUNT, DONE);
                    done_first_load = false;
                }
                break;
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
                    getTrainingClassList(STUDYED_NO_START, STATUS_MAY, 0, COUNT, NO_LEARN);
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
                setMayClassCount(7);
                loadMoreType = 7;
                if (no_done_first_load_may) {
                    no_done_first_load_may = false;
                    getTrainingClassList(STUDYED_NO_DONE, STATUS_MAY, 0, COUNT, LEARNING);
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
                setMayClassCount(8);
                loadMoreType = 8;
                if (done_first_load_may) {
                    getTrainingClassList(STUDYED_DONE, STATUS_MAY, 0, COUNT, DONE);
                    done_first_load_may = false;
                }
                break;
            default:
                break;
        }
    }

    //资讯点击事件
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mClassMessageListAdapter.getItem(position - 1).getIsRead() == 0){
                mClassMessageListAdapter.getItem(position - 1).setIsRead(1);
                count--;
                if (count > 0){
                    message_unread_count.setText("" + count);
                    message_unread_count_top.setText("" + count);
                }else{
                    message_unread_count.setVisibility(View.GONE);
                    message_unread_count_top.setVisibility(View.GONE);
                }
                mClassMessageListAdapter.notifyDataSetChanged();
                getData(mClassMessageListAdapter.getItem(position - 1));
            }
                
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("courseName", mClassMessageListAdapter.getItem(position - 1).getNewsTitle());
            intent.putExtra("url", ConfigDao.getInstance().getImgServer() + mClassMessageListAdapter.getItem(position - 1).getNewsHtmlAdress());
            startActivity(intent);
        }
    };

    //根据ID获取资讯详情
    public void getData(ClassMessageEntity entity) {
        if (AppUtils.netState(mContext)) {
            HomeController.getInstance().getInfoDetail(
                    2, entity.getNewsId(),
                    entity.getGradeId(), new SimpleCallback() {

                        @Override
                        public void onCallback(Object data) {
                        }
                    });
        }
    }

    //标题
    private void getTrainingDateTitle() {
        if (AppUtils.currentNetState(mContext)) {
            dialog.show();
            TrainingController.getInstance().getTrainingTitle(gradeId, new SimpleCallback() {

                @Override
                public void onCallback(Object data) {
                    setNeedAddHeight();
                    dialog.dismiss();
                    if (data != null) {
                        if (data instanceof JsonResultEntity) {
                            ToastUtil.showShortToast(mContext, ((JsonResultEntity) data).getMessage().toString());
                            finish();
                        } else if (data instanceof TrainingTitleEntity) {
                            mTrainingTitleEntity = (TrainingTitleEntity) data;
                            if (mTrainingTitleEntity.isAlter()){
                                ToastUtil.showShortToast(TrainingDetailActivityTest.this, "记得到电脑上去参加此次培训的考试啊！");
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

    //刷新标题图上的数据
    private void refreshTitleWithData() {
        if (mTrainingTitleEntity != null) {
            title_text.setText(mTrainingTitleEntity.getGradeName());
            title_text_top.setText(mTrainingTitleEntity.getGradeName());
            credit.setText(mTrainingTitleEntity.getMyXueshi());
            finishTime.getPaint().setFakeBoldText(true);
            finishTime.setText(mTrainingTitleEntity.getGraduateDays() + "天");
            if (mTrainingTitleEntity.getPercent() != null){
                float percent = Float.valueOf(mTrainingTitleEntity.getPercent().replace("%", ""));
                my_schedule.setProgress(percent);
            }
        }
    }

    //获取详情
    private void getTrainingDetail() {
        if (AppUtils.currentNetState(mContext)) {
            dialog.show();
            TrainingController.getInstance().getTrainingDetail(gradeId, new SimpleCallback() {

                @Override
                public void onCallback(Object data) {
                    dialog.dismiss();
                    if (data != null) {
                        if (data instanceof JsonResultEntity) {
                            ToastUtil.showShortToast(mContext, ((JsonResultEntity) data).getMessage().toString());
                        } else if (data instanceof TrainingDetailEntity) {
                            mTrainingDetailEntity = (TrainingDetailEntity) data;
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

    private void getInfoUnReadCount() {
        TrainingController.getInstance().getInfoUnReadCount(gradeId, new
                                                                    SimpleCallback() {
                                                                        @Override
                                                                        public void onCallback(Object object) {
                                                                            if (object != null &&
                                                                                    object instanceof
                                                                                    JsonResultEntity) {
                                                                                JsonResultEntity res =
                                                                                        (JsonResultEntity) object;
                                                                                if (res.isResult()) {
                                                                                    count =
                                                                                            (int)
                                                                                                    Double.parseDouble(res
                                                                                                            .getMessage
                                                                                                                    ().toString());
                                                                                    Log.e("myron", "count===" +
                                                                                            count);
                                                                                    if (count <= 0) {
                                                                                        message_unread_count.setVisibility(View.GONE);
                                                                                        message_unread_count_top.setVisibility(View.GONE);
                                                                                    } else {
                                                                                        message_unread_count.setVisibility(View.VISIBLE);
                                                                                        Log.e("myron", "====="
                                                                                                + (message_unread_count.getVisibility() == View
                                                                                                .VISIBLE));
                                                                                        if (count > 99) {
                                                                                            message_unread_count.setText("99");
                                                                                            message_unread_count_top.setText("99");
                                                                                        } else {
                                                                                            message_unread_count.setText("" + count);
                                                                                            message_unread_count_top.setText("" + count);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }

                                                                        }
                                                                    }
        );
    }

    private void initDetailWithData() {
        if (mTrainingDetailEntity != null) {
            class_menber_count.setText(mTrainingDetailEntity.getGrade().getUserNum() + "人");
            study_time.setText(DateUtil.calendarToPostTimePoint(mTrainingDetailEntity.getGrade().getStartDate())
                    + "-" + DateUtil.calendarToPostTimePoint(mTrainingDetailEntity.getGrade().getEndDate()));
            class_intro.setText(mTrainingDetailEntity.getGrade().getGradeDesc());
            class_target.setText(mTrainingDetailEntity.getGrade().getTarget());
            study_condition.setText(mTrainingDetailEntity.getGrade().getGraduationDesc());
            if (mTrainingDetailEntity.getTeacher() != null) {
                List<TeacherEntity> data = new ArrayList<TeacherEntity>();
                data.add(mTrainingDetailEntity.getTeacher());

                TeacherListAdapter mTeacherListAdapter = new TeacherListAdapter(mContext, data);
                teacher_list.setAdapter(mTeacherListAdapter);
            }
            sl_detail_body.smoothScrollTo(0, 0);
        }
    }

    // 电子课程
    public void getTrainingURL(final long courseId, final String course) {
        if (AppUtils.currentNetState(mContext)) {
            showLoadingDialog();
            System.out.println("-----------------------   " + courseId + "," + gradeId);
            TrainingController.getInstance().getTrainingURL(courseId, gradeId, "", new SimpleCallback() {
                @Override
                public void onCallback(Object data) {
                    dismissLoadingDialog();
                    if (data != null) {
                        if (data instanceof JsonResultEntity) {
                            ToastUtil.showShortToast(mContext, ((JsonResultEntity) data).getMessage().toString());
                        } else {
                            String url = (String) data;

                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("url", url);
                            Log.d("", "courseName ==> " + course);
                            intent.putExtra("courseName", course);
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

    // 培训课程列表
    private void getTrainingClassList(final int studyed, final String status, final int startIndex, int pageSize, final String flag) {
        if (AppUtils.currentNetState(mContext)) {
            dialog.show();
            TrainingController.getInstance().getTrainingClassList(gradeId, studyed, status, startIndex, pageSize, flag, new SimpleCallback() {

                @Override
                public void onCallback(Object data) {
                    dialog.dismiss();
                    if (data != null) {
                        if (data instanceof JsonResultEntity) {
                            ToastUtil.showShortToast(mContext, ((JsonResultEntity) data).getMessage().toString());
                        } else if (data instanceof DetailClassListEntity) {
                            mDetailClassListEntity = (DetailClassListEntity) data;
                            if (status.equals(STATUS_MUST)) {
                                switch (studyed) {
                                    case STUDYED_ALL:
                                        if (startIndex == 0) {
                                            adapter1 = new ClassListNoGroupAdapter(mContext, mDetailClassListEntity.getList());
                                            class_list_all.setAdapter(adapter1);
                                        } else {
                                            adapter1.getList().addAll(mDetailClassListEntity.getList());
                                            adapter1.notifyDataSetChanged();
                                        }
                                        if (mDetailClassListEntity.getList() != null && mDetailClassListEntity.getList().size() < COUNT) {
                                            canLoadMore[1] = false;
                                        } else {
                                            if (mDetailClassListEntity.getList() != null) {
                                                canLoadMore[1] = true;
                                            }
                                        }
                                        if (mDetailClassListEntity.getTotalRecords() != 0 && startIndex == 0) {
                                            tv_all.setText("全部" + "(" + mDetailClassListEntity.getTotalRecords() + ")");
                                            count1 = mDetailClassListEntity.getTotalRecords();
                                        }
                                        break;
                                    case STUDYED_NO_START:
                                        if (startIndex == 0) {
                                            adapter2 = new ClassListNoGroupAdapter(mContext, mDetailClassListEntity.getList());
                                            class_list_no_start.setAdapter(adapter2);
                                        } else {
                                            adapter2.getList().addAll(mDetailClassListEntity.getList());
                                            adapter2.notifyDataSetChanged();
                                        }
                                        if (mDetailClassListEntity.getList() != null && mDetailClassListEntity.getList().size() < COUNT) {
                                            canLoadMore[2] = false;
                                        } else {
                                            if (mDetailClassListEntity.getList() != null) {
                                                canLoadMore[2] = true;
                                            }
                                        }
                                        if (mDetailClassListEntity.getTotalRecords() != 0 && startIndex == 0) {
                                            tv_no_start.setText("未开始" + "(" + mDetailClassListEntity.getTotalRecords() + ")");
                                            count2 = mDetailClassListEntity.getTotalRecords();
                                        }
                                        break;
                                    case STUDYED_NO_DONE:
                                        if (startIndex == 0) {
                                            adapter3 = new ClassListNoGroupAdapter(mContext, mDetailClassListEntity.getList());
                                            class_list_no_done.setAdapter(adapter3);
                                        } else {
                                            adapter3.getList().addAll(mDetailClassListEntity.getList());
                                            adapter3.notifyDataSetChanged();
                                        }
                                        if (mDetailClassListEntity.getList() != null && mDetailClassListEntity.getList().size() < COUNT) {
                                            canLoadMore[3] = false;
                                        } else {
                                            if (mDetailClassListEntity.getList() != null) {
                                                canLoadMore[3] = true;
                                            }
                                        }
                                        if (mDetailClassListEntity.getTotalRecords() != 0 && startIndex == 0) {
                                            tv_no_done.setText("正在学" + "(" + mDetailClassListEntity.getTotalRecords() + ")");
                                            count3 = mDetailClassListEntity.getTotalRecords();
                                        }
                                        break;
                                    case STUDYED_DONE:
                                        if (startIndex == 0) {
                                            adapter4 = new ClassListNoGroupAdapter(mContext, mDetailClassListEntity.getList());
                                            class_list_done.setAdapter(adapter4);
                                        } else {
                                            adapter4.getList().addAll(mDetailClassListEntity.getList());
                                            adapter4.notifyDataSetChanged();
                                        }
                                        if (mDetailClassListEntity.getList() != null && mDetailClassListEntity.getList().size() < COUNT) {
                                            canLoadMore[4] = false;
                                        } else {
                                            if (mDetailClassListEntity.getList() != null) {
                                                canLoadMore[4] = true;
                                            }
                                        }
                                        if (mDetailClassListEntity.getTotalRecords() != 0 && startIndex == 0) {
                                            tv_done.setText("已学完" + "(" + mDetailClassListEntity.getTotalRecords() + ")");
                                            count4 = mDetailClassListEntity.getTotalRecords();
                                        }
                                        break;

                                    default:
                                        break;
                                }
                            } else {
                                switch (studyed) {
                                    case STUDYED_ALL:
                                        if (startIndex == 0) {
                                            adapter5 = new ClassListNoGroupAdapter(mContext, mDetailClassListEntity.getList());
                                            class_list_all_may.setAdapter(adapter5);
                                        } else {
                                            adapter5.getList().addAll(mDetailClassListEntity.getList());
                                            adapter5.notifyDataSetChanged();
                                        }
                                        if (mDetailClassListEntity.getList() != null && mDetailClassListEntity.getList().size() < COUNT) {
                                            canLoadMore[5] = false;
                                        } else {
                                            if (mDetailClassListEntity.getList() != null) {
                                                canLoadMore[5] = true;
                                            }
                                        }
                                        if (mDetailClassListEntity.getTotalRecords() != 0 && startIndex == 0) {
                                            tv_all_may.setText("全部" + "(" + mDetailClassListEntity.getTotalRecords() + ")");
                                            count5 = mDetailClassListEntity.getTotalRecords();
                                        }
                                        break;
                                    case STUDYED_NO_START:
                                        if (startIndex == 0) {
                                            adapter6 = new ClassListNoGroupAdapter(mContext, mDetailClassListEntity.getList());
                                            class_list_no_start_may.setAdapter(adapter6);
                                        } else {
                                            adapter6.getList().addAll(mDetailClassListEntity.getList());
                                            adapter6.notifyDataSetChanged();
                                        }
                                        if (mDetailClassListEntity.getList() != null && mDetailClassListEntity.getList().size() < COUNT) {
                                            canLoadMore[6] = false;
                                        } else {
                                            if (mDetailClassListEntity.getList() != null) {
                                                canLoadMore[6] = true;
                                            }
                                        }
                                        if (mDetailClassListEntity.getTotalRecords() != 0 && startIndex == 0) {
                                            tv_no_start_may.setText("未开始" + "(" + mDetailClassListEntity.getTotalRecords() + ")");
                                            count6 = mDetailClassListEntity.getTotalRecords();
                                        }
                                        break;
                                    case STUDYED_NO_DONE:
                                        if (startIndex == 0) {
                                            adapter7 = new ClassListNoGroupAdapter(mContext, mDetailClassListEntity.getList());
                                            class_list_no_done_may.setAdapter(adapter7);
                                        } else {
                                            adapter7.getList().addAll(mDetailClassListEntity.getList());
                                            adapter7.notifyDataSetChanged();
                                        }
                                        if (mDetailClassListEntity.getList() != null && mDetailClassListEntity.getList().size() < COUNT) {
                                            canLoadMore[7] = false;
                                        } else {
                                            if (mDetailClassListEntity.getList() != null) {
                                                canLoadMore[7] = true;
                                            }
                                        }
                                        if (mDetailClassListEntity.getTotalRecords() != 0 && startIndex == 0) {
                                            tv_no_done_may.setText("正在学" + "(" + mDetailClassListEntity.getTotalRecords() + ")");
                                            count7 = mDetailClassListEntity.getTotalRecords();
                                        }
                                        break;
                                    case STUDYED_DONE:
                                        if (startIndex == 0) {
                                            adapter8 = new ClassListNoGroupAdapter(mContext, mDetailClassListEntity.getList());
                                            class_list_done_may.setAdapter(adapter8);
                                        } else {
                                            adapter8.getList().addAll(mDetailClassListEntity.getList());
                                            adapter8.notifyDataSetChanged();
                                        }
                                        if (mDetailClassListEntity.getList() != null && mDetailClassListEntity.getList().size() < COUNT) {
                                            canLoadMore[8] = false;
                                        } else {
                                            if (mDetailClassListEntity.getList() != null) {
                                                canLoadMore[8] = true;
                                            }
                                        }
                                        if (mDetailClassListEntity.getTotalRecords() != 0 && startIndex == 0) {
                                            tv_done_may.setText("已学完" + "(" + mDetailClassListEntity.getTotalRecords() + ")");
                                            count8 = mDetailClassListEntity.getTotalRecords();
                                        }
                                        break;

                                    default:
                                        break;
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
    

    private void getTrainingClassMessage(final int startIndex) {
        if (AppUtils.currentNetState(mContext)) {
            dialog.show();
            TrainingController.getInstance().getTrainingClassMessageList(gradeId, startIndex, 30, new SimpleCallback() {

                @Override
                public void onCallback(Object data) {
                    dialog.dismiss();
                    if (data != null) {
                        if (data instanceof JsonResultEntity) {
                            ToastUtil.showShortToast(mContext, ((JsonResultEntity) data).getMessage().toString());
                        } else if (data instanceof ClassMessageListEntity) {
                            message_first_load = false;
                            ClassMessageListEntity mClassMessageListEntity = (ClassMessageListEntity) data;
                            //首页重建列表，其余页追加
                            if (startIndex == 0) {
                                if (mClassMessageListEntity.getList().size() == 0) {
                                    Toast.makeText(getApplicationContext(), "暂无消息",
                                            Toast.LENGTH_SHORT).show();
                                }
                                mClassMessageListAdapter = new ClassMessageListAdapter(mContext,
                                        mClassMessageListEntity.getList());
                                message_list.setAdapter(mClassMessageListAdapter);
                                message_list.stopRefresh();
                            } else {
                                if (mClassMessageListEntity.getList().size() == 0) {
                                    Toast.makeText(getApplicationContext(), "暂无更多",
                                            Toast.LENGTH_SHORT).show();
                                }
                                mClassMessageListAdapter.getList().addAll(mClassMessageListEntity.getList());
                                mClassMessageListAdapter.notifyDataSetChanged();
                                message_list.stopLoadMore();
                            }
                            //每页显示几条判断显示样式
                            if (mClassMessageListEntity.getList() != null && mClassMessageListEntity.getList().size() >= 30) {
                                if (mClassMessageListEntity.getList() != null
                                        && mClassMessageListEntity.getList().size() >= 30) {
                                    message_list.setPullLoadEnable(true);
                                    canLoadMore[0] = true;
                                }
                            } else {
                                message_list.setPullLoadEnable(false);
                                //没有数据
                                canLoadMore[0] = false;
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

    private XListView.IXListViewListener iXListViewListener1 = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            getTrainingClassList(STUDYED_ALL, STATUS_MUST, 0, COUNT, ALL);
        }

        @Override
        public void onLoadMore() {
            getTrainingClassList(STUDYED_ALL, STATUS_MUST, adapter1.getCount(), COUNT, ALL);
        }
    };

    private XListView.IXListViewListener iXListViewListener2 = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            getTrainingClassList(STUDYED_NO_START, STATUS_MUST, 0, COUNT, NO_LEARN);
        }

        @Override
        public void onLoadMore() {
            getTrainingClassList(STUDYED_NO_START, STATUS_MUST, adapter2.getCount(), COUNT, NO_LEARN);
        }
    };

    private XListView.IXListViewListener iXListViewListener3 = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            getTrainingClassList(STUDYED_NO_DONE, STATUS_MUST, 0, COUNT, LEARNING);
        }

        @Override
        public void onLoadMore() {
            getTrainingClassList(STUDYED_NO_DONE, STATUS_MUST, adapter3.getCount(), COUNT, LEARNING);
        }
    };

    private XListView.IXListViewListener iXListViewListener4 = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            getTrainingClassList(STUDYED_DONE, STATUS_MUST, 0, COUNT, DONE);
        }

        @Override
        public void onLoadMore() {
            getTrainingClassList(STUDYED_DONE, STATUS_MUST, adapter4.getCount(), COUNT, DONE);
        }
    };

    private XListView.IXListViewListener iXListViewListener5 = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            getTrainingClassList(STUDYED_ALL, STATUS_MAY, 0, COUNT, ALL);
        }

        @Override
        public void onLoadMore() {
            getTrainingClassList(STUDYED_ALL, STATUS_MAY, adapter5.getCount(), COUNT, ALL);
        }
    };

    private XListView.IXListViewListener iXListViewListener6 = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            getTrainingClassList(STUDYED_NO_START, STATUS_MAY, 0, COUNT, NO_LEARN);
        }

        @Override
        public void onLoadMore() {
            getTrainingClassList(STUDYED_NO_START, STATUS_MAY, adapter6.getCount(), COUNT, NO_LEARN);
        }
    };

    private XListView.IXListViewListener iXListViewListener7 = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            getTrainingClassList(STUDYED_NO_DONE, STATUS_MAY, 0, COUNT, LEARNING);
        }

        @Override
        public void onLoadMore() {
            getTrainingClassList(STUDYED_NO_DONE, STATUS_MAY, adapter7.getCount(), COUNT, LEARNING);
        }
    };

    private XListView.IXListViewListener iXListViewListener8 = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            getTrainingClassList(STUDYED_DONE, STATUS_MAY, 0, COUNT, DONE);
        }

        @Override
        public void onLoadMore() {
            getTrainingClassList(STUDYED_DONE, STATUS_MAY, adapter8.getCount(), COUNT, DONE);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class TouchListenerImpl implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                    //当前scrollview的滚动距离
                    int scrollY = view.getScrollY();
                    //当前view的高度
                    int height = view.getHeight();
                    //当前scrollview的完整高度
                    int scrollViewMeasuredHeight = training_scrollview.getChildAt(0).getMeasuredHeight();
                    if (scrollY == 0) {
                        System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
                    }
                    if ((scrollY + height) == scrollViewMeasuredHeight) {

                        onScrollLoadMore();
                    }
                    break;

            }
            return false;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            //当滑动到这个高度的时候显示悬浮tab栏
            //tab栏距顶部的高度 - titlebar的高度
            layoutTop = tab_bar.getTop() - title_bar.getHeight();
        }
    }

    private void setNeedAddHeight() {
        //顶部背景的高度
        title_height = ll_top_bg.getHeight();
        //屏幕高度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        in_scroll_layout.setMinimumHeight(title_height + height + 10);
    }

    @Override
    public void onScroll(int scrollY) {
        //滑动到tab栏位置时显示悬浮tab栏
        if (scrollY >= layoutTop) {
            top_tab.setVisibility(View.VISIBLE);
        } else {
            top_tab.setVisibility(View.GONE);
        }
    }

    //上滑自动加载分页
    private void onScrollLoadMore() {
        switch (loadMoreType) {
            case 1: //必考全部
                if (canLoadMore[1] && adapter1 != null) {
                    getTrainingClassList(STUDYED_ALL, STATUS_MUST, adapter1.getCount(), COUNT, ALL);
                }
                break;
            case 2://必考未开始
                if (canLoadMore[2] && adapter2 != null) {
                    getTrainingClassList(STUDYED_NO_START, STATUS_MUST, adapter2.getCount(), COUNT, NO_LEARN);
                }
                break;
            case 3://必考正在学
                if (canLoadMore[3] && adapter3 != null) {
                    getTrainingClassList(STUDYED_NO_DONE, STATUS_MUST, adapter3.getCount(), COUNT, LEARNING);
                }
                break;
            case 4://必考已学完
                if (canLoadMore[4] && adapter4 != null) {
                    getTrainingClassList(STUDYED_DONE, STATUS_MUST, adapter4.getCount(), COUNT, DONE);
                }
                break;
            case 5://选考全部
                if (canLoadMore[5] && adapter5 != null) {
                    getTrainingClassList(STUDYED_ALL, STATUS_MAY, adapter5.getCount(), COUNT, ALL);
                }
                break;
            case 6://选考未开始
                if (canLoadMore[6] && adapter6 != null) {
                    getTrainingClassList(STUDYED_NO_START, STATUS_MAY, adapter6.getCount(), COUNT, NO_LEARN);
                }
                break;
            case 7://选考正在学
                if (canLoadMore[7] && adapter7 != null) {
                    getTrainingClassList(STUDYED_NO_DONE, STATUS_MAY, adapter7.getCount(), COUNT, LEARNING);
                }
                break;
            case 8://选考已学完
                if (canLoadMore[8] && adapter8 != null) {
                    getTrainingClassList(STUDYED_DONE, STATUS_MAY, adapter8.getCount(), COUNT, DONE);
                }
                break;
            case 9://消息
                if (canLoadMore[0] && mClassMessageListAdapter != null) {
                    getTrainingClassMessage(mClassMessageListAdapter.getCount());
                }
                break;
        }
    }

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

    private void setClassCount(int showNumber) {
        tv_all.setText("全部");
        tv_no_start.setText("未开始");
        tv_no_done.setText("正在学");
        tv_done.setText("已学完");
        switch (showNumber) {
            case 1:
                if (count1 != 0) {
                    tv_all.setText("全部" + "(" + count1 + ")");
                }
                break;
            case 2:
                if (count2 != 0) {
                    tv_no_start.setText("未开始" + "(" + count2 + ")");
                }
                break;
            case 3:
                if (count3 != 0) {
                    tv_no_done.setText("正在学" + "(" + count3 + ")");
                }
                break;
            case 4:
                if (count4 != 0) {
                    tv_done.setText("已学完" + "(" + count4 + ")");
                }
                break;

            default:
                break;
        }
    }

    private void setMayClassCount(int showNumber) {
        tv_all_may.setText("全部");
        tv_no_start_may.setText("未开始");
        tv_no_done_may.setText("正在学");
        tv_done_may.setText("已学完");
        switch (showNumber) {
            case 5:
                if (count5 != 0) {
                    tv_all_may.setText("全部" + "(" + count5 + ")");
                }
                break;
            case 6:
                if (count6 != 0) {
                    tv_no_start_may.setText("未开始" + "(" + count6 + ")");
                }
                break;
            case 7:
                if (count7 != 0) {
                    tv_no_done_may.setText("正在学" + "(" + count7 + ")");
                }
                break;
            case 8:
                if (count8 != 0) {
                    tv_done_may.setText("已学完" + "(" + count8 + ")");
                }
                break;

            default:
                break;
        }
    }

}
