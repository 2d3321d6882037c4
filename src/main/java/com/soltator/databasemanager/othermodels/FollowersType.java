package com.soltator.databasemanager.othermodels;

/**
 * Which list of a user's connections is meant.
 */
public enum FollowersType {
    followers,
    followings
}
