/*
 * Holds the detail of a system message in two parts: a nested CmsArticleBean with the title,
 * column name and creation time, and the content text at the outer level. Callers read the header
 * through getCmsArticle(), which is null until set.
 */
package com.lorretor.educationcph.entity;

/**
 * 系统消息详情
 */
public class SysInfoDetailEntity extends BaseEntity {
    private static final long serialVersionUID = 7849402939759528574L;

    private CmsArticleBean cmsArticle;
    //内容
    private String content;

    public CmsArticleBean getCmsArticle() {
        return cmsArticle;
    }

    public void setCmsArticle(CmsArticleBean cmsArticle) {
        this.cmsArticle = cmsArticle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Static nested, so it can be built on its own; its createDate is a long left unformatted.
     */
    public static class CmsArticleBean {
        //标题
        private String title;
        //栏目名称
        private String cmsColumnName;
        private long createDate;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCmsColumnName() {
            return cmsColumnName;
        }

        public void setCmsColumnName(String cmsColumnName) {
            this.cmsColumnName = cmsColumnName;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }
    }
}
