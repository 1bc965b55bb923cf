/*
 * Shows the user's notes in a paged pull-to-refresh list loaded through
 * HomeController.getNoteList. Tapping a row opens NoteDetailActivity with that row, and the
 * StartCourse callback handed to NoteAdapter asks TrainingController for a course URL and opens it
 * in WebViewActivity. getData handles the first load, refresh and load more: a start index of 0
 * replaces the list and any other index appends the new page to it. The list field is shared by
 * the load callback and the item click listener, so taps made before the first page arrives do
 * nothing.
 */
package com.lorretor.educationcph.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorretor.educationcph.R;
import com.lorretor.educationcph.common.SimpleCallback;
import com.lorretor.educationcph.controller.HomeController;
import com.lorretor.educationcph.controller.TrainingController;
import com.lorretor.educationcph.entity.JsonResultEntity;
import com.lorretor.educationcph.entity.NoteEntity;
import com.lorretor.educationcph.ui.adapter.NoteAdapter;
import com.lorretor.educationcph.ui.custom.barcode.xlistview.XListView;
import com.lorretor.educationcph.util.AppUtils;
import com.lorretor.educationcph.util.ToastUtil;

import java.util.List;

/**
 * 我的笔记
 */
public class MyNoteActivity extends BaseActivity {
    private HomeController controller;
    private XListView note_list;
    private NoteAdapter adapter;
    /**
     * Holds the most recent page response; it is only read inside the getData callback.
     */
    private NoteEntity entity;
    /**
     * Rows given to the adapter. A load from index 0 replaces them, and later loads append to
     * them. itemListener reads them with the position shifted by one.
     */
    private List<NoteEntity.PageBean.RowsBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        initUi();
        initData();
    }

    @Override
    void initUi() {
        note_list = (XListView) findViewById(R.id.xls_note);
        // The loading dialog has to exist before getData calls showLoadingDialog.
        initLoadingDialog(null, null);
        note_list.setPullLoadEnable(true);
        note_list.setPullRefreshEnable(true);
    }

    @Override
    void initData() {
        initTitleBar(R.string.common_back, R.string.my_note, -1);
        controller = HomeController.getInstance();
        // The StartCourse implementation passes a row's course request from the adapter to
        // getTrainingURL.
        adapter = new NoteAdapter(this, new StartCourse() {
            @Override
            public void startCourse(long courseId, long gradeId, String course, String location) {
                getTrainingURL(courseId, gradeId, course, location);
            }
        });
        // The request starts before the adapter is attached, and the rows reach the adapter later
        // through setData in the callback.
        getData(0);
        note_list.setAdapter(adapter);
        note_list.setXListViewListener(ixListener);
        note_list.setOnItemClickListener(itemListener);
    }

    /**
     * startIndex is the offset of the first row to fetch. For example, with 10 rows already shown,
     * load more calls getData(10), and the returned page is appended.
     */
    private void getData(final int startIndex) {
        showLoadingDialog();
        controller.getNoteList(startIndex, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                dismissLoadingDialog();
                // Both indicators are stopped on every result, including errors, so whichever
                // gesture started the load ends its spinner.
                note_list.stopRefresh();
                note_list.stopLoadMore();
                if (data != null) {
                    // A JsonResultEntity result carries a message, which is shown as a toast, and
                    // the list is left unchanged.
                    if (data instanceof JsonResultEntity) {
                        JsonResultEntity res = (JsonResultEntity) data;
                        ToastUtil.showLongToast(mContext, res.getMessage().toString());
                    } else {
                        entity = (NoteEntity) data;
                        if (entity != null) {
                            // A page with fewer than 10 rows is treated as the last one. With 7
                            // rows, load more is switched off. With exactly 10 it stays on, so the
                            // next request may return 0 rows, and that turns it off.
                            if (entity.getPage().getRows().size() < 10) {
                                note_list.setPullLoadEnable(false);
                            } else {
                                note_list.setPullLoadEnable(true);
                            }
                            if (startIndex == 0) {
                                note_list.stopRefresh();
                                list = entity.getPage().getRows();
                                adapter.setData(list);
                            } else {
                                note_list.stopLoadMore();
                                // Appending depends on list having been set by an earlier load
                                // from index 0. The list taken from that first response is the one
                                // that grows.
                                list.addAll(entity.getPage().getRows());
                                adapter.setData(list);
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

    @Override
    public void onClick(View v) {

    }

    /**
     * Refresh restarts from offset 0. Load more uses the adapter's row count as the next offset,
     * and falls back to 0 when there is no adapter.
     */
    private XListView.IXListViewListener ixListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            getData(0);
        }

        @Override
        public void onLoadMore() {
            if (adapter != null) {
                getData(adapter.getCount());
            } else {
                getData(0);
            }
        }
    };

    /**
     * 列表栏目的点击事件
     */
    AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 第0行是列表头
            if (list != null && position > 0 && list.size() > position - 1) {
                NoteEntity.PageBean.RowsBean bean = list.get(position - 1);
                Intent intent = new Intent(MyNoteActivity.this, NoteDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(NoteDetailActivity.NOTE_DETAIL, bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };


    /**
     * Implemented in initData and handed to NoteAdapter, so a row can ask the activity to open its
     * course at a given location.
     */
    public interface StartCourse {
        void startCourse(long courseId, long gradeId, String course, String location);
    }

    /**
     * Without a network connection only a toast is shown and no request is sent. A String result
     * is used as the "url" extra together with the course name, a JsonResultEntity shows its
     * message, and null shows the generic error.
     */
    private void getTrainingURL(long courseId, long gradeId, final String course, String location) {
        if (AppUtils.currentNetState(mContext)) {
            showLoadingDialog();
            TrainingController.getInstance().getTrainingURL(courseId, gradeId,
                    location, new SimpleCallback() {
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
                                    intent.putExtra("courseName", course);
                                    startActivity(intent);
                                }
                            } else {
                                ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
                            }
                        }
                    }
            );
        } else {
            ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
        }
    }
}
