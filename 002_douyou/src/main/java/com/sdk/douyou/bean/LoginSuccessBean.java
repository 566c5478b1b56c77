/*
 * A mutable holder filled by the login handlers through setters. Field names follow the spelling
 * of the login reply keys, so renaming a field also renames its accessors.
 */
package com.sdk.douyou.bean;

/**
 * The signed-in session: member id, token, account name and the switches the login reply carries.
 */
public class LoginSuccessBean {
    private int members_id;
    /**
     * In DouYouQuickLoginDialog, a value of 1 together with a positive DouYou authStatus sends the
     * user to real-name auth instead of enterBefore.
     */
    private int indulge_switch;
    /**
     * The quick login fills this from the reply's phone_switch key, not from a key of the same
     * name.
     */
    private int is_bind_phone;
    private String token;
    private String user_name;
    /**
     * Taken from what the user typed, not from the reply.
     */
    private String password;
    private int show_official_link;
    private int bind_phone;
    private String official_link;
    /**
     * Starts as an empty string, so getDy_user_head returns "" rather than null until it is set;
     * the other String fields start as null.
     */
    private String dy_user_head = "";

    public int getMembers_id() {
        return members_id;
    }

    public void setMembers_id(int members_id) {
        this.members_id = members_id;
    }

    public int getIndulge_switch() {
        return indulge_switch;
    }

    public void setIndulge_switch(int indulge_switch) {
        this.indulge_switch = indulge_switch;
    }

    public int getIs_bind_phone() {
        return is_bind_phone;
    }

    public void setIs_bind_phone(int is_bind_phone) {
        this.is_bind_phone = is_bind_phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setShow_official_link(int show_official_link) {
        this.show_official_link = show_official_link;
    }

    public void setBind_phone(int bind_phone) {
        this.bind_phone = bind_phone;
    }

    public void setOfficial_link(String official_link) {
        this.official_link = official_link;
    }

    public String getDy_user_head() {
        return dy_user_head;
    }

    public void setDy_user_head(String dy_user_head) {
        this.dy_user_head = dy_user_head;
    }
}
