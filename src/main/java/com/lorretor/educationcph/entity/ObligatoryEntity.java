/*
 * Wraps the list of required topics as ClassItemNewEntity items. The list is stored and returned
 * unchanged and stays null until set.
 */
package com.lorretor.educationcph.entity;

import java.util.List;

/**
 * 必修专题
 */
public class ObligatoryEntity extends BaseEntity {
    private static final long serialVersionUID = 2083162605020657654L;

    private List<ClassItemNewEntity> list;

    public List<ClassItemNewEntity> getList() {
        return list;
    }

    public void setList(List<ClassItemNewEntity> list) {
        this.list = list;
    }
}
