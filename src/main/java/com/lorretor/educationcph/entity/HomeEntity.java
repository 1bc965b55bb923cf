/*
 * Gathers the three lists shown on the home page into one object: scrolling picture news, the
 * newest courses, and the courses the user is studying now. Each list is stored exactly as its
 * setter receives it and is returned unchanged. Any of the three may be null until it is set.
 */
package com.lorretor.educationcph.entity;

import java.util.List;

/**
 * 首页数据
 */
public class HomeEntity extends BaseEntity {
    private static final long serialVersionUID = 4240057173353011346L;

    //滚动图片新闻
    private List<HomeTopPicEntity> tpxwList;
    //最新课程
    private List<HomeNewCourseEntity> topNewCourseList;
    //正在学习的课程
    private List<HomeUserCourseEntity> studyingCourseUserList;

    public List<HomeTopPicEntity> getTpxwList() {
        return tpxwList;
    }

    public void setTpxwList(List<HomeTopPicEntity> tpxwList) {
        this.tpxwList = tpxwList;
    }

    public List<HomeNewCourseEntity> getTopNewCourseList() {
        return topNewCourseList;
    }

    public void setTopNewCourseList(List<HomeNewCourseEntity> topNewCourseList) {
        this.topNewCourseList = topNewCourseList;
    }

    public List<HomeUserCourseEntity> getStudyingCourseUserList() {
        return studyingCourseUserList;
    }

    public void setStudyingCourseUserList(List<HomeUserCourseEntity> studyingCourseUserList) {
        this.studyingCourseUserList = studyingCourseUserList;
    }
}
