package com.soltator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.retrofit.ApiClient;
import com.soltator.winedetails.WineActionsFragmentV2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import soltator.web.app.R;

/**
 * Runs the app the way the device does: the content providers that the manifest declares
 * (Firebase, App Startup's initializers, files; Robolectric creates none of them) are created
 * first, the launcher activity is started from the manifest's MAIN/LAUNCHER intent, and each
 * activity that a screen starts is started in turn. Each screen reached is written to
 * target/screens/ as a PNG and its visible text.
 */
public final class AppHost {

    private static int shots;

    /** The controllers of the activities started in this test, to move them on as the device does. */
    private static final Map<Activity, ActivityController<?>> controllers =
            new LinkedHashMap<>();

    private AppHost() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void startProviders() throws Exception {
        // The device's default handler reports a background thread's crash; the JVM has none, and
        // Crashlytics' handler, finding none to hand on to, would end the whole test run.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            System.err.println("uncaught in " + thread.getName());
            error.printStackTrace();
        });
        // A device process makes one Application, and App Startup (which remembers what it has
        // initialized) and WorkManager once with it; Robolectric makes a new Application for each
        // test in the same classes, so those of an earlier test (its database, executors and
        // network tracker) are let go and the providers below make them again for this one.
        for (String[] field : new String[][] {{"androidx.startup.AppInitializer", "sInstance"},
                {"androidx.work.impl.WorkManagerImpl", "sDelegatedInstance"},
                {"androidx.work.impl.WorkManagerImpl", "sDefaultInstance"},
                // and a new process holds no earlier user's adventures in the adventure repository
                {"adventures.AdventureRepository", "instance"}}) {
            Field instance = Class.forName(field[0]).getDeclaredField(field[1]);
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Nor does a new process hold an earlier one's session in memory: it starts signed out.
        ApiClient.oAuth = new OAuth(null, null, 0);
        controllers.clear();
        Context context = ApplicationProvider.getApplicationContext();
        // A device's application info names the app's process (its package by default), and
        // WorkManager runs work only in that process; Robolectric's leaves the name unset.
        context.getApplicationInfo().processName = context.getPackageName();
        PackageInfo info = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
        ProviderInfo[] providers = info.providers.clone();
        Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> -p.initOrder));
        for (ProviderInfo provider : providers) {
            Robolectric.buildContentProvider((Class) Class.forName(provider.name)).create(provider);
        }
    }

    /**
     * Robolectric's network is connected but not validated; work that needs a connected network
     * (NetworkType.CONNECTED) runs only on a validated one, as a device online has.
     */
    public static void goOnline() {
        ConnectivityManager connectivity = ApplicationProvider.getApplicationContext()
                .getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
    }

    /** Starts the manifest's launcher activity and follows the activities it starts. */
    public static Activity launch() throws Exception {
        startProviders();
        Context context = ApplicationProvider.getApplicationContext();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** A link as a browser hands it to the app: resolved through the manifest's intent filters. */
    public static Intent link(String uri) {
        Context context = ApplicationProvider.getApplicationContext();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = context.getPackageManager().resolveActivity(link, 0);
        if (handler == null) {
            throw new AssertionError("no activity answers " + uri);
        }
        return link.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);
    }

    /** Starts the intent and follows the screens it starts, waiting for each, up to one of the class. */
    public static Activity follow(Intent intent, Class<? extends Activity> target) throws Exception {
        Activity screen = start(intent);
        for (int i = 0; i < 5 && !target.isInstance(screen); i++) {
            Intent next = waitForStart(screen);
            if (next == null) {
                break;
            }
            screen = start(next);
        }
        return screen;
    }

    /** Starts the activity of the intent, lets the main looper run, and follows what it starts. */
    public static Activity start(Intent intent) throws Exception {
        Activity activity = open(intent);
        Intent next = nextScreen(activity);
        return next == null ? activity : start(next);
    }

    /** Starts the activity of the intent and lets the main looper run, without following it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Activity open(Intent intent) throws Exception {
        Class activityClass = Class.forName(intent.getComponent().getClassName());
        ActivityController controller = Robolectric.buildActivity(activityClass, intent).setup();
        Activity activity = (Activity) controller.get();
        controllers.put(activity, controller);
        idle();
        screen(activity);
        return activity;
    }

    /**
     * Pauses and stops every started activity still in front other than the given one (finished
     * ones too), as the device does with the screens that a newer one covers or that closed.
     */
    public static void stopCovered(Activity top) throws InterruptedException {
        for (Map.Entry<Activity, ActivityController<?>> entry : controllers.entrySet()) {
            if (entry.getKey() != top && ActivityLifecycleMonitorRegistry
                    .getInstance().getLifecycleStageOf(entry.getKey()) == Stage.RESUMED) {
                entry.getValue().pause().stop();
            }
        }
        idle();
    }

    /** The next activity of the app that the activity's screen has started, or null. */
    public static Intent started(Activity activity) {
        return nextScreen(activity);
    }

    /**
     * The next started activity of this app (an implicit intent is resolved through the
     * manifest); intents that no activity of the app answers (system screens) are passed over.
     */
    private static Intent nextScreen(Activity activity) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                android.content.pm.ResolveInfo info = activity.getPackageManager().resolveActivity(next, 0);
                if (info == null || !activity.getPackageName().equals(info.activityInfo.packageName)) {
                    System.err.println("not an activity of the app: " + next);
                    continue;
                }
                next.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
            return next;
        }
        return null;
    }

    /**
     * Waits (up to 10 s) for the activity's screen to start another activity of the app, letting
     * the main looper and the background threads run; null if none starts.
     */
    public static Intent waitForStart(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle();
            Intent next = nextScreen(activity);
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /** Waits (up to 10 s) for the view with the id to show on the activity's screen. */
    public static View waitForView(Activity activity, int id) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle();
            View view = activity.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        throw new AssertionError("no view " + activity.getResources().getResourceName(id) + " on " + activity);
    }

    /**
     * Starts the app with no user stored and signs in through the sign-in screens (e-mail, then
     * password); returns the intent of the screen that sign-in opens (the home launcher).
     */
    public static Intent signIn(String email, String password) throws Exception {
        Activity screen = launch();
        screen.findViewById(soltator.web.app.R.id.btn_email_continue).performClick();
        ((com.soltator.views.designcomponents.CustomTextInputFieldWithError)
                waitForView(screen, soltator.web.app.R.id.custom_view_email)).setText(email);
        screen.findViewById(soltator.web.app.R.id.btn_cta).performClick();
        ((com.soltator.views.designcomponents.CustomTextInputFieldWithError)
                waitForView(screen, soltator.web.app.R.id.custom_view_password)).setText(password);
        screen.findViewById(soltator.web.app.R.id.btn_close_sisu).performClick();
        return waitForStart(screen);
    }

    /** Lets the main looper run what is due, then what the background threads posted to it. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes the activity's window as target/screens/NN-Name.png and its visible text as .txt. */
    public static void screen(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        String name = String.format("%02d-%s", ++shots, activity.getClass().getSimpleName());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder text = new StringBuilder();
        visibleText(root, text);
        Files.write(new File(dir, name + ".txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The text of every shown TextView (buttons and fields included) under view, one a line. */
    public static String visibleText(View view) {
        StringBuilder text = new StringBuilder();
        visibleText(view, text);
        return text.toString();
    }

    private static void visibleText(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleText(group.getChildAt(i), text);
            }
        }
    }

    /**
     * Opens the vintage's page through a soltator:// link and taps the page's actions button;
     * returns the wine actions sheet once it has loaded the vintage.
     */
    public static WineActionsFragmentV2 openWineActions(long vintageId) throws Exception {
        Activity screen = follow(link("soltator://?vintage_id=" + vintageId), VintageDetailsActivity.class);
        assertEquals(VintageDetailsActivity.class, screen.getClass());
        View more = null;
        for (int i = 0; i < 100 && more == null; i++) {
            idle();
            more = shown(screen.getWindow().getDecorView(), R.id.btn_actions);
        }
        assertNotNull("no actions button on the wine page", more);
        more.performClick();
        idle();
        WineActionsFragmentV2 sheet = (WineActionsFragmentV2) ((FragmentActivity) screen)
                .getSupportFragmentManager().findFragmentByTag("WineActionsFragmentV2");
        assertNotNull("no wine actions sheet", sheet);
        for (int i = 0; i < 100 && sheet.getViewModel().getVintage() == null
                && sheet.getViewModel().getUserVintage() == null; i++) {
            idle();
        }
        return sheet;
    }

    /** The first shown view with the id under view, or null. */
    public static View shown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
