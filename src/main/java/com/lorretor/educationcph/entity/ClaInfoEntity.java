package com.lorretor.educationcph.entity;

/**
 * 班级消息
 */
public class ClaInfoEntity extends BaseEntity {
    private static final long serialVersionUID = 4511856257103885155L;

    //消息id
    private long newsId;
    //培训班id
    private int gradeId;
    //1已读
    private int isRead;
    //标题
    private String newsTitle;
    //消息页面地址
    private String newsHtmlAdress;
    private long createTime;

    public long getNewsId() {
        return newsId;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsHtmlAdress() {
        return newsHtmlAdress;
    }

    public void setNewsHtmlAdress(String newsHtmlAdress) {
        this.newsHtmlAdress = newsHtmlAdress;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
