/*
 * Shows the user's collected courses in a pull-to-refresh list loaded a page at a time from
 * HomeController, and adds an edit mode with select-all and bulk delete. The current selection is
 * kept in two parallel lists, ids and courseIds. The adapter's CheckChange callback rebuilds them,
 * and so does the select-all button. delete() reads them, joins them with semicolons for the
 * server, and on success removes the matching rows from mList. The adapter's StartCourse callback
 * asks TrainingController for a course URL and opens it in WebViewActivity. initUi must run before
 * initData, because initData binds the adapter and listeners to views found in initUi.
 */
package com.lorretor.educationcph.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretor.educationcph.R;
import com.lorretor.educationcph.common.SimpleCallback;
import com.lorretor.educationcph.controller.HomeController;
import com.lorretor.educationcph.controller.TrainingController;
import com.lorretor.educationcph.entity.CllectEntity;
import com.lorretor.educationcph.entity.CollectListEntity;
import com.lorretor.educationcph.entity.JsonResultEntity;
import com.lorretor.educationcph.ui.adapter.CollectAdapter;
import com.lorretor.educationcph.ui.custom.barcode.xlistview.XListView;
import com.lorretor.educationcph.util.AppUtils;
import com.lorretor.educationcph.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity {

    private XListView collect_list;
    private ViewStub viewstub;
    private Button btn_selAll,btn_del;
    private LinearLayout ll_btn;
    private CollectAdapter adapter;
    private CollectListEntity mEntity;
    private List<CllectEntity> mList;
    private HomeController controller;
    /**
     * Edit-mode flag toggled by the title bar's right button: 0 means browsing, 1 means editing
     * with the button bar shown.
     */
    private int del_cancel = 0;
    /**
     * True while every row is checked; it decides whether the select-all button checks or unchecks
     * everything.
     */
    private Boolean isAll = false;
    /**
     * Parallel selection lists: index i in ids and index i in courseIds describe the same selected
     * row, so both must always be cleared and filled together.
     */
    private List<Long> ids,courseIds;
    private TextView right;
    /**
     * Set by each load: false when the last page held fewer than 10 rows, true otherwise
     * (including when the page's list is null).
     */
    private boolean isHas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        initUi();
        initData();
    }

    @Override
    void initUi() {
        controller = HomeController.getInstance();
        initLoadingDialog(null, null);
        initTitleBar(R.string.common_back,R.string.my_collect,
                R.string.common_edit);
        viewstub = (ViewStub) findViewById(R.id.empty);
        right = (TextView) findViewById(R.id.tv_title_bar_right);
        collect_list = (XListView) findViewById(R.id.collect_list);
        // Load-more starts disabled; getData enables it once a page arrives with at least 10 rows.
        collect_list.setPullLoadEnable(false);
        collect_list.setPullRefreshEnable(true);
        btn_selAll = (Button) findViewById(R.id.btn_selAll);
        btn_selAll.setOnClickListener(this);
        btn_del = (Button) findViewById(R.id.btn_del);
        btn_del.setOnClickListener(this);
        ll_btn = (LinearLayout) findViewById(R.id.ll_btn);
    }

    @Override
    void initData() {
        mList = new ArrayList<>();
        ids = new ArrayList<>();
        courseIds = new ArrayList<>();
        // The flags list passed to CheckChange is read by index against mList, so it must line up
        // with mList row for row.
        adapter = new CollectAdapter(mContext, new CheckChange() {
            @Override
            public void checkChange(List<Boolean> flags) {
                // The selection is rebuilt from scratch on every change. For example, flags [true,
                // false, true] leaves ids holding the user-collection ids of rows 0 and 2.
                ids.clear();
                courseIds.clear();
                for (int i=0; i<flags.size(); i++){
                    if (flags.get(i)){
                        ids.add(mList.get(i).getUserConId());
                        courseIds.add(mList.get(i).getCourseId());
                    }
                }
                // Select-all counts as on only when no flag is false, so an empty flags list also
                // sets isAll to true.
                if (!flags.contains(false)){
                    isAll = true;
                    btn_selAll.setText("取消全选");
                } else {
                    isAll = false;
                    btn_selAll.setText("全选");
                }
            }
        }, new StartCourse() {
            @Override
            public void startCourse(long courseId,long gradeId, String course) {
                getTrainingURL(courseId,gradeId,course);
            }
        });
        collect_list.setAdapter(adapter);
        collect_list.setXListViewListener(ixListener);
        collect_list.setOnItemClickListener(itemListener);
        collect_list.setEmptyView(viewstub);
        // Loads the first page, which replaces any existing rows.
        getData(0);
    }

    /**
     * startIndex is a row offset: 0 reloads and replaces mList, and any other value appends the
     * returned page to it.
     */
    public void getData(final int startIndex) {
        showLoadingDialog();
        controller.getCollectList(startIndex, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                dismissLoadingDialog();
                collect_list.stopRefresh();
                collect_list.stopLoadMore();
                // A null result is treated as a network or service failure, a JsonResultEntity
                // carries a server message to show, and anything else is cast to
                // CollectListEntity.
                if (data != null) {
                    if (data instanceof JsonResultEntity) {
                        JsonResultEntity res = (JsonResultEntity) data;
                        ToastUtil.showLongToast(mContext, res.getMessage()
                                .toString());
                    } else {
                        mEntity = (CollectListEntity) data;
                        // Pages hold 10 rows, so a shorter page is taken as the last one and
                        // pulling to load more is turned off.
                        if (mEntity.getList() != null && mEntity.getList()
                                .size() < 10) {
                            collect_list.setPullLoadEnable(false);
                            isHas = false;
                        } else {
                            collect_list.setPullLoadEnable(true);
                            isHas = true;
                        }
                        if (mEntity.getList() != null && mEntity.getList()
                                .size() > 0) {
                            if (startIndex == 0) {
                                collect_list.stopRefresh();
                                mList.clear();
                                mList.addAll(mEntity.getList());
                                collect_list.setAdapter(adapter);
                                adapter.setData(mList);
                                // The edit button in the title bar is shown only when the first
                                // page has rows.
                                findViewById(R.id.rl_title_bar_right).setVisibility(View.VISIBLE);
                            } else {
                                collect_list.stopLoadMore();
                                mList.addAll(mEntity.getList());
                                adapter.setData(mList);
                            }
                        } else if (startIndex == 0){
                            mList.clear();
                            adapter.setData(mList);
                            findViewById(R.id.rl_title_bar_right).setVisibility(View.GONE); // 无数据显示.
                        }
                    }
                }else {
                    ToastUtil.showLongToast(mContext,R.string.tip_network_or_service_error);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击全选
            case R.id.btn_selAll:
                // Both lists are cleared before either branch runs, so unchecking all leaves an
                // empty selection, and checking all rebuilds it from every row in mList.
                ids.clear();
                courseIds.clear();
                if (!isAll){
                    for (CllectEntity e : mList){
                        e.setIscheck(true);
                        ids.add(e.getUserConId());
                        courseIds.add(e.getCourseId());
                    }
                    isAll = true;
                    btn_selAll.setText("取消全选");
                }else {
                    for (CllectEntity e : mList){
                        e.setIscheck(false);
                    }
                    isAll = false;
                    btn_selAll.setText("全选");
                }
                // Redraws the rows so the checkboxes match the flags just set with setIscheck.
                adapter.notifyDataSetChanged();
                break;
            // 点击删除
            case R.id.btn_del:
                String delId = "";
                String delCourseId = "";
                // Joins the selected ids with semicolons in selection order. For example, ids [5,
                // 8] and courseIds [11, 12] give "5;8" and "11;12", and a single id gives just
                // "5".
                if (ids != null && ids.size() > 0) {
                    if (ids.size() == 1){
                        delId = delId + String.valueOf(ids.get(0));
                        delCourseId = delCourseId + String.valueOf(courseIds.get(0));
                    }else {
                        for (int i=0; i<ids.size(); i++){
                            if (i==ids.size()-1){
                                delId = delId + String.valueOf(ids.get(i));
                                delCourseId = delCourseId + String.valueOf(courseIds.get(i));
                            }else {
                                delId = delId + String.valueOf(ids.get(i)) + ";";
                                delCourseId = delCourseId + String.valueOf(courseIds.get(i)) + ";";
                            }
                        }
                    }
                    delete(delId,delCourseId);
                }else {
                    ToastUtil.showLongToast(mContext,"请先选择删除项");
                }
                break;
            // 点击编辑
            case R.id.rl_title_bar_right:
                // Toggles between browse and edit mode and passes the new mode to the adapter
                // through setStatus.
                if (del_cancel == 0){
                    right.setText("完成");
                    // 进入编辑，status值为1
                    del_cancel = 1;
                    ll_btn.setVisibility(View.VISIBLE);
                    adapter.setStatus(1);
                    btn_selAll.setText("全选");
                }else if (del_cancel == 1){
                    right.setText("编辑");
                    // 点击完成，status值为0
                    del_cancel = 0;
                    ll_btn.setVisibility(View.GONE);
                    adapter.setStatus(0);
                }
                break;
        }
    }

    private XListView.IXListViewListener ixListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            // A refresh replaces mList, so the old selection is dropped because its indices would
            // no longer match.
            ids.clear();
            courseIds.clear();
            isAll = false;
            btn_selAll.setText("全选");
            getData(0);
        }

        @Override
        public void onLoadMore() {
            if (adapter != null) {
                // The offset is the number of rows already shown. For example, with 20 rows loaded
                // the next request starts at 20.
                getData(adapter.getCount());
            } else {
                getData(0);
            }
        }
    };

    /**
     * Row clicks do nothing here; a course is opened through the adapter's StartCourse callback.
     */
    AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {

        }
    };

    /**
     * Implemented in initData, where it forwards to getTrainingURL.
     */
    public interface StartCourse{
        void startCourse(long courseId,long gradeId,String name);
    }

    /**
     * Receives one checked flag per row, in mList order.
     */
    public interface CheckChange{
        void checkChange(List<Boolean> flags);
    }

    /**
     * Sends the joined ids to the server and, on success, removes every row in mList whose
     * user-collection id is in ids, then clears the selection.
     */
    public void delete(String delId,String delCourseId){
        if (TextUtils.isEmpty(delId)) {
            ToastUtil.showLongToast(mContext, "请先选择删除项");
        }else{
            controller.getDelCollectList(delId,delCourseId,new SimpleCallback() {
                @Override
                public void onCallback(Object data) {
                    if (data != null) {
                        if (data instanceof JsonResultEntity) {
                            JsonResultEntity res = (JsonResultEntity) data;
                            if (res.isResult()) {
                                for (int i=0; i<ids.size(); i++){
                                    for (int j=0; j<mList.size(); j++){
                                        if (mList.get(j).getUserConId() == ids.get(i)){
                                            mList.remove(j);
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                // Once the last visible row is deleted, the first page is
                                // requested again to pull in any rows still on the server.
                                if(adapter.getCount()==0){
                                    getData(0);
                                    // This check runs right after the reload is started, so it
                                    // uses isHas and mList as they stood before the reload's
                                    // callback.
                                    if (mList.size() == 0 && !isHas) {
                                        findViewById(R.id.rl_title_bar_right).setVisibility(View.GONE); // 无数据显示.
                                        ll_btn.setVisibility(View.GONE);
                                    }
                                }
                                ids.clear();
                                courseIds.clear();
                                isAll = false;
                                btn_selAll.setText("全选");
                            } else {
                                ToastUtil.showLongToast(mContext, res.getMessage().toString());
                            }
                        }
                    }else{
                        ToastUtil.showLongToast(mContext,
                                R.string.tip_network_or_service_error);
                    }
                }
            });
        }
    }

    /**
     * 获取试听地址.
     * @param courseId
     * @param gradeId
     * @param course
     */
    private void getTrainingURL(long courseId, long gradeId,final String course) {
        // With no network the request is skipped and only the error toast is shown. Otherwise the
        // server reply is either an error message or a URL string, which is opened in
        // WebViewActivity together with the course name.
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
                            intent.putExtra("courseName", course);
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
