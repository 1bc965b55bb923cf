/*
 * Combines the parts of a training record in one object: the class data, the learner's data, and
 * two lists of ClassItemNewEntity topics, one optional and one required. Both lists use the same
 * item type. Each is stored as given and stays null until set.
 */
package com.lorretor.educationcph.entity;

import java.util.List;

/**
 * 培训档案
 */
public class TrainingDateNewEntity extends BaseEntity {
    private static final long serialVersionUID = 4644965025531993360L;

    //培训班
    private ClassDataEntity grade;
    //学员
    private UserDataEntity user;
    //选修专题
    private List<ClassItemNewEntity> optionalGradeThemeList;
    //必修专题
    private List<ClassItemNewEntity> requiredGradeThemeList;

    /**
     * Returns the class data as stored, or null before setGrade.
     */
    public ClassDataEntity getGrade() {
        return grade;
    }

    public void setGrade(ClassDataEntity grade) {
        this.grade = grade;
    }

    public UserDataEntity getUser() {
        return user;
    }

    public void setUser(UserDataEntity user) {
        this.user = user;
    }

    public List<ClassItemNewEntity> getOptionalGradeThemeList() {
        return optionalGradeThemeList;
    }

    public void setOptionalGradeThemeList(List<ClassItemNewEntity> optionalGradeThemeList) {
        this.optionalGradeThemeList = optionalGradeThemeList;
    }

    public List<ClassItemNewEntity> getRequiredGradeThemeList() {
        return requiredGradeThemeList;
    }

    public void setRequiredGradeThemeList(List<ClassItemNewEntity> requiredGradeThemeList) {
        this.requiredGradeThemeList = requiredGradeThemeList;
    }
}
