/*
 * Names one course taught by a lecturer, by its numeric id and its name, each with a plain getter
 * and setter.
 */
package com.lorretor.educationcph.entity;

/**
 * 讲师的课程
 */
public class TeacherClassEntity extends BaseEntity {
    private static final long serialVersionUID = 1215765775268942006L;

    private long courseId;
    private String courseName;

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
