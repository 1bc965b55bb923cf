/*
 * Pairs the system message list with the unread count. total is set apart from the list, so it
 * need not equal the list's size.
 */
package com.lorretor.educationcph.entity;

import java.util.List;

/**
 * 系统消息列表
 */
public class SysInfoListEntity extends BaseEntity {
    private static final long serialVersionUID = 5417605494318159853L;

    //未读数量
    private int total;
    private List<SysInfoEntity> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<SysInfoEntity> getList() {
        return list;
    }

    public void setList(List<SysInfoEntity> list) {
        this.list = list;
    }
}
