package com.soltator.views;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** A list row that only shows the drop shadow under the section above it. */
public class DropShadowViewHolder extends RecyclerView.ViewHolder {

    public DropShadowViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.drop_shadow, parent, false));
    }
}
