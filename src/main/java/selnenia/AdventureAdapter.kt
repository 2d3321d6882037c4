package selnenia

import android.app.Activity
import app.ixtarel.ListAdventureAdapter

/** The nested tile list of an adventure section row. */
class AdventureAdapter(activity: Activity) : ListAdventureAdapter(activity)
