package com.soltator.ralvatix.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.ui.OnboardingClickListener
import com.soltator.activities.BaseActivity
import com.soltator.databasemanager.vivinomodels.Corrections
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.ralvatix.R
import database.DatabaseHelper

/**
 * Says what a scanned wine really is (winery, wine, vintage year) so the experts can correct the
 * match; opened for the user vintage "LOCAL_USER_VINTAGE_ID", also with "arg_add_wine" to describe
 * a wine that was not found. "Send to our experts" asks for confirmation, then stores the entries
 * as the user vintage's correction (sent with the next sync) and closes with RESULT_OK.
 */
class EditWineActivity : BaseActivity() {
    private var userVintage: UserVintage? = null
    private var correction: Corrections? = null
    private lateinit var wineryInput: EditText
    private lateinit var wineInput: EditText
    private lateinit var yearInput: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val localId = intent.getLongExtra("LOCAL_USER_VINTAGE_ID", 0L)
        val userVintage = if (localId != 0L) DatabaseHelper.getUserVintageDao2().load(localId) else null
        this.userVintage = userVintage
        val correction = userVintage?.let { DatabaseHelper.getDaoSession().correctionsDao.load(it.local_id) }
        this.correction = correction
        val vintage = userVintage?.getLocal_vintage()
        val wine = vintage?.getLocal_wine()

        val padding = (16 * resources.displayMetrics.density).toInt()
        val form = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        wineryInput = addField(form, "Winery", correction?.winery_name ?: wine?.getLocal_winery()?.getName())
        wineInput = addField(form, "Wine", correction?.wine_name ?: wine?.getName())
        yearInput = addField(form, getString(R.string.filter_vintage), correction?.vintage_year ?: vintage?.getYear())
        yearInput.inputType = InputType.TYPE_CLASS_NUMBER
        if (userVintage != null) {
            // The wine picked there replaces the matched one on the server.
            form.addView(Button(this).apply {
                setText(R.string.change_wine)
                setOnClickListener { startActivity(Intent(this@EditWineActivity, ChangeWineActivity::class.java).putExtra("LOCAL_USER_VINTAGE_ID", localId)) }
            })
        }
        form.addView(Button(this).apply {
            setText(R.string.send_to_our_experts)
            setOnClickListener(OnboardingClickListener(this@EditWineActivity, 3))
        })
        setContentView(ScrollView(this).apply { addView(form) })
    }

    // The hint is gone once the field holds a value, so a label stands above it too.
    private fun addField(form: LinearLayout, hint: String, value: String?): EditText =
        EditText(this).apply {
            form.addView(TextView(this@EditWineActivity).apply { text = hint })
            this.hint = hint
            setText(value)
            form.addView(this)
        }

    /** Stores the entries as the correction of the user vintage and closes the screen. */
    fun sendToExperts() {
        val userVintage = userVintage
        if (userVintage != null) {
            val previous = correction
            DatabaseHelper.getDaoSession().correctionsDao.insertOrReplace(
                Corrections(
                    userVintage.local_id,
                    yearInput.text.toString().trim().ifEmpty { null },
                    wineInput.text.toString().trim().ifEmpty { null },
                    wineryInput.text.toString().trim().ifEmpty { null },
                    previous?.region_name,
                    previous?.country,
                    previous?.wine_type_id,
                )
            )
        }
        setResult(Activity.RESULT_OK)
        supportFinishAfterTransition()
    }

    /** The confirmation dialog's positive button. */
    class SendToExpertsListener(private val activity: EditWineActivity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            activity.sendToExperts()
        }
    }
}
