/*
 * An eagerly created singleton that keeps a single RoleInfoBean reference, replaced on every set.
 */
package com.sdk.douyou.data;

import com.sdk.douyou.bean.RoleInfoBean;

/**
 * Keeps the last role the game reported.
 */
public class DouYouDataCollection {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final DouYouDataCollection instance = new DouYouDataCollection();

    private RoleInfoBean roleInfoBean;

    public static DouYouDataCollection getInstance() {
        return instance;
    }

    /**
     * Stores the reference with no copy; passing null clears the stored role.
     */
    public void setRoleInfoBean(RoleInfoBean roleInfoBean) {
        this.roleInfoBean = roleInfoBean;
    }
}
