package app.settings;

import java.util.concurrent.TimeUnit;

import soltator.web.app.R;

public enum RatingReminderInterval {
    /**
     * Declaration order matters: the manager stores an int position and maps it through values(),
     * so position 5 is TWENTYFOUR_HOURS. Reordering would change what saved settings mean.
     */
    NEVER(R.string.never, R.string.dont_send_me_the_reminder, "pref_key_rating_reminder_never", 0L),
    /**
     * TimeUnit turns hours into milliseconds: 1 hour is 3,600,000 ms and 24 hours is 86,400,000
     * ms, while NEVER carries 0 and is the only entry with a description.
     */
    ONE_HOUR(R.string.after_1_hour, null, "pref_key_rating_reminder_1_hour", TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS)),
    TWO_HOURS(R.string.after_2_hours, null, "pref_key_rating_reminder_2_hours", TimeUnit.MILLISECONDS.convert(2, TimeUnit.HOURS)),
    SIX_HOURS(R.string.after_6_hours, null, "pref_key_rating_reminder_6_hours", TimeUnit.MILLISECONDS.convert(6, TimeUnit.HOURS)),
    TWELVE_HOURS(R.string.after_12_hours, null, "pref_key_rating_reminder_12_hours", TimeUnit.MILLISECONDS.convert(12, TimeUnit.HOURS)),
    TWENTYFOUR_HOURS(R.string.after_24_hours, null, "pref_key_rating_reminder_24_hours", TimeUnit.MILLISECONDS.convert(24, TimeUnit.HOURS));

    public final int titleRes;
    public final Integer descriptionRes;
    public final String prefKey;
    public final long durationMillis;

    RatingReminderInterval(int titleRes, Integer descriptionRes, String prefKey, long durationMillis) {
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.prefKey = prefKey;
        this.durationMillis = durationMillis;
    }

}
