/*
 * Robolectric tests for the share flow that JalroRixBuilder produces. installTapTap sets up the
 * fake package manager, and that setup decides which path share takes. With a matching share
 * activity, share is expected to return Success_Code and send an ACTION_SEND_MULTIPLE intent to
 * com.taptap. With no package installed, or with no share activity, it is expected to open a view
 * intent instead. GameActivity captures the Uri grants so the test can compare them as strings.
 */
package com.jalrorix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class JalroRixShareTest {

    /** The game's activity; records the Uri grants that the share hands out. */
    public static class GameActivity extends Activity {
        final List<String> grants = new ArrayList<>();

        /**
         * Records each grant as "package uri flags" instead of calling super, so no real grant is
         * attempted. The expected 1 in the test is the value of
         * Intent.FLAG_GRANT_READ_URI_PERMISSION.
         */
        @Override
        public void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
            grants.add(toPackage + " " + uri + " " + modeFlags);
        }
    }

    /**
     * JUnit builds a new test instance for each test method, so each test gets a freshly created
     * and resumed activity and an empty grants list.
     */
    private final GameActivity activity = Robolectric.setupActivity(GameActivity.class);

    /** Installs a fake TapTap app with a launcher activity and, when it can share, an image share activity. */
    private void installTapTap(boolean canShare) {
        // The launcher activity has only an ACTION_MAIN filter, so the package counts as installed
        // but has nothing that can receive a send.
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.taptap";
        pm.installPackage(info);
        ComponentName main = new ComponentName("com.taptap", "com.taptap.MainActivity");
        pm.addActivityIfNotPresent(main);
        pm.addIntentFilterForActivity(main, new IntentFilter(Intent.ACTION_MAIN));
        if (canShare) {
            ComponentName share = new ComponentName("com.taptap", "com.taptap.ShareActivity");
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND_MULTIPLE);
            try {
                filter.addDataType("image/*");
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new AssertionError(e);
            }
            pm.addActivityIfNotPresent(share);
            pm.addIntentFilterForActivity(share, filter);
        }
    }

    /**
     * The app id "1234" set here also appears twice in the fallback address expected in
     * shareFallsBackToThePage.
     */
    private JalroRixBuilder post() {
        return new JalroRixBuilder().addTitle("标题").addContents("内容").addHashtagIds("7")
                .addAppId("1234").addGroupLabelId("9");
    }

    @Test
    public void shareReachesTapTap() throws Exception {
        installTapTap(true);
        ArrayList<Uri> images = new ArrayList<>(Arrays.asList(
                Uri.parse("content://game/a.png"), Uri.parse("content://game/b.png")));

        assertEquals(JalroRixCode.Success_Code, post().addFooterImageUrls(images).build().share(activity));

        // getNextStartedActivity removes and returns the oldest intent started since the last
        // call, or null if there is none.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals("com.taptap", sent.getPackage());
        assertEquals("image/*", sent.getType());
        // EXTRA_TEXT carries a JSON object. The five fields are joined with spaces so a single
        // assertion checks them all.
        JSONObject text = new JSONObject(sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("标题 内容 7 1234 9", text.getString("title") + " " + text.getString("contents") + " "
                + text.getString("hashtag_ids") + " " + text.getString("app_id") + " " + text.getString("group_label_id"));
        assertEquals(images, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        // The test expects one read grant per image, in list order.
        assertEquals(Arrays.asList("com.taptap content://game/a.png 1", "com.taptap content://game/b.png 1"),
                activity.grants);
    }

    @Test
    public void shareFallsBackToThePage() {
        // No package is installed at this point, so share should report Error_NotInstall and open
        // the given fail address.
        assertEquals(JalroRixCode.Error_NotInstall, post().addFailUrl("https://fail.example/x").build().share(activity));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://fail.example/x", page.getDataString());

        // The package is now installed without a share activity. No fail address is given, so the
        // expected page is built from the app id.
        installTapTap(false);
        assertEquals(JalroRixCode.Error_NotSupport, post().build().share(activity));
        page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://m.taptap.cn/app/1234/?utm_medium=rep&utm_source=rep_share_sdk_1234", page.getDataString());
    }
}
