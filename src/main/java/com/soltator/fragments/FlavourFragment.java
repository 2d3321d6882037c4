/*
 * Shows flavour groups in a list: the groups are read from a serialized HashMap argument and
 * handed, together with the selection listener, to FlavourAdapter. A custom DividerDecoration
 * draws dividers only between adjacent rows that share a view type, so rows of different types are
 * not separated. The listener is captured when the adapter is built, so it must be set before
 * onCreateView runs.
 */
package com.soltator.fragments;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;
import com.soltator.views.databinding.FragmentFlavourBinding;

import java.util.HashMap;

import decoration.ItemDividerDecoration;

import androidx.core.content.ContextCompat;

import app.feed2.FlavourAdapter;

public class FlavourFragment extends Fragment {

    /**
     * Argument key under which the serialized flavour-group map is passed.
     */
    private static final String FLAVOUR_GROUPS_ARG = "FLAVOUR_GROUPS";
    /**
     * Passed to FlavourAdapter at view creation; assigning it afterwards does not reach an adapter
     * that already exists.
     */
    public FlavourAdapter.FlavourSelectionListener listener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentFlavourBinding binding = FragmentFlavourBinding.inflate(inflater, container, false);

        // Arguments must be set; getArguments returning null would throw here, and a missing key
        // yields a null map.
        HashMap cachedFlavourGroups = (HashMap) getArguments().getSerializable(FLAVOUR_GROUPS_ARG);
        FlavourAdapter adapter = new FlavourAdapter(cachedFlavourGroups, listener);

        ItemDividerDecoration decoration = new DividerDecoration();
        Drawable divider = ContextCompat.getDrawable(getContext(), R.drawable.glass_divider);
        decoration.setDivider(divider);

        binding.flavourRecyclerView.addItemDecoration(decoration);
        binding.flavourRecyclerView.setAdapter(adapter);
        // Disables item animations, so that list changes redraw rows in place.
        binding.flavourRecyclerView.setItemAnimator(null);

        return binding.getRoot();
    }

    /**
     * Draws a divider at the bottom of a row only when the next row has the same view type.
     */
    public static final class DividerDecoration extends ItemDividerDecoration {

        @Override
        public final void drawVertical(Canvas c, @NonNull RecyclerView parent) {
            // The canvas state is saved because of the padding clip below and restored after all
            // dividers are drawn.
            c.save();

            final int left;
            final int right;

            // Determines the positioning of the divider.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                c.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }

            final int childCount = parent.getChildCount();
            // Stops one short of the last child, so the last visible row gets no divider and
            // getChildAt(i + 1) is always valid.
            for (int i = 0; i < childCount - 1; ++i) {
                View child = parent.getChildAt(i);

                int currentType = parent.getChildViewHolder(child).getItemViewType();
                int nextType = parent.getChildViewHolder(parent.getChildAt(i + 1)).getItemViewType();

                // Dividers are only drawn between adjacent items of the same view type.
                if (currentType != nextType) {
                    continue;
                }

                // Fills the bounds field with the child's bounds, including decorations and
                // margins; the divider sits inside the bottom edge and follows the child's
                // vertical translation during animations.
                parent.getDecoratedBoundsWithMargins(child, bounds);
                final int bottom = bounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            c.restore();
        }

        /**
         * Passes null to the parent constructor; onCreateView then sets the divider drawable with
         * setDivider.
         */
        protected DividerDecoration() {
            super(null);
        }
    }
}
