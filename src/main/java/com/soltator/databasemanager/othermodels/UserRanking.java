package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

/**
 * A user's place in the community ranking; rank 0 means not ranked.
 */
public class UserRanking implements Serializable {

    public long rank;
    public String description;
}
