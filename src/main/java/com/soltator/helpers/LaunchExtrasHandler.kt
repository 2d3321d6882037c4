package com.soltator.helpers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.api.KeyValueStore
import com.birbit.android.jobqueue.JobManager

/**
 * The launch extras of the home screen ("logout", "scan_mode", "show_my_wines", ...) and what
 * they resolve to: the screen to open and the kind of action.
 */
class LaunchExtrasHandler(
    val extras: Bundle,
    val activity: Activity,
    val kvs: KeyValueStore,
    val jobManager: JobManager?,
) {
    enum class Action {
        Logout,
        ShowCamera,
        ShowMyWines,
        ShowGuestUserSISU,
        ShowAddFriends,
        ShowSettings,
        WineListShowCase,
        LastScannedVintage,
    }

    /** The screen to open (null when the action opens it itself) and the action it stands for. */
    class Result(val intent: Intent?, val action: Action)
}
