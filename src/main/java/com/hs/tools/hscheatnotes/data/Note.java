/*
 * Holds six String fields behind plain getters and setters. Nothing is checked or defaulted here,
 * so a field that was never set is Java null. That is not the same as the text "null" stored for a
 * missing content or image, and readers that call equals("null") on a field need it to be set.
 */
package com.hs.tools.hscheatnotes.data;

import java.io.Serializable;

/**
 * 记事本实体类
 * One note as stored by DbManager; it is passed between screens as the Serializable extra "note".
 */
public class Note implements Serializable {

    /**
     * Month-day only; the tests build it with DateUtil.getTodayDate(false) or by cutting the year
     * off a full date.
     */
    private String date;//日期 eg：04-18
    private String createTime;//创建时间
    private String title;//标题
    private String content;//内容，没有内容时为"null"
    private String imageUrl;//图片路径，没有图片时为"null"
    /**
     * Holds whatever text the caller stored: in the tests this is a time from
     * DateUtil.getCurrentTime, the hinttime string, or "null".
     */
    private String alertTime;//提醒时间

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAlertTime() {
        return alertTime;
    }

    public void setAlertTime(String alertTime) {
        this.alertTime = alertTime;
    }
}
