/*
 * Shows one multiple-choice exam question with up to four options and lets the user toggle any
 * combination of them. getInstance packs the question and a last-question flag into the fragment
 * arguments, and onCreate unpacks them. onViewCreated then binds the views, fills in the text,
 * hides empty options and attaches the click handlers. Each option tap flips a boolean, recolours
 * the row and adds or removes that option's letter in map. getAnswer turns map into a sorted,
 * comma-joined string. The next button and onPause hand that string to the hosting ExamActivity
 * through saveAnswer, and the button then calls next.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MultipleChoiceFragment extends Fragment implements View.OnClickListener {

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

    /**
     * Question being shown, read from the arguments in onCreate; every display and save step is
     * skipped when it is null.
     */
    private QuestionEntity.QuestionListBean mBean;
    private boolean mIsLast;
    /**
     * Per-option selection flags, flipped on each tap of the matching row; they start false, so
     * every option begins unselected.
     */
    private boolean mIsCheckedA;
    private boolean mIsCheckedB;
    private boolean mIsCheckedC;
    private boolean mIsCheckedD;
    /**
     * Selected options keyed by position (A=1, B=2, C=3, D=4) so that sorting the keys puts the
     * letters in A-to-D order; an empty map means nothing is selected.
     */
    private Map<Integer, String> map = new HashMap<>();

    private TextView mTvQuestionType;

    /**
     * Data goes through the arguments Bundle rather than constructor fields, so the framework can
     * restore it when it recreates the fragment.
     */
    public static MultipleChoiceFragment getInstance(QuestionEntity.QuestionListBean questionListBean, boolean isLast) {
        MultipleChoiceFragment fragment = new MultipleChoiceFragment();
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
        // Relies on the arguments set by getInstance; a fragment built without them has a null
        // bundle here.
        mBean = (QuestionEntity.QuestionListBean) bundle.getSerializable("entity");
        mIsLast = bundle.getBoolean("islast");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once and returns the same view on later calls, so a recreated view keeps
        // its existing text and colours, and onViewCreated binds to it again.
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
        mTvQuestionType = view.findViewById(R.id.tv_question_type);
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

        // Only the button label changes for the last question; the click handler below is the same
        // either way.
        if (mIsLast) {
            mTvNext.setText("提交");
        }
    }

    private void initData() {
        mTvQuestionType.setText("多选");
        if (null != mBean) {
            mTvSingleName.setText(mBean.getQuestionName());
            // A null or empty option hides its whole row, so a question with three options shows
            // three rows, and the hidden row cannot be tapped.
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
                // Does nothing unless a question is loaded and the host is ExamActivity. The
                // numeric question id is turned into a string key by appending an empty string.
                if (null != mBean && getActivity() instanceof ExamActivity) {
                    ((ExamActivity) getActivity()).saveAnswer(mBean.getQuestionId() + "", getAnswer());
                    ((ExamActivity) getActivity()).next();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving here as well keeps a selection that was made without pressing next. Unlike the
        // single-choice page, this also sends an empty string when every option has been
        // deselected.
        if (null != mBean && getActivity() instanceof ExamActivity) {
            // 保存选项信息，全部取消时清除已存的答案
            ((ExamActivity) getActivity()).saveAnswer(mBean.getQuestionId() + "", getAnswer());
        }
    }


    /**
     * Builds the answer in option order, whatever order the taps came in: tapping C then A gives
     * keys {3, 1}, which sort to [1, 3] and produce "A,C". With no selection the result is "".
     */
    private String getAnswer() {
        // 获取答案，排序
        Iterator<Integer> iterator;
        if (map == null) {
            return "";
        } else {
            iterator = map.keySet().iterator();
        }
        ArrayList<Integer> keylist = new ArrayList<>();
        while (iterator.hasNext()) {
            keylist.add(iterator.next());
        }
        // HashMap iteration order is unspecified, so the keys must be sorted to get a stable
        // letter order.
        Collections.sort(keylist);

        // 获取答案
        List<String> opts = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keylist.size(); i++) {
            sb.append(map.get(keylist.get(i)));
            // Commas go only between entries, so a single selection gives just "B".
            if (i != keylist.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_type_a:
                // A second tap on the same row undoes the first. The letter view's enabled state
                // follows the flag, alongside the colour change.
                mIsCheckedA = !mIsCheckedA;
                mTypeA.setEnabled(mIsCheckedA);
                if (mIsCheckedA) {
                    map.put(1, "A");
                    mTypeA.setTextColor(getResources().getColor(R.color.white));
                    mContentA.setTextColor(getResources().getColor(R.color.color_primary));
                } else {
                    // Removing the key on deselection keeps map in step with the flags, so
                    // getAnswer never reports an option that has been turned off.
                    map.remove(1);
                    mTypeA.setTextColor(getResources().getColor(R.color.bg_black));
                    mContentA.setTextColor(getResources().getColor(R.color.bg_black));
                }
                break;
            case R.id.ll_type_b:
                mIsCheckedB = !mIsCheckedB;
                mTypeB.setEnabled(mIsCheckedB);
                if (mIsCheckedB) {
                    map.put(2, "B");
                    mTypeB.setTextColor(getResources().getColor(R.color.white));
                    mContentB.setTextColor(getResources().getColor(R.color.color_primary));
                } else {
                    map.remove(2);
                    mTypeB.setTextColor(getResources().getColor(R.color.bg_black));
                    mContentB.setTextColor(getResources().getColor(R.color.bg_black));
                }
                break;
            case R.id.ll_type_c:
                mIsCheckedC = !mIsCheckedC;
                mTypeC.setEnabled(mIsCheckedC);
                if (mIsCheckedC) {
                    map.put(3, "C");
                    mTypeC.setTextColor(getResources().getColor(R.color.white));
                    mContentC.setTextColor(getResources().getColor(R.color.color_primary));
                } else {
                    map.remove(3);
                    mTypeC.setTextColor(getResources().getColor(R.color.bg_black));
                    mContentC.setTextColor(getResources().getColor(R.color.bg_black));
                }
                break;
            case R.id.ll_type_d:
                mIsCheckedD = !mIsCheckedD;
                mTypeD.setEnabled(mIsCheckedD);
                if (mIsCheckedD) {
                    map.put(4, "D");
                    mTypeD.setTextColor(getResources().getColor(R.color.white));
                    mContentD.setTextColor(getResources().getColor(R.color.color_primary));
                } else {
                    map.remove(4);
                    mTypeD.setTextColor(getResources().getColor(R.color.bg_black));
                    mContentD.setTextColor(getResources().getColor(R.color.bg_black));
                }
                break;
        }
    }
}
