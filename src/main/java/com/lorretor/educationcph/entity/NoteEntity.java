/*
 * Models the notes reply as nested levels: a PageBean holding a list of RowsBean, where each row
 * is one note with its course, text, creation time and the playback position at which the note was
 * taken. Of the two nested classes, only RowsBean declares Serializable.
 */
package com.lorretor.educationcph.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的笔记
 */
public class NoteEntity extends BaseEntity {
    private static final long serialVersionUID = 3797579873564465072L;

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * Holds the rows list as given; getRows returns null until setRows is called.
     */
    public static class PageBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * Declares Serializable with its own serialVersionUID, so a single note row can be
         * serialized without its page.
         */
        public static class RowsBean implements Serializable {
            private static final long serialVersionUID = 4935242243552167468L;

            private long courseId;
            private String courseName;
            //笔记内容
            private String content;
            /**
             * Creation time kept as a long and left unformatted.
             */
            private long createDate;
            //记笔记时的播放位置
            private long studyPositionLong;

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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            /**
             * Returns the stored playback position unchanged; this class does not fix its unit.
             */
            public long getStudyPositionLong() {
                return studyPositionLong;
            }

            public void setStudyPositionLong(long studyPositionLong) {
                this.studyPositionLong = studyPositionLong;
            }
        }
    }
}
