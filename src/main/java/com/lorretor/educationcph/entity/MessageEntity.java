/*
 * Holds one push message as a title, a content text and a numeric id. Each value is stored and
 * returned unchanged.
 */
package com.lorretor.educationcph.entity;

/**
 * 推送消息
 */
public class MessageEntity extends BaseEntity {
    private static final long serialVersionUID = 4462539577245151794L;

    //标题
    private String title;
    //内容
    private String content;
    /**
     * Numeric message id; it reads 0 until setId is called.
     */
    private long id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
