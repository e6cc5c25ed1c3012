/*
 * Opens the web page screen with sharing enabled and shares to a friend twice through the nav
 * button's popup, then reads the events that the analytics class recorded. Each share records one
 * event, keyed by the page title and the share target. Its seq value is built from the date, a
 * four-digit number for this start and an eight-digit sequence.
 */
package com.fenvetix.shoudanmax.analytics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import com.avos.avoscloud.AVAnalytics;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.dorledex.DorneLixActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Analytics: a statistic event (a web page's share) goes to the statistics service numbered by session and sequence. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void shareEventsAreSentWithSessionAndSequence() {
        Intent intent = new Intent().putExtra("url", "https://web.example/card.html").putExtra("title", "办信用卡").putExtra("isShare", true);
        DorneLixActivity page = Robolectric.buildActivity(DorneLixActivity.class, intent).setup().get();
        // Each pass opens the share popup afresh, and idling the looper lets it show before it is
        // read.
        for (int i = 0; i < 2; i++) {
            page.findViewById(R.id.nav_right_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(share.isShowing());
            share.getContentView().findViewById(R.id.ib_wechat_friend).performClick();
        }
        assertEquals(2, AVAnalytics.events.size());
        Map.Entry<String, Map<String, String>> first = AVAnalytics.events.get(0);
        assertEquals("-办信用卡-分享到微信好友", first.getKey());
        String seq = first.getValue().get("seq");
        // yyyyMMdd, this start's 4-digit number of the day, then the event's 8-digit sequence number
        assertTrue(seq, seq.matches(new SimpleDateFormat("yyyyMMdd").format(new Date()) + "\\d{4}00000001"));
        // The first 12 characters (date and start number) stay the same within one start, and only
        // the sequence part grows by one.
        assertEquals(seq.substring(0, 12) + "00000002", AVAnalytics.events.get(1).getValue().get("seq"));
    }
}
