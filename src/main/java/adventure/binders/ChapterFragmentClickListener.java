/*
 * Click handler for the header's premium lock badge. On a debounced single click it takes the
 * chapter fragment from the header binder's listener and passes the fragment's context and a
 * DispatchListener for that fragment to SignInGate.runIfSignedIn.
 */
package adventure.binders;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.dispatch3.DispatchListener;

import app.di2.DebouncedClickListener;

import app.ixtarel.SelneNiaChapterAdapter;

import com.soltator.helpers.SignInGate;
import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment;
import com.soltator.wine_adventure.fragments.BuyingOptionsListener;

public final class ChapterFragmentClickListener extends DebouncedClickListener {
    public final HeaderBinder binder;

    public ChapterFragmentClickListener(HeaderBinder binder) {
        this.binder = binder;
    }
    @Override
    public final void onSingleClick(View v) {
        SelneNiaChapterAdapter.AdventureItemCallback clickListener = binder.clickListener;
        // A header binder built with a null listener makes the click do nothing. Otherwise the
        // cast succeeds, because HeaderBinder's constructor only accepts a BuyingOptionsListener
        // for this field.
        if (clickListener != null) {
            BuyingOptionsListener buyingOptionsListener = (BuyingOptionsListener) clickListener;
            int i = SelneNiaChapterFragment.INITIAL_INDEX;
            Fragment fragment = buyingOptionsListener.chapterFragment;
            SignInGate.runIfSignedIn(fragment.requireContext(), new DispatchListener(fragment, 23));
        }
    }
}
