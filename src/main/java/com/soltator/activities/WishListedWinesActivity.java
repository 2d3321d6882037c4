/*
 * Shows one user's wishlist in a ViewPager with a single page. The user id and seo string come
 * from intent extras, the activity finishes when both are missing, and the pager adapter passes
 * them on as fragment arguments. The adapter remembers the most recently created or reattached
 * WishlistFragment so onResume can refresh that fragment's list.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.soltator.profile.WishlistFragment;
import com.soltator.views.ViewUtils;

import soltator.web.app.R;

public class WishListedWinesActivity extends BaseActivity {

    public long userId;
    public String userSeo;

    public WishlistPagerAdapter pagerAdapter;

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        //Inflate the view
        setContentView(R.layout.activity_wishlisted_wines);

        ViewPager viewPager = findViewById(R.id.view_pager);

        //Enable the home button
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            ViewUtils.setActionBarTypeface(WishListedWinesActivity.this);
        }

        if (getIntent() != null) {
            userId = getIntent().getLongExtra("arg_user_id", 0L);
            userSeo = getIntent().getStringExtra("arg_user_seo");
        }

        //Check if the extras are passed.
        if (userId == 0 && TextUtils.isEmpty(userSeo)) {
            this.supportFinishAfterTransition();
            return;
        }

        pagerAdapter = new WishlistPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Rebinding the current fragment's list on resume lets wishlist changes made in other
        // screens show up on return.
        WishlistFragment currentFragment = pagerAdapter.currentFragment;
        if (currentFragment != null) {
            RecyclerView.Adapter adapter = currentFragment.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public final class WishlistPagerAdapter extends FragmentPagerAdapter {

        public WishlistFragment currentFragment;

        public WishlistPagerAdapter(final FragmentManager fm) {
            // Behavior 0 is FragmentPagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT mode.
            super(fm, 0);
        }

        @Override
        public final int getItemPosition(final Object object) {
            // POSITION_NONE makes the ViewPager treat the page as removed whenever this pager
            // adapter is notified of a change, so it is instantiated again.
            return POSITION_NONE;
        }

        @Override
        public final Fragment getItem(final int position) {
            Bundle arguments = new Bundle();
            arguments.putLong("arg_user_id", userId);
            arguments.putString("arg_user_seo", userSeo);
            WishlistFragment fragment = new WishlistFragment();
            fragment.setArguments(arguments);
            // getItem runs only when the FragmentManager holds no fragment for this page, so this
            // records newly created fragments alone.
            currentFragment = fragment;
            return fragment;
        }

        @Override
        public final Object instantiateItem(final ViewGroup container, final int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof WishlistFragment) {
                // A fragment restored or reattached by the FragmentManager skips getItem, so it is
                // recorded here as well.
                currentFragment = (WishlistFragment) item;
            }
            return item;
        }

        @Override
        public final int getCount() {
            // A single page, which is why currentFragment can stand for the whole pager.
            return 1;
        }
    }
}
