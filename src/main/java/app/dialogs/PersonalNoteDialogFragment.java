/*
 * Dialog that edits the personal note of a UserVintage, saves it locally and queues sync work.
 * onCreateDialog reads the current note, label id and optional user-vintage id from the arguments.
 * It builds a non-cancelable AlertDialog with a length-limited text field and a live
 * remaining-character counter. On save, onClick either creates a UserVintage for the label scan,
 * links a matching QuickCompare and queues a LabelScanSyncTask, or updates the existing vintage.
 * It then enqueues an add or remove worker and reports the old and new note to the host activity.
 * bus and analytics must be assigned before the dialog is created.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.api.AnalyticsTracker;
import app.callbacks5.ResultCallbacks;
import database.DatabaseHelper;
import app.jobs.LabelScanSyncTask;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.workers.AddPersonalNoteWorker;
import com.soltator.workers.RemovePersonalNoteWorker;

import reporting.ErrorReporter;
import com.birbit.android.jobqueue.JobManager;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.Date;

import soltator.web.app.R;

public class PersonalNoteDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    public JobManager bus;
    public AnalyticsTracker analytics;

    /**
     * Keeps charCountView in step with commentsEditText. Whitespace-only text shows 512, and
     * otherwise the raw length is subtracted, spaces included, so 500 characters show 12.
     */
    private final class CharacterCountWatcher implements TextWatcher {

        @Override public void afterTextChanged(Editable aEditable) {
            if (commentsEditText.getText().toString().trim().length() > 0) {
                int charactersLeft = MAX_NOTE_LENGTH - aEditable.length();
                // The count is both the plural selector and the format argument, so the wording
                // agrees with the number.
                charCountView.setText(getResources().getQuantityString(R.plurals.characters_left, charactersLeft, charactersLeft));
            } else {
                charCountView.setText(getResources().getQuantityString(R.plurals.characters_left, MAX_NOTE_LENGTH, MAX_NOTE_LENGTH));
            }
        }

        @Override public void beforeTextChanged(CharSequence aCharSequence, int aI, int aI1, int aI2) { }

        @Override public void onTextChanged(CharSequence aCharSequence, int aI, int aI1, int aI2) { }
    }

    public static final int UNSET_VALUE = 0;
    /**
     * Shared by the input LengthFilter and every counter calculation.
     */
    public static final int MAX_NOTE_LENGTH = 512;

    // Fields
    public String personalNote;
    /**
     * Boxed so null means no UserVintage exists yet. onClick fills it after inserting one.
     */
    public Long userVintageId;
    /**
     * Label scan id used to load the LabelScan and to find the QuickCompare when a new UserVintage
     * is created.
     */
    public long labelId;

    public TextView charCountView;
    public EditText commentsEditText;
    public final CharacterCountWatcher charCountWatcher = new CharacterCountWatcher();

    @Override public final void onClick(final DialogInterface aDialogInterface, final int aWhich) {
        if (aWhich == DialogInterface.BUTTON_POSITIVE) {
            // Trimmed, so a whitespace-only note is stored as empty and leads to the removal
            // worker. This local shadows the field, which still holds the note from the arguments.
            final String personalNote = commentsEditText.getText().toString().trim();

            UserVintage userVintage;

            if (userVintageId == null) {
                // A new vintage is tied to the current user and to this label scan.
                LabelScan labelScan = DatabaseHelper.getLabelScanDao2().load(labelId);
                userVintage = new UserVintage();
                userVintage.setUser_id(CoreApplication.getCurrentUserId());
                userVintage.setCreated_at(new Date());
                userVintage.setLabelScan(labelScan);
                userVintage.setPersonal_note(personalNote);
                // If the insert throws, the exception is reported and the dialog closes before any
                // linking, worker or callback runs.
                try {
                    DatabaseHelper.getUserVintageDao2().insert(userVintage);
                } catch (Exception e) {
                    ErrorReporter.getInstance().recordException(e);
                    dismiss();
                    dismiss();
                    return;
                }
                // Local id generated by the insert, used later in the callback result.
                userVintageId = userVintage.getLocal_id();

                QueryBuilder<QuickCompare> queryBuilder = DatabaseHelper.getQuickCompareDao2().queryBuilder();
                queryBuilder.where(QuickCompareDao.Properties.Label_id.eq(labelId));
                QuickCompare quickCompare = queryBuilder.unique();
                // Only a QuickCompare for this label with no vintage yet is linked, so an existing
                // link is kept.
                if (quickCompare != null && quickCompare.getUserVintage() == null) {
                    quickCompare.setUserVintage(userVintage);
                    quickCompare.update();
                }

                // Sync of the new scan and vintage is queued on the JobManager without blocking
                // the click handler.
                bus.addJobInBackground(new LabelScanSyncTask(userVintage.getLabelScan(), userVintage, true, true));
            } else {
                // Existing vintage: only its note changes, and no LabelScanSyncTask is queued.
                userVintage = DatabaseHelper.getUserVintageDao2().load(userVintageId);
                userVintage.setPersonal_note(personalNote);
                userVintage.update();
            }

            // An empty note schedules removal and any other note schedules the add worker, for
            // both new and existing vintages.
            if (!TextUtils.isEmpty(userVintage.getPersonal_note())) {
                AddPersonalNoteWorker.enqueue(getContext(), userVintage);
            } else {
                RemovePersonalNoteWorker.enqueuePersonalNoteRemoval(getContext(), userVintage);
            }

            // The hosting activity must implement ResultCallbacks, or this cast throws
            // ClassCastException.
            ResultCallbacks resultCallback = (ResultCallbacks) getActivity();
            // Passes the id, the note from the arguments (old) and the trimmed text (new).
            resultCallback.onResult(userVintageId, this.personalNote, personalNote);

            dismiss();
        }
        // Reached for every button, so cancel closes the dialog without touching data.
        dismiss();
    }

    @Override public final Dialog onCreateDialog(final Bundle aSavedInstanceState) {
        ErrorReporter.getInstance().log("AddEditPersonalNoteDialogFragment");

        // Bundle.getString yields null when arg_personal_note is absent; TextUtils.isEmpty below
        // covers that.
        personalNote = getArguments().getString("arg_personal_note");
        labelId = getArguments().getLong("arg_label_id");

        // Without arg_uservintage_id, userVintageId stays null, which makes save create a new
        // UserVintage.
        if (getArguments().containsKey("arg_uservintage_id")) {
            userVintageId = getArguments().getLong("arg_uservintage_id");
        }

        final LayoutInflater inflater = getLayoutInflater();
        final View layout = inflater.inflate(R.layout.user_data_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.note);
        // Back presses and outside taps do not dismiss the dialog, so it closes only through its
        // buttons.
        builder.setCancelable(false);
        AlertDialog.Builder alertDialog = builder
                .setView(layout).setPositiveButton(R.string.save_action, this)
                .setNegativeButton(R.string.cancel, this);
        commentsEditText = layout.findViewById(R.id.edtComments);
        charCountView = layout.findViewById(R.id.txtCharectersRemaining);

        // analytics must already be non-null here, or this call throws.
        analytics.setScreenName("Android - Wine Page - Add personal note");

        // The watcher is attached before prefilled text is set, so setText also updates the
        // counter.
        commentsEditText.addTextChangedListener(charCountWatcher);

        // The filter is installed before setText, so a prefilled note is also held to
        // MAX_NOTE_LENGTH.
        final InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(MAX_NOTE_LENGTH);
        commentsEditText.setFilters(filters);

        if (!TextUtils.isEmpty(personalNote)) {
            commentsEditText.setText(personalNote);
            commentsEditText.setSelection(commentsEditText.getText().length());

            if (personalNote.length() > 0) {
                // Counted from the stored, untrimmed note, e.g. a 100-character note shows 412.
                int charactersLeft = MAX_NOTE_LENGTH - personalNote.length();
                charCountView.setText(getResources().getQuantityString(R.plurals.characters_left, charactersLeft, charactersLeft));
            }
        } else {
            // A null or empty note shows the full 512.
            charCountView.setText(getResources().getQuantityString(R.plurals.characters_left, MAX_NOTE_LENGTH, MAX_NOTE_LENGTH));
        }

        return alertDialog.create();
    }
}
