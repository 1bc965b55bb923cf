package com.lorretor.educationcph.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretor.educationcph.R;
import com.lorretor.educationcph.entity.QuestionEntity;
import com.lorretor.educationcph.ui.activity.ExamActivity;

/**
 * 判断题：A 正确 / B 错误，答案和单选题一样用选项字母
 */
public class JudgeFragment extends Fragment implements View.OnClickListener {

    private TextView mTvSignleName;
    private TextView mTvQuestionType;
    private TextView mTypeA;
    private TextView mTypeB;
    private TextView mContentA;
    private TextView mContentB;
    private TextView mTvNext;
    private LinearLayout mLlChoiceA;
    private LinearLayout mLlChoiceB;
    private View mRootView;

    private QuestionEntity.QuestionListBean mBean;
    private boolean mIsLast;
    private String answer;

    public static JudgeFragment getInstance(QuestionEntity.QuestionListBean questionListBean, boolean isLast) {
        JudgeFragment fragment = new JudgeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", questionListBean);
        bundle.putBoolean("islast", isLast);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mBean = (QuestionEntity.QuestionListBean) bundle.getSerializable("entity");
        mIsLast = bundle.getBoolean("islast");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_single, container, false);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        initClick();
    }

    private void initView(View view) {
        mTvSignleName = view.findViewById(R.id.tv_single_name);
        mTvQuestionType = view.findViewById(R.id.tv_question_type);
        mTypeA = view.findViewById(R.id.tv_type_a);
        mTypeB = view.findViewById(R.id.tv_type_b);
        mContentA = view.findViewById(R.id.tv_choice_a);
        mContentB = view.findViewById(R.id.tv_choice_b);
        mTvNext = view.findViewById(R.id.tv_next);
        mLlChoiceA = view.findViewById(R.id.ll_type_a);
        mLlChoiceB = view.findViewById(R.id.ll_type_b);
        // 判断题只有两个选项
        view.findViewById(R.id.ll_type_c).setVisibility(View.GONE);
        view.findViewById(R.id.ll_type_d).setVisibility(View.GONE);

        if (mIsLast) {
            mTvNext.setText("提交");
        }
    }

    private void initData() {
        mTvQuestionType.setText("判断");
        if (null != mBean) {
            mTvSignleName.setText(mBean.getQuestionName());
            mContentA.setText(TextUtils.isEmpty(mBean.getOptionA()) ? "正确" : mBean.getOptionA());
            mContentB.setText(TextUtils.isEmpty(mBean.getOptionB()) ? "错误" : mBean.getOptionB());
        }
    }

    private void initClick() {
        mLlChoiceA.setOnClickListener(this);
        mLlChoiceB.setOnClickListener(this);
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mBean && getActivity() instanceof ExamActivity) {
                    if (!TextUtils.isEmpty(answer)) {
                        ((ExamActivity) getActivity()).saveAnswer(mBean.getQuestionId() + "", answer);
                    }
                    ((ExamActivity) getActivity()).next();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mBean && getActivity() instanceof ExamActivity) {
            // 保存选项信息
            if (!TextUtils.isEmpty(answer)) {
                ((ExamActivity) getActivity()).saveAnswer(mBean.getQuestionId() + "", answer);
            }
        }
    }

    private void reset() {
        mTypeA.setEnabled(false);
        mTypeA.setTextColor(getResources().getColor(R.color.bg_black));
        mTypeB.setEnabled(false);
        mTypeB.setTextColor(getResources().getColor(R.color.bg_black));
        mContentA.setTextColor(getResources().getColor(R.color.bg_black));
        mContentB.setTextColor(getResources().getColor(R.color.bg_black));
    }

    @Override
    public void onClick(View v) {
        reset();
        switch (v.getId()) {
            case R.id.ll_type_a:
                answer = "A";
                mTypeA.setEnabled(true);
                mTypeA.setTextColor(getResources().getColor(R.color.white));
                mContentA.setTextColor(getResources().getColor(R.color.color_primary));
                break;
            case R.id.ll_type_b:
                answer = "B";
                mTypeB.setEnabled(true);
                mTypeB.setTextColor(getResources().getColor(R.color.white));
                mContentB.setTextColor(getResources().getColor(R.color.color_primary));
                break;
        }
    }
}
