/*
 * Shows a true/false question by reusing the single-choice screen: the parent builds the view and
 * arguments, then this class relabels the question type and keeps only the first two option rows.
 * An empty option text falls back to a fixed label, so A reads 正确 and B reads 错误 when the question
 * supplies none.
 */
package com.lorretor.educationcph.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorretor.educationcph.R;
import com.lorretor.educationcph.entity.QuestionEntity;

/**
 * 判断题：和单选题一样，只有 A 正确 / B 错误 两个选项，答案用选项字母
 */
public class JudgeFragment extends SingleChoiceFragment {

    public static JudgeFragment getInstance(QuestionEntity.QuestionListBean questionListBean, boolean isLast) {
        JudgeFragment fragment = new JudgeFragment();
        // Borrows the argument bundle that the parent's factory builds, so both fragments read the
        // same keys; the parent instance made here is discarded.
        fragment.setArguments(SingleChoiceFragment.getInstance(questionListBean, isLast).getArguments());
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        QuestionEntity.QuestionListBean bean = (QuestionEntity.QuestionListBean) getArguments().getSerializable("entity");
        ((TextView) view.findViewById(R.id.tv_question_type)).setText("判断");
        showOption(view, R.id.ll_type_a, R.id.tv_choice_a, bean.getOptionA(), "正确");
        showOption(view, R.id.ll_type_b, R.id.tv_choice_b, bean.getOptionB(), "错误");
        view.findViewById(R.id.ll_type_c).setVisibility(View.GONE);
        view.findViewById(R.id.ll_type_d).setVisibility(View.GONE);
    }

    /**
     * Forces the row visible even if the parent layout hid it, and replaces a null or empty option
     * text with the judge label.
     */
    private static void showOption(View view, int row, int content, String option, String judge) {
        view.findViewById(row).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(content)).setText(TextUtils.isEmpty(option) ? judge : option);
    }
}
