/*
 * Describes one item in the user's list of training classes: class id and name, logo path, start
 * and end times, and study progress. The times are long values and progress is text, so formatting
 * and any numeric use fall to the caller.
 */
package com.lorretor.educationcph.entity;

/**
 * 我的培训班列表项
 */
public class MyTrainingEntity extends BaseEntity {
    private static final long serialVersionUID = 3306822698485705636L;

    //培训班id
    private long gradeId;
    //培训班名称
    private String gradeName;
    //培训班图片
    private String logoPath;
    //开班时间
    private long startDate;
    //结束时间
    private long endDate;
    //学习进度
    private String percent;

    public long getGradeId() {
        return gradeId;
    }

    public void setGradeId(long gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    /**
     * Returned as set; nothing here makes sure it is later than startDate.
     */
    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
}
