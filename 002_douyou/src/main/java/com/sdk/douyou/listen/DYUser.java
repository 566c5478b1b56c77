package com.sdk.douyou.listen;

import com.sdk.douyou.bean.RoleInfoBean;

/**
 * Sign-in plugin of a third platform, loaded by class name (com.sdk.douyou.gamesdk.ThirdUser).
 */
public interface DYUser {
    void login();

    void logout();

    void exit();

    void showAccountCenter();

    /**
     * Takes role data; showQuestionnaire also takes the game's questionnaire id.
     */
    void submitExtraData(RoleInfoBean extraData);

    void showQuestionnaire(String cpQuestionnaireId, RoleInfoBean extraData);
}
