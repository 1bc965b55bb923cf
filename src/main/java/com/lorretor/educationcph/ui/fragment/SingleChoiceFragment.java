/*
 * Shows one single-choice exam question with up to four options, of which exactly one can be
 * chosen at a time. onCreate reads the question and last-question flag that getInstance stored in
 * the arguments. onViewCreated binds the fragment_single layout, fills in the option text, hides
 * empty options and wires the clicks. Every option tap first calls reset to clear all
 * highlighting, then marks the tapped row and stores its letter in answer. The next button and
 * onPause pass a non-empty answer to the hosting ExamActivity via saveAnswer, and the button then
 * calls next.
 */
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

public class SingleChoiceFragment extends Fragment implements View.OnClickListener {

    private TextView mTvSingleName;
    private TextView mTypeA;
    private TextView mTypeB;
    private TextView mTypeC;
    private TextView mTypeD;
    private TextView mContentA;
    private TextView mContentB;
    private TextView mContentC;
    private TextView mContentD;
    private TextView mTvNext;
    private LinearLayout mLlChoiceA;
    private LinearLayout mLlChoiceB;
    private LinearLayout mLlChoiceC;
    private LinearLayout mLlChoiceD;
    private View mRootView;

    private QuestionEntity.QuestionListBean mBean;
    private boolean mIsLast;
    /**
     * Holds one letter, "A" to "D", or null before the first tap; each later tap replaces it, so
     * only the latest choice is kept.
     */
    private String answer;

    /**
     * Arguments survive the framework recreating the fragment, which a constructor field would
     * not.
     */
    public static SingleChoiceFragment getInstance(QuestionEntity.QuestionListBean questionListBean, boolean isLast) {
        SingleChoiceFragment fragment = new SingleChoiceFragment();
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
        // Assumes getInstance created this fragment; without arguments the bundle is null here.
        mBean = (QuestionEntity.QuestionListBean) bundle.getSerializable("entity");
        mIsLast = bundle.getBoolean("islast");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Reuses the first inflated view, so a view recreated later keeps its text and
        // highlighting while onViewCreated binds to it again.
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
        mTvSingleName = view.findViewById(R.id.tv_single_name);
        mTypeA = view.findViewById(R.id.tv_type_a);
        mTypeB = view.findViewById(R.id.tv_type_b);
        mTypeC = view.findViewById(R.id.tv_type_c);
        mTypeD = view.findViewById(R.id.tv_type_d);
        mContentA = view.findViewById(R.id.tv_choice_a);
        mContentB = view.findViewById(R.id.tv_choice_b);
        mContentC = view.findViewById(R.id.tv_choice_c);
        mContentD = view.findViewById(R.id.tv_choice_d);
        mTvNext = view.findViewById(R.id.tv_next);
        mLlChoiceA = view.findViewById(R.id.ll_type_a);
        mLlChoiceB = view.findViewById(R.id.ll_type_b);
        mLlChoiceC = view.findViewById(R.id.ll_type_c);
        mLlChoiceD = view.findViewById(R.id.ll_type_d);

        // Only the label differs for the last question; the click still goes through the same
        // handler.
        if (mIsLast) {
            mTvNext.setText("提交");
        }
    }

    private void initData() {
        if (null != mBean) {
            mTvSingleName.setText(mBean.getQuestionName());
            // A null or empty option hides its row, so the question shows only its filled options
            // and a hidden row cannot be chosen.
            if (TextUtils.isEmpty(mBean.getOptionA())) {
                mLlChoiceA.setVisibility(View.GONE);
            } else {
                mLlChoiceA.setVisibility(View.VISIBLE);
                mContentA.setText(mBean.getOptionA());
            }
            if (TextUtils.isEmpty(mBean.getOptionB())) {
                mLlChoiceB.setVisibility(View.GONE);
            } else {
                mLlChoiceB.setVisibility(View.VISIBLE);
                mContentB.setText(mBean.getOptionB());
            }
            if (TextUtils.isEmpty(mBean.getOptionC())) {
                mLlChoiceC.setVisibility(View.GONE);
            } else {
                mLlChoiceC.setVisibility(View.VISIBLE);
                mContentC.setText(mBean.getOptionC());
            }
            if (TextUtils.isEmpty(mBean.getOptionD())) {
                mLlChoiceD.setVisibility(View.GONE);
            } else {
                mLlChoiceD.setVisibility(View.VISIBLE);
                mContentD.setText(mBean.getOptionD());
            }
        }
    }

    private void initClick() {
        mLlChoiceA.setOnClickListener(this);
        mLlChoiceB.setOnClickListener(this);
        mLlChoiceC.setOnClickListener(this);
        mLlChoiceD.setOnClickListener(this);
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mBean && getActivity() instanceof ExamActivity) {
                    // With nothing chosen, no saveAnswer call is made, but next still runs, so the
                    // user can move past an unanswered question.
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
        // Also saving on pause keeps a choice made without pressing next, for example when the
        // page is left by other means.
        if (null != mBean && getActivity() instanceof ExamActivity) {
            // 保存选项信息
            if (!TextUtils.isEmpty(answer)) {
                ((ExamActivity) getActivity()).saveAnswer(mBean.getQuestionId() + "", answer);
            }
        }
    }

    /**
     * Puts all four rows back into the unselected look: letter views disabled, and letter and
     * content text in the default colour.
     */
    private void reset() {
        mTypeA.setEnabled(false);
        mTypeA.setTextColor(getResources().getColor(R.color.bg_black));
        mTypeB.setEnabled(false);
        mTypeB.setTextColor(getResources().getColor(R.color.bg_black));
        mTypeC.setEnabled(false);
        mTypeC.setTextColor(getResources().getColor(R.color.bg_black));
        mTypeD.setEnabled(false);
        mTypeD.setTextColor(getResources().getColor(R.color.bg_black));
        mContentA.setTextColor(getResources().getColor(R.color.bg_black));
        mContentB.setTextColor(getResources().getColor(R.color.bg_black));
        mContentC.setTextColor(getResources().getColor(R.color.bg_black));
        mContentD.setTextColor(getResources().getColor(R.color.bg_black));
    }

    @Override
    public void onClick(View v) {
        // Clearing every row before highlighting the tapped one is what keeps the choice
        // exclusive: tapping A and then C leaves only C highlighted, with answer "C".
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
            case R.id.ll_type_c:
                answer = "C";
                mTypeC.setEnabled(true);
                mTypeC.setTextColor(getResources().getColor(R.color.white));
                mContentC.setTextColor(getResources().getColor(R.color.color_primary));
                break;
            case R.id.ll_type_d:
                answer = "D";
                mTypeD.setEnabled(true);
                mTypeD.setTextColor(getResources().getColor(R.color.white));
                mContentD.setTextColor(getResources().getColor(R.color.color_primary));
                break;
        }
    }
}
