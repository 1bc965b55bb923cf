/*
 * Describes one course list item: its id, title, lecturer name and id, creation time, duration
 * text, image path, favourite state and course type. The two int fields carry numeric codes rather
 * than booleans or enums, so callers compare them against the numbers noted on each field.
 */
package com.lorretor.educationcph.entity;

/**
 * 课程列表项
 */
public class HomeNewCourseEntity extends BaseEntity {
    private static final long serialVersionUID = 7534228874854716576L;

    private long courseId;
    //课程名称
    private String name;
    //讲师
    private String authorName;
    //讲师id
    private long authorId;
    /**
     * Creation time kept as a long and left unformatted.
     */
    private long createDate;
    //时长
    private String durationTime;
    //课程图片
    private String pathImg;
    //1已收藏 2未收藏
    private int iscollected;
    //170三分屏 171单视频 683微课 4多媒体课程
    private int courseType;

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * Duration is text, so it is shown as stored and is not summed or compared as a number here.
     */
    public String getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(String durationTime) {
        this.durationTime = durationTime;
    }

    public String getPathImg() {
        return pathImg;
    }

    public void setPathImg(String pathImg) {
        this.pathImg = pathImg;
    }

    /**
     * Returns the raw code (1 or 2 per the field note); an unset field reads 0, which is neither
     * value.
     */
    public int getIscollected() {
        return iscollected;
    }

    public void setIscollected(int iscollected) {
        this.iscollected = iscollected;
    }

    /**
     * Returns the raw code with no check against the four listed values; an unset field reads 0,
     * which matches none of them.
     */
    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }
}
