package selnenia

import android.app.Activity
import app.ixtarel.GridAdventureAdapter

/** The nested tile grid of the completed adventures row. */
class CompletedAdventureAdapter(activity: Activity) : GridAdventureAdapter(activity)
