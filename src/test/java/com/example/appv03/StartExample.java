package com.example.appv03;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The start (not part of the test run): plays the Android host under Robolectric,
 * opens both screens against the stub server and prints what they show.
 * mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /**
     * Runs as a JUnit test so Robolectric can build the screens; it asserts nothing and only
     * prints what they show.
     */
    @Test
    public void run() throws Exception {
        StubServer.start();
        Host.login("1");
        final GoldenWelfareActivity welfare = Robolectric.setupActivity(GoldenWelfareActivity.class);
        // Waits only for the donated-times text, since only the printed texts matter here.
        Host.waitFor(() -> ((TextView) welfare.findViewById(R.id.tv_golden_donatedTimes)).length() > 0);
        System.out.println("GoldenWelfareActivity: " + Host.texts(welfare.getWindow().getDecorView()));

        // Score 620 and time 0, as in the credit screen tests.
        Intent intent = new Intent(welfare, LuDCreditNumActivity.class).putExtra("num", 620).putExtra("time", 0L);
        // setup runs create, start, resume and visible at once without idling, so the print shows
        // the screen before any timed change.
        LuDCreditNumActivity credit = Robolectric.buildActivity(LuDCreditNumActivity.class, intent).setup().get();
        System.out.println("LuDCreditNumActivity: " + Host.texts(credit.getWindow().getDecorView()));
    }
}
