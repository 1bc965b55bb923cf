/*
 * Lists the user's own comments, loaded from HomeController a page at a time into an XListView
 * that supports pull to refresh and load more. Tapping a row opens CommentDetailActivity with that
 * row's data passed as a serializable extra.
 */
package com.lorretor.educationcph.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorretor.educationcph.R;
import com.lorretor.educationcph.common.SimpleCallback;
import com.lorretor.educationcph.controller.HomeController;
import com.lorretor.educationcph.entity.CommentEntity;
import com.lorretor.educationcph.entity.JsonResultEntity;
import com.lorretor.educationcph.ui.adapter.CommentAdapter;
import com.lorretor.educationcph.ui.custom.barcode.xlistview.XListView;
import com.lorretor.educationcph.util.ToastUtil;

import java.util.List;

public class MyCommentActivity extends BaseActivity {

    private XListView comment_list;
    private CommentAdapter adapter;
    private HomeController controller;
    CommentEntity entity;
    /**
     * Holds the rows currently shown. It is replaced by the first page and added to by later
     * pages, and the item click handler reads it directly.
     */
    List<CommentEntity.PageBean.RowsBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        initUi();
        initData();
    }

    @Override
    void initUi() {
        comment_list = (XListView) findViewById(R.id.xls_note);
        initLoadingDialog(null, null);
        // Load-more starts enabled; getData turns it off when a page returns fewer than 10 rows.
        comment_list.setPullLoadEnable(true);
        comment_list.setPullRefreshEnable(true);
    }

    @Override
    void initData() {
        initTitleBar(R.string.common_back, "我的评论", -1);
        controller = HomeController.getInstance();
        adapter = new CommentAdapter(this);
        getData(0);
        comment_list.setAdapter(adapter);
        comment_list.setXListViewListener(ixListener);
        comment_list.setOnItemClickListener(itemListener);
    }

    /**
     * startIndex is a row offset: 0 replaces the list with the returned page, and any other value
     * appends to it.
     */
    private void getData(final int startIndex) {
        showLoadingDialog();
        controller.getCommentList(startIndex, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                dismissLoadingDialog();
                comment_list.stopRefresh();
                comment_list.stopLoadMore();
                if (data != null) {
                    if (data instanceof JsonResultEntity) {
                        JsonResultEntity res = (JsonResultEntity) data;
                        ToastUtil.showLongToast(mContext, res.getMessage()
                                .toString());
                    } else {
                        entity = (CommentEntity) data;
                        if (entity != null){
                            // Pages hold 10 rows, so a shorter page marks the end and disables
                            // load more.
                            if (entity.getPage().getRows()
                                    .size() < 10) {
                                comment_list.setPullLoadEnable(false);
                            } else {
                                comment_list.setPullLoadEnable(true);
                            }

                            if (startIndex == 0) {
                                comment_list.stopRefresh();
                                // On a refresh the list becomes the response's own rows list, and
                                // later pages are appended into that same list.
                                list = entity.getPage().getRows();
                                adapter.setData(list);
                            } else {
                                comment_list.stopLoadMore();
                                list.addAll(entity.getPage().getRows());
                                adapter.setData(list);
                            }
                        }else {
                            ToastUtil.showLongToast(mContext,R.string.tip_network_or_service_error);
                        }
                    }
                }else {
                    ToastUtil.showLongToast(mContext,R.string.tip_network_or_service_error);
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
            if (adapter != null) {
                // The offset is the number of rows already in the adapter. For example, 10 shown
                // rows request the page starting at 10.
                getData(adapter.getCount());
            } else {
                getData(0);
            }
        }
    };


    AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // position 0 is the list header
            if(list != null && position > 0 && list.size() > position - 1){
                // Rows are shifted by one because of the header. For example, a tap at position 3
                // opens list item 2, and the guard above keeps position - 1 inside the list.
                CommentEntity.PageBean.RowsBean bean = list.get(position - 1);
                Intent intent = new Intent(MyCommentActivity.this,CommentDetailActivity.class);
                Bundle bundle = new Bundle();
                // CommentDetailActivity receives the row under the "comment_detail" key.
                bundle.putSerializable("comment_detail", bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    @Override
    public void onClick(View v) {

    }
}
