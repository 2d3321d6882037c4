/*
 * Keeps a row of tab labels in step with a horizontally scrolling RecyclerView. populateTabStrip
 * builds one tab per adapter item, using a custom view registered for that index or a default
 * TextView, and titles each tab through SortableAdapter. Clicking a tab scrolls the list to that
 * position and marks the tab selected. Scrolling the list passes the first visible position and
 * its fractional offset to the strip, and when scrolling stops, the last visible item becomes
 * selected. Tab index equals item position because tabs are added in adapter order; both paths
 * write selectedTabIndex.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

import adapters.ListBindAdapter;

import ku.SortableAdapter;

import reporting.ErrorReporter;

public class CustomTabLayout extends HorizontalScrollView {

    public static final int DEFAULT_TAB_INDEX;

    private static final String TAG = "CustomTabLayout";
    private static final int TAB_VIEW_RIGHT_MARGIN_DP = 20;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 13;
    private static final int TAB_VIEW_PADDING_DP = 8;


    /**
     * The scroll view's only child: HorizontalScrollView takes one direct child, so every tab goes
     * into this strip.
     */
    protected final FilterSlidingTabStrip mTabStrip;
    protected RecyclerView recyclerView;
    /**
     * Custom tab views keyed by item position; populateTabStrip reads them on each build.
     */
    protected SparseArray<View> customViews = new SparseArray<>();
    protected int selectedTabIndex = 0;

    static {
        DEFAULT_TAB_INDEX = 0;
    }

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the full width when the tabs are narrower than the view.
        setFillViewport(true);

        mTabStrip = new FilterSlidingTabStrip(context);
        addView(mTabStrip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Finds the tab's index by identity; a view that is not in the strip does nothing. Needs
     * recyclerView to be set.
     */
    private void selectTab(View v) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            if (v == mTabStrip.getChildAt(i)) {
                recyclerView.scrollToPosition(i);
                setSelectedTabView(i);
                return;
            }
        }
    }

    public TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);

        Typeface typeface = ResourcesCompat.getFont(context, R.font.graphik_medium);
        textView.setTypeface(typeface);
        // A colour state list, so the text colour can follow the selected state that
        // setSelectedTabView sets.
        ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.custom_tab);
        textView.setTextColor(colorStateList);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);

        final LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Converts dp to px through density, e.g. density 2 gives a 40 px right margin and 16 px
        // of vertical padding.
        linearLayoutParams.setMargins(0, 0, (int) (getResources().getDisplayMetrics().density * TAB_VIEW_RIGHT_MARGIN_DP), 0);
        textView.setLayoutParams(linearLayoutParams);

        //Add the ripple effect
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        textView.setBackgroundResource(outValue.resourceId);

        final int padding = (int) (getResources().getDisplayMetrics().density * TAB_VIEW_PADDING_DP);
        textView.setPadding(0, padding, 0, padding);

        return textView;
    }

    public int getSelectedTabIndex() {
        return selectedTabIndex;
    }


    public boolean hasRecyclerView() {
        return recyclerView != null;
    }

    /**
     * Requires a RecyclerView with an adapter that is a SortableAdapter, or an ListBindAdapter
     * whose adapters are. Anything else fails the cast. The strip is rebuilt from scratch each
     * time.
     */
    public synchronized void populateTabStrip() {
        mTabStrip.removeAllViews();

        final TabClickListener tabClickListener = new TabClickListener();

        final int itemCount = recyclerView.getAdapter().getItemCount();

        for (int i = 0; i < itemCount; i++) {
            TextView textView;
            View tabView = customViews.get(i);
            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }
            // A custom view that is neither a TextView nor holds one with id text1 leaves textView
            // null, and setText then throws.
            if (TextView.class.isInstance(tabView)) {
                textView = (TextView) tabView;
            } else {
                textView = (TextView) tabView.findViewById(android.R.id.text1);
            }

            // With a ListBindAdapter, the title comes from the sub-adapter for the item's view
            // type and is asked for with null rather than a position. Otherwise the whole adapter
            // must be a SortableAdapter and is asked by position.
            if (recyclerView.getAdapter() instanceof ListBindAdapter) {
                ListBindAdapter adapterListener = (ListBindAdapter) recyclerView.getAdapter();
                int viewType = adapterListener.getItemViewType(i);
                textView.setText(((SortableAdapter) adapterListener.getAdapterForViewType(viewType)).getTitleResId(null));
            } else {
                textView.setText(((SortableAdapter) recyclerView.getAdapter()).getTitleResId(i));
            }

            // One listener serves every tab; it maps the clicked view back to its index.
            tabView.setOnClickListener(tabClickListener);

            // A view can have only one parent, so a custom view kept from an earlier build is
            // detached first; otherwise addView would throw.
            ViewParent parent = tabView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(tabView);
            }

            mTabStrip.addView(tabView);

            tabView.setSelected(i == selectedTabIndex);
            // Besides setting the flag, selectTab scrolls the list to the selected item.
            if (i == selectedTabIndex) {
                selectTab(tabView);
            }
        }
    }

    /**
     * Replaces the view's background with the theme's selectable background. A later call for the
     * same index replaces the earlier view, which only appears after the next populateTabStrip.
     */
    public void setCustomView(int selectedTabIndex, View customView) {
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        customView.setBackgroundResource(outValue.resourceId);
        customViews.put(selectedTabIndex, customView);
    }


    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The layout manager must be a LinearLayoutManager, or this cast throws.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                final int firstPos = layoutManager.findFirstVisibleItemPosition();
                float tabPos = 0;
                View firstView = layoutManager.findViewByPosition(firstPos);
                if (firstView != null) {
                    //Get the position in between the currently visible first child and the previous child
                    final int scrolledX = recyclerView.computeHorizontalScrollOffset() - (firstPos * firstView.getWidth());
                    final int firstViewWidth = firstView.getWidth();
                    tabPos = ((float) scrolledX / (float) firstViewWidth);
                }
                // Errors from the strip are reported and swallowed, so scrolling goes on.
                try {
                    mTabStrip.onViewPagerPageChanged(firstPos, tabPos);
                } catch (Exception e) {
                    ErrorReporter.getInstance().recordException(e);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When the list settles, the last visible item is selected; an empty list
                    // gives -1 and leaves no tab selected.
                    final int lastPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    setSelectedTabView(lastPos);
                }
            }
        });

        // Builds the tabs at once, so custom views and the selected index must be set before this
        // call.
        populateTabStrip();
    }

    /**
     * Only stores the index; the tabs reflect it on the next populateTabStrip.
     */
    public void setSelectedTabIndex(int selectedTabIndex) {
        this.selectedTabIndex = selectedTabIndex;
    }

    /**
     * Updates the selected flags without scrolling; an out-of-range position leaves every tab
     * unselected.
     */
    public void setSelectedTabView(int position) {
        selectedTabIndex = position;
        final int tabCount = mTabStrip.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View child = mTabStrip.getChildAt(i);
            child.setSelected(i == position);
        }
    }

    /**
     * The private constructor means only this class creates the listener; populateTabStrip makes
     * one per build.
     */
    public class TabClickListener implements OnClickListener {
        private TabClickListener() {
        }

        @Override
        public void onClick(View view) {
            selectTab(view);
        }
    }


}
