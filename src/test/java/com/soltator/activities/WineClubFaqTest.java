/*
 * Follows a question from the wine club's order summary into the FAQ screen, then to another page
 * of the FAQ. The order summary comes from WineClubSubscribeTest.orderSummary signed in as Anna.
 * The test waits for the FAQ list's adapter, finds the question's row, taps it, opens the started
 * intent and polls the visible text until the answer appears. It then turns the FAQ's pager to
 * page 1 and polls for the taste profile's text.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.elbevik.activities.WineClubFAQActivity;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The wine club's questions: on the club's order summary, a tapped question opens the FAQ screen
 * on that question, showing it with its answer.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WineClubFaqTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aTappedQuestionOpensTheFaqOnItsAnswer() throws Exception {
        WineClubOrderSummaryActivity order = WineClubSubscribeTest.orderSummary("anna.berg@example.com", "Secret-anna-1");
        View row = null;
        for (int i = 0; i < 300 && row == null; i++) {
            AppHost.idle();
            // The list has no adapter until the summary's data arrives; row() is only asked once
            // it has one.
            if (order.faqRecyclerView.getAdapter() != null) {
                row = AppHost.row(order.faqRecyclerView, "Can I choose my wines?");
            }
        }
        AppHost.screen(order);
        assertNotNull("the order summary lists no question:\n" + AppHost.visibleText(order.getWindow().getDecorView()), row);

        // The questions sit below the screen's fold: the user scrolls the summary to them.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        AppHost.tap(row);
        // waitForStart yields the intent the tap started, or null, which the assertion below
        // reports.
        Intent faqIntent = AppHost.waitForStart(order);
        assertNotNull("the question opened no screen", faqIntent);
        Activity faq = AppHost.open(faqIntent);
        assertEquals(WineClubFAQActivity.class, faq.getClass());
        String text = "";
        // Polls for up to 300 idles, keeping the last text read, so a failed assertion prints what
        // the screen showed.
        for (int i = 0; i < 300 && !text.contains("We choose the wines for you from your taste profile."); i++) {
            AppHost.idle();
            text = AppHost.visibleText(faq.getWindow().getDecorView());
        }
        AppHost.screen(faq);
        assertTrue("the FAQ does not show the question:\n" + text, text.contains("Can I choose my wines?"));
        assertTrue("the FAQ does not show the answer:\n" + text, text.contains("We choose the wines for you from your taste profile."));

        // Swiped back to "What is my taste profile?", the FAQ shows the user's taste profile.
        ViewPager2 pager = (ViewPager2) ((WineClubFAQActivity) faq).binding.control3;
        // Passing false turns the page without a smooth scroll, so there is no animation to wait
        // out before polling.
        pager.setCurrentItem(1, false);
        for (int i = 0; i < 300 && !text.contains("Set preference"); i++) {
            AppHost.idle();
            text = AppHost.visibleText(faq.getWindow().getDecorView());
        }
        AppHost.screen(faq);
        assertTrue("the FAQ shows no taste profile:\n" + text, text.contains("Set preference"));
    }
}
