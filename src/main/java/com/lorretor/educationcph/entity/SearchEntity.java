package com.lorretor.educationcph.entity;

import java.util.List;

/**
 * 按专题分组的课程搜索结果
 */
public class SearchEntity extends BaseEntity {
    private static final long serialVersionUID = 7037954353042469135L;

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * 专题
         */
        public static class RowsBean {
            //专题id
            private long catalogId;
            //专题名称
            private String themeName;
            //讲师
            private String authorName;
            private long createTime;
            //专题图片
            private String themePhoto;
            //专题下的课程
            private List<CourseListBean> courseList;

            public long getCatalogId() {
                return catalogId;
            }

            public void setCatalogId(long catalogId) {
                this.catalogId = catalogId;
            }

            public String getThemeName() {
                return themeName;
            }

            public void setThemeName(String themeName) {
                this.themeName = themeName;
            }

            public String getAuthorName() {
                return authorName;
            }

            public void setAuthorName(String authorName) {
                this.authorName = authorName;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getThemePhoto() {
                return themePhoto;
            }

            public void setThemePhoto(String themePhoto) {
                this.themePhoto = themePhoto;
            }

            public List<CourseListBean> getCourseList() {
                return courseList;
            }

            public void setCourseList(List<CourseListBean> courseList) {
                this.courseList = courseList;
            }

            public static class CourseListBean {
                private long courseId;
                private String courseName;
                //课程时长
                private String courseTimeLong;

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

                public String getCourseTimeLong() {
                    return courseTimeLong;
                }

                public void setCourseTimeLong(String courseTimeLong) {
                    this.courseTimeLong = courseTimeLong;
                }
            }
        }
    }
}
