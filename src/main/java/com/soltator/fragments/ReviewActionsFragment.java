/*
 * Adds nothing to ReviewActionsFragmentBase; all its behaviour comes from that base.
 */
package com.soltator.fragments;

import app.callbacks4.ReviewActionsFragmentBase;

public class ReviewActionsFragment extends ReviewActionsFragmentBase {


}
