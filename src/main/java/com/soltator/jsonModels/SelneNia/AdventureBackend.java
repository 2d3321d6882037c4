package com.soltator.jsonModels.SelneNia;

import com.soltator.databasemanager.vivinomodels.Adventure;

import java.io.Serializable;

/** An adventure with its chapters, as its details link answers it. */
public class AdventureBackend extends Adventure implements Serializable {
}
