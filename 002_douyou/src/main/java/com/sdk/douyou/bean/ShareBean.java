/*
 * Holds the fields of one share request as plain strings, with a getter and setter for each. The
 * fields are public, so callers can also read and write them directly. toString lists every field
 * for logging.
 */
package com.sdk.douyou.bean;

public class ShareBean {
    /**
     * No field is checked or defaulted, so each starts as null until it is set.
     */
    public String title;
    public String contents;
    public String hashtag_ids;
    public String app_id;
    public String group_label_id;
    public String footer_image_urls;
    public String fail_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getHashtag_ids() {
        return hashtag_ids;
    }

    public void setHashtag_ids(String hashtag_ids) {
        this.hashtag_ids = hashtag_ids;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getGroup_label_id() {
        return group_label_id;
    }

    public void setGroup_label_id(String group_label_id) {
        this.group_label_id = group_label_id;
    }

    public String getFooter_image_urls() {
        return footer_image_urls;
    }

    public void setFooter_image_urls(String footer_image_urls) {
        this.footer_image_urls = footer_image_urls;
    }

    public String getFail_url() {
        return fail_url;
    }

    public void setFail_url(String fail_url) {
        this.fail_url = fail_url;
    }

    /**
     * Each value is wrapped in single quotes, and an unset field prints as 'null'. For example, a
     * bean with only title "a" set gives "ShareBean{title='a', contents='null', …}".
     */
    @Override
    public String toString() {
        return "ShareBean{" +
                "title='" + title + '\'' +
                ", contents='" + contents + '\'' +
                ", hashtag_ids='" + hashtag_ids + '\'' +
                ", app_id='" + app_id + '\'' +
                ", group_label_id='" + group_label_id + '\'' +
                ", footer_image_urls='" + footer_image_urls + '\'' +
                ", fail_url='" + fail_url + '\'' +
                '}';
    }
}
