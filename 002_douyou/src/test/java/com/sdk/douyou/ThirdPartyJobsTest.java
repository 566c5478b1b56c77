/*
 * With DY_THIRD_PLATFORM_OPEN set, every sign-in call the game makes goes to the DYUser plugin
 * (ThirdUser) instead of the SDK's screens or the game's callbacks. activateThirdParty starts the
 * game, grants the phone-state permission, delivers the result and waits until the third-platform
 * config is loaded. signInCalls then makes each call once. ThirdUser keeps static state shared
 * across tests, which resetPlugin restores after each test.
 */
package com.sdk.douyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.sdk.douyou.bean.RoleInfoBean;
import com.sdk.douyou.example.ExampleGameActivity;
import com.sdk.douyou.gamesdk.ThirdUser;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Third-party mode: the platform's plugin takes the sign-in calls instead of the SDK's own screens. */
public class ThirdPartyJobsTest extends GameTestBase {

    @After
    public void resetPlugin() {
        ThirdUser.calls.clear();
        ThirdUser.shipped = true;
    }

    /** Starts the game in third-party mode and waits until activation has loaded the plugins. */
    private void activateThirdParty() throws Exception {
        // The flag is set before the activity is built, because building it runs onCreate and with
        // it the SDK's init.
        metaData("DY_THIRD_PLATFORM_OPEN", "1");
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        String[] asked = {Manifest.permission.READ_PHONE_STATE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Robolectric doesn't answer permission requests, so the grant is delivered by hand to
        // start activation.
        game.onRequestPermissionsResult(1000111, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // Clears anything started during activation, so the later null check only covers the
        // sign-in calls.
        shadowOf(game).clearNextStartedActivities();
        await(() -> "{}".equals(Constant.third_platform_sdk_config));
    }

    /** Every sign-in call a game makes, as it makes them. */
    private void signInCalls() {
        RoleInfoBean role = new RoleInfoBean();
        role.setNickname("勇者");
        DouYou sdk = DouYou.getInstance();
        sdk.showLogin(game);
        // Advances the clock 500 ms, the same value SdkRulesTest reads for DY_LOGIN_DELAYED.
        advance(Duration.ofMillis(500));
        sdk.showLogout(game);
        sdk.exit();
        sdk.showFloatBall(game);
        sdk.reportRole(game, role);
        sdk.reportRoleLogin(game, role);
        sdk.showQuestionnaire("q7", role);
    }

    @Test
    public void thirdPartyPluginTakesSignIn() throws Exception {
        activateThirdParty();
        signInCalls();
        // showFloatBall maps to showAccountCenter, and reportRole and reportRoleLogin both map to
        // submitExtraData.
        assertEquals(List.of("login", "logout", "exit", "showAccountCenter", "submitExtraData 勇者",
                "submitExtraData 勇者", "showQuestionnaire q7 勇者"), ThirdUser.calls);
        assertEquals(List.of(), game.events);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void thirdPartyWithoutPluginStaysQuiet() throws Exception {
        // With shipped false the plugin's constructor throws; the test expects the calls to be
        // dropped, with no fallback to the SDK's own screens or callbacks.
        ThirdUser.shipped = false;
        activateThirdParty();
        signInCalls();
        assertEquals(List.of(), ThirdUser.calls);
        assertEquals(List.of(), game.events);
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
