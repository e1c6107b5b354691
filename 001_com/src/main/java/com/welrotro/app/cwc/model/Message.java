/*
 * One article from article/list. It is Serializable, so a whole Message can be put into an Intent
 * or Bundle as one extra.
 */
package com.welrotro.app.cwc.model;

import java.io.Serializable;

/**
 *    desc   : 消息（文章列表 article/list 的一条）
 */
public class Message implements Serializable {

    private int id;
    private String title;
    /** 列表和详情中作为正文显示 */
    private String author;
    private String addTime;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getAddTime() {
        return addTime;
    }
}
