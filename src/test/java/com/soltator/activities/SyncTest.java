package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.winedetails.WineActionsFragmentV2;

import backend.Backend;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * Syncing the user's wines: a wine that the user puts on their wishlist on another device (written
 * straight to the backend) shows in the open My wishlist once the list has been pulled to refresh,
 * which has the app fetch the user's wines changed since its last sync; then the spinner stops.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SyncTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aWineWishlistedOnAnotherDeviceShowsInMyWishlistAfterARefresh() throws Exception {
        AppHost.goOnline();
        Activity home = AppHost.open(AppHost.started(AppHost.open(
                AppHost.signIn("anna.berg@example.com", "Secret-anna-1"))));
        // seed.json: vintage 24, the 2019 "Rioja Crianza", is added to anna's wishlist on its
        // page; vintage 6, the 2019 "Bourgogne Rouge", is not on her wishlist.
        WineActionsFragmentV2 sheet = AppHost.openWineActions(24L);
        if (!sheet.binding.cbWishlist.isChecked()) {
            AppHost.tap(sheet.binding.cbWishlist);
        }
        AppHost.stopCovered(home);
        Activity mine = openWishlist(home);
        String shown = shownWithin(mine, "Rioja Crianza");
        assertTrue(shown, shown.contains("Rioja Crianza") && !shown.contains("Bourgogne Rouge"));

        // On another device, anna puts vintage 6 on her wishlist.
        AppHost.postAs("anna.berg@example.com", "Secret-anna-1", "users/1/vintages/6", "{\"wishlist\":true}");

        // She pulls My wishlist to refresh: the app fetches her wines changed since its last sync.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) mine.findViewById(R.id.swipe_refresh_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Once the sync ends, the open list shows the synced wine and the spinner stops.
        shown = shownWithin(mine, "Bourgogne Rouge");
        for (int i = 0; i < 300 && refresh.isRefreshing(); i++) {
            AppHost.idle();
        }
        AppHost.screen(mine);
        assertTrue(shown, shown.contains("Bourgogne Rouge"));
        assertFalse("the spinner still spins", refresh.isRefreshing());
    }

    /** Opens My wishlist from the profile tab of home. */
    private static Activity openWishlist(Activity home) throws Exception {
        AppHost.tap(((TabLayout) home.findViewById(R.id.tabs)).getTabAt(3).view);
        View entry = null;
        for (int i = 0; i < 300 && entry == null; i++) {
            AppHost.idle();
            entry = AppHost.shown(home.getWindow().getDecorView(), R.id.wishlist_container);
        }
        assertNotNull("no wishlist on the profile", entry);
        AppHost.tap(entry);
        Activity mine = AppHost.open(AppHost.waitForStart(home));
        assertEquals(MyWishlistActivity.class, mine.getClass());
        return mine;
    }

    /** The text of the list's rows once they hold the name, or after a wait. */
    private static String shownWithin(Activity mine, String name) throws Exception {
        RecyclerView list = (RecyclerView) AppHost.waitForView(mine, R.id.wine_list);
        String shown = "";
        for (int i = 0; i < 300 && !shown.contains(name); i++) {
            AppHost.idle();
            shown = rows(list);
        }
        return shown;
    }

    /** The text of every row of the list, each scrolled to. */
    private static String rows(RecyclerView list) throws Exception {
        StringBuilder text = new StringBuilder();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            AppHost.idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                text.append(AppHost.visibleText(holder.itemView));
            }
        }
        return text.toString();
    }
}
