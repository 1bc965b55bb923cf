/*
 * Carries the two values returned at login, the numeric user id and the image server address, each
 * with a plain getter and setter.
 */
package com.lorretor.educationcph.entity;

/**
 * 登录返回的数据
 */
public class LoginEntity extends BaseEntity {
    private static final long serialVersionUID = 2550652394182392999L;

    //用户id
    private long userId;
    //图片服务器地址
    private String imgServer;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getImgServer() {
        return imgServer;
    }

    public void setImgServer(String imgServer) {
        this.imgServer = imgServer;
    }
}
