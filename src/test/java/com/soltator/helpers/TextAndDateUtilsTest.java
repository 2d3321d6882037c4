package com.soltator.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import soltator.web.app.R;

/**
 * Sign-up checks the e-mail with isStringEmail, and the cellar workers send dates as ISO 8601.
 * The plain Application stands in until the app's own one is in the build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextAndDateUtilsTest {

    @Test
    public void signUpEmailCheckAcceptsOnlyWellFormedAddresses() {
        Context context = ApplicationProvider.getApplicationContext();
        assertEquals("Soltator", context.getString(R.string.app_name));
        assertTrue(TextAndDateUtils.isStringEmail("ana@example.com"));
        assertFalse(TextAndDateUtils.isStringEmail("ana@"));
        assertFalse(TextAndDateUtils.isStringEmail(""));
    }

    @Test
    public void cellarDatesAreSentInUtc() {
        assertEquals("1970-01-02T00:00:00Z", TextAndDateUtils.getISO8601Date(new Date(86_400_000L)));
    }
}
