package com.soltator.jsonModels.SelneNia;

import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.io.Serializable;

/** A user's state on one adventure (progress, dates), as the backend stores it. */
public class UserAdventureBackend extends UserAdventure implements Serializable {
}
