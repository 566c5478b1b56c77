/*
 * A mutable holder with no logic. type is the only int field and starts at 0, while the rest are
 * strings that start as null. DouYouDataCollection stores the instance by reference, so changing
 * this object after handing it over also changes the stored role.
 */
package com.sdk.douyou.bean;

/**
 * A role the game reports (type, server, name, level, vip, balance) and the cash-out product fields.
 */
public class RoleInfoBean {
    /**
     * 0 until setType is called.
     */
    private int type;
    private String serverName;
    private String nickname;
    private String partyName;
    /**
     * sid and id are separate strings; nothing here links them.
     */
    private String sid;
    private String id;
    /**
     * level, vip and balance are kept as text and never parsed here.
     */
    private String level;
    private String vip;
    private String balance;
    /**
     * The four out fields describe a cash-out product and are set and read independently of the
     * role fields.
     */
    private String outID;
    private String outMoney;
    private String outTitle;
    private String outDescribe;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getOutID() {
        return outID;
    }

    public void setOutID(String outID) {
        this.outID = outID;
    }

    public String getOutMoney() {
        return outMoney;
    }

    public void setOutMoney(String outMoney) {
        this.outMoney = outMoney;
    }

    public String getOutTitle() {
        return outTitle;
    }

    public void setOutTitle(String outTitle) {
        this.outTitle = outTitle;
    }

    public String getOutDescribe() {
        return outDescribe;
    }

    public void setOutDescribe(String outDescribe) {
        this.outDescribe = outDescribe;
    }
}
