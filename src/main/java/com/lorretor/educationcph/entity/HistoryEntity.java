/*
 * Models a study-history reply as three nested levels: the entity holds a PageBean, the PageBean
 * holds a list of RowsBean, and each RowsBean describes one course the user has studied. Callers
 * reach a row through getPage().getRows(). Each level stays null until its setter runs, so a
 * reader must check both steps.
 */
package com.lorretor.educationcph.entity;

import java.util.List;

/**
 * 学习历史
 */
public class HistoryEntity extends BaseEntity {
    private static final long serialVersionUID = 8656830806609318264L;

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * Static nested, so a PageBean can be created on its own, without an outer HistoryEntity
     * instance.
     */
    public static class PageBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * Stores the given list itself, not a copy, so later changes to that list show through
         * getRows.
         */
        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {
            /**
             * Course id as a plain long; it reads 0 until setCourseId is called.
             */
            private long courseId;
            private String courseName;
            //课程图片
            private String pathImg;
            //最后学习时间
            private long lastStudyDate;
            //学习进度
            private String percent;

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

            public String getPathImg() {
                return pathImg;
            }

            public void setPathImg(String pathImg) {
                this.pathImg = pathImg;
            }

            /**
             * Returns the stored long as is; turning it into display text is left to the caller.
             */
            public long getLastStudyDate() {
                return lastStudyDate;
            }

            public void setLastStudyDate(long lastStudyDate) {
                this.lastStudyDate = lastStudyDate;
            }

            /**
             * Progress is kept as text, not a number, so any numeric use needs parsing by the
             * reader.
             */
            public String getPercent() {
                return percent;
            }

            public void setPercent(String percent) {
                this.percent = percent;
            }
        }
    }
}
