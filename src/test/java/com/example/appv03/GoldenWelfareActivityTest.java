/*
 * Drives GoldenWelfareActivity under Robolectric against StubServer, which each test starts first.
 * Each test logs a user in through Host, opens the screen, and waits until the totals and balance
 * have arrived. It then clicks the preset or custom amount, the agreement box and the donate
 * button, and confirms in the dialog. The checks cover the started result intent, the totals a
 * freshly opened screen reads back, the amount rules with their toasts, a refusal sent by the
 * server, and the agreement link and back arrow.
 */
package com.example.appv03;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GoldenWelfareActivityTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * Login must come first because the screen reads USERID from preferences while it loads.
     */
    private GoldenWelfareActivity open(String userId) throws Exception {
        Host.login(userId);
        final GoldenWelfareActivity a = Robolectric.setupActivity(GoldenWelfareActivity.class);
        // Waits for both the donated-times text and a positive allCash, so every test starts with
        // totals and balance loaded; a user whose balance is zero would time out here.
        Host.waitFor(() -> text(a, R.id.tv_golden_donatedTimes).length() > 0 && cash(a) > 0);
        return a;
    }

    private static String text(GoldenWelfareActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static double cash(GoldenWelfareActivity a) throws Exception {
        // Reads the activity's private allCash by reflection, so renaming that field breaks every
        // test that goes through open.
        java.lang.reflect.Field f = GoldenWelfareActivity.class.getDeclaredField("allCash");
        f.setAccessible(true);
        return f.getDouble(a);
    }

    /** Ticks the agreement, donates and confirms; gives the started screen, or null. */
    private static Intent donate(final GoldenWelfareActivity a, String other) throws Exception {
        // With an amount, the custom option is picked first so the typed text is what gets
        // donated; with null, the preset already selected stays.
        if (other != null) {
            a.findViewById(R.id.rl_donate_other).performClick();
            ((EditText) a.findViewById(R.id.et_donate_count)).setText(other);
        }
        // In amountRules the button turns pink only while this box is ticked.
        a.findViewById(R.id.cb_item).performClick();
        a.findViewById(R.id.bt_donate_now).performClick();
        // Confirms through the ok button of the newest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The server answers on another thread, so this waits until either the result screen was
        // started or a refusal toast appeared.
        Host.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        // getNextStartedActivity removes the intent it returns and gives null when only a toast
        // came up.
        return shadowOf(a).getNextStartedActivity();
    }

    private static int background(View v) {
        // Identifies a background by the drawable resource it was created from, as Robolectric
        // records it.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void donatingReachesResultScreenAndChangesServerState() throws Exception {
        GoldenWelfareActivity a = open("1");
        // Baseline totals and balance, compared after the two donations.
        double total = Double.parseDouble(text(a, R.id.tv_golden_donatedMoney));
        int times = Integer.parseInt(text(a, R.id.tv_golden_donatedTimes));
        double cash = cash(a);

        // Preset 20 is selected on this screen and kept by the null amount below.
        a.findViewById(R.id.rl_donate_20).performClick();
        // Amounts travel as double strings, so the preset 20 arrives as 20.0.
        assertEquals("20.0", donate(a, null).getStringExtra("money"));
        // A newly opened screen for the custom 12.5 donation.
        Intent result = donate(open("1"), "12.5");
        assertEquals(GreenflowFinancialActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("12.5", result.getStringExtra("money"));
        // Builds the result screen from that same intent and checks that it prints the amount
        // followed by 元.
        assertTrue(Host.texts(Robolectric.buildActivity(GreenflowFinancialActivity.class, result).setup().get()
                .getWindow().getDecorView()).contains("12.5元"));

        // Reopening reloads from the server: 20 + 12.5 = 32.5 more donated, two more donations,
        // and a balance 32.5 lower.
        a = open("1");
        // The 0.001 tolerance absorbs double rounding in the parsed totals.
        assertEquals(total + 32.5, Double.parseDouble(text(a, R.id.tv_golden_donatedMoney)), 0.001);
        assertEquals(times + 2, Integer.parseInt(text(a, R.id.tv_golden_donatedTimes)));
        assertEquals(cash - 32.5, cash(a), 0.001);
    }

    @Test
    public void amountRules() throws Exception {
        GoldenWelfareActivity a = open("1");
        View button = a.findViewById(R.id.bt_donate_now);
        // With no amount chosen and the box not ticked, a click opens no dialog.
        button.performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // Choosing 50 gives it the selected background and leaves 20 in the normal one.
        a.findViewById(R.id.rl_donate_50).performClick();
        assertEquals(R.drawable.withdraw_bts_select, background(a.findViewById(R.id.rl_donate_50)));
        assertEquals(R.drawable.withdraw_bts_nor, background(a.findViewById(R.id.rl_donate_20)));
        // Three clicks: ticked turns the button pink, unticked gray, and the third leaves it
        // ticked for the rest of the test.
        a.findViewById(R.id.cb_item).performClick();
        assertEquals(R.drawable.shape_rec_pink_withdraw, background(button));
        a.findViewById(R.id.cb_item).performClick();
        assertEquals(R.drawable.shape_rec_gray_withdraw, background(button));
        a.findViewById(R.id.cb_item).performClick();

        // The custom option takes its own selected background.
        a.findViewById(R.id.rl_donate_other).performClick();
        assertEquals(R.drawable.withdraw_btl_select, background(a.findViewById(R.id.rl_donate_other)));
        EditText other = (EditText) a.findViewById(R.id.et_donate_count);
        // The two-decimal watcher cuts 12.345 to 12.34 as it is set.
        other.setText("12.345");
        assertEquals("12.34", other.getText().toString());
        // An empty box and 0.00 both count as zero and are refused with a toast.
        for (String zero : new String[] {"", "0.00"}) {
            other.setText(zero);
            button.performClick();
            assertEquals("金额不能为零", ShadowToast.getTextOfLatestToast());
        }
        // 100000 exceeds user 1's balance, so the screen refuses it locally with a toast.
        other.setText("100000");
        button.performClick();
        assertEquals("捐的钱不能大于账户余额", ShadowToast.getTextOfLatestToast());
        // No dialog has opened through any of the refused clicks so far.
        assertNull(ShadowDialog.getLatestDialog());
        // 12 passes every check; the dialog shows it as 12.0, the parsed double.
        other.setText("12");
        button.performClick();
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确认捐赠12.0元"));
    }

    @Test
    public void serverRefusalToastsItsMsg() throws Exception {
        // Two screens for user 2 load the same balance before either donates.
        GoldenWelfareActivity first = open("2");
        GoldenWelfareActivity second = open("2");
        String all = String.valueOf(cash(first));
        // The first donates the whole balance and reaches the result screen.
        assertEquals(GreenflowFinancialActivity.class.getName(), donate(first, all).getComponent().getClassName());
        // The second still holds the old balance, so it passes its local check and only the server
        // can refuse; its msg 余额不足 becomes the toast.
        assertNull(donate(second, all));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementLinkUnfoldingAndBack() throws Exception {
        GoldenWelfareActivity a = open("1");
        // The agreement link starts DonationAgreementActivity.
        a.findViewById(R.id.tv_pop_agr).performClick();
        assertEquals(DonationAgreementActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Tapping the folded ll_welfare_qd hides it and shows ll_welfare_qd1 in its place.
        a.findViewById(R.id.ll_welfare_qd).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_welfare_qd1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_welfare_qd).getVisibility());
        // The back arrow finishes the screen.
        a.findViewById(R.id.iv_leftback).performClick();
        assertTrue(a.isFinishing());
    }
}
