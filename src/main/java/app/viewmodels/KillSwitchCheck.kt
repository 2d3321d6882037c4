/*
 * Runs a one-time database restore, gated by a boolean in keyValueStore. While the flag is true,
 * it reads the first InstructItem from the data source's instructFlow. If restoreData is set, it
 * clears the flag, copies the data to temp tables, deletes all data, restores from the temp tables
 * and posts NavigationEvent.KillSwitch. A Firebase performance trace times the check. A missing
 * InstructItem tags the trace status as onFailure.
 */
package app.viewmodels

import app.home.NavigationEvent
import database.DatabaseHelper

import app.wine.InstructItem
import com.google.firebase.perf.metrics.Trace
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull

internal class KillSwitchCheck(private val viewModel: BaseViewModel) {
suspend operator fun invoke(viewModelScope: CoroutineScope) {
    // The default is true, so when the key has never been written the check still runs.
    val shouldRestoreData = viewModel.keyValueStore.getBoolean("kill_switch_2024.28.0", true)
    if (shouldRestoreData.not())
        return
    com.google.firebase.perf.FirebasePerformance.getInstance()
    val trace: Trace = Trace("kill_switch")
    trace.start()
    val headerInstruct = viewModel.apiRepository.dataSource.instructFlow()
    var instructItem: InstructItem? = null
    // firstOrNull suspends until the flow's first emission and yields null if the flow completes
    // empty.
    instructItem = headerInstruct.firstOrNull()
    if (instructItem != null) {
        // The restoreData value is recorded as a Crashlytics key before branching, so both true
        // and false are logged.
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("restore data", instructItem.restoreData)
        if (instructItem.restoreData) {
            // One-time restore; the switch is turned off first so it does not run again
            viewModel.keyValueStore.putObject(false, "kill_switch_2024.28.0")
            val connection = DatabaseHelper.getInstance().database
            // The temp tables are created before deleteAllData and read back after it, in that
            // order.
            DatabaseHelper.createTempTables(connection)
            DatabaseHelper.deleteAllData()
            DatabaseHelper.restoreFromTempTables(DatabaseHelper.getInstance().database)
            viewModel.pageState.postValue(NavigationEvent.KillSwitch)
            
        }
    }
    else {
        trace.putAttribute("status", "onFailure")
        
    }
    trace.stop()
}
}
