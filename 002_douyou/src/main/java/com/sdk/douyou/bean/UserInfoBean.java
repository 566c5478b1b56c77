package com.sdk.douyou.bean;

/**
 * One saved account; phone-login accounts are saved with an empty password.
 */
public class UserInfoBean {
    /**
     * Both fields start as empty strings, so the getters return non-null values until a setter
     * passes null.
     */
    public String username = "";
    private String password = "";

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
