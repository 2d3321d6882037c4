package com.soltator.jsonModels.SelneNia;

import java.util.ArrayList;

/** The adventures a user has taken up. */
public class UserAdventures extends ArrayList<UserAdventureBackend> {
}
