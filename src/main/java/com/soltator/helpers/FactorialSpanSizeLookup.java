package com.soltator.helpers;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * For a grid of factorial.factorial spans showing factorial.number items a row: full rows give
 * each item an equal share, and the items of a shorter last row share the whole row between
 * them (n! divides evenly by any count up to n).
 */
public final class FactorialSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final Factorial factorial;
    public final int itemCount;

    public FactorialSpanSizeLookup(Factorial factorial, int itemCount) {
        this.factorial = factorial;
        this.itemCount = itemCount;
    }

    @Override
    public int getSpanSize(int position) {
        int perRow = Math.max(1, factorial.number);
        int lastRowStart = itemCount - itemCount % perRow;
        int inRow = position >= lastRowStart && itemCount % perRow != 0 ? itemCount % perRow : perRow;
        return factorial.factorial / inRow;
    }
}
