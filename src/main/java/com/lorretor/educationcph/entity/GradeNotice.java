/*
 * Wraps one page of training-class messages in a ClassMessageListEntity, reached through a single
 * getter and setter pair.
 */
package com.lorretor.educationcph.entity;

/**
 * 培训班消息分页数据
 */
public class GradeNotice extends BaseEntity {
    private static final long serialVersionUID = 4714501388912251162L;

    private ClassMessageListEntity page;

    public ClassMessageListEntity getPage() {
        return page;
    }

    public void setPage(ClassMessageListEntity page) {
        this.page = page;
    }
}
