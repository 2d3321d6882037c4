package com.soltator.fragments;

import app.callbacks4.HiltTopListsDetailsFragment;

/**
 * All behaviour comes from TopListDetailsScreen; HiltTopListsDetailsFragment injects it.
 */
public class TopListsDetailsFragment extends HiltTopListsDetailsFragment
{
}
