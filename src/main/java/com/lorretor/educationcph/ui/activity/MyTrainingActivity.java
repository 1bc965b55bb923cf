/*
 * Shows the user's courses in two tabs, current and past, each with its own XListView, adapter and
 * paging. Both tabs load through getTrainingList, which asks TrainingController.getMyTraining for
 * pages of PAGE_SIZE rows. The current tab loads in initData, and the past tab loads only the
 * first time it is selected. Load more passes the adapter's row count as the next start index: an
 * index of 0 creates a fresh adapter, and any other index appends to the existing adapter's list.
 * Tapping a current course opens TrainingDetailActivityTest1, and tapping a past one opens
 * TrainingDataActivity, each with the row's gradeId.
 */
package com.lorretor.educationcph.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorretor.educationcph.R;
import com.lorretor.educationcph.common.SimpleCallback;
import com.lorretor.educationcph.controller.TrainingController;
import com.lorretor.educationcph.entity.JsonResultEntity;
import com.lorretor.educationcph.entity.MyTrainingEntity;
import com.lorretor.educationcph.entity.MyTrainingListEntity;
import com.lorretor.educationcph.ui.adapter.MyTrainingBeforeAdapter;
import com.lorretor.educationcph.ui.adapter.MyTrainingNowAdapter;
import com.lorretor.educationcph.ui.custom.CustomDialog;
import com.lorretor.educationcph.ui.custom.barcode.xlistview.XListView;
import com.lorretor.educationcph.util.AppUtils;
import com.lorretor.educationcph.util.ToastUtil;

import java.util.List;

/**
 * 我的课程
 */
public class MyTrainingActivity extends BaseActivity {

    private MyTrainingNowAdapter myTrainingNowAdapter;
    private MyTrainingBeforeAdapter myTrainingBeforeAdapter;
    private XListView x_history;
    private XListView x_now;
    /**
     * gradeType values. They are sent to the controller and also choose which list the response
     * fills.
     */
    private static final int NOW_TYPE = 1;
    private static final int HISTORY_TYPE = 2;
    /**
     * Rows requested per call. A shorter page ends paging for that tab.
     */
    private static final int PAGE_SIZE = 10;
    private int startIndexBefore;
    private int startIndexNow;

    //避免重复加载
    private boolean now_first_load = true;
    /**
     * Cleared as soon as the first past-tab request is issued, whatever its outcome, so later tab
     * switches only toggle visibility.
     */
    private boolean rl_before_first_load = true;

    private TextView textNow;
    private TextView textBefore;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_training);
        initUi();
        initData();
    }

    @Override
    void initUi() {
        initTitleBar(1, R.string.class_mine, -1);

        // A single progress dialog serves both tabs and is shown for each request.
        dialog = CustomDialog.getProgressDialog(this, null, null);
        textNow = (TextView) findViewById(R.id.tv_now);
        textNow.setOnClickListener(this);
        // The disabled label marks the selected tab, and the current tab starts out selected.
        textNow.setEnabled(false);
        textBefore = (TextView) findViewById(R.id.tv_before);
        textBefore.setOnClickListener(this);
        textBefore.setEnabled(true);
        x_now = (XListView) findViewById(R.id.xlistview_now);
        x_history = (XListView) findViewById(R.id.xlistview_history);
        x_history.setVisibility(View.GONE);
        // Pull refresh is off for both lists, which matches the empty onRefresh handlers. Only
        // load more triggers requests.
        x_now.setPullRefreshEnable(false);
        x_history.setPullRefreshEnable(false);
        x_now.setPullLoadEnable(true);
        x_history.setPullLoadEnable(true);

        x_now.setXListViewListener(iXListViewListenerNow);
        x_history.setXListViewListener(iXListViewListenerBefore);

        x_now.setOnItemClickListener(nowOnItemClickListener);
        x_history.setOnItemClickListener(historyOnItemClickListener);
    }

    @Override
    void initData() {
        getTrainingList(NOW_TYPE, 0);
    }


    @Override
    public void onClick(View v) {
        // Switches which list is visible and swaps the enabled state of the two labels. Only the
        // first switch to the past tab triggers a load.
        switch (v.getId()) {
            case R.id.tv_now:
                textNow.setEnabled(false);
                textBefore.setEnabled(true);
                x_now.setVisibility(View.VISIBLE);
                x_history.setVisibility(View.GONE);
                break;
            case R.id.tv_before:
                textNow.setEnabled(true);
                textBefore.setEnabled(false);
                x_now.setVisibility(View.GONE);
                x_history.setVisibility(View.VISIBLE);
                if (rl_before_first_load == true) {
                    getTrainingList(HISTORY_TYPE, 0);
                    rl_before_first_load = false;
                }
                break;
        }
    }

    /**
     * The network state is checked first; without a connection only a toast is shown. gradeType
     * must be NOW_TYPE or HISTORY_TYPE for the rows to be used. startIndex 0 means a first page.
     */
    private void getTrainingList(final int gradeType, final int startIndex) {
        if (AppUtils.currentNetState(mContext)) {
            dialog.show();
            TrainingController.getInstance().getMyTraining(gradeType, startIndex, MyTrainingActivity.PAGE_SIZE, new SimpleCallback() {
                @Override
                public void onCallback(Object data) {
                    dialog.dismiss();
                    // Both footers are stopped whatever the gradeType, so a finished request never
                    // leaves either list's load-more spinner running.
                    x_now.stopLoadMore();
                    x_history.stopLoadMore();
                    if (data != null) {
                        if (data instanceof JsonResultEntity) {
                            ToastUtil.showShortToast(mContext, ((JsonResultEntity) data).getMessage().toString());
                        } else if (data instanceof MyTrainingListEntity) {
                            List<MyTrainingEntity> list = ((MyTrainingListEntity) data).getList();
                            if (gradeType == MyTrainingActivity.NOW_TYPE) {
                                // A null or empty page turns load more off and leaves the adapter
                                // untouched. If this happens on the first load, no adapter is ever
                                // created.
                                if (list == null || list.size() == 0) {
                                    x_now.setPullLoadEnable(false);
                                } else {
                                    // A first page builds a new adapter around the returned list.
                                    // Later pages are appended to the adapter's own list before
                                    // notifyDataSetChanged.
                                    if (startIndex == 0) {
                                        myTrainingNowAdapter = new MyTrainingNowAdapter(mContext, list);
                                        x_now.setAdapter(myTrainingNowAdapter);
                                    } else {
                                        myTrainingNowAdapter.getList().addAll(list);
                                    }
                                    myTrainingNowAdapter.notifyDataSetChanged();
                                    // For example, a page of 10 rows keeps load more on, while a
                                    // page of 4 rows turns it off.
                                    if (list.size() < MyTrainingActivity.PAGE_SIZE) {
                                        x_now.setPullLoadEnable(false);
                                    }
                                }
                            } else if (gradeType == MyTrainingActivity.HISTORY_TYPE) {
                                if (list == null || list.size() == 0) {
                                    x_history.setPullLoadEnable(false);
                                } else {
                                    if (startIndex == 0) {
                                        myTrainingBeforeAdapter = new MyTrainingBeforeAdapter(mContext, list);
                                        x_history.setAdapter(myTrainingBeforeAdapter);
                                    } else {
                                        myTrainingBeforeAdapter.getList().addAll(list);
                                    }
                                    myTrainingBeforeAdapter.notifyDataSetChanged();
                                    if (list.size() < MyTrainingActivity.PAGE_SIZE) {
                                        x_history.setPullLoadEnable(false);
                                    }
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


    private AdapterView.OnItemClickListener nowOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the list header, so position 1 maps to index 0 of the adapter's list.
            long gradeId = myTrainingNowAdapter.getList().get(position - 1).getGradeId();
            Intent intent = new Intent(mContext, TrainingDetailActivityTest1.class);
            intent.putExtra("gradeId", gradeId);
            startActivity(intent);
        }
    };

    private AdapterView.OnItemClickListener historyOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            long gradeId = myTrainingBeforeAdapter.getList().get(position - 1).getGradeId();
            Intent intent = new Intent(mContext, TrainingDataActivity.class);
            intent.putExtra("gradeId", gradeId);
            startActivity(intent);
        }
    };


    private XListView.IXListViewListener iXListViewListenerNow = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore() {
            // Load more only requests when an adapter with rows exists. With 20 rows shown, it
            // asks for the page starting at 20.
            if (myTrainingNowAdapter != null && myTrainingNowAdapter.getCount() != 0) {
                getTrainingList(NOW_TYPE, myTrainingNowAdapter.getCount());
            }
        }
    };

    private XListView.IXListViewListener iXListViewListenerBefore = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore() {
            // Works like the current tab: with 10 past rows shown, the next request starts at
            // offset 10 with HISTORY_TYPE.
            if (myTrainingBeforeAdapter != null && myTrainingBeforeAdapter.getCount() != 0) {
                getTrainingList(HISTORY_TYPE, myTrainingBeforeAdapter.getCount());
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }


}
