/*
 * Checks TopViewPager's automatic banner roll. After setImages and startRoll it shows one dot per
 * image and steps one page every 2 s, with the enabled dot following the page. It stands still
 * after stopRoll and after its activity is destroyed, and a repeated startRoll neither doubles the
 * dots nor speeds up the roll.
 */
package com.example.appv03;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.example.appv03.customview.TopViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TopViewPagerTest {

    @Test
    public void rollsEveryTwoSecondsUntilStopped() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        TopViewPager banner = new TopViewPager(activity);
        banner.setImages(new int[] {R.drawable.daily_news_vp1, R.drawable.daily_news_vp2,
                R.drawable.daily_news_vp3, R.drawable.daily_news_vp4});
        // Rolling starts before the banner is attached to the activity.
        banner.startRoll();
        activity.setContentView(banner);
        // 20 ms lets attachment and the first layout run before the pager is read.
        Host.idle(20);
        ViewGroup dots = (ViewGroup) banner.findViewById(R.id.ll_point_group);
        ViewPager pager = (ViewPager) banner.findViewById(R.id.viewPager);
        // Checks compare with the starting item, not with 0, so only the number of steps matters.
        int first = pager.getCurrentItem();
        assertEquals(4, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isEnabled());
        assertFalse(dots.getChildAt(1).isEnabled());

        // 2000 ms of looper time gives exactly one step, and the enabled dot moves with it.
        Host.idle(2000);
        assertEquals(first + 1, pager.getCurrentItem());
        assertFalse(dots.getChildAt(0).isEnabled());
        assertTrue(dots.getChildAt(1).isEnabled());

        banner.stopRoll();
        // Two whole periods after stopRoll, the page has not moved.
        Host.idle(4000);
        assertEquals(first + 1, pager.getCurrentItem());

        // started again, twice, as a resuming screen would: still one dot a picture, one page in 2 s
        banner.startRoll();
        banner.startRoll();
        // Read after the restart; 2 s later there is exactly one step, not two, so the second
        // startRoll added no extra timer.
        first = pager.getCurrentItem();
        Host.idle(2000);
        assertEquals(4, dots.getChildCount());
        assertEquals(first + 1, pager.getCurrentItem());
        assertTrue(dots.getChildAt(1).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());

        // Destroying the activity stops the roll: 4 s later the page is unchanged.
        controller.pause().stop().destroy();
        Host.idle(4000);
        assertEquals(first + 1, pager.getCurrentItem());
    }

    @Test
    public void rollsTwoImages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TopViewPager banner = new TopViewPager(activity);
        banner.setImages(new int[] {R.drawable.daily_news_vp1, R.drawable.daily_news_vp2});
        banner.startRoll();
        activity.setContentView(banner);
        ViewPager pager = (ViewPager) banner.findViewById(R.id.viewPager);
        int first = pager.getCurrentItem();
        // With only two images the roll still steps twice in 4 s.
        Host.idle(4000);
        assertEquals(first + 2, pager.getCurrentItem());
    }
}
