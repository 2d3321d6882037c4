/*
 * Shows the scanned-wines view only when at least one user vintage matches the user-id condition
 * and has a non-null Scanned_at; otherwise it hides the view.
 */
package app.callbacks2

import android.view.View
import database.DatabaseHelper
import app.helpers2.RequestStatus
import com.soltator.activities.WhyCreateAccountActivity
import com.soltator.databasemanager.vivinomodels.UserVintageDao

class WhyCreateAccountViewsUpdater(private val activity: WhyCreateAccountActivity) {

    fun update() {
        val userVintageDao = DatabaseHelper.getUserVintageDao2()
        val userVintage = userVintageDao.queryBuilder()
        val filterKeywordArguments1 =
            RequestStatus.openDatabaseConnection(UserVintageDao.Properties.User_id)
        val filterKeywordArguments2 = arrayOf(
            UserVintageDao.Properties.Scanned_at.isNotNull()
        )
        // where joins the first condition and the vararg ones with AND, and count() runs the query
        // at once.
        userVintage.where(filterKeywordArguments1, *filterKeywordArguments2)
        if (userVintage.count() == 0L) {
            activity.binding.scannedWinesView.visibility =
                View.GONE
        } else {
            activity.binding.scannedWinesView.visibility =
                View.VISIBLE
        }
    }
}
