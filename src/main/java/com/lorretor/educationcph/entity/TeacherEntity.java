/*
 * Reuses every TeacherDetailEntity field for a class head teacher and adds only a
 * serialVersionUID.
 */
package com.lorretor.educationcph.entity;

/**
 * 培训班的班主任
 */
public class TeacherEntity extends TeacherDetailEntity {
    private static final long serialVersionUID = 466606674460996226L;
}
