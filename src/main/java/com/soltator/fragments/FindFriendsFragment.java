/*
 * Concrete fragment that inherits all of its behaviour from FindFriendsFragmentBase.
 */
package com.soltator.fragments;

import app.callbacks4.FindFriendsFragmentBase;

public class FindFriendsFragment extends FindFriendsFragmentBase {
}
