/*
 * Carries the outcome of a submitted rating, comment or exam as two texts, a success message and
 * an error message. Nothing here forces only one of them to be set.
 */
package com.lorretor.educationcph.entity;

/**
 * 评价、评论和考试的提交结果
 */
public class SaveCommentEntity extends BaseEntity {
    private static final long serialVersionUID = 257047644304959037L;

    //成功信息
    private String succ;
    //失败信息
    private String error;

    public String getSucc() {
        return succ;
    }

    public void setSucc(String succ) {
        this.succ = succ;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
