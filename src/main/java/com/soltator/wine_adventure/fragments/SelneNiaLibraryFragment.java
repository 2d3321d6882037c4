/*
 * Declares the library fragment; all its behavior comes from its Hilt base class.
 */
package com.soltator.wine_adventure.fragments;

import app.selnenia.HiltSelneNiaLibraryFragment;

public class SelneNiaLibraryFragment extends HiltSelneNiaLibraryFragment {}
