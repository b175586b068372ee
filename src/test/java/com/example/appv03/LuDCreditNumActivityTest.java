/*
 * Checks LuDCreditNumActivity, the credit score screen opened with num and time extras. It covers
 * the arc's score and date, the buttons that stay locked until a time set by the score has passed,
 * the background colour that changes meanwhile, the pages its buttons open into mainac, and the
 * loan list served by StubServer, with one app downloaded and handed to the installer.
 */
package com.example.appv03;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.appv03.constant.MyConstant;
import com.example.appv03.utils.DateTimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LuDCreditNumActivityTest {

    /** The screen opened with a score, resumed but not yet laid out. */
    private static ActivityController<LuDCreditNumActivity> open(int num) {
        // time is 0, yet the arc shows today's date, as the first test checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LuDCreditNumActivity.class)
                .putExtra("num", num).putExtra("time", 0L);
        // Stops at resume, so nothing has been laid out or idled yet; callers idle or add visible
        // as they need.
        return Robolectric.buildActivity(LuDCreditNumActivity.class, intent).create().start().resume();
    }

    private static int colour(LuDCreditNumActivity a) {
        // Reads the solid colour of the parent of ll, the view whose background follows the score.
        return ((ColorDrawable) ((View) a.findViewById(R.id.ll).getParent()).getBackground()).getColor();
    }

    /** The page that a button put into mainac (inside the fragment's frame). */
    private static View page(LuDCreditNumActivity a, int button) {
        a.findViewById(button).performClick();
        // 20 ms of looper time lets the fragment transaction commit.
        Host.idle(20);
        ViewGroup mainac = (ViewGroup) a.findViewById(R.id.mainac);
        // The newest page is the last child of mainac, and the fragment's view is its first child.
        return ((ViewGroup) mainac.getChildAt(mainac.getChildCount() - 1)).getChildAt(0);
    }

    @Test
    public void showsScoreAndDateAndFreesButtonsAfterTheScoresTime() throws Exception {
        // Uptime taken before opening, to measure how long the buttons stayed locked; Robolectric
        // advances it as the looper idles.
        long opened = SystemClock.uptimeMillis();
        final LuDCreditNumActivity a = open(620).get();
        // The arc only draws its text, so Host.texts reads it from the canvas.
        String arc = Host.texts(a.findViewById(R.id.arcview_480));
        assertTrue(arc, arc.contains("620") && arc.contains(DateTimeUtils.GetSystemTimeBefore()));
        int start = colour(a);
        // Buttons are locked right after opening.
        assertFalse(a.findViewById(R.id.bt_creidt).isClickable());
        Host.waitFor(() -> a.findViewById(R.id.bt_loan).isClickable());
        // 620 is 370 above 250; at 5000 ms per 600 points the lock lasts at least 370*5000/600 =
        // 3083 ms.
        assertTrue(SystemClock.uptimeMillis() - opened >= (620 - 250) * 5000 / 600);
        assertTrue(a.findViewById(R.id.bt_creidt).isClickable());
        // By then the background has moved away from its starting colour.
        assertNotEquals(start, colour(a));
        a.findViewById(R.id.img_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void lowScoreShowsAsThreeHundredAndEachWidthHasItsLayout() {
        // A score of 100 is shown as 300.
        assertTrue(Host.texts(open(100).get().findViewById(R.id.arcview_480)).contains("300"));
        // Wider qualifiers pick other layouts: 800dp wide has arcview_768 and 1200dp wide has
        // arcview, while the default has arcview_480.
        RuntimeEnvironment.setQualifiers("w800dp-h1280dp");
        assertNotNull(open(620).get().findViewById(R.id.arcview_768));
        RuntimeEnvironment.setQualifiers("w1200dp-h1920dp");
        assertNotNull(open(620).get().findViewById(R.id.arcview));
    }

    @Test
    public void myCreditOpensInTheScreensColour() throws Exception {
        final LuDCreditNumActivity a = open(620).get();
        // Waits for the buttons to unlock, then the credit page must carry the screen's colour at
        // that moment.
        Host.waitFor(() -> a.findViewById(R.id.bt_creidt).isClickable());
        int now = colour(a);
        assertEquals(now, ((ColorDrawable) page(a, R.id.bt_creidt).getBackground()).getColor());
    }

    @Test
    public void loanPageListsServerAppsAndDownloadsOne() throws Exception {
        // Only this test needs the server, for the app list.
        StubServer.start();
        // visible lays the screen out, so rows get real heights.
        final LuDCreditNumActivity a = open(620).visible().get();
        final ListView list = (ListView) page(a, R.id.bt_loan);
        // The stub server lists three apps.
        Host.waitFor(() -> list.getChildCount() == 3);
        // Row states come from the server: the first shows 下载 and the third 打开.
        assertEquals("下载", state(list, 0));
        assertEquals("打开", state(list, 2));
        list.getChildAt(2).findViewById(R.id.bt_state).performClick(); // not installed here
        // Tapping the third row's button starts no activity.
        assertNull(shadowOf(a).peekNextStartedActivity());

        // scrolled by one row, so the second app's row is the first child
        list.getLayoutParams().height = list.getChildAt(0).getHeight() * 3 / 2;
        // 1.5 row heights lets the list scroll; child indexes count only the rows on screen,
        // starting from the top visible one.
        list.requestLayout();
        Host.idle(20);
        list.setSelection(1);
        Host.idle(20);
        // Tapping 下载 on the second app saves it under MyConstant.fileLocation and then starts an
        // ACTION_VIEW on the file's Uri to install it.
        list.getChildAt(0).findViewById(R.id.bt_state).performClick();
        Host.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent install = shadowOf(a).getNextStartedActivity();
        File apk = new File(MyConstant.fileLocation + "xinyongqianbao.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        // The stub server's file is 64 KiB, so a complete download has exactly that length.
        assertEquals(64 * 1024, apk.length());
        // The row's state has moved on to 安装.
        assertEquals("安装", state(list, 0));
        // Child 1 is now the third app, which confirms the scroll.
        assertEquals("小额借款", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * The row index counts visible children, not adapter positions.
     */
    private static String state(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.bt_state)).getText().toString();
    }
}
