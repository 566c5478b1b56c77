/*
 * A mutable holder with one getter and setter pair per field and no logic. Every value except
 * checkTimes is a String, so amounts, counts and the rate are kept exactly as given, and any
 * numeric parsing is left to the caller. toString prints all 21 fields in declaration order.
 */
package com.sdk.douyou.bean;

/**
 * One payment order: the game's order and role fields, the server order id (xxx), the amounts
 * and the status checks left.
 */
public class OrderInfoBean {
    /**
     * Null until set; toString then prints it as "null".
     */
    private String xxx;
    private String orderID;
    /**
     * Stored as text with no rounding or reformatting, so "6.00" stays "6.00" and "6" stays "6".
     */
    private String true_money;
    /**
     * Also text. The class never compares it with true_money or cpOrderMoney, so the caller must
     * keep the three consistent.
     */
    private String discount_money;
    /**
     * The only int field. It starts at 0 on a new instance and counts the remaining status checks.
     */
    private int checkTimes;
    /**
     * A separate amount from true_money; nothing here ties them together.
     */
    private String cpOrderMoney;
    /**
     * The role fields copy what the game reports about the paying role and are stored without
     * validation.
     */
    private String roleId;
    private String roleLevel;
    private String roleServiceId;
    private String roleServiceName;
    private String roleName;
    private String roleVip;
    /**
     * The spelling matches the accessors getRoleBalence and setRoleBalence, so renaming it means
     * changing those public names too.
     */
    private String roleBalence;
    private String partyName;
    /**
     * The product fields, productCount included, are all strings; a count such as "2" is not
     * checked to be a number.
     */
    private String productId;
    private String productName;
    private String productDesc;
    private String productCount;
    private String currency_name;
    /**
     * A string; no conversion between currencies happens in this class.
     */
    private String exchangeRate;
    /**
     * Free text passed through unchanged.
     */
    private String other;

    public String getXxx() {
        return xxx;
    }

    public void setXxx(String xxx) {
        this.xxx = xxx;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getTrue_money() {
        return true_money;
    }

    public void setTrue_money(String true_money) {
        this.true_money = true_money;
    }

    public String getDiscount_money() {
        return discount_money;
    }

    public void setDiscount_money(String discount_money) {
        this.discount_money = discount_money;
    }

    public int getCheckTimes() {
        return checkTimes;
    }

    /**
     * Accepts any int, including negatives; the class does not enforce a lower bound.
     */
    public void setCheckTimes(int checkTimes) {
        this.checkTimes = checkTimes;
    }

    public String getCpOrderMoney() {
        return cpOrderMoney;
    }

    public void setCpOrderMoney(String cpOrderMoney) {
        this.cpOrderMoney = cpOrderMoney;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleServiceId() {
        return roleServiceId;
    }

    public void setRoleServiceId(String roleServiceId) {
        this.roleServiceId = roleServiceId;
    }

    public String getRoleServiceName() {
        return roleServiceName;
    }

    public void setRoleServiceName(String roleServiceName) {
        this.roleServiceName = roleServiceName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleVip() {
        return roleVip;
    }

    public void setRoleVip(String roleVip) {
        this.roleVip = roleVip;
    }

    public String getRoleBalence() {
        return roleBalence;
    }

    public void setRoleBalence(String roleBalence) {
        this.roleBalence = roleBalence;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    @Override
    public String toString() {
        // Plain concatenation: null fields show as "null", and the amount and role values appear
        // in the output as stored.
        return "OrderInfoBean{" +
                "xxx=" + xxx +
                ", orderID=" + orderID +
                ", true_money=" + true_money +
                ", discount_money=" + discount_money +
                ", checkTimes=" + checkTimes +
                ", cpOrderMoney=" + cpOrderMoney +
                ", roleId=" + roleId +
                ", roleLevel=" + roleLevel +
                ", roleServiceId=" + roleServiceId +
                ", roleServiceName=" + roleServiceName +
                ", roleName=" + roleName +
                ", roleVip=" + roleVip +
                ", roleBalence=" + roleBalence +
                ", partyName=" + partyName +
                ", productId=" + productId +
                ", productName=" + productName +
                ", productDesc=" + productDesc +
                ", productCount=" + productCount +
                ", currency_name=" + currency_name +
                ", exchangeRate=" + exchangeRate +
                ", other=" + other +
                '}';
    }
}
