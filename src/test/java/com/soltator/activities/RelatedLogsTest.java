/*
 * A Robolectric test that scans one label photo from the gallery twice. It then checks that My
 * wines lists the matched wine twice, and that the wine page's row counting the user's two logs
 * opens a list showing both. The wine's name is read once during the first scan and reused for
 * every later check. Each wait is a bounded poll of up to 300 passes that calls AppHost.idle
 * before reading the screen again. Rows are counted by scrolling the list to each adapter position
 * in turn.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import backend.Backend;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * A wine logged twice: the same label scanned twice from the gallery gives two logs of its vintage
 * in My wines; on the wine page opened from My wines, the row counting the user's logs of that
 * vintage opens the list of those logs, which shows each of them.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RelatedLogsTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aWineLoggedTwiceListsBothLogs() throws Exception {
        AppHost.goOnline();
        Activity home = AppHost.open(AppHost.started(AppHost.open(
                AppHost.signIn("hugo.silva@example.com", "Secret-hugo-1"))));
        Bitmap photo = LabelScanTest.labelPhoto();
        String wine = null;
        // Two passes give two logs of the same vintage; each pass opens a new scanner with the
        // same photo.
        for (int scan = 0; scan < 2; scan++) {
            Activity scanner = LabelScanTest.scanFromGallery(photo);
            String shown = "";
            // Keeps polling while the wine is unknown or not yet shown on this scanner. On the
            // second scan the wine is already known, so only the shown text is awaited.
            for (int i = 0; i < 300 && (wine == null || !shown.contains(wine)); i++) {
                // Advances the main looper clock by 100 ms each pass, so 300 passes cover about 30
                // s of looper time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                AppHost.idle();
                if (wine == null) {
                    wine = LabelScanTest.scannedWine();
                }
                shown = AppHost.visibleText(scanner.getWindow().getDecorView());
            }
            AppHost.screen(scanner);
            assertNotNull("the backend matched no wine to the label", wine);
        }

        // My wines, from the profile tab, lists the wine once a log.
        AppHost.stopCovered(home);
        // Index 3 is the fourth tab; the comment above takes it to be the profile tab.
        AppHost.tap(((TabLayout) home.findViewById(R.id.tabs)).getTabAt(3).view);
        View entry = null;
        for (int i = 0; i < 300 && entry == null; i++) {
            AppHost.idle();
            entry = AppHost.shown(home.getWindow().getDecorView(), R.id.my_wines_container);
        }
        assertNotNull("no My wines on the profile", entry);
        AppHost.tap(entry);
        Activity mine = AppHost.open(AppHost.waitForStart(home));
        assertEquals(MyWinesActivity.class, mine.getClass());
        RecyclerView list = (RecyclerView) AppHost.waitForView(mine, R.id.wine_list);
        int logs = 0;
        for (int i = 0; i < 300 && logs < 2; i++) {
            AppHost.idle();
            logs = rowsShowing(list, wine);
        }
        AppHost.screen(mine);
        assertEquals(wine + " is not in My wines twice", 2, logs);

        AppHost.tap(AppHost.row(list, wine));
        Activity page = AppHost.open(AppHost.waitForStart(mine));
        assertEquals(VintageDetailsActivity.class, page.getClass());
        // Quantity 2 with format argument 2 builds the exact label the row shows for two logs, so
        // it can be matched as text.
        String count = page.getResources().getQuantityString(R.plurals.x_other_user_vintage_in_my_wines, 2, 2);
        RecyclerView sections = ((VintageDetailsActivity) page).binding.recyclerView;
        View row = null;
        for (int i = 0; i < 300 && row == null; i++) {
            AppHost.idle();
            RecyclerView entries = (RecyclerView) AppHost.shown(sections, R.id.log_entries);
            // The log entries list may not be laid out yet; a null list leaves row null and the
            // loop goes on.
            row = entries == null ? null : AppHost.row(entries, count);
            // On every tenth pass (i = 9, 19, …) the page scrolls down half its height to bring
            // later sections into view.
            if (row == null && i % 10 == 9) {
                sections.scrollBy(0, sections.getHeight() / 2);
            }
        }
        AppHost.screen(page);
        assertNotNull("no \"" + count + "\" on the wine page:\n" + AppHost.visibleText(sections), row);

        AppHost.tap(row);
        Intent next = AppHost.waitForStart(page);
        assertNotNull("the logs row opened nothing", next);
        Activity related = AppHost.open(next);
        assertEquals(MyLogRelatedWines.class, related.getClass());
        RecyclerView relatedList = (RecyclerView) AppHost.waitForView(related, R.id.wine_list);
        // Reset so the second count starts from zero rather than from the My wines result.
        logs = 0;
        for (int i = 0; i < 300 && logs < 2; i++) {
            AppHost.idle();
            logs = rowsShowing(relatedList, wine);
        }
        AppHost.screen(related);
        assertEquals("the list of the logs:\n" + AppHost.visibleText(related.getWindow().getDecorView()), 2, logs);
    }

    /** How many rows of the list show the text. */
    private static int rowsShowing(RecyclerView list, String text) throws Exception {
        int rows = 0;
        for (int position = 0; list.getAdapter() != null && position < list.getAdapter().getItemCount(); position++) {
            // Scrolling first makes the position bound; positions with no holder are skipped, not
            // counted. For example, with three items of which two show the wine, the method
            // returns 2.
            list.scrollToPosition(position);
            AppHost.idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null && AppHost.visibleText(holder.itemView).contains(text)) {
                rows++;
            }
        }
        return rows;
    }
}
