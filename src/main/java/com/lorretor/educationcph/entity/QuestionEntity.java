/*
 * Holds the questions of a course exam as a list of QuestionListBean. Each question has an id, a
 * type code, its text and four option texts, A to D. The type code marks single choice, multiple
 * choice or true/false, but nothing here checks which options are filled for a given type.
 */
package com.lorretor.educationcph.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 课程考试题目
 */
public class QuestionEntity extends BaseEntity {
    private static final long serialVersionUID = 7459865311980738858L;

    private List<QuestionListBean> questionList;

    public List<QuestionListBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionListBean> questionList) {
        this.questionList = questionList;
    }

    /**
     * Declares Serializable with its own serialVersionUID, so one question can be serialized on
     * its own.
     */
    public static class QuestionListBean implements Serializable {
        private static final long serialVersionUID = 3757050797210520548L;

        private long questionId;
        //1单选 2多选 3判断
        private int questionType;
        //题目
        private String questionName;
        /**
         * Options A to D are four separate fields, not a list, so there are exactly four slots. An
         * option that is never set stays null.
         */
        private String optionA;
        private String optionB;
        private String optionC;
        private String optionD;

        public long getQuestionId() {
            return questionId;
        }

        public void setQuestionId(long questionId) {
            this.questionId = questionId;
        }

        /**
         * Returns the raw type code; an unset field reads 0, which matches none of the three
         * listed types.
         */
        public int getQuestionType() {
            return questionType;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        public String getQuestionName() {
            return questionName;
        }

        public void setQuestionName(String questionName) {
            this.questionName = questionName;
        }

        public String getOptionA() {
            return optionA;
        }

        public void setOptionA(String optionA) {
            this.optionA = optionA;
        }

        public String getOptionB() {
            return optionB;
        }

        public void setOptionB(String optionB) {
            this.optionB = optionB;
        }

        public String getOptionC() {
            return optionC;
        }

        public void setOptionC(String optionC) {
            this.optionC = optionC;
        }

        public String getOptionD() {
            return optionD;
        }

        public void setOptionD(String optionD) {
            this.optionD = optionD;
        }
    }
}
