package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.elbevik.activities.ReportSubmittedActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.UGCReportTypeWithBottomSheetBehaviour;
import com.soltator.profile.UserProfileActivity;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The report jobs: another user's comment on a review's details (opened from the wine page's review
 * row), through the menu that a long press on it offers, or another user from their profile's menu,
 * is reported: the reasons sheet opens, picking one sends the report, the confirmation sheet shows,
 * and the backend holds the report.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void reportingACommentOnAReviewShowsTheConfirmationAndStoresTheReport() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("ben.carter@example.com", "Secret-ben-1");
        // seed.json: vintage 1 carries anna's review 1 (activity 1); chloe (user 3) commented on it
        // "Which year?" (comment 2). Ben is neither, so he may report that comment.
        Activity page = AppHost.follow(AppHost.link("soltator://?vintage_id=1"), VintageDetailsActivity.class);
        RecyclerView sections = ((VintageDetailsActivity) page).binding.recyclerView;
        View review = null;
        for (int i = 0; i < 150 && review == null; i++) {
            AppHost.idle();
            review = rowWith(sections, R.id.likes, "Cassis, cedar");
            if (review == null && i % 10 == 9) {
                sections.scrollBy(0, sections.getHeight() / 2);
            }
        }
        assertNotNull("no review row:\n" + AppHost.visibleText(sections), review);
        review.performClick();
        Activity details = AppHost.open(AppHost.waitForStart(page));
        assertEquals(CommentFeedActivity.class, details.getClass());
        View comment = null;
        for (int i = 0; i < 100 && comment == null; i++) {
            AppHost.idle();
            comment = rowWith(details.getWindow().getDecorView(), R.id.report, "Which year?");
        }
        AppHost.screen(details);
        assertNotNull(AppHost.visibleText(details.getWindow().getDecorView()), comment);

        // A long press on the comment offers its actions as a menu; the user picks Report.
        View section = comment.findViewById(R.id.comment_section);
        assertTrue("the comment is not shown", section.isShown() && section.getHeight() > 0);
        TextView text = section.findViewById(R.id.comment_txt);
        assertEquals("Which year?", text == null ? null : text.getText().toString());
        section.performLongClick();
        AppHost.idle();
        ListView menu = AppHost.find(shadowOf(details.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        int report = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (details.getString(R.string.report).contentEquals(((MenuItem) menu.getAdapter().getItem(i)).getTitle())) {
                report = i;
            }
        }
        assertTrue("the comment's menu offers no Report", report >= 0);
        menu.performItemClick(null, report, report);
        reportAsSpam(details, "ben.carter@example.com", "Secret-ben-1", "COMMENT", 2);
    }

    @Test
    public void reportingAUserFromTheirProfileShowsTheConfirmationAndStoresTheReport() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("grace.kim@example.com", "Secret-grace-1");
        // seed.json: dario (user 4) is another user, whom grace (user 7) may report.
        Activity profile = AppHost.follow(AppHost.link("soltator://?user_id=4"), UserProfileActivity.class);
        AppHost.waitForView(profile, R.id.follow_status);
        AppHost.screen(profile);
        shadowOf(profile).clickMenuItem(R.id.action_menu_report);
        reportAsSpam(profile, "grace.kim@example.com", "Secret-grace-1", "USER", 4);
    }

    /**
     * Picks "Spam" on the reasons sheet that from started, checks the confirmation and that the
     * reporter's reports on the backend hold the object's report.
     */
    private static void reportAsSpam(Activity from, String email, String password, String type, long objectId)
            throws Exception {
        Activity reasons = AppHost.open(AppHost.waitForStart(from));
        assertEquals(UGCReportTypeWithBottomSheetBehaviour.class, reasons.getClass());
        View spam = null;
        for (int i = 0; i < 300 && spam == null; i++) {
            AppHost.idle();
            spam = rowWith(reasons.getWindow().getDecorView(), R.id.value, "Spam");
        }
        assertNotNull(AppHost.visibleText(reasons.getWindow().getDecorView()), spam);
        spam.performClick();

        Activity submitted = AppHost.open(AppHost.waitForStart(reasons));
        assertEquals(ReportSubmittedActivityWithBottomSheetBehaviour.class, submitted.getClass());
        AppHost.idle();
        AppHost.screen(submitted);
        assertEquals(submitted.getString(R.string.thanks_for_your_feedback),
                ((TextView) submitted.findViewById(R.id.header)).getText().toString());
        boolean stored = false;
        JsonArray reports = AppHost.getAs(email, password, "v/9.0.0/ugc_reports").getAsJsonArray();
        for (JsonElement report : reports) {
            JsonObject r = report.getAsJsonObject();
            stored |= type.equals(r.get("object_type").getAsString()) && r.get("object_id").getAsLong() == objectId
                    && "Spam".equals(r.get("description").getAsString());
        }
        assertTrue("the report is not on the backend: " + reports, stored);
    }

    /** The innermost list row under view holding a view of the id and showing the text, or null. */
    private static View rowWith(View view, int id, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowWith(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.findViewById(id) != null && view.getParent() instanceof RecyclerView
                && AppHost.visibleText(view).contains(text) ? view : null;
    }
}
