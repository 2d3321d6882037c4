package com.soltator.fragments;

import androidx.recyclerview.widget.DiffUtil;

import com.soltator.restmanager.vivinomodels.Facet;

import java.util.Objects;

/**
 * Diffs the merchant rows of two facets: a row is the same merchant when the ids match, and
 * unchanged when its hit count matches too. A null facet (the first one) has no rows.
 */
public final class FacetDiffCallback extends DiffUtil.Callback {
    public final Facet oldFacet;
    public final Facet newFacet;

    public FacetDiffCallback(Facet oldFacet, Facet newFacet) {
        this.oldFacet = oldFacet;
        this.newFacet = newFacet;
    }

    @Override
    public int getOldListSize() {
        return size(oldFacet);
    }

    @Override
    public int getNewListSize() {
        return size(newFacet);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(String.valueOf(oldFacet.ids.get(oldItemPosition)), String.valueOf(newFacet.ids.get(newItemPosition)));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(hits(oldFacet, oldItemPosition), hits(newFacet, newItemPosition));
    }

    private static int size(Facet facet) {
        return facet != null && facet.ids != null ? facet.ids.size() : 0;
    }

    private static Object hits(Facet facet, int position) {
        return facet.results != null && position < facet.results.size() ? facet.results.get(position) : null;
    }
}
