package com.soltator.fragments;

import androidx.fragment.app.Fragment;

/** Base of the fragments shown in the wine search screen's tabs. */
public abstract class BaseSearchFragment extends Fragment {
}
