/*
 * Adds Serializable to Competition for backend responses and declares no fields.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Competition;

import java.io.Serializable;

public class CompetitionBackend extends Competition implements Serializable {
}
