/*
 * Edits one profile text field named by arg_field, starting from arg_value, with a title and
 * length limit set per field. onCreateDialog inflates the layout, wires up the text watcher and
 * counter, and fills in the field. The watcher updates the counter and enables Save. onStart
 * replaces the Save button's click handling, so a rejected website keeps the dialog open.
 * saveField writes the value to preferences, posts a PreferenceChangedEvent and queues a server
 * update before dismissing.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.events.PreferenceChangedEvent;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.CoreApplication;
import com.soltator.workers.UpdateSettingsWorker;

import app.dialogs.EditorEnterKeyListener;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import reporting.ErrorReporter;

import soltator.web.app.R;

public class UserDataDialogFragment extends DialogFragment implements DialogInterface.OnClickListener
{
	/**
	 * Read from the arguments in onCreateDialog; it selects the title, the length limit, which
	 * fields may be saved empty and how saveField stores the value.
	 */
	public String fieldKey;
	public String initialValue;
	public EditText editText;
	public TextView charsRemainingView;
	/**
	 * The number of characters allowed: 85 by default and lowered to 50 for the alias. It must be
	 * set before the LengthFilter and the counter are built.
	 */
	public int maxLength = 85;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		ErrorReporter.getInstance().report("UserDataDialogFragment");

		this.fieldKey = this.getArguments().getString("arg_field");
		this.initialValue = this.getArguments().getString("arg_value");

		View dialogView = View.inflate(this.getContext(), R.layout.user_data_layout, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity())
				.setView(dialogView)
				.setPositiveButton(R.string.save_action, this)
				.setNegativeButton(R.string.cancel, this);

		this.editText = (EditText)dialogView.findViewById(R.id.edtComments);
		// Added before setText below, so filling in the initial value already triggers the
		// watcher, which returns early if no dialog is attached yet.
		this.editText.addTextChangedListener(this.textWatcher);
		this.charsRemainingView = (TextView)dialogView.findViewById(R.id.txtCharectersRemaining);

		if ("pref_key_bio".equalsIgnoreCase(this.fieldKey))
		{
			builder.setTitle(R.string.add_bio);
		}
		else if ("pref_key_website".equalsIgnoreCase(this.fieldKey))
		{
			builder.setTitle(R.string.add_website);
			this.editText.setOnEditorActionListener(new EditorEnterKeyListener());
		}
		else if ("first_name".equalsIgnoreCase(this.fieldKey))
		{
			builder.setTitle(R.string.first_name_settings);
		}
		else if ("last_name".equalsIgnoreCase(this.fieldKey))
		{
			builder.setTitle(R.string.last_name_settings);
		}
		else if ("pref_key_alias".equalsIgnoreCase(this.fieldKey))
		{
			builder.setTitle(R.string.alias);
			this.maxLength = 50;
		}

		// The count starts at the limit minus the initial length, floored at 0: with a limit of
		// 50, a 60-character value shows 0 and a 20-character value shows 30.
		if (!TextUtils.isEmpty(initialValue))
		{
			this.charsRemainingView.setText(String.format(this.getString(R.string.charactersLeft), maxLength-Math.min(this.maxLength, this.initialValue.length())));
		}
		else
		{
			this.charsRemainingView.setText(String.format(this.getString(R.string.charactersLeft), this.maxLength));
		}

		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilter.LengthFilter(this.maxLength);

		this.editText.requestFocus();
		// The filter applies to later edits and to setText, so a longer initial value is cut to
		// maxLength; this is why the selection is clamped below.
		this.editText.setFilters(filters);

		if (!TextUtils.isEmpty(initialValue))
		{
			this.editText.setText(initialValue);
			if (initialValue.length() > this.maxLength)
			{
				this.editText.setSelection(this.maxLength);
			}
			else
			{
				this.editText.setSelection(initialValue.length());
			}
		}

		return builder.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Do nothing as it is overridden in onStart to prevent dismissal.
	}

	/**
	 * Runs after every edit. Save is enabled only for non-blank text, except that bio and website
	 * may always be saved. The counter subtracts the untrimmed length, so "  ab" with a limit of
	 * 85 shows 81, while blank text shows the full limit.
	 */
	public final TextWatcher textWatcher = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}
		@Override
		public void afterTextChanged(Editable s)
		{
			AlertDialog dialog = (AlertDialog)getDialog();
			if (dialog == null)
			{
				return;
			}

			Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

			String textOfInput = s.toString().trim();
			if (textOfInput.length() > 0)
			{
				positiveButton.setEnabled(true);
				charsRemainingView.setText(String.format(getString(R.string.charactersLeft), maxLength-s.length()));
			}
			else
			{
				positiveButton.setEnabled(false);
				charsRemainingView.setText(String.format(getString(R.string.charactersLeft), maxLength));
			}

			if ("pref_key_bio".equalsIgnoreCase(fieldKey) || "pref_key_website".equalsIgnoreCase(fieldKey))
			{
				positiveButton.setEnabled(true);
			}
		}
	};

	@Override
	public void onStart()
	{
		super.onStart();

		AlertDialog dialog = (AlertDialog)getDialog();
		if (dialog != null)
		{
			Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
			// Setting the listener on the Button itself replaces AlertDialog's own handler, which
			// would dismiss on every click, so here dismissal happens only after a save. This is
			// done in onStart, after super.onStart() has shown the dialog, because the buttons
			// exist only then.
			positiveButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String inputFieldValue = editText.getText().toString();

					// The website must be empty or a valid url; the other fields are saved as typed.
					if ("pref_key_website".equalsIgnoreCase(fieldKey))
					{
						// Check that the value entered is in a valid url format
						if (TextUtils.isEmpty(inputFieldValue) || (inputFieldValue.trim().length() > 0 && Patterns.WEB_URL.matcher(inputFieldValue).matches()))
						{
							UserDataDialogFragment.saveField(UserDataDialogFragment.this, fieldKey, inputFieldValue);
							dismiss();
						}
						else
						{
							// An invalid address keeps the dialog open with the text intact so it
							// can be corrected.
							CoreApplication.showToast(getString(R.string.invalidUrl));
						}
					}
					else
					{
						UserDataDialogFragment.saveField(UserDataDialogFragment.this, fieldKey, inputFieldValue);
						dismiss();
					}
				}
			});
		}
	}

	/**
	 * Stores the value in preferences, posts it on the EventBus and queues a settings update for
	 * the server. First name, last name and alias are kept under their pref_key_ names. Other keys
	 * return without saving or dismissing.
	 */
	public static void saveField(UserDataDialogFragment fragment, String key, String inputFieldValue)
	{
		if ("pref_key_bio".equalsIgnoreCase(key))
		{
			CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_bio", inputFieldValue).apply();
			EventBus.getDefault().post(new PreferenceChangedEvent("pref_key_bio", inputFieldValue));

			UpdateSettingsWorker.updateSetting("bio", inputFieldValue);
		}
		else if ("pref_key_website".equalsIgnoreCase(key))
		{
			CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_website", inputFieldValue).apply();
			EventBus.getDefault().post(new PreferenceChangedEvent("pref_key_website", inputFieldValue));

			UpdateSettingsWorker.updateSetting("website", inputFieldValue);
		}
		else if ("first_name".equalsIgnoreCase(key) || "last_name".equalsIgnoreCase(key) || "pref_key_alias".equalsIgnoreCase(key))
		{
			// Lower-cases the key and strips the prefix, so first_name stays first_name and
			// PREF_KEY_ALIAS becomes alias. The preference and the event use pref_key_ plus that
			// name, while the server update uses the bare name.
			String setting = key.toLowerCase(Locale.US).replace("pref_key_", "");
			CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_" + setting, inputFieldValue).apply();
			EventBus.getDefault().post(new PreferenceChangedEvent("pref_key_" + setting, inputFieldValue));

			UpdateSettingsWorker.updateSetting(setting, inputFieldValue);
		}
		else
		{
			return;
		}

		fragment.dismiss();
	}
}
