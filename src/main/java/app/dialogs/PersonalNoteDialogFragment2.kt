/*
 * A dialog for writing a personal note on a vintage, capped at 512 characters by both an input
 * filter and a live counter. onAttach takes the host as ResultCallbacks, onCreateDialog reads the
 * arguments and binds the views, and onClick relies on both. On save, an existing local
 * UserVintage row gets the note. Otherwise a new row is inserted that copies the wishlist date and
 * cellar count from existing entries for the same vintage. A worker then adds or removes the note,
 * and the host receives the row id with the old and new text.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.api.AnalyticsTracker
import app.callbacks5.ResultCallbacks
import com.soltator.CoreApplication
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragmentSupport
import com.soltator.workers.AddPersonalNoteWorker
import com.soltator.workers.RemovePersonalNoteWorker
import queries.QueryConditions
import database.DatabaseHelper
import queries.OrderedQuery
import reporting.ErrorReporter
import java.util.Date
import soltator.web.app.R

@Suppress("unused")
open class PersonalNoteDialogFragment2: DialogFragment(), DialogInterface.OnClickListener {

    /**
     * The note passed in through the arguments, returned to the host as the previous value.
     */
    var personalNote: String? = null
    /**
     * Null or not above zero means no local row exists yet. It is set after a new row is inserted.
     */
    var localUserVintageId: Long? = null
    /**
     * Decides which call supplies local_label_id for a new row.
     */
    var localLabelId: Long? = null
    /**
     * Stays 0 when the arguments lack VINTAGE_ID, since Bundle.getLong defaults to 0.
     */
    var vintageId: Long = 0
    /**
     * Assigned in onAttach; used only by the dialog buttons.
     */
    lateinit var listener: ResultCallbacks
    lateinit var commentsEdit: EditText
    lateinit var remainingCharsText: TextView
    val characterWatcher = PersonalNoteTextWatcher()
    lateinit var analytics: AnalyticsTracker

    inner class PersonalNoteTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * Text that trims to nothing, where trimming drops every char up to ' ', still reports 512
         * left, even though the filter counts those characters. Otherwise the count is 512 minus
         * the raw length, so "Nice" gives 508.
         */
        override fun afterTextChanged(s: Editable) {
            if (commentsEdit.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                remainingCharsText.text = resources.getQuantityString(
                    R.plurals.characters_left,
                    (512 - s.length),
                    (512 - s.length)
                )
            } else {
                remainingCharsText.text =
                    resources.getQuantityString(R.plurals.characters_left, 512, 512)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement ResultCallbacks makes attach fail with a
            // ClassCastException naming the host.
            listener = context as ResultCallbacks
        } catch (e: ClassCastException) {
            throw ClassCastException(
                StringBuilder()
                    .append(context.toString())
                    .append(" must implement IPersonalNoteListener")
                    .toString()
            )
        }
    }

    final override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The note is trimmed the same way as in the watcher, so an all-whitespace note is
            // saved as empty and leads to removal below.
            val note: String = commentsEdit.text.toString().trim { it <= ' ' }
            val userVintage: UserVintage
            val localId = localUserVintageId
            // An existing row is updated in place, and no label or copied fields are touched.
            if (localId != null && localId > 0L) {
                userVintage = DatabaseHelper.getUserVintageDao2().load(localUserVintageId).apply {
                    this.personal_note = note
                }
                userVintage.update()
            } else {
                // No local user vintage exists yet, so a new one is created
                userVintage = UserVintage().apply {
                    user_id = CoreApplication.getCurrentUserId()
                    created_at = Date()
                    // The label id is the local_id of the object returned by whichever call
                    // applies: copying by localLabelId when set, or building from the vintage
                    // loaded by vintageId.
                    local_label_id =
                        (if (localLabelId != null) kotlin.jvm.internal.c_2.copyLabelScanById(
                            localLabelId!!
                        ) else kotlin.jvm.internal.c_2.createLabelScanForVintage(
                            DatabaseHelper.getVintageDao2().load(vintageId)
                        )).local_id
                    vintage_id = vintageId
                    personal_note = note
                }

                /* Take over the wishlist date of an existing wishlisted entry for this vintage */
                val wishlistQuery = DatabaseHelper.getUserVintageDao2().queryBuilder()
                wishlistQuery.where(
                    QueryConditions.forUser(UserVintageDao.Properties.User_id),
                    UserVintageDao.Properties.Vintage_id.eq(vintageId),
                    UserVintageDao.Properties.Wishlisted_at.isNotNull()
                )
                // Counting first makes sure unique() only runs when at least one wishlisted row
                // matches.
                if (wishlistQuery.count() > 0L) {
                    wishlistQuery.limit(1)
                    userVintage.wishlisted_at = (wishlistQuery.unique() as UserVintage).wishlisted_at
                }

                /* Take over the cellar count of an existing entry, ordered by descending cellar count */
                val cellarQuery = DatabaseHelper.getUserVintageDao2().queryBuilder()
                cellarQuery.where(
                    QueryConditions.forUser(UserVintageDao.Properties.User_id),
                    UserVintageDao.Properties.Vintage_id.eq(vintageId),
                    UserVintageDao.Properties.Cellar_count.gt(0)
                )
                // Only rows with a cellar count above 0 qualify, ordered descending with limit 1.
                // For example, rows with counts 2 and 5 give 5 to the new row.
                val cellarVintage = OrderedQuery.firstOrdered(
                    cellarQuery,
                    " DESC",
                    arrayOf(UserVintageDao.Properties.Cellar_count),
                    1
                ) as UserVintage?
                if (cellarVintage != null) {
                    userVintage.cellar_count = cellarVintage.cellar_count
                }
                DatabaseHelper.getUserVintageDao2().insert(userVintage)
                // Read after insert, so the id assigned by the insert is the one reported to the
                // listener below.
                this.localUserVintageId = userVintage.local_id
            }

            // A non-empty note is sent through AddPersonalNoteWorker. An empty one queues removal
            // of the note instead.
            if (!TextUtils.isEmpty(userVintage.personal_note)) {
                AddPersonalNoteWorker.enqueue(requireContext(), userVintage)
            } else {
                RemovePersonalNoteWorker.enqueuePersonalNoteRemoval(requireContext(), userVintage)
            }

            // The !! holds on both paths, since the id came either from the arguments or from the
            // insert.
            listener.onResult(localUserVintageId!!, personalNote ?: "", note)
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            // Any other button value is ignored.
            listener.onNo()
        }
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        ErrorReporter.getInstance().log("AddEditPersonalNoteDialogFragmentSupport")
        // Throws if the dialog was created without arguments; newInstance always sets them.
        val args = arguments!!
        personalNote = args.getString(ARG_PERSONAL_NOTE)
        // The containsKey checks keep absent ids null instead of the getLong default of 0.
        if (args.containsKey(LOCAL_USER_VINTAGE_ID)) {
            localUserVintageId = args.getLong(LOCAL_USER_VINTAGE_ID)
        }
        vintageId = args.getLong(VINTAGE_ID)
        if (args.containsKey(LOCAL_LABEL_ID)) {
            localLabelId = args.getLong(LOCAL_LABEL_ID)
        }
        val view = layoutInflater.inflate(R.layout.user_data_layout, null)
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(R.string.note)
        builder.setCancelable(false)
        builder.setView(view).setPositiveButton(R.string.save_action, this)
            .setNegativeButton(R.string.cancel, this)
        commentsEdit = view.findViewById(R.id.edtComments)
        remainingCharsText = view.findViewById(R.id.txtCharectersRemaining)
        analytics.setScreenName("Android - Wine Page - Add personal note")
        // The watcher is attached before setText, so the setText below also updates the counter.
        commentsEdit.addTextChangedListener(characterWatcher)
        // This filter keeps input within the same 512 used by the counter.
        commentsEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(512))
        if (!TextUtils.isEmpty(personalNote)) {
            commentsEdit.setText(personalNote)
            // The cursor is placed after the existing text.
            commentsEdit.setSelection(commentsEdit.length())
            if (personalNote?.isNotEmpty() == true) {
                // Sets the counter directly from the passed note's length, for example 12
                // characters giving 500 left.
                remainingCharsText.text = resources.getQuantityString(
                    R.plurals.characters_left,
                    (512 - personalNote?.length!!),
                    (512 - personalNote?.length!!)
                )
            }
        } else {
            remainingCharsText.text = resources.getQuantityString(R.plurals.characters_left, 512, 512)
        }

        return builder.create()
    }

    /**
     * Argument keys shared by newInstance and onCreateDialog.
     */
    companion object {
        private const val LOCAL_USER_VINTAGE_ID = "LOCAL_USER_VINTAGE_ID"
        private const val LOCAL_LABEL_ID = "local_label_id"
        private const val VINTAGE_ID = "VINTAGE_ID"
        private const val ARG_PERSONAL_NOTE = "arg_personal_note"

        /**
         * Builds an AddEditPersonalNoteDialogFragmentSupport with these keys. VINTAGE_ID and
         * LOCAL_USER_VINTAGE_ID are written only when non-null, LOCAL_LABEL_ID is never written,
         * and the note is always written, even when null.
         */
        @JvmStatic
        fun newInstance(
            vintageId: Long?,
            localUserVintageId: Long?,
            personalNote: String?
        ): AddEditPersonalNoteDialogFragmentSupport {
            return AddEditPersonalNoteDialogFragmentSupport().apply {
                arguments = Bundle().apply {
                    if (vintageId != null) {
                        putLong(VINTAGE_ID, vintageId)
                    }
                    if (localUserVintageId != null) {
                        putLong(LOCAL_USER_VINTAGE_ID, localUserVintageId)
                    }
                    putString(ARG_PERSONAL_NOTE, personalNote)
                }
            }
        }
    }
}
