package com.sdk.douyou.gamesdk;

import com.sdk.douyou.bean.RoleInfoBean;
import com.sdk.douyou.listen.DYUser;

import java.util.ArrayList;
import java.util.List;

/**
 * A platform's sign-in plugin as a test supplies it: records each call the SDK hands on.
 */
public class ThirdUser implements DYUser {
    /**
     * Static because the SDK makes its own instance; tests read the calls from here.
     */
    public static final List<String> calls = new ArrayList<>();
    /** False stands for a platform build that ships no plugin. */
    public static boolean shipped = true;

    public ThirdUser() {
        // Failing to construct makes the SDK's plugin load fail, as when the class is absent.
        if (!shipped) {
            throw new IllegalStateException("no plugin");
        }
    }

    @Override
    public void login() {
        calls.add("login");
    }

    @Override
    public void logout() {
        calls.add("logout");
    }

    @Override
    public void exit() {
        calls.add("exit");
    }

    @Override
    public void showAccountCenter() {
        calls.add("showAccountCenter");
    }

    @Override
    public void submitExtraData(RoleInfoBean extraData) {
        calls.add("submitExtraData " + extraData.getNickname());
    }

    @Override
    public void showQuestionnaire(String cpQuestionnaireId, RoleInfoBean extraData) {
        calls.add("showQuestionnaire " + cpQuestionnaireId + " " + extraData.getNickname());
    }
}
