/*
 * Reuses the fields of CourseList1Entity unchanged and adds only its own serialVersionUID.
 */
package com.lorretor.educationcph.entity;

/**
 * 按专题分组的课程搜索结果
 */
public class SearchEntity extends CourseList1Entity {
    private static final long serialVersionUID = 7037954353042469135L;
}
