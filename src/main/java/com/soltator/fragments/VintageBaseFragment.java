package com.soltator.fragments;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

/** A page of the vintage image viewer that shows the given layout. */
public class VintageBaseFragment extends Fragment {

    public VintageBaseFragment(@LayoutRes int layoutId) {
        super(layoutId);
    }
}
