/*
 * Displays one note passed in the starting Intent under NOTE_DETAIL. Its button opens the note's
 * course at the saved study position by asking TrainingController for a URL and starting
 * WebViewActivity. If the extra is missing, the views stay blank and the button gets no listener.
 */
package com.lorretor.educationcph.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorretor.educationcph.R;
import com.lorretor.educationcph.common.SimpleCallback;
import com.lorretor.educationcph.controller.TrainingController;
import com.lorretor.educationcph.entity.JsonResultEntity;
import com.lorretor.educationcph.entity.NoteEntity;
import com.lorretor.educationcph.util.AppUtils;
import com.lorretor.educationcph.util.DateUtil;
import com.lorretor.educationcph.util.ToastUtil;

/**
 * 笔记详情
 */
public class NoteDetailActivity extends BaseActivity {
    private TextView note_name;
    private TextView note_time;
    private TextView note_content;
    private Button btn_start;
    private NoteEntity.PageBean.RowsBean bean;
    /**
     * Intent extra key under which MyNoteActivity puts the serialized note row.
     */
    public static final String NOTE_DETAIL = "note_detail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_detail);
        initUi();
        initData();
    }

    @Override
    void initUi() {
        initTitleBar(R.drawable.icon_back, "笔记详情", -1);
        note_name = (TextView) findViewById(R.id.note_name);
        note_time = (TextView) findViewById(R.id.note_time);
        note_content = (TextView) findViewById(R.id.note_content);
        btn_start = (Button) findViewById(R.id.btn_start);
    }

    @Override
    void initData() {
        bean = (NoteEntity.PageBean.RowsBean) getIntent().getSerializableExtra(NOTE_DETAIL);
        if (bean != null) {
            note_name.setText(bean.getCourseName());
            note_time.setText("时间：" + DateUtil.formatDate2(bean.getCreateDate()));
            // The leading spaces indent the first line of the note text.
            note_content.setText("        " + bean.getContent());
            btn_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // gradeId is fixed at -1, and the study position is sent as its decimal
                    // string, so 125 becomes "125".
                    getTrainingURL(bean.getCourseId(), -1, bean.getCourseName(), "" + bean.getStudyPositionLong());
                }
            });
        }
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Same flow as in MyNoteActivity. Without a network connection only a toast appears. A String
     * result is opened in WebViewActivity with the course name, and a JsonResultEntity shows its
     * message.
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
