/*
 * Converts an OrderInfoBean to a JSONObject and back, field by field. The key strings must match
 * between OrderToJson and JsonToOrder, or a field is lost when the order is stored and read again.
 */
package com.sdk.douyou.util;

import com.sdk.douyou.bean.OrderInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns an order into JSON and back, every field included, so a stored order survives a restart.
 */
public class JavaBeamToJsonUtils {
    /**
     * JSONObject.put with a null value removes the name, so null fields are left out and later
     * read back as null.
     */
    public static JSONObject OrderToJson(OrderInfoBean order) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("xxx", order.getXxx());
        json.put("orderID", order.getOrderID());
        json.put("true_money", order.getTrue_money());
        json.put("discount_money", order.getDiscount_money());
        json.put("checkTimes", order.getCheckTimes());
        json.put("cpOrderMoney", order.getCpOrderMoney());
        json.put("roleId", order.getRoleId());
        json.put("roleLevel", order.getRoleLevel());
        json.put("roleServiceId", order.getRoleServiceId());
        json.put("roleServiceName", order.getRoleServiceName());
        json.put("roleName", order.getRoleName());
        json.put("roleVip", order.getRoleVip());
        json.put("roleBalence", order.getRoleBalence());
        json.put("partyName", order.getPartyName());
        json.put("productId", order.getProductId());
        json.put("productName", order.getProductName());
        json.put("productDesc", order.getProductDesc());
        json.put("productCount", order.getProductCount());
        json.put("currency_name", order.getCurrency_name());
        json.put("exchangeRate", order.getExchangeRate());
        json.put("other", order.getOther());
        return json;
    }

    public static OrderInfoBean JsonToOrder(JSONObject json) {
        OrderInfoBean order = new OrderInfoBean();
        // optString with a null fallback gives null for an absent key; a number stored under a key
        // comes back as text, e.g. 6 gives "6".
        order.setXxx(json.optString("xxx", null));
        order.setOrderID(json.optString("orderID", null));
        order.setTrue_money(json.optString("true_money", null));
        order.setDiscount_money(json.optString("discount_money", null));
        // An absent or non-numeric checkTimes reads as 0.
        order.setCheckTimes(json.optInt("checkTimes"));
        order.setCpOrderMoney(json.optString("cpOrderMoney", null));
        order.setRoleId(json.optString("roleId", null));
        order.setRoleLevel(json.optString("roleLevel", null));
        order.setRoleServiceId(json.optString("roleServiceId", null));
        order.setRoleServiceName(json.optString("roleServiceName", null));
        order.setRoleName(json.optString("roleName", null));
        order.setRoleVip(json.optString("roleVip", null));
        order.setRoleBalence(json.optString("roleBalence", null));
        order.setPartyName(json.optString("partyName", null));
        order.setProductId(json.optString("productId", null));
        order.setProductName(json.optString("productName", null));
        order.setProductDesc(json.optString("productDesc", null));
        order.setProductCount(json.optString("productCount", null));
        order.setCurrency_name(json.optString("currency_name", null));
        order.setExchangeRate(json.optString("exchangeRate", null));
        order.setOther(json.optString("other", null));
        return order;
    }
}
