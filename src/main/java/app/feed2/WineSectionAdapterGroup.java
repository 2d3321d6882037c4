/*
 * Builds a sectioned people list from seven binders, registered in this order: no friends, no
 * matches, follow people, popular in country, recommended users, the search user list and a
 * loading row. Callers show or hide the optional sections through the visibility and shown
 * setters. They also replace, append or clear the rows of the search user list. Apart from those
 * rows, the group holds only the premium flag that user items read.
 */
package app.feed2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.User;
import java.util.ArrayList;
import java.util.List;

import app.discovery.ExpandableBinder;
import app.discovery.FollowPeopleBinder;
import app.discovery.LoadingBinder;
import app.discovery.NoFriendsBinder;
import app.discovery.NoMatchesBinder;
import app.discovery.PopularInCountryBinder;
import app.discovery.RecommendedUsersBinder;
import app.discovery.SearchUserBinder;
import app.discovery.UserDiffCallback;

import androidx.recyclerview.widget.DiffUtil;

import adapters.ListBindAdapter;

public final class WineSectionAdapterGroup extends ListBindAdapter {
    public final NoFriendsBinder headerSection;
    public final FollowPeopleBinder emptySection;
    public final NoMatchesBinder loadingSection;
    public final PopularInCountryBinder errorSection;
    public final RecommendedUsersBinder contentSection;
    public final SearchUserBinder listAdapter;
    public final LoadingBinder footerSection;
    /**
     * Read by WineUserItem.isPremium; the binders get the constructor argument itself.
     */
    public final boolean premium;
    public final FragmentActivity activity;

    public WineSectionAdapterGroup(final FragmentActivity fragmentActivity,
                                   final Fragment fragment, final boolean premium) {
        super();
        this.activity = fragmentActivity;

        // Each binder receives this group before premium is assigned, so binders that need the
        // flag take it as a constructor argument.
        this.headerSection = new NoFriendsBinder(this, fragmentActivity);
        this.addSection(this.headerSection);

        this.loadingSection = new NoMatchesBinder(this, fragmentActivity);
        this.addSection(this.loadingSection);

        this.emptySection = new FollowPeopleBinder(this, fragmentActivity, fragment);
        this.addSection(this.emptySection);

        this.errorSection = new PopularInCountryBinder(this, fragmentActivity, premium);
        this.addSection(this.errorSection);

        this.contentSection = new RecommendedUsersBinder(this, fragmentActivity, premium);
        this.addSection(this.contentSection);

        this.listAdapter = new SearchUserBinder(this, fragmentActivity, premium);
        this.addSection(this.listAdapter);

        this.footerSection = new LoadingBinder(this, fragmentActivity);
        this.addSection(this.footerSection);

        this.premium = premium;
    }

    public final void updateItems(final List<? extends SearchUserBinder.SearchUserItem> users, final boolean replace) {
        final SearchUserBinder listAdapter = this.listAdapter;
        // Replacing diffs the previous list against the new rows, so only the rows that differ are
        // updated. Appending skips the diff and refreshes the whole section.
        if (replace) {
            final List<SearchUserBinder.SearchUserItem> items = listAdapter.items;
            // A copy of the caller's rows (any item type) becomes the adapter's list; it is
            // installed before dispatching, so the adapter already reads it when notified.
            final ArrayList<SearchUserBinder.SearchUserItem> rows = new ArrayList<>(users);
            listAdapter.items = rows;
            DiffUtil.calculateDiff(new UserDiffCallback(items, rows)).dispatchUpdatesTo(listAdapter.adapter);
        } else {
            // Appending adds to the existing list object in place, after the rows already there.
            listAdapter.items.addAll(users);
            listAdapter.notifyChanged();
        }
    }

    /** The stored users behind the friend rows now shown (rows of other item types are skipped). */
    public final List<User> getUsers() {
        // A new list is built on each call. An unset item list gives an empty result.
        final List<User> users = new ArrayList<>();
        final List<SearchUserBinder.SearchUserItem> items = listAdapter.items;
        if (items != null) {
            for (final SearchUserBinder.SearchUserItem item : items) {
                if (item instanceof FriendItem) {
                    users.add(((FriendItem) item).user);
                }
            }
        }
        return users;
    }

    /** Rebinds the user rows so their follow toggles show the relationships as they are now. */
    public final void refreshFollowState() {
        // Only notifies; the items are not reloaded, so the shown states come from the
        // relationships the items already hold.
        listAdapter.notifyChanged();
    }

    /**
     * Clears the list object in place, so anything holding that list sees it empty. When there is
     * no list, nothing is cleared or notified.
     */
    public final void clearItems() {
        final SearchUserBinder listAdapter = this.listAdapter;
        final List<SearchUserBinder.SearchUserItem> items = listAdapter.items;
        if (items != null) {
            items.clear();
            listAdapter.notifyChanged();
        }
    }

    /**
     * Toggles the follow-people section, which setContactsShown also drives.
     */
    public final void setEmptyVisible(final boolean show) {
        final ExpandableBinder emptySection = this.emptySection;
        if (show) {
            emptySection.show();
        } else {
            emptySection.hide();
        }
    }

    /**
     * Toggles the no-matches section.
     */
    public final void setLoadingVisible(final boolean show) {
        final ExpandableBinder loadingSection = this.loadingSection;
        if (show) {
            loadingSection.show();
        } else {
            loadingSection.hide();
        }
    }

    /**
     * Toggles the popular-in-country section.
     */
    public final void setErrorVisible(final boolean show) {
        final ExpandableBinder errorSection = this.errorSection;
        if (show) {
            errorSection.show();
        } else {
            errorSection.hide();
        }
    }

    /** Closing the search drops its rows: the no-matches row and the users it found. */
    public final void setSearchClosed(final boolean closed) {
        // Passing false changes nothing, and reopening brings nothing back.
        if (closed) {
            loadingSection.hide();
            clearItems();
        }
    }

    /** The suggested people: the recommended users and those popular in the user's country. */
    public final void setSuggestionsShown(final boolean shown) {
        // Both suggestion sections always change together.
        setContentVisible(shown);
        setErrorVisible(shown);
    }

    /** The row with the buttons that find people the user knows on Facebook, Twitter and Gmail. */
    public final void setContactsShown(final boolean shown) {
        setEmptyVisible(shown);
    }

    /**
     * Toggles the recommended-users section.
     */
    public final void setContentVisible(final boolean show) {
        final ExpandableBinder contentSection = this.contentSection;
        if (show) {
            contentSection.show();
        } else {
            contentSection.hide();
        }
    }
}
