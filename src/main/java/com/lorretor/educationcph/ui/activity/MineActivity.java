/*
 * Profile screen that loads the user's summary from TrainingController on creation and fills in
 * name, organisation, study hours and avatar. If that load fails, or the device is offline, it
 * shows a toast and closes the screen. Each list row opens another activity. The exit row asks for
 * confirmation, calls LoginController.logout and, on success, clears the stored user id. Tapping
 * the avatar opens a popup to take a photo or pick one from the gallery. The chosen image comes
 * back through onActivityResult, goes through the system cropper with a square setup, is saved to
 * a file and is sent through updateMineData. mUri and headBitmap carry the image between these
 * steps, and mMineEntity supplies the other profile fields sent along with the new avatar.
 */
package com.lorretor.educationcph.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretor.educationcph.R;
import com.lorretor.educationcph.common.SimpleCallback;
import com.lorretor.educationcph.controller.LoginController;
import com.lorretor.educationcph.controller.TrainingController;
import com.lorretor.educationcph.dao.ConfigDao;
import com.lorretor.educationcph.entity.JsonResultEntity;
import com.lorretor.educationcph.entity.MineEntity;
import com.lorretor.educationcph.entity.UserDataEntity;
import com.lorretor.educationcph.ui.adapter.PopMenuAdapter;
import com.lorretor.educationcph.ui.custom.CustomDialog;
import com.lorretor.educationcph.ui.custom.MenuPopWindows;
import com.lorretor.educationcph.ui.custom.PopMenuItem;
import com.lorretor.educationcph.util.AppUtils;
import com.lorretor.educationcph.util.AsyncImageLoaderImpl;
import com.lorretor.educationcph.util.PictureTools;
import com.lorretor.educationcph.util.ToastUtil;

public class MineActivity extends BaseActivity{
	private RelativeLayout rl_training_class,rl_collect,rl_setting,rl_out,rl_help,rl_about,rl_my_note,rl_comment,rl_history;
	private String imgPath;
	private ImageView user_head;
	private TextView user_name, user_title,tv_study_time;
	private MenuPopWindows mMenuWindows;
	private PopMenuAdapter popAdapter;
	/**
	 * Source image for cropping: the camera target returned when the photo is started, or the
	 * content uri of a gallery pick.
	 */
	private Uri mUri;
	/**
	 * Last profile loaded by getMineData(). It stays null until a load succeeds, and submit() only
	 * copies profile fields when it is set.
	 */
	private MineEntity mMineEntity;
	private Dialog dialog;
	/**
	 * Cropped avatar, kept so it can be shown in user_head once the server accepts the update.
	 */
	private Bitmap headBitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine);
		initUi();
		initData();
	}
	
	@Override
	void initUi() {
		// One progress dialog shared by the profile load and the avatar update.
		dialog = CustomDialog.getProgressDialog(this, null, null);
		user_head = (ImageView) findViewById(R.id.user_head);
		user_head.setOnClickListener(this);
		user_name = (TextView) findViewById(R.id.user_name);
		user_title = (TextView) findViewById(R.id.user_title);
		tv_study_time = (TextView) findViewById(R.id.tv_study_time);
		findViewById(R.id.iv_title_bar_left).setOnClickListener(this);
		rl_training_class = (RelativeLayout) findViewById(R.id.rl_training_class);
		rl_collect = (RelativeLayout) findViewById(R.id.rl_collect);
		rl_setting = (RelativeLayout) findViewById(R.id.rl_setting);
		rl_my_note = (RelativeLayout) findViewById(R.id.rl_my_note);
		rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
		rl_out = (RelativeLayout) findViewById(R.id.rl_out);
		rl_help = (RelativeLayout) findViewById(R.id.rl_help);
		rl_about = (RelativeLayout) findViewById(R.id.rl_about);
		rl_history = (RelativeLayout) findViewById(R.id.rl_history);
		rl_training_class.setOnClickListener(this);
		rl_collect.setOnClickListener(this);
		rl_setting.setOnClickListener(this);
		rl_out.setOnClickListener(this);
		rl_help.setOnClickListener(this);
		rl_about.setOnClickListener(this);
		rl_my_note.setOnClickListener(this);
		rl_comment.setOnClickListener(this);
		rl_history.setOnClickListener(this);
		findViewById(R.id.rl_message).setOnClickListener(this);
		// menu
		popAdapter = new PopMenuAdapter(this);
		popAdapter.add(new PopMenuItem(R.string.from_photo));
		popAdapter.add(new PopMenuItem(R.string.from_gallery));
		RelativeLayout layout = (RelativeLayout) View.inflate(this, R.layout.custom_menu_right, null);
		ListView menuList = (ListView) layout.findViewById(R.id.lv_dialog);
		LinearLayout mCancel = (LinearLayout) layout.findViewById(R.id.cancel_for_popmenu);
		mCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mMenuWindows.dismiss();
			}
		});
		menuList.setAdapter(popAdapter);
		menuList.setOnItemClickListener(new ListView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PopMenuItem mEntity = (PopMenuItem)parent.getItemAtPosition(position);
				mEntity.change();
				
				switch (mEntity.getResId()){
				case R.string.from_gallery:
					// The camera branch keeps the returned uri in mUri because the REQUEST_CAMERA
					// result handler crops mUri and never reads the result intent.
					PictureTools.pickGallery(MineActivity.this, 12);
					break;
				case R.string.from_photo:
					mUri = PictureTools.taskCameraPhoto2(MineActivity.this, 13);
					break;
				}
				
				// The popup closes after either choice.
				mMenuWindows.dismiss();
			}
		});
		mMenuWindows = new MenuPopWindows( this, layout);
	}
	
	private void openMenuWindow() {
		// The popup is anchored to the title view with top-right gravity and pushed 12 px down.
		mMenuWindows.showAtLocation((View) this.findViewById(R.id.tv_main_title), Gravity.TOP | Gravity.RIGHT, 0, 12);
	}

	@Override
	void initData() {
		getMineData();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_bar_left:
			finish();
			break;
		case R.id.user_head:
			openMenuWindow();
			break;
		//我的培训班
		case R.id.rl_training_class:
			Intent classIntent = new Intent(mContext, MyTrainingActivity.class);
			startActivity(classIntent);
			break;
			//我的历史
			case R.id.rl_history:
				Intent historyIntent = new Intent(mContext, MyHistoryActivity.class);
				startActivity(historyIntent);
				break;
			//我的收藏
		case R.id.rl_collect:
			Intent collectIntent = new Intent(mContext, MyCollectActivity.class);
			startActivity(collectIntent);
			break;
		case R.id.rl_setting:
			// Started for result with code 1009 so that returning from settings reloads the
			// profile in onActivityResult.
			startActivityForResult(new Intent(mContext, SettingActivity.class), 1009);
			break;
		//我的笔记
		case R.id.rl_my_note:
			Intent noteIntent = new Intent(mContext, MyNoteActivity.class);
			startActivity(noteIntent);
			break;
		//我的评论
		case R.id.rl_comment:
			Intent commentIntent = new Intent(mContext, MyCommentActivity.class);
			startActivity(commentIntent);
			break;
		case R.id.rl_help:
			Intent toHelpActivity = new Intent(mContext, HelpActivity.class);
			startActivity(toHelpActivity);
			break;
		case R.id.rl_about:
			Intent toAboutActivity = new Intent(mContext, AboutActivity.class);
			startActivity(toAboutActivity);
			break;
		case R.id.rl_out:
			new AlertDialog.Builder(this).setTitle("退出").setMessage("确定退出？").
					setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// A null result shows a network error. A JsonResultEntity shows the
							// server message and keeps the user signed in. Any other non-null
							// result counts as a successful logout: the stored user id becomes -1,
							// which LoginActivity treats as no session. HomeActivity is then
							// started with CLEAR_TOP, action "logout" and the result's text as
							// "message".
							LoginController.getInstance().logout(new SimpleCallback() {
								@Override
								public void onCallback(Object data) {
									if(data != null) {
										if(data instanceof JsonResultEntity) {
											JsonResultEntity res = (JsonResultEntity) data;
											ToastUtil.showLongToast(mContext, res.getMessage().toString());
										}else {
											ConfigDao.getInstance().setUserId(-1);
											Intent intent = new Intent(mContext, HomeActivity.class);
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											intent.setAction("logout");
											intent.putExtra("message", data.toString());
											mContext.startActivity(intent);
										}
									} else {
										ToastUtil.showLongToast(mContext, R.string.tip_network_or_service_error);
									}
								}
							});
						}
					}).setNegativeButton("取消", null).show();
			break;
			case R.id.rl_message:
				Intent i = new Intent(mContext, InfoCenterActivity.class);
				// No branch in onActivityResult handles 1010, so its result reaches only the
				// default case.
				startActivityForResult(i, 1010);
				break;
			default:
				break;
		}
	}
	/**
	 * The network is checked before anything is shown. Offline, or a null response, gives a toast
	 * and finish(). A JsonResultEntity shows its message and also finishes the screen. A
	 * MineEntity is stored and displayed. Any other type only dismisses the dialog.
	 */
	private void getMineData() {
		if (AppUtils.currentNetState(mContext)) {
			dialog.show();
			TrainingController.getInstance().getMineData(new SimpleCallback() {
				@Override
				public void onCallback(Object data) {
					dialog.dismiss();
					if (data != null) {
						if(data instanceof JsonResultEntity) {
							JsonResultEntity res = (JsonResultEntity) data;
								ToastUtil.showShortToast(mContext, res.getMessage().toString());
								finish();
						}else if (data instanceof MineEntity) {
							mMineEntity = (MineEntity) data;
							initUiWithData();
						}
					} else {
						ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
						finish();
					}
				}
			});
		}else {
		ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
			finish();
	}
	}
	/**
	 * The avatar is loaded asynchronously from the stored head picture path. The text views are
	 * set directly from the entity.
	 */
	private void initUiWithData() {
		if(mMineEntity != null){
			tv_study_time.setText(mMineEntity.getXueshi());
			user_name.setText(mMineEntity.getUser().getRealname());
			user_title.setText(mMineEntity.getUser().getOrgName());
			AsyncImageLoaderImpl.loadImage(user_head, mMineEntity.getUser().getHeadPicpath()); 
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The whole handler sits in one try, so an exception in any branch, such as a null data
		// intent from the gallery, shows the image failure toast. In that case super is skipped.
		try {
			if (resultCode == RESULT_OK) {
				Bundle bundle;
				switch (requestCode) {
				case PictureTools.REQUEST_CAMERA:
					bundle = new Bundle();
					generateBundle(1, bundle);
					PictureTools.doCropPhotoSystem(mUri, this, bundle);
					break;
				// For a gallery pick, the content uri comes from the result intent and replaces
				// mUri before cropping.
				case PictureTools.REQUEST_GALLERY:
					bundle = new Bundle();
					generateBundle(1, bundle);
					mUri = data.getData();
					PictureTools.doCropPhotoSystem(mUri, this, bundle);
					break;
				// Finishes this screen and then starts a profile reload.
				case 1003:
					finish();
					getMineData();
					break;
				case PictureTools.REQUEST_CROP:
					try {
						// The cropper may return the bitmap inline in the "data" extra. If it does
						// not, the bytes are read from the returned uri and decoded. The bitmap is
						// then saved under the name "head", and imgPath receives the file path
						// that submit() sends.
						headBitmap = data.getParcelableExtra("data");
						if (headBitmap == null) {
							Uri uri = data.getData();
							byte[] byData = PictureTools.streamToByteArray(getContentResolver().openInputStream(Uri.parse(uri.toString())));
							headBitmap = PictureTools.bytesToBitmap(byData);
						}
						imgPath = PictureTools.saveBitmap(headBitmap, "head");
						Log.e("info", "path====" + imgPath);
					} catch (Exception e) {
						// the avatar is still submitted even if reading or saving it failed
					}
					
					submit();
					break;
				case 1009:
					getMineData();
					break;
				default:
					break;
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception ex) {
			ToastUtil.showShortToast(mContext, "图片处理失败");
		}
	}
	
	/**
	 * 配置裁剪参数
	 * 
	 * @param crop_type
	 *            标识 {1:人物头像；其他:报道照片}
	 * @param bundle
	 */
	private void generateBundle(int crop_type, Bundle bundle) {
		// crop_type 1 gives a 300×300 output at 1:1. Any other value gives 360×217 at 45:27, which
		// is 5:3, and 360/217 is about 1.66. crop_type is also written into the bundle.
		if (crop_type == 1) {// 个人信息—修改头像
			// 裁剪图片 的大小
			bundle.putInt("outputX", 300);
			bundle.putInt("outputY", 300);
			// 设置 图片的输出宽高比
			bundle.putInt("aspectX", 1);
			bundle.putInt("aspectY", 1);
		} else {
			// 裁剪图片 的大小
			bundle.putInt("outputX", 360);
			bundle.putInt("outputY", 217);
			// 设置 图片 的输出宽高比
			bundle.putInt("aspectX", 45);
			bundle.putInt("aspectY", 27);
		}
		bundle.putInt("crop_type", crop_type);
	}
	
	/**
	 * Builds the update from the new avatar path plus the phone, mail, sex and real name of the
	 * loaded profile. If no profile was loaded, only the avatar path is set.
	 */
	private void submit(){
		UserDataEntity data = new UserDataEntity();
		data.setHeadPicpath(imgPath);
		if (mMineEntity!=null) {
			data.setCellphone(mMineEntity.getUser().getCellphone());
			data.setMail(mMineEntity.getUser().getMail());
			data.setSex(mMineEntity.getUser().getSex());
			data.setRealname(mMineEntity.getUser().getRealname());
		}
		
		updateMineData(data);
	}
	/**
	 *  修改头像
	 */
	private void updateMineData(UserDataEntity data) {
		// Offline, this only shows a toast and, unlike getMineData, does not close the screen.
		if (AppUtils.currentNetState(mContext)) {
			dialog.show();
			TrainingController.getInstance().updateMineData(data, new SimpleCallback() {
				@Override
				public void onCallback(Object data) {
					// A JsonResultEntity shows its message and finishes the screen. Any other
					// non-null result counts as success and shows the local headBitmap without
					// reloading the profile.
					dialog.dismiss();
					if (data != null) {
						if(data instanceof JsonResultEntity) {
							JsonResultEntity res = (JsonResultEntity) data;
								ToastUtil.showShortToast(mContext, res.getMessage().toString());
								finish();
						}else {
							if (data instanceof MineEntity) {
								MineEntity mineEntity = (MineEntity) data;
								if (TextUtils.equals(mineEntity.getUserPhoneCheck(), "1")) {
									
								}
							}
							ToastUtil.showShortToast(mContext, "头像修改成功");
							user_head.setImageBitmap(headBitmap);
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
