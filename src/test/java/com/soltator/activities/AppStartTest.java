package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.soltator.AppHost;
import com.soltator.fragments.sisu.UserLandingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The start job: the manifest's launcher decides where the app goes. Run by hand with
 * -Dstart.state=signed-out|signed-in (see the README); the screens go to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void withNoUserStoredTheLauncherOpensSignIn() throws Exception {
        Activity screen = AppHost.launch();

        assertEquals(SiSuActivity.class, screen.getClass());
        assertTrue(((SiSuActivity) screen).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof UserLandingFragment);
    }
}
