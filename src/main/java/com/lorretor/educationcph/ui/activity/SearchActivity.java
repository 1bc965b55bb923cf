/*
 * Searches for courses, shows them in a pull-to-refresh list, and keeps a per-user search history
 * in shared preferences. A query can come from the keyboard's Go action, the search button, a
 * tapped history row, or the launching intent's course id or title. Each query goes through
 * getProduct, which records the text in history and asks HomeController for a page of results.
 * History is one comma-joined string, oldest first, stored under the user id plus searchHistory.
 * refreshHistory rebuilds mapList from that string, newest first and capped at ten, and the
 * history panel is hidden once any reply arrives.
 */
package com.lorretor.educationcph.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretor.educationcph.R;
import com.lorretor.educationcph.common.SimpleCallback;
import com.lorretor.educationcph.controller.HomeController;
import com.lorretor.educationcph.controller.TrainingController;
import com.lorretor.educationcph.dao.ConfigDao;
import com.lorretor.educationcph.entity.CourseListEntity;
import com.lorretor.educationcph.entity.CoursePageEntity;
import com.lorretor.educationcph.entity.HomeNewCourseEntity;
import com.lorretor.educationcph.entity.JsonResultEntity;
import com.lorretor.educationcph.ui.adapter.HistoryAdapter;
import com.lorretor.educationcph.ui.adapter.SearchListAdapter;
import com.lorretor.educationcph.ui.custom.barcode.xlistview.XListView;
import com.lorretor.educationcph.util.AppUtils;
import com.lorretor.educationcph.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity {

	private RelativeLayout rl_empty;
	private TextView tv_search;
	private EditText et_search;
	private HomeController controller;
	private LinearLayout layout_history;
	private XListView list;
	private SearchListAdapter adapter;
	private ListView his_list;

	private SharedPreferences mySharedPreferences;
	private SharedPreferences.Editor editor;

	/**
	 * History rows, newest first, each a map with the single key history_text; mHistoryAdapter is
	 * built around this same list.
	 */
	private List<Map<String, String>> mapList;

	/**
	 * Courses shown in the result list; a first page replaces them and later pages are appended.
	 */
	private List<HomeNewCourseEntity> mListData;
	private CoursePageEntity mPageEntity;
	private CourseListEntity mListEntity;
	/**
	 * Course id from the launching intent; -1 means none, and it is reset to -1 once its search
	 * has started.
	 */
	private long courseId = -1;
	private HistoryAdapter mHistoryAdapter;

	/**
	 * Last submitted query, reused by pull-to-refresh and load-more so paging repeats the same
	 * search.
	 */
	private String currentStr = "";

	/**
	 * Title from the launching intent; while it is non-empty getProduct skips recording history.
	 */
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initUi();
		initData();

	}

	@Override
	void initUi() {
		initLoadingDialog(null, null);

		findViewById(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		et_search = (EditText) findViewById(R.id.et_search);
		tv_search = (TextView) findViewById(R.id.tv_search);
		tv_search.setOnClickListener(this);
		layout_history = (LinearLayout) findViewById(R.id.layout_history);

		his_list = (ListView) findViewById(R.id.his_list);

		list = (XListView) findViewById(R.id.list);
		// Load-more starts off and is switched on by getProduct only when a page returns at least
		// ten courses.
		list.setPullLoadEnable(false);
		list.setPullRefreshEnable(true);

		adapter = new SearchListAdapter(mContext, new Collect() {

			@Override
			public void goCollect(int position) {

				// position is used as an index into mListData, the list getProduct hands to the
				// adapter.
				mListData.get(position).setIscollected(1);
				adapter.notifyDataSetChanged();
			}
		},new StartCourse() {

			@Override
			public void startCourse(long cId,long gId,String courseName) {
				getTrainingURL(cId,gId,courseName);
			}
		});
		list.setAdapter(adapter);
		list.setXListViewListener(ixListener);
		list.setOnItemClickListener(itemListener);
		rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);

		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_GO) {

					String text = et_search.getText().toString();
					currentStr = text;
					getProduct(text, -1, 0);

				}
				return false;
			}
		});

	}

	@Override
	void initData() {
		controller = HomeController.getInstance();
		mListData = new ArrayList<HomeNewCourseEntity>();
		 mapList=new ArrayList<Map<String,String>>(); 
		
		Intent intent = getIntent();
		if (intent != null) {
			// These searches run before the preferences and history adapter below exist, so they
			// must not reach recordHis: a positive course id skips it here, and the still-set
			// title skips it in the next call.
			courseId = intent.getLongExtra("id", -1);
			if (courseId > 0) {
				// getProduct strips spaces, so the keyword sent with this course id is empty.
				getProduct(" ", courseId, 0);
				courseId = -1;
			}
			title = intent.getStringExtra("title");
			if (!TextUtils.isEmpty(title)) {
				currentStr = title;
				getProduct(title, -1, 0);
				// Cleared after the call so later searches from this screen are recorded in
				// history again.
				title = null;

			}
		}
	    mySharedPreferences = getSharedPreferences("adks_history", MODE_PRIVATE);
		editor = mySharedPreferences.edit(); 
		
		String history = mySharedPreferences.getString(ConfigDao.getInstance().getUserId()+ "searchHistory", "");
		
		if(!TextUtils.isEmpty(history)){
			// Entries are stored oldest first, so this walks from the end to show the newest first
			// and stops after ten; for example, twelve entries give count 2 and rows from index 11
			// down to 2.
			String his[] = history.split(",");
			int count = 0;
			if(his.length>10)count=his.length-10;
			for(int i=his.length-1;i>=count;i--){
				Map<String, String> map=new HashMap<String,String>();
				map.put("history_text", his[i]);
 				mapList.add(map);
			}
		}

		mHistoryAdapter=new HistoryAdapter(mContext,mapList,new HisDel() {
			
			@Override
			public void hisDel(int position) {
				mapList.remove(position);
				String his = "";
				if(mapList!=null&&mapList.size()>0){
					// mapList is newest first, so walking it backwards writes the string oldest
					// first again; rows [c, b, a] become "a,b,c". Only the listed rows are written
					// back, so older stored entries are dropped.
					for(int i=mapList.size()-1;i>=0;i--){
						if(i!=0)
							his+=mapList.get(i).get("history_text")+",";
						else
							his+=mapList.get(i).get("history_text");
					}
					his.replace(" ", "");
					his=his.replace(",,",",");
					editor.putString(ConfigDao.getInstance().getUserId()+ "searchHistory",his); 

				}else{
					editor.putString(ConfigDao.getInstance().getUserId()+ "searchHistory","");	
				}
				editor.commit();
				// Reloads mapList from the committed string so the list matches storage.
				refreshHistory();
			}
		});
		
		his_list.setAdapter(mHistoryAdapter);
		his_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String text = mapList.get(position).get("history_text");
				et_search.setText(text);
				currentStr = text;
				getProduct(text,-1, 0);

			}
		});
	}

	/**
	 * Passed to HistoryAdapter; the implementation in initData removes the row at position from
	 * mapList and rewrites the stored history.
	 */
	public interface HisDel{
		public void hisDel(int position);
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_search:
			String text = et_search.getText().toString();
			currentStr = text;
			getProduct(text,-1, 0);

			break;
		}
	}

	/**
	 * Refresh reloads from index 0; load-more asks for results starting at the number of items the
	 * adapter already holds.
	 */
	private XListView.IXListViewListener ixListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			getProduct(currentStr, -1, 0);

		}

		@Override
		public void onLoadMore() {
			if (adapter != null) {
				getProduct(currentStr, -1, adapter.getCount());
			} else {
				getProduct(currentStr, -1, 0);
			}

		}
	};

	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}
	};

	/**
	 * position is the start index: 0 replaces the list, and any other value appends a page. A
	 * negative courseId with no pending intent title records the query in history first, and
	 * spaces are stripped from the query before it is recorded or sent.
	 */
	public void getProduct(String inputStr, long courseId, final int position) {

		Log.e("info", "text====" + inputStr + "====id===" + courseId + "====startIndex====" + position);
		showLoadingDialog();
		if(courseId<0&&TextUtils.isEmpty(title)){
			recordHis(inputStr.replace(" ", ""));
		}
		controller.getSearchCourseList(inputStr.replace(" ", ""), courseId, position, new SimpleCallback() {

			@Override
			public void onCallback(Object data) {
				// Every reply ends the spinner and any refresh or load-more, and swaps the history
				// panel for the results list.
				dismissLoadingDialog();
				list.stopRefresh();
				list.stopLoadMore();
				layout_history.setVisibility(View.GONE);
				list.setVisibility(View.VISIBLE);
				if (data != null) {
					// A JsonResultEntity carries a server message instead of results; the message
					// is shown and the list is left unchanged.
					if (data instanceof JsonResultEntity) {
						JsonResultEntity res = (JsonResultEntity) data;
						ToastUtil.showLongToast(mContext, res.getMessage().toString());
					} else {
						Log.e("info", "不为空");
						mPageEntity = (CoursePageEntity) data;
						mListEntity = mPageEntity.getPage();
						if (mListEntity.getList() != null) {
							// A page of fewer than ten courses is taken as the last one, so
							// load-more is turned off.
							if (mListEntity.getList().size() < 10) {
								list.setPullLoadEnable(false);
							} else {
								list.setPullLoadEnable(true);
							}
						}
						if (mListEntity.getList() != null && mListEntity.getList().size() > 0) {
							if (position == 0) {

								list.stopRefresh();
								mListData.clear();
								mListData.addAll(mListEntity.getList());
								list.setAdapter(adapter);
								adapter.updateList(mListData, inputStr);
							} else {
								list.stopLoadMore();
								mListData.addAll(mListEntity.getList());
								adapter.updateList(mListData, inputStr);
							}
						} else if (position == 0) {

							// An empty first page clears the data and hides the list; an empty
							// later page changes nothing but the load-more state set above.
							mListData.clear();
							list.setVisibility(View.GONE);
						}
						// The empty view follows the adapter's count, not the size of this page.
						rl_empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);

					}

				} else {
					ToastUtil.showLongToast(mContext, R.string.tip_network_or_service_error);
				}
			}
		});
	}
	// 检查本地记录 ，有则置顶
	private void recordHis(String text){
		// Text that is blank after removing spaces is never recorded. Text already among the last
		// ten entries is moved to the end by adjustOrder instead of being appended.
		if(TextUtils.isEmpty(text.replace(" ", "")))return;	
		if(adjustOrder(text))return;
		String history = mySharedPreferences.getString(ConfigDao.getInstance().getUserId()+ "searchHistory", "");
		if(TextUtils.isEmpty(history)){
			history=text;
		}else{
			// New entries go at the end, so the string stays oldest first.
			history+=","+text;
		}
		history=history.replace(" ", "");
		history=history.replace(",,",",");
 		editor.putString(ConfigDao.getInstance().getUserId()+ "searchHistory", history); 
 		editor.commit();
		refreshHistory();
	}
	private void refreshHistory() {
		// Empties mapList in place because mHistoryAdapter holds this same list instance.
		mapList.removeAll(mapList);
		String history = mySharedPreferences.getString(ConfigDao.getInstance().getUserId()+ "searchHistory", "");
		if(!TextUtils.isEmpty(history)){
			String his[] = history.split(",");
			int count = 0;
			if(his.length>10)count=his.length-10;
			for(int i=his.length-1;i>=count;i--){
				Map<String, String> map=new HashMap<String,String>();
				map.put("history_text", his[i]);
 				mapList.add(map);
			}
		}
		mHistoryAdapter.notifyDataSetChanged();
	}
	/*
	 *  调整本地历史记录
	 * 重排序 
	 * 已存在返回true 
	 * */
	private boolean adjustOrder(String text) { 

		// Only the last ten entries are searched, the same window the list shows. If the text is
		// found before the end, the string is rebuilt from that window without it and the text is
		// appended last; "a,b,c" with "a" gives "b,c,a", and entries older than the window are not
		// kept. If the text is already last, nothing is written. An empty history splits to one
		// empty entry, which never matches non-empty text.
		String history = mySharedPreferences.getString(ConfigDao.getInstance().getUserId()+ "searchHistory", "");
		String his[] = history.split(",");
		int count = 0;
		if(his.length>10)count=his.length-10;
		for(int i=count;i<his.length;i++){
			if(text.equals(his[i])){
 				if(i!=his.length-1){
					int index = i;
					history = "";
					for(int j=count;j<his.length;j++){
						if(j==index)
							continue;;
 							// No comma goes before the first written entry, which is his[count],
 							// or his[count+1] when the match itself is at count.
 							if(j==count||(index==count&&j==index+1))history+=his[j];
 							else history+=","+his[j];
					}
					history+=","+his[index];
					history.replace(" ", "");
					history.replace(",,",",");
					//将查询关键字本地记录
					editor.putString(ConfigDao.getInstance().getUserId()+ "searchHistory",history); 
			 		editor.commit();
				}
				refreshHistory();
				return true;
			}
			
		}
		 return false;
	}


	private void getTrainingURL(long courseId,long gradesId,final String courseName) {
		// Without a network connection no request is made and only the error toast is shown.
		if (AppUtils.currentNetState(mContext)) {
			showLoadingDialog();
			TrainingController.getInstance().getTrainingURL(courseId, gradesId ,"", new SimpleCallback() {

				@Override
				public void onCallback(Object data) {
					dismissLoadingDialog();
					if (data != null) {
						if (data instanceof JsonResultEntity) {
							ToastUtil.showShortToast(mContext, ((JsonResultEntity) data).getMessage().toString());
						} else {
							// Any reply that is not a message is taken as the course URL and
							// opened, together with the course name, in WebViewActivity.
							String url = (String)data;
							Intent intent=new Intent(mContext,WebViewActivity.class);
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

	/**
	 * Passed to SearchListAdapter; the implementation in initUi marks the course at position as
	 * collected and redraws the list.
	 */
	public interface Collect{
		public void goCollect(int position);
	}
	/**
	 * Passed to SearchListAdapter; the implementation in initUi fetches the training URL for the
	 * given course and grade ids and opens it.
	 */
	public interface StartCourse{
		public void startCourse(long courseId,long gradeId,String courseName);
	}
}
