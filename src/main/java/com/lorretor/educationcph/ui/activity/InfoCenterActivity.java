/*
 * Shows system and class messages as two tabs over one pull-to-refresh list that shares a single
 * adapter. A tab tap, pull-down or scroll to the bottom calls getList with the tab type and a
 * start offset. Its callback replaces the matching list when the offset is 0, appends to it
 * otherwise, hands it to the adapter and updates the tab label count. Tapping a row saves its
 * index and opens WebViewActivity for a result. On an OK return, onActivityResult marks that row
 * read, lowers the count and sets this screen's result to OK. currentType decides which list every
 * listener works on.
 */
package com.lorretor.educationcph.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorretor.educationcph.R;
import com.lorretor.educationcph.common.SimpleCallback;
import com.lorretor.educationcph.controller.HomeController;
import com.lorretor.educationcph.dao.ConfigDao;
import com.lorretor.educationcph.entity.ClaInfoEntity;
import com.lorretor.educationcph.entity.ClaInfoListEntity;
import com.lorretor.educationcph.entity.JsonResultEntity;
import com.lorretor.educationcph.entity.SysInfoEntity;
import com.lorretor.educationcph.entity.SysInfoListEntity;
import com.lorretor.educationcph.ui.adapter.InfoAdapter;
import com.lorretor.educationcph.ui.custom.barcode.xlistview.XListView;
import com.lorretor.educationcph.util.AppUtils;
import com.lorretor.educationcph.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心界面
 *
 */
public class InfoCenterActivity extends BaseActivity {
    private TextView tv_sys;
    private TextView tv_cla;
    private XListView info_list;
    private static final int SYS_TYPE=1;
    private static final int CLA_TYPE=2;
    /**
     * Active tab. onRefresh, onLoadMore and the item click all switch on it, and it starts on the
     * system tab to match the first load in initData.
     */
    private int currentType=SYS_TYPE;
    private InfoAdapter adapter;
    /**
     * Backing data for each tab. getList clears or appends to these lists and passes the same list
     * object to the adapter.
     */
    private List<SysInfoEntity> sysData;
    private List<ClaInfoEntity> claData;
    private ClaInfoListEntity mClaInfoListEntity;
    private SysInfoListEntity mSysInfoListEntity;
    /**
     * Set from the server total on every load and lowered by one each time a row returns marked
     * read. The tab label shows this number.
     */
    private int sysUnReadCount;
    private int claUnReadCount;
    /**
     * Data index of the last tapped row in each list. onActivityResult reads it back to find the
     * row to mark read.
     */
    private int sysClickPoi;
    private int claClickPoi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_center);
        initUi();
        initData();

    }

    @Override
    void initUi() {
        initLoadingDialog(null,null);
        initTitleBar(R.string.common_back,R.string.my_info,-1);
        tv_sys= (TextView) findViewById(R.id.tv_sys);
        tv_sys.setOnClickListener(this);
        tv_cla= (TextView) findViewById(R.id.tv_cla);
        tv_cla.setOnClickListener(this);
        info_list= (XListView) findViewById(R.id.info_list);
    }

    @Override
    void initData() {
        // Both lists are created before the first request, since the load callback clears and
        // appends to them.
        sysData=new ArrayList<SysInfoEntity>();
        claData=new ArrayList<ClaInfoEntity>();
        getList(SYS_TYPE,0);
        adapter=new InfoAdapter(mContext);
        info_list.setAdapter(adapter);
        info_list.setXListViewListener(ixListener);
        info_list.setOnItemClickListener(itemListener);
    }

    /**
     * 获取系统和班级消息列表
     * @param type
     * @param startIndex
     */
    public void getList(final int type,final int startIndex) {
        showLoadingDialog();
        HomeController.getInstance().getInfoList(type,startIndex,new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                // Every reply ends the loading dialog and both pull states, whether it is an
                // error, data or null.
                dismissLoadingDialog();
                info_list.stopRefresh();
                info_list.stopLoadMore();
                if (data != null) {
                    // A JsonResultEntity carries a server message that is toasted. A null reply
                    // means the request failed.
                    if (data instanceof JsonResultEntity) {
                        JsonResultEntity res = (JsonResultEntity) data;
                        ToastUtil.showLongToast(mContext, res.getMessage().toString());
                    } else {
                        if (data instanceof SysInfoListEntity) {
                            mSysInfoListEntity = (SysInfoListEntity) data;
                            tv_sys.setText("系统消息(" + mSysInfoListEntity.getTotal() + ")");
                            tv_cla.setText("班级消息");
                            sysUnReadCount=mSysInfoListEntity.getTotal();
                            // Fewer than 10 rows is taken as the last page. For example, 7 rows
                            // turns load-more off and exactly 10 keeps it on.
                            if(mSysInfoListEntity.getList()==null||mSysInfoListEntity.getList().size()<10){
                                info_list.setPullLoadEnable(false);
                            }else {
                                info_list.setPullLoadEnable(true);
                            }
                            // An empty page leaves the current list and adapter untouched.
                            if (mSysInfoListEntity.getList() != null &&mSysInfoListEntity.getList().size()>0) {
                                // Offset 0 is a refresh: the list is replaced and the adapter is
                                // attached to the list view again before it gets the data.
                                if(startIndex==0){//刷新
                                    sysData.clear();
                                    sysData.addAll(mSysInfoListEntity.getList());
                                    info_list.setAdapter(adapter);
                                    adapter.setStatus(type);
                                    adapter.setSys(sysData);
                                }else {//加载更多
                                    // A later page is appended, so the adapter receives the whole
                                    // list built so far.
                                    sysData.addAll(mSysInfoListEntity.getList());
                                    adapter.setStatus(type);
                                    adapter.setSys(sysData);
                                }

                            }
                        } else if ((data instanceof ClaInfoListEntity)) {
                            // Class replies follow the same steps as system ones, using claData
                            // and the class label.
                            mClaInfoListEntity = (ClaInfoListEntity) data;
                            tv_sys.setText("系统消息");
                            tv_cla.setText("班级消息(" + mClaInfoListEntity.getTotal() + ")");
                            claUnReadCount=mClaInfoListEntity.getTotal();
                            if(mClaInfoListEntity.getList()==null||mClaInfoListEntity.getList().size()<10){
                                info_list.setPullLoadEnable(false);
                            }else {
                                info_list.setPullLoadEnable(true);
                            }
                            if (mClaInfoListEntity.getList() != null &&mClaInfoListEntity.getList().size()>0) {
                                if(startIndex==0){//刷新
                                    claData.clear();
                                    claData.addAll(mClaInfoListEntity.getList());
                                    info_list.setAdapter(adapter);
                                    adapter.setStatus(type);
                                    adapter.setCla(claData);
                                }else {//加载更多
                                    claData.addAll(mClaInfoListEntity.getList());
                                    adapter.setStatus(type);
                                    adapter.setCla(claData);
                                }

                            }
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
        switch (v.getId()) {
            // Switching tabs disables the chosen label so it reads as selected and clears the
            // other tab's list so no stale rows stay in the adapter. It then reloads the chosen
            // tab from offset 0.
            case R.id.tv_sys:
                currentType = SYS_TYPE;
                tv_sys.setEnabled(false);
                tv_cla.setEnabled(true);
                claData.clear();
                adapter.notifyDataSetChanged();
                getList(SYS_TYPE, 0);
                break;
            case R.id.tv_cla:
                currentType = CLA_TYPE;
                tv_sys.setEnabled(true);
                tv_cla.setEnabled(false);
                sysData.clear();
                adapter.notifyDataSetChanged();
                getList(CLA_TYPE, 0);
                break;
        }
    }
    //监听回退事件
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request codes come from the item click: 10001 for system rows and 10002 for class
        // rows.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10001:
                    // Only an unread row changes anything. For example, with a count of 3 the row
                    // is set read, the count becomes 2 and the label shows 2. setResult(RESULT_OK)
                    // lets the screen that opened this one know a count dropped.
                    if (sysData.get(sysClickPoi).getIsRead() != 1) {
                        sysData.get(sysClickPoi).setIsRead(1);
                        adapter.notifyDataSetChanged();
                        // The guard keeps the count from going below zero.
                        if (sysUnReadCount > 0) {
                            sysUnReadCount--;
                            tv_sys.setText("系统消息(" + sysUnReadCount + ")");
                            setResult(RESULT_OK);
                        }
                    }

                    break;
                case 10002:
                    if (claData.get(claClickPoi).getIsRead() != 1) {
                        claData.get(claClickPoi).setIsRead(1);
                        adapter.notifyDataSetChanged();
                        if (claUnReadCount > 0) {
                            claUnReadCount--;
                            tv_cla.setText("班级消息(" + claUnReadCount + ")");
                            setResult(RESULT_OK);
                        }
                    }
                    break;
            }
        }
    }
    private XListView.IXListViewListener ixListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            switch (currentType) {
                case SYS_TYPE:
                    getList(SYS_TYPE, 0);
                    break;
                case CLA_TYPE:
                    getList(CLA_TYPE, 0);
                    break;
            }
        }

        @Override
        public void onLoadMore() {
            switch (currentType) {
                case SYS_TYPE:
                    if(adapter!=null){
                        // The next page starts at the number of rows the adapter holds now, for
                        // example 20 after two full pages.
                        getList(SYS_TYPE,adapter.getCount());
                    }else {
                        getList(SYS_TYPE,0);
                    }
                    break;
                case CLA_TYPE:
                    if(adapter!=null){
                        getList(CLA_TYPE,adapter.getCount());
                    }else {
                        getList(CLA_TYPE,0);
                    }
                    break;
            }
        }
    };
    AdapterView.OnItemClickListener itemListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (currentType) {
                case SYS_TYPE:
                    // The list position is one above the data index, so position 1 is element 0.
                    // The index is kept for onActivityResult.
                    sysClickPoi=position-1;

                    Intent intent=new Intent(InfoCenterActivity.this,WebViewActivity.class);
                    intent.putExtra("courseName",sysData.get(position-1).getNewsTitle());
                    // The page URL is the configured image server prefix joined to the item's
                    // relative HTML path.
                    intent.putExtra("url", ConfigDao.getInstance().getImgServer()+sysData.get(position-1).getNewsHtmlAdress());
                    startActivityForResult(intent, 10001);
                    break;
                case CLA_TYPE:
                    claClickPoi=position-1;
                    // For class rows the detail request is also sent before the page opens. Its
                    // reply is used only to close the loading dialog.
                    getData(claData.get(position-1));
                    Intent claIntent=new Intent(InfoCenterActivity.this,WebViewActivity.class);
                    claIntent.putExtra("courseName",claData.get(position-1).getNewsTitle());
                    claIntent.putExtra("url",ConfigDao.getInstance().getImgServer()+claData.get(position-1).getNewsHtmlAdress());
                    startActivityForResult(claIntent, 10002);
                    break;
            }
        }
    };
    public void getData(final ClaInfoEntity entity){
         // The detail request is sent only when the network is available; otherwise nothing
         // happens.
         if (AppUtils.netState(mContext)) {
             HomeController.getInstance().getInfoDetail(CLA_TYPE,entity.getNewsId(),entity.getGradeId(),new SimpleCallback() {
                 @Override
                 public void onCallback(Object data) {
                     dismissLoadingDialog();

                 }
             });
         }
    }

}
