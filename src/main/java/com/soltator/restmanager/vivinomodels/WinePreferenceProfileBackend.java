package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.ArrayList;

/** A user's wine preference profile: the styles, regions and grapes the user is interested in. */
public class WinePreferenceProfileBackend implements Serializable {

    public ArrayList<UserWinePreferenceBackend> interested;
}
