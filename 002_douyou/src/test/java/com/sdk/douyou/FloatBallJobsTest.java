/*
 * Checks the floating ball shown after login and the function menu that showFloatFunc opens. A tap
 * on the ball starts the function activity, and a drag leaves the ball at the left or right edge.
 * Hiding, showing and logging out add and remove the ball from its window. Each menu entry closes
 * the menu and opens its dialog or link. Both tests log in first through GameTestBase.login.
 */
package com.sdk.douyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.sdk.douyou.activity.DouYouBallFuncWsjActivity;
import com.sdk.douyou.dialog.FloatBallPasswordDialog;
import com.sdk.douyou.dialog.FloatBallResetPhoneDialog;
import com.sdk.douyou.dialog.RealNameAuthDialog;
import com.sdk.douyou.util.ball.DYFloatViewManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The floating ball and the function menu a game opens with showFloatFunc. */
public class FloatBallJobsTest extends GameTestBase {

    @Test
    public void floatingBall() throws Exception {
        login("player1", "secret1", "13812345678");
        DYFloatViewManager ball = DYFloatViewManager.getInstance(game);
        assertNotNull(ball.getParent());

        // Down and up at the same point count as a tap, which must start the function activity.
        touch(ball, 10, 10);
        assertTrue(follow(game) instanceof DouYouBallFuncWsjActivity);

        // Released at x 300, the window x must equal the decor width; released at x 60 further on,
        // it must be 0.
        touch(ball, 300, 40);
        assertEquals(game.getWindow().getDecorView().getWidth(), ((WindowManager.LayoutParams) ball.getLayoutParams()).x);
        // After 3 s of fake time, the ball's child must have an animation set.
        advance(Duration.ofSeconds(3));
        assertNotNull(ball.getChildAt(0).getAnimation());
        touch(ball, 60, 80);
        assertEquals(0, ((WindowManager.LayoutParams) ball.getLayoutParams()).x);

        // Hiding detaches the ball; after showing, the ball is fetched again from getInstance
        // before its parent is checked.
        DouYou.getInstance().hideFloatBall();
        assertNull(ball.getParent());
        DouYou.getInstance().showFloatBall(game);
        ball = DYFloatViewManager.getInstance(game);
        assertNotNull(ball.getParent());
        // showLogout must detach the ball and send the game home.
        DouYou.getInstance().showLogout(game);
        assertNull(ball.getParent());
        assertTrue(game.events.contains("home"));
        // Lets the 3 s timers scheduled during the test fall due before teardown.
        advance(Duration.ofSeconds(3));
    }

    @Test
    public void floatFuncMenu() throws Exception {
        login("player1", "secret1", "13812345678");
        // Waits until the phone number the server holds has reached Constant before the menu is
        // used.
        await(() -> "13812345678".equals(Constant.user_info_phone));
        String[] entries = {"dy_func_password", "dy_func_bind_phone", "dy_func_real_name"};
        Class<?>[] opens = {FloatBallPasswordDialog.class, FloatBallResetPhoneDialog.class, RealNameAuthDialog.class};
        // Each of the three entries must hide the menu and leave its matching dialog class as the
        // latest dialog.
        for (int i = 0; i < entries.length; i++) {
            Dialog menu = choose(entries[i]);
            assertFalse(menu.isShowing());
            assertEquals(opens[i], ShadowDialog.getLatestDialog().getClass());
        }
        // The service entry opens the kf link, and the switch entry sends the game home.
        choose("dy_func_service");
        assertEquals("https://kf.example/chat", shadowOf(game).getNextStartedActivity().getDataString());
        choose("dy_func_switch");
        assertTrue(game.events.contains("home"));
    }

    /** Opens the function menu as the game does and taps one entry; returns the menu. */
    private Dialog choose(String entry) {
        // Each call shows a new menu, and the latest dialog is taken to be that menu.
        DouYou.getInstance().showFloatFunc(game);
        Dialog menu = ShadowDialog.getLatestDialog();
        view(menu.getWindow().getDecorView(), entry).performClick();
        return menu;
    }

    /** A finger put down at (10, 10) in the ball and lifted at screen point (x, y): a tap when they are the same. */
    private static void touch(View ball, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp; the move and the up carry the release point.
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }
}
