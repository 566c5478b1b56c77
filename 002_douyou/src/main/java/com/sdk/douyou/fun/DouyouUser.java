/*
 * Lazily creates a single DouyouUser that wraps an optional third-platform DYUser plugin. init
 * must run before the other calls. Until then, or when the plugin class cannot be created,
 * userPlugin stays null and every call is skipped.
 */
package com.sdk.douyou.fun;

import com.sdk.douyou.bean.RoleInfoBean;
import com.sdk.douyou.listen.DYUser;

/**
 * Singleton that hands sign-in calls to a third platform's plugin loaded by class name; without
 * the plugin every call returns quietly.
 */
public class DouyouUser {
    private static DouyouUser instance;

    /**
     * Null until init succeeds; each method checks it before forwarding.
     */
    private DYUser userPlugin;

    public static DouyouUser getInstance() {
        if (instance == null) {
            instance = new DouyouUser();
        }
        return instance;
    }

    public void init() {
        // If initPlugin returns null the cast gives null, but an object that does not implement
        // DYUser throws ClassCastException here.
        userPlugin = (DYUser) DouyouPluginFactory.getInstance().initPlugin("com.sdk.douyou.gamesdk.ThirdUser");
    }

    public void login() {
        if (userPlugin != null) {
            userPlugin.login();
        }
    }

    public void logout() {
        if (userPlugin != null) {
            userPlugin.logout();
        }
    }

    public void exit() {
        if (userPlugin != null) {
            userPlugin.exit();
        }
    }

    public void showAccountCenter() {
        if (userPlugin != null) {
            userPlugin.showAccountCenter();
        }
    }

    public void submitExtraData(RoleInfoBean extraData) {
        if (userPlugin != null) {
            userPlugin.submitExtraData(extraData);
        }
    }

    public void showQuestionnaire(String cpQuestionnaireId, RoleInfoBean extraData) {
        if (userPlugin != null) {
            userPlugin.showQuestionnaire(cpQuestionnaireId, extraData);
        }
    }
}
