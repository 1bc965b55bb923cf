/*
 * Loads the user's profile through TrainingController, fills an edit form with it, and sends the
 * edited name, phone, mail, sex and head picture back as a UserDataEntity. The head picture comes
 * from the camera or the gallery through a popup menu, goes through a system crop in
 * onActivityResult, and is saved to a file whose path, imgPath, is sent with the update. userSex
 * and imgPath are written by the radio listener and the crop handler, and read by submit and
 * dataHasChange. The back button compares the form with mMineEntity, so that comparison runs only
 * after the fetch has stored a MineEntity.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretor.educationcph.R;
import com.lorretor.educationcph.common.SimpleCallback;
import com.lorretor.educationcph.controller.TrainingController;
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
import com.lorretor.educationcph.util.StringUtils;
import com.lorretor.educationcph.util.ToastUtil;

public class SettingActivity extends BaseActivity {
    private ImageView iv_userHead;
    private TextView tv_userName;
    private TextView tv_userCom;
    private EditText et_userName;
    private EditText et_userPhone;
    private EditText et_userMail;
    private EditText user_account;
    private RadioGroup mRGSex;
    private Button btn_summit;
    /**
     * Holds 1 for man or 2 for lady, as mapped by onCheckedChangeListener; initUiWithData first
     * copies the loaded value.
     */
    private int userSex;
    private Dialog dialog;
    /**
     * Stays null until getMineData receives a MineEntity; the back handler checks it before
     * calling dataHasChange.
     */
    private MineEntity mMineEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initUi();
        initData();
    }

    @Override
    void initUi() {
        initTitleBar(1, R.string.common_set, -1);
        // One progress dialog serves both the fetch and the update; each request shows it and its
        // callback dismisses it.
        dialog = CustomDialog.getProgressDialog(SettingActivity.this, null, null);
        findViewById(R.id.rl_title_bar_left).setOnClickListener(this);
        iv_userHead = (ImageView) findViewById(R.id.iv_userHead);
        iv_userHead.setOnClickListener(this);
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        tv_userCom = (TextView) findViewById(R.id.tv_userCom);
        et_userName = (EditText) findViewById(R.id.et_userName);
        et_userPhone = (EditText) findViewById(R.id.et_userPhone);
        et_userMail = (EditText) findViewById(R.id.et_userMail);
        user_account = (EditText) findViewById(R.id.user_account);
        mRGSex = (RadioGroup) findViewById(R.id.sex_group);
        mRGSex.setOnCheckedChangeListener(onCheckedChangeListener);
        btn_summit = (Button) findViewById(R.id.btn_summit);
        btn_summit.setOnClickListener(this);
        // Rows appear in the order they are added: camera first, then gallery.
        popAdapter = new PopMenuAdapter(this);
        popAdapter.add(new PopMenuItem(R.string.from_photo));
        popAdapter.add(new PopMenuItem(R.string.from_gallery));

        RelativeLayout layout = (RelativeLayout) View.inflate(this, R.layout.custom_menu_right, null);
        ListView menuList = (ListView) layout.findViewById(R.id.lv_dialog);
        LinearLayout mCancel = (LinearLayout) layout.findViewById(R.id.cancel_for_popmenu);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuWindows.dismiss();
            }
        });
        menuList.setAdapter(popAdapter);
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PopMenuItem mEntity = (PopMenuItem) parent.getItemAtPosition(position);
                mEntity.change();
                switch (mEntity.getResId()) {
                    case R.string.from_gallery:

                        // onActivityResult handles the gallery result under
                        // PictureTools.REQUEST_GALLERY, so the code passed here has to match that
                        // constant.
                        PictureTools.pickGallery(SettingActivity.this, 12);
                        break;
                    case R.string.from_photo:
                        // The camera result handler crops from mUri rather than from the returned
                        // intent, so the target Uri is kept here.
                        mUri = PictureTools.taskCameraPhoto2(SettingActivity.this, 13);
                        break;
                    default:
                        break;

                }
                // The menu closes after any row, including ids the switch does not handle.
                mMenuWindows.dismiss();
            }
        });

        mMenuWindows = new MenuPopWindows(this, layout);


    }

    @Override
    void initData() {
        getMineData();

    }

    private MenuPopWindows mMenuWindows;

    /**
     * Anchors the popup to the title text at the top right, 12 pixels down.
     */
    private void openMenuWindow() {
        // 设置菜单弹出框
        mMenuWindows.showAtLocation((View) findViewById(R.id.tv_main_title),
                Gravity.RIGHT | Gravity.TOP, 0, 12);

    }

    private PopMenuAdapter popAdapter;

    /**
     * 获取个人中心的数据
     */
    private void getMineData() {
        // With no network there is nothing to edit, so the screen shows a toast and closes.
        if (AppUtils.currentNetState(mContext)) {
            dialog.show();
            TrainingController.getInstance().getMineData(new SimpleCallback() {
                @Override
                public void onCallback(Object data) {
                    dialog.dismiss();
                    // A null result or a JsonResultEntity carrying the server message both close
                    // the screen; a result of any other type is ignored and leaves the form empty.
                    if (data == null) {
                        ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
                        finish();
                    } else {
                        if (data instanceof JsonResultEntity) {
                            ToastUtil.showShortToast(mContext, ((JsonResultEntity) data).getMessage().toString());
                            finish();
                        } else if (data instanceof MineEntity) {
                            mMineEntity = (MineEntity) data;
                            initUiWithData();
                        }
                    }
                }
            });
        } else {
            ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
            finish();
        }
    }

    /**
     * Null until a crop is saved; a non-empty path counts as a change and is sent as the new head
     * picture, otherwise null is sent.
     */
    private String imgPath;
    //提交的方法
    private void submit() {
        // validate
        String name = et_userName.getText().toString();
        String phone = et_userPhone.getText().toString();
        String mail = et_userMail.getText().toString();
        // getText().toString() never yields null, so only an empty name is rejected; a name of
        // spaces passes.
        if (name == null || "".equals(name)) {
            ToastUtil.showShortToast(mContext, "姓名不能为空");
            return;
        }
        if (!StringUtils.isPhoneNum(phone)) {
            ToastUtil.showShortToast(SettingActivity.this, "请输入有效的手机号码");
            return;
        }
        // mail is never null here, so an empty field is accepted only if StringUtils.isEmail
        // accepts it.
        if (mail != null && !StringUtils.isEmail(mail)) {
            ToastUtil.showShortToast(SettingActivity.this, "输入的邮箱格式不对");
            return;
        }
        // The account field is display-only; it is not read into the update.
        UserDataEntity data = new UserDataEntity();
        data.setRealname(name);
        data.setSex(userSex);
        data.setCellphone(phone);
        data.setMail(mail);
        data.setHeadPicpath(imgPath);
        Log.e("info", "headimg===" + imgPath);
        updateMineData(data);
    }

    /**
     * Sends the update and decides from the result whether the screen closes and whether the
     * caller gets RESULT_OK.
     */
    private void updateMineData(UserDataEntity data) {
        if (AppUtils.currentNetState(mContext)) {
            dialog.show();
            TrainingController.getInstance().updateMineData(data, new SimpleCallback() {
                @Override
                public void onCallback(Object data) {
                    dialog.dismiss();
                    // On failure the screen stays open so the user can submit again.
                    if (data == null) {
                        ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
                    } else {
                        if (data instanceof JsonResultEntity) {
                            ToastUtil.showShortToast(mContext, ((JsonResultEntity) data).getMessage().toString());
                            finish();
                        } else {
                            if (data instanceof MineEntity) {
                                MineEntity mineEntity = (MineEntity) data;
                                // A check value of "1" shows the success text and falls through to
                                // RESULT_OK. The occupied-phone text stops here and keeps the form
                                // open. Any other value, or a result that is not a MineEntity,
                                // also ends with RESULT_OK.
                                if (TextUtils.equals(mineEntity.getUserPhoneCheck(), "1")) {
                                    ToastUtil.showShortToast(mContext, mineEntity.getSucc());

                                } else if (TextUtils.equals(mineEntity.getUserPhoneCheck(), "手机号已被占用")) {
                                    ToastUtil.showShortToast(mContext, mineEntity.getUserPhoneCheck());
                                    return;
                                }
                            }
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }
            });
        } else {
            ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
        }
    }

    /**
     * Copies the loaded user into the header and fields, and copies sex into userSex so that
     * dataHasChange starts out false.
     */
    private void initUiWithData() {
        tv_userName.setText(mMineEntity.getUser().getRealname());
        et_userName.setText(mMineEntity.getUser().getRealname());
        tv_userCom.setText(mMineEntity.getUser().getOrgName());
        et_userMail.setText(mMineEntity.getUser().getMail());
        et_userPhone.setText(mMineEntity.getUser().getCellphone());
        user_account.setText(mMineEntity.getUser().getName());
        AsyncImageLoaderImpl.loadImage(iv_userHead, mMineEntity.getUser().getHeadPicpath());
        userSex = mMineEntity.getUser().getSex();
        // Only 2 checks the lady button; any other value leaves the layout's default check.
        // Checking fires the listener, which sets userSex to 2 again.
        if (mMineEntity.getUser().getSex() == 2) {
            mRGSex.check(R.id.sex_lady);
        }

    }

    /**
     * Maps the checked radio id to 1 or 2; an unknown id leaves userSex unchanged.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.sex_man:
                    userSex = 1;
                    break;
                case R.id.sex_lady:
                    userSex = 2;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_bar_left:
                // The confirm dialog appears only when data has loaded and something differs;
                // before loading, back simply closes.
                if (mMineEntity != null && dataHasChange()) {
                    new AlertDialog.Builder(SettingActivity.this)
                            .setTitle("退出")
                            .setMessage("您修改了个人信息，退出将取消修改。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                } else {
                    finish();
                }

                break;
            case R.id.iv_userHead:
                openMenuWindow();

                break;
            case R.id.btn_summit:
                submit();
                break;
        }
    }

    /**
     * Compares the current form with the loaded user. Example: loaded sex 1, user taps lady,
     * userSex becomes 2 and the result is true. A null value in the loaded user never equals the
     * field text, so it also counts as a change, as does any saved head picture.
     */
    private boolean dataHasChange() {
        return userSex != mMineEntity.getUser().getSex()
                || !et_userName.getText().toString().equals(mMineEntity.getUser().getRealname())
                || !et_userMail.getText().toString().equals(mMineEntity.getUser().getMail())
                || !et_userPhone.getText().toString().equals(mMineEntity.getUser().getCellphone())
                || ((imgPath != null && !"".equals(imgPath)));

    }

    /**
     * Holds either the camera target Uri or the gallery Uri handed to the crop step.
     */
    private Uri mUri;
    private Bitmap headBitmap;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK skip all handling but still reach the super call below.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                // The camera photo is cropped from mUri with the 300 by 300 square settings built
                // by generateBundle(1).
                case PictureTools.REQUEST_CAMERA:
                    try {

                        Bundle bundle = new Bundle();
                        this.generateBundle(1, bundle);
                        PictureTools.doCropPhotoSystem(mUri, this,
                                bundle);
                    } catch (Exception e) {
                        ToastUtil.showShortToast(mContext, "图片处理失败");
                        return;
                    }
                    break;
                case PictureTools.REQUEST_GALLERY:
                    try {
                        Bundle bundle = new Bundle();
                        this.generateBundle(1, bundle);
                        // For the gallery, the picked image Uri comes from the returned intent and
                        // replaces mUri before cropping.
                        mUri = data.getData();
                        PictureTools.doCropPhotoSystem(mUri, this,
                                bundle);
                    } catch (Exception e) {
                        ToastUtil.showShortToast(mContext, "图片处理失败");
                        return;
                    }
                    break;
                // Result code 1003 only closes this screen.
                case 1003:
                    try {

                        finish();
                    } catch (Exception e) {
                        return;
                    }
                    break;
                case PictureTools.REQUEST_CROP:
                    try {
                        // The crop may return the bitmap in the "data" extra; when it does not,
                        // the image is read from the returned Uri as bytes and decoded.
                        headBitmap = data.getParcelableExtra("data");
                        if (headBitmap == null) {
                            Uri originalUri = data.getData();
                            headBitmap = PictureTools
                                    .bytesToBitmap(PictureTools.streamToByteArray(getContentResolver()
                                            .openInputStream(
                                                    Uri.parse(originalUri
                                                            .toString()))));
                        }
                        iv_userHead.setImageBitmap(headBitmap);
                        // The preview is updated first; the saved file path then feeds submit and
                        // dataHasChange.
                        imgPath = PictureTools.saveBitmap(headBitmap, "head");
                        Log.e("info", "info===" + imgPath);
                    } catch (Exception e) {
                        ToastUtil.showShortToast(mContext, "图片处理失败");

                    }
                    break;
            }
        }

        // Any exception from the base handler is swallowed.
        try {

            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {

        }
    }

    /**
     * Type 1 asks for a 300 by 300 square crop; any other type asks for 360 by 217 at a 45:27
     * aspect. crop_type records the type. This screen only uses type 1.
     */
    private void generateBundle(int type, Bundle bundle) {
        if (type == 1) {
            bundle.putInt("outputX", 300);
            bundle.putInt("outputY", 300);
            bundle.putInt("aspectX", 1);
            bundle.putInt("aspectY", 1);
        } else {
            bundle.putInt("outputX", 360);
            bundle.putInt("outputY", 217);
            bundle.putInt("aspectX", 45);
            bundle.putInt("aspectY", 27);
        }
        bundle.putInt("crop_type", type);
    }

}
