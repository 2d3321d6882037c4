package com.soltator;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;

import app.di2.ShowToastTask;
import app.dispatch3.MultiTaskRunnable2;
import app.locale.LocaleManager;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.android.R;

import java.util.UUID;

public class CoreApplication extends Application
{
	@Deprecated
	public static CoreApplication getInstance() {

        return instance;

    }

	/** The application as a context, for work started outside any screen. */
	public static android.content.Context getContext() {
		return instance;
	}

    public static Integer getDefaultLimit() {
        return 25;
    }

    @Deprecated
    public static CoreApplication getCurrentApp() {
        return instance;
    }

    /**
     * Returns 0 when no userId is stored. If it was stored as a String, getLong throws, and the
     * fallback parses that String instead.
     */
    @Deprecated
    public static long getCurrentUserId() {
        try {
            return getCurrentApp().getWineListPreferences().getLong("userId", 0);
        }catch (Exception e){ // Fall back to an id stored as a String
            String userLongString = getCurrentApp().getWineListPreferences().getString("userId", "0");
            return Long.parseLong(userLongString);
        }
    }

    /** "1" once the app has a user (its first start is done), "0" before that. */
    public static String getInitializationStatus() {
        return getCurrentUserId() != 0 ? "1" : "0";
    }

    /**
     * Animations count as enabled only when both system scales are non-zero. An unset scale
     * defaults to 1, which means enabled.
     */
    public static boolean areAnimationsEnabled() {
        float animationScale;
        float transitionScale;

        animationScale = Settings.Global.getFloat(
                instance.getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1);
        transitionScale = Settings.Global.getFloat(
                instance.getContentResolver(),
                Settings.Global.TRANSITION_ANIMATION_SCALE,
                1);

        return (animationScale != 0 && transitionScale != 0);
    }

	public boolean enabled = true;

	public static CoreApplication instance;

	public static long sessionLaunchTime;

	/**
	 * Synchronized so that two concurrent first calls cannot create and store two different UUIDs.
	 * Once stored, every later call returns the same value.
	 */
	@Deprecated
	public static synchronized String getOrCreateDeviceUuid(SharedPreferences preferences) {
		String result = preferences.getString("device_uuid", null);

		if (result == null) {
			result = UUID.randomUUID().toString();
			preferences.edit().putString("device_uuid", result).apply();
		}

		return result;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must be assigned before applyDarkModePreference() and resetSessionFlags(), which reach
		// the preferences through instance.
		instance = this;

		// Setup locale manager
		LocaleManager.initialize(this);

		applyDarkModePreference();

		resetSessionFlags();
	}

	public void onAppReady() {
		Log.w("CoreApplication", "Remember to override this method in MyApplication !");
	}

	public boolean isFeatureEnabled() {
		Log.w("CoreApplication", "Remember to override this method in Mypplication !");
		return true;
	}

	/** The app's default preferences, the ones the injected SharedPreferences and KeyValueStore use. */
	public final SharedPreferences getPreferences() {
		return getWineListPreferences();
	}

	public static SharedPreferences getGlobalSharedPreferences() {
		return instance.getPreferences();
	}

	@Deprecated
	public final SharedPreferences getWineListPreferences() {
		return instance.getSharedPreferences("wine_list", Context.MODE_PRIVATE);
	}

	/**
	 * Stores the launch time of this session and resets the flags that are kept for one app session only.
	 */
	public final void resetSessionFlags() {
		// Read before it is overwritten, so sessionLaunchTime holds the previous session's launch
		// time. It is 0 on first launch.
		sessionLaunchTime = getWineListPreferences().getLong("pref_key_current_app_session_launch_time", 0L);
		getWineListPreferences().edit().putLong("pref_key_current_app_session_launch_time", System.currentTimeMillis()).apply();

		// These flags reset on every process start, so each reminder or refresh can happen once
		// per session.
		getWineListPreferences().edit().putBoolean("GUEST_USER_SISU_REMINDER_PER_SESSION_SHOWN", false).apply();
		getWineListPreferences().edit().putBoolean("UPDATED_VINTAGES_REFRESH_PER_SESSION_DONE", false).apply();

		getWineListPreferences().edit().remove("searched_dish_for_session").apply();
		getWineListPreferences().edit().remove("add_place_prompt_for_session").apply();
	}

	/** Notes that a voucher code was applied to the cart during this session. */
	public final void onVoucherCodeApplied() {
		getWineListPreferences().edit().putBoolean("VOUCHER_CODE_APPLIED_PER_SESSION", true).apply();
	}

	/**
	 * Shows a long snackbar with the given message.
	 *
	 * @param activity	Activity that is showing the snackbar
	 * @param message	Text of the snackbar
	 */
	public static void showSnackbar(FragmentActivity activity, String message) {
		if (activity != null) {
			Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
					.show();
		}
	}

	public static void showNoInternetSnackbar(FragmentActivity activity) {
		if (activity != null) {
			Snackbar.make(activity.findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_LONG).show();
		}
	}

	public static Toast toast;

	/**
	 * Can be called from any thread: the toast is cancelled here, and the new one is shown on the
	 * main looper.
	 */
	public static synchronized void showToast(String message) {
		Handler handler = new Handler(Looper.getMainLooper());
		if (toast != null) {
			toast.cancel();
		}
		handler.post(new MultiTaskRunnable2(message, 11));
	}

	public static synchronized void showToast(int message) {
		Handler handler = new Handler(Looper.getMainLooper());
		if (toast != null) {
			toast.cancel();
		}
		handler.post(new ShowToastTask(message));
	}

	/**
	 * Applies the night mode stored in the preferences: follow system, no or yes.
	 */
	public static void applyDarkModePreference() {
		// A missing or unrecognised value leaves the current default night mode unchanged.
		String darkModePreference = getCurrentApp().getWineListPreferences().getString("pref_key_dark_mode", null);

		if ("mode night follow system".equals(darkModePreference)) {
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
		} else if ("mode night no".equals(darkModePreference)) {
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		} else if ("mode night yes".equals(darkModePreference)) {
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
		}
	}
}
