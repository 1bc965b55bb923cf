/*
 * Searches courses and shows the results, grouped, in a pull-to-refresh expandable list. A search
 * starts from the keyboard's Go action, from an "id" or "title" extra in the launching intent, or
 * from a pull gesture, and every path goes through getProduct. currentStr keeps the last search
 * text so that refresh and load-more repeat it. A refresh asks from index 0 and replaces the list,
 * while load-more passes the adapter's group count as the start index and appends. Tapping a
 * course asks the server for its training URL and opens it in WebViewActivity.
 */
package com.lorretor.educationcph.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretor.educationcph.R;
import com.lorretor.educationcph.common.SimpleCallback;
import com.lorretor.educationcph.controller.HomeController;
import com.lorretor.educationcph.controller.TrainingController;
import com.lorretor.educationcph.entity.JsonResultEntity;
import com.lorretor.educationcph.entity.SearchEntity;
import com.lorretor.educationcph.ui.adapter.SearchList1Adapter;
import com.lorretor.educationcph.ui.custom.MyExpandableListView;
import com.lorretor.educationcph.util.AppUtils;
import com.lorretor.educationcph.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 
 * 课程搜索页
 */
public class Search1Activity extends BaseActivity {

	// controller
	private HomeController controller;
	// 列表数据
	private List<SearchEntity.PageBean.RowsBean> mListEntity;
	/**
	 * The last response; on each successful search its page rows are copied into mListEntity.
	 */
	private SearchEntity mPageEntity;

	private SearchList1Adapter adapter;

	private EditText et_search;
	private MyExpandableListView list;

	private RelativeLayout rl_empty;


	private List<Map<String, String>> mapList;


	/**
	 * The id taken from the intent; it is reset to -1 after its one search.
	 */
	private long courseId = -1;
	private String title;
	/**
	 * Text of the most recent search. It starts empty, so a refresh before any search sends an
	 * empty query.
	 */
	private String currentStr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search1);
		initUi();
		initData();
	}

	@Override
	void initUi() {
		// 加载动画
		initLoadingDialog(null, null);

		// 返回键
		findViewById(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// 搜索框
		et_search = (EditText) findViewById(R.id.et_search);
		 // 搜索结果
		list = (MyExpandableListView) findViewById(R.id.list);
		// Load-more starts disabled; getProduct turns it on once a page returns at least 10 rows.
		list.setPullLoadEnable(false);
		list.setPullRefreshEnable(true);
		list.setXListViewListener(iListener);
		adapter = new SearchList1Adapter(mContext);
		list.setAdapter(adapter);
		
		// 空view
		rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
		// 键盘搜索
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				// Only the Go action triggers a search. Returning false leaves the event
				// unconsumed, so default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_GO) {
					String text = et_search.getText().toString();
					currentStr = text;
					getProduct(text, -1, 0);
				}
				return false;
			}
		});
		
		list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				if (adapter!=null) {
					// Each child is a course, and gradeId 0 is passed when fetching its training
					// URL. Returning false leaves the click unconsumed.
					SearchEntity.PageBean.RowsBean.CourseListBean entity = (SearchEntity.PageBean.RowsBean.CourseListBean) 
							adapter.getChild(groupPosition, childPosition);
					getTrainingURL(entity.getCourseId(), 0, entity.getCourseName());
				}
				return false;
			}
		});

	}

	@Override
	void initData() {
		controller = HomeController.getInstance();
		mapList = new ArrayList<>();

		Intent intent = getIntent();
		if (intent != null) {
			// An id above 0 runs a search by id with blank text, which getProduct strips to an
			// empty string. A non-empty title then runs its own text search, so passing both
			// extras sends two requests.
			courseId = intent.getLongExtra("id", -1);
			if (courseId > 0) {
				getProduct(" ", courseId, 0);
				courseId = -1;
			}
			title = intent.getStringExtra("title");
			if (!TextUtils.isEmpty(title)) {
				currentStr = title;
				getProduct(title, -1, 0);
			}
		}

	}

	@Override
	public void onClick(View view) {

	}

	private MyExpandableListView.IXExpandableListViewListener iListener = new MyExpandableListView.IXExpandableListViewListener() {
		
		@Override
		public void onRefresh() {
			getProduct(currentStr, -1, 0);
		}
		
		@Override
		public void onLoadMore() {
			if (adapter != null) {
				// The group count serves as the offset; for example, with 10 groups shown, the
				// next request starts at index 10.
				getProduct(currentStr, -1, adapter.getGroupCount());
			} else {
				getProduct(currentStr, -1, 0);
			}
		}
	};

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}
	};

	public void getProduct(String text, long id, final int startIndex) {
		Log.e("info", "text====" + text + "====id===" + id + "====startIndex====" + startIndex);
		// 加载动画
		showLoadingDialog();
		// replace removes every space, not just those at the ends; for example, "data base" is
		// sent as "database".
		controller.getSearchCourseList1(text.replace(" ", ""), id, startIndex, new SimpleCallback() {
			@Override
			public void onCallback(Object data) {
				// Every reply first ends the spinner and both pull states and makes the list
				// visible again, before the data is checked.
				dismissLoadingDialog();
				list.stopRefresh();
				list.stopLoadMore();
				
				list.setVisibility(View.VISIBLE);
				if (data != null) {
					if (data instanceof JsonResultEntity) {
						JsonResultEntity res = (JsonResultEntity) data;
						ToastUtil.showLongToast(mContext, res.getMessage().toString());
					} else {
						Log.e("info", "不为空");
						mPageEntity = (SearchEntity) data;
						mListEntity = mPageEntity.getPage().getRows();

						if (mListEntity != null) {
							// A page with fewer than 10 rows, such as 7, turns load-more off; 10
							// or more turns it on.
							if (mListEntity.size() < 10) {
								list.setPullLoadEnable(false);
							} else {
								list.setPullLoadEnable(true);
							}
						}

						if (mListEntity != null && mListEntity.size() > 0) {
							// 如果是刷新返回数据是第一页则更新数据，否则添加数据
							if (startIndex == 0) {
								list.stopRefresh();
								list.setAdapter(adapter);
								adapter.setData(mListEntity);
							} else {
								list.stopLoadMore();
								adapter.updateList(mListEntity);
							}
						} else {
							// An empty or null first page still clears the adapter through setData
							// and hides the list. An empty later page leaves the rows already
							// shown.
							if (startIndex == 0) {
								adapter.setData(mListEntity);
								list.setVisibility(View.GONE);
							}
						}
						
						// The empty view depends on the adapter's total group count, not on this
						// page, so an empty load-more page does not show it.
						rl_empty.setVisibility(adapter.getGroupCount() == 0 ? View.VISIBLE : View.GONE);
					}
				} else {
					ToastUtil.showLongToast(mContext, R.string.tip_network_or_service_error);
				}
			}
		});

	}
	
	public interface StartCourse {
		public void startCourse(long id,long courseId, String courseName);
	}
	
	private void getTrainingURL(final long courseId, long gradeId, final String courseName) {
		// Network state is checked before any request; with no network, the same error toast is
		// shown as for a failed reply.
		if (AppUtils.currentNetState(mContext)) {
			showLoadingDialog();
			TrainingController.getInstance().getTrainingURL(courseId, gradeId, "", new SimpleCallback() {

				@Override
				public void onCallback(Object data) {
					dismissLoadingDialog();
					if (data != null) {
						if (data instanceof JsonResultEntity) {
							ToastUtil.showShortToast(mContext, ((JsonResultEntity)data).getMessage().toString());
						} else {
							// Any non-null reply that is not a JsonResultEntity is taken as the
							// URL string and passed to WebViewActivity together with the course
							// name.
							String url = (String) data;
							Intent intent = new Intent(mContext,WebViewActivity.class);
							intent.putExtra("url", url);
							intent.putExtra("courseName", courseName);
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
	
	

}
