package com.sdk.douyou.bean;

/**
 * One entry of the community list: title, icon address and the link it opens.
 */
public class CommunityBean {
    private int id;
    private String title;
    private String icon_url;
    private String jump_url;

    /**
     * id is set but has no getter, so nothing in this class reads it back.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * This is an address to load, not a resource id.
     */
    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }
}
