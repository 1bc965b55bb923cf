/*
 * Holds a lecturer's profile as text fields: title, introduction, name, organisation and photo.
 * TeacherEntity extends this class without adding fields, so any change here also changes what a
 * class head teacher carries.
 */
package com.lorretor.educationcph.entity;

/**
 * 讲师信息
 */
public class TeacherDetailEntity extends BaseEntity {
    private static final long serialVersionUID = 2843650820659799641L;

    //职称
    private String zc;
    //简介
    private String authorDes;
    //姓名
    private String authorName;
    //单位
    private String orgName;
    //照片
    private String authorPhoto;

    public String getZc() {
        return zc;
    }

    public void setZc(String zc) {
        this.zc = zc;
    }

    public String getAuthorDes() {
        return authorDes;
    }

    public void setAuthorDes(String authorDes) {
        this.authorDes = authorDes;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * Returns the photo value as set; it is not joined to any server address here.
     */
    public String getAuthorPhoto() {
        return authorPhoto;
    }

    public void setAuthorPhoto(String authorPhoto) {
        this.authorPhoto = authorPhoto;
    }
}
