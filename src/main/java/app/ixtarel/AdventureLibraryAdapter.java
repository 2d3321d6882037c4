/*
 * Builds the adventure library list from four sections: a completed-adventures header, then
 * active, available and coming-soon adventure binders, each given its own badge icon, title string
 * and subtitle string. Every binder receives this adapter at construction and is stored in a
 * public field, so callers can reach a section directly.
 */
package app.ixtarel;

import androidx.fragment.app.FragmentActivity;

import adventure.ui.AdventureBinder;
import adventure.ui.CompletedAdventureBinder;

import com.soltator.wine_adventure.R;

import adapters.ListBindAdapter;

public final class AdventureLibraryAdapter extends ListBindAdapter {
    public final CompletedAdventureBinder headerItem;
    public final AdventureBinder activeAdventureItem;
    public final AdventureBinder availableAdventureItem;
    public final AdventureBinder comingSoonItem;

    public AdventureLibraryAdapter(FragmentActivity activity) {
        CompletedAdventureBinder completedAdventureBinder = new CompletedAdventureBinder(this, activity);
        this.headerItem = completedAdventureBinder;
        // The sections are handed to the base adapter in the order of these addSection calls, so
        // reordering the calls reorders the sections it receives.
        addSection(completedAdventureBinder);
        AdventureBinder adventureBinder = new AdventureBinder(this, activity, R.drawable.ic_badge_wa_adventure_36dp, R.string.wine_adventure_library_active_adventure_title, R.string.wine_adventure_library_active_adventure_subtitle);
        this.activeAdventureItem = adventureBinder;
        addSection(adventureBinder);
        AdventureBinder adventureBinder2 = new AdventureBinder(this, activity, R.drawable.ic_badge_wa_unlocked_36dp, R.string.wine_adventure_library_available_adventure_title, R.string.wine_adventure_library_available_adventure_subtitle);
        this.availableAdventureItem = adventureBinder2;
        addSection(adventureBinder2);
        AdventureBinder adventureBinder3 = new AdventureBinder(this, activity, R.drawable.ic_badge_wa_locked_36dp, R.string.wine_adventure_library_coming_soon_adventure_title, R.string.wine_adventure_library_coming_soon_adventure_subtitle);
        this.comingSoonItem = adventureBinder3;
        addSection(adventureBinder3);
    }
}
