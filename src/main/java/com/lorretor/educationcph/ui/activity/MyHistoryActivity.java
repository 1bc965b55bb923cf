/*
 * Shows the user's course history as a paged, pull-to-refresh list loaded through HomeController,
 * with a separate empty-state layout for when there are no rows. Tapping a row asks
 * TrainingController for that course's URL and opens it in WebViewActivity. comment() opens
 * CommentActivity for a course. The adapter is created in initUi but attached to the list only
 * when getData receives a non-empty first page.
 */
package com.lorretor.educationcph.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.lorretor.educationcph.R;
import com.lorretor.educationcph.common.SimpleCallback;
import com.lorretor.educationcph.controller.HomeController;
import com.lorretor.educationcph.controller.TrainingController;
import com.lorretor.educationcph.entity.HistoryEntity;
import com.lorretor.educationcph.entity.JsonResultEntity;
import com.lorretor.educationcph.ui.adapter.MyHistoryAdapter;
import com.lorretor.educationcph.ui.custom.barcode.xlistview.XListView;
import com.lorretor.educationcph.util.AppUtils;
import com.lorretor.educationcph.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyHistoryActivity extends BaseActivity {

    private XListView list;
    /**
     * Empty-state layout; getData shows it whenever the adapter has no rows.
     */
    private RelativeLayout rl_empty;

    private MyHistoryAdapter adapter;
    /**
     * The most recent page taken from the server. It is kept between calls, so a reply that is
     * neither an error nor a HistoryEntity leaves the previous page here.
     */
    private HistoryEntity.PageBean mListEntity;
    private HomeController controller;
    /**
     * All rows loaded so far, which the adapter displays through updateList.
     */
    private List<HistoryEntity.PageBean.RowsBean> mListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        initUi();
        initData();
    }

    @Override
    void initUi() {
        initLoadingDialog(null, null);
        initTitleBar(R.drawable.icon_back,"学习记录",-1);
        list = (XListView) findViewById(R.id.list_history);
        adapter = new MyHistoryAdapter(this);
        list.setPullRefreshEnable(true);
        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
        list.setEmptyView(rl_empty);
        list.setXListViewListener(ixListener);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts 1 for the list header, so a tap at position 1 opens adapter item 0.
                // The gradeId of -1 is passed on unchanged to the URL request.
                HistoryEntity.PageBean.RowsBean bean = (HistoryEntity.PageBean.RowsBean) adapter.getItem(position -1);
                getTrainingURL(bean.getCourseId(),-1, bean.getCourseName());
            }
        });
    }

    @Override
    void initData() {
        mListData = new ArrayList<>();
        controller = HomeController.getInstance();
        getData(0);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * startIndex is a row offset: 0 replaces mListData, and any other value appends the returned
     * rows.
     */
    private void getData(final int startIndex) {
        showLoadingDialog();
        controller.getHistoryList(startIndex, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                dismissLoadingDialog();
                list.stopRefresh();
                list.stopLoadMore();
                // The list is made visible on every reply and hidden again below if the first page
                // is empty.
                list.setVisibility(View.VISIBLE);
                if(data != null) {
                    if (data instanceof JsonResultEntity) {
                        JsonResultEntity res = (JsonResultEntity) data;
                        ToastUtil.showLongToast(mContext, res.getMessage().toString());
                        // Returns early after a server error message, so the empty-state view
                        // keeps its current visibility.
                        return;
                    } else if (data instanceof HistoryEntity) {
                        mListEntity = ((HistoryEntity)data).getPage();
                        // Pages hold 10 rows, so a shorter page disables load more.
                        if (mListEntity.getRows().size() < 10){
                            list.setPullLoadEnable(false);
                        }else
                            list.setPullLoadEnable(true);
                    }

                    if(mListEntity != null && mListEntity.getRows() != null && mListEntity.getRows().size() > 0) {
                        if(startIndex == 0){
                            list.stopRefresh();
                            mListData.clear();
                            mListData.addAll(mListEntity.getRows());
                            // The adapter is attached here, on the first non-empty page, rather
                            // than in initUi.
                            list.setAdapter(adapter);
                            adapter.updateList(mListData);
                        }else{
                            list.stopLoadMore();
                            mListData.addAll(mListEntity.getRows());
                            adapter.updateList(mListData);
                        }
                    }else{
                        // An empty first page clears the stored rows and hides the list; an empty
                        // later page changes nothing.
                        if(startIndex == 0 ){
                            mListData.clear();
                            list.setVisibility(View.GONE);
                        }
                    }
                    // The empty-state view follows the adapter's row count.
                    rl_empty.setVisibility((adapter.getCount() == 0) ? View.VISIBLE : View.GONE); // 无数据显示.
                }else {
                    ToastUtil.showLongToast(mContext, R.string.tip_network_or_service_error);
                }
            }
        });
    }

    private XListView.IXListViewListener ixListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            getData(0);
        }

        @Override
        public void onLoadMore() {
            if(adapter != null) {
                // The offset is the number of rows already shown. For example, 10 loaded rows
                // request the page starting at 10.
                getData(adapter.getCount());
            }else{
                getData(0);
            }
        }
    };

    /**
     * Opens CommentActivity for the given course, passing its id and name as the "courseId" and
     * "courseName" extras.
     */
    public void comment(long courseId, String course){
        Intent intent = new Intent(this,CommentActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", course);
        startActivity(intent);
    }

    private void getTrainingURL(long courseId, long gradeId,final String courseName) {
        // With no network only the error toast is shown. Otherwise the reply is either a server
        // message or a URL string, which is opened in WebViewActivity with the course name.
        if (AppUtils.currentNetState(mContext)) {
            showLoadingDialog();
            TrainingController.getInstance().getTrainingURL(courseId,gradeId,"", new SimpleCallback() {
                @Override
                public void onCallback(Object data) {
                    dismissLoadingDialog();
                    if (data != null) {
                        if (data instanceof JsonResultEntity) {
                            ToastUtil.showShortToast(mContext,((JsonResultEntity)data).getMessage().toString());
                        } else{
                            String url = (String) data;
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("courseName", courseName);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
                    }
                }
            });
        }else {
            ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
        }
    }

}
