/*
 * Declares an empty subclass whose behaviour comes entirely from InjectedFragment.
 */
package com.soltator.elbevik.fragments;

import app.ui.InjectedFragment;

public class WineClubFAQTasteProfileFragment extends InjectedFragment {
}
