package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.UserStatistics;

import java.io.Serializable;

/** A user's counters (ratings, followers, ...) as the backend sends them with the user. */
public class UserStatisticsBackend extends UserStatistics implements Serializable {
}
