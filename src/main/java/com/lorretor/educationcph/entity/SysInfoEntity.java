/*
 * Describes one system message in a list: a read flag, the title, the address of the page that
 * shows it, and the creation time.
 */
package com.lorretor.educationcph.entity;

/**
 * 系统消息
 */
public class SysInfoEntity extends BaseEntity {
    private static final long serialVersionUID = 3479112091459775053L;

    //1已读
    private int isRead;
    //标题
    private String newsTitle;
    //消息页面地址
    private String newsHtmlAdress;
    /**
     * Creation time kept as a long and left unformatted.
     */
    private long createTime;

    /**
     * Returns the raw flag. Only 1 is documented, meaning read, and an unset field reads 0.
     */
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
