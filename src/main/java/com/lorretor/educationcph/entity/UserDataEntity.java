/*
 * Holds a user's profile: real name, sex code, phone, mail, avatar path, organisation, account
 * name, ethnicity and rank. The same object serves both to read and to upload a profile. Its
 * headPicpath field changes meaning between the two uses.
 */
package com.lorretor.educationcph.entity;

/**
 * 用户个人资料
 */
public class UserDataEntity extends BaseEntity {
    private static final long serialVersionUID = 5959340480730531838L;

    //真实姓名
    private String realname;
    //性别 1男 2女
    private int sex;
    //手机号
    private String cellphone;
    //邮箱
    private String mail;
    //头像地址（上传时为本地文件路径）
    private String headPicpath;
    //单位
    private String orgName;
    //账号
    private String name;
    //民族
    private String ationalityName;
    //职级
    private String zhiJiName;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    /**
     * Returns the raw code; 1 and 2 are the documented values, and an unset field reads 0.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getHeadPicpath() {
        return headPicpath;
    }

    /**
     * Accepts either a server path or a local file path without checking which one it is, so the
     * caller must know the context.
     */
    public void setHeadPicpath(String headPicpath) {
        this.headPicpath = headPicpath;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAtionalityName() {
        return ationalityName;
    }

    public void setAtionalityName(String ationalityName) {
        this.ationalityName = ationalityName;
    }

    public String getZhiJiName() {
        return zhiJiName;
    }

    public void setZhiJiName(String zhiJiName) {
        this.zhiJiName = zhiJiName;
    }
}
