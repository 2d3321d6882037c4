package com.soltator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.compose.ui.platform.AndroidUiDispatcher;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.retrofit.ApiClient;
import com.soltator.winedetails.WineActionsFragmentV2;
import com.stripe.android.core.networking.ConnectionFactory;

import backend.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.Certificate;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import kotlin.coroutines.ContinuationInterceptor;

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
                {"adventures.AdventureRepository", "instance"},
                // nor config readers bound to an earlier Application's preferences (tweaks)
                {"com.soltator.helpers.RemoteConfigHelper", "instance"},
                {"com.soltator.helpers.AnalysisLogger", "instance"}}) {
            Field instance = Class.forName(field[0]).getDeclaredField(field[1]);
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Compose's UI dispatcher, made once a JVM, posts one dispatch to the main looper at a time
        // and waits for it to run; Robolectric empties the looper after each test, so one posted
        // then never runs, and no Compose screen of a later test takes an update (a dish page
        // stays loading, its premium overlay up). A new process's dispatcher has none posted.
        Object ui = AndroidUiDispatcher.Companion.getMain().get(ContinuationInterceptor.Key);
        for (String flag : new String[] {"scheduledTrampolineDispatch", "scheduledFrameDispatch"}) {
            Field scheduled = ui.getClass().getDeclaredField(flag);
            scheduled.setAccessible(true);
            scheduled.setBoolean(ui, false);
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
        // As on a device, the splash screen that the sign-in screen covers is stopped (finished,
        // destroyed), so it answers no events of the sign-in.
        endCovered(screen);
        tap(screen.findViewById(soltator.web.app.R.id.btn_email_continue));
        ((com.soltator.views.designcomponents.CustomTextInputFieldWithError)
                waitForView(screen, soltator.web.app.R.id.custom_view_email)).setText(email);
        tap(screen.findViewById(soltator.web.app.R.id.btn_cta));
        ((com.soltator.views.designcomponents.CustomTextInputFieldWithError)
                waitForView(screen, soltator.web.app.R.id.custom_view_password)).setText(password);
        tap(screen.findViewById(soltator.web.app.R.id.btn_close_sisu));
        Intent home = waitForStart(screen);
        // The finished sign-in screen too, once it has started home.
        endCovered(null);
        return home;
    }

    /**
     * Starts the app with no user stored and signs up through the sign-in screens (e-mail, a new
     * password, the name, the terms); returns the intent of the screen that sign-up opens.
     */
    public static Intent signUp(String email, String password, String name) throws Exception {
        Activity screen = signUpDetails(email, password, name);
        tap(screen.findViewById(soltator.web.app.R.id.cb_terms));
        tap(screen.findViewById(soltator.web.app.R.id.btn_cta));
        return waitForStart(screen);
    }

    /**
     * Starts the app with no user stored and goes through sign-up (e-mail, a new password) to its
     * details screen, the name typed there; returns the sign-in screen, its terms not yet accepted.
     */
    public static Activity signUpDetails(String email, String password, String name) throws Exception {
        Activity screen = launch();
        // As on a device, the splash screen under the sign-in screen is stopped and answers no
        // events of the sign-up.
        stopCovered(screen);
        tap(screen.findViewById(soltator.web.app.R.id.btn_email_continue));
        ((com.soltator.views.designcomponents.CustomTextInputFieldWithError)
                waitForView(screen, soltator.web.app.R.id.custom_view_email)).setText(email);
        tap(screen.findViewById(soltator.web.app.R.id.btn_cta));
        // An e-mail the backend doesn't know leads to creating a password, which is typed hidden.
        View field = waitForView(screen, soltator.web.app.R.id.custom_view_password);
        assertTrue("the password shows as typed", find(field, android.widget.EditText.class)
                .getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        ((com.soltator.views.designcomponents.CustomTextInputFieldWithError) field).setText(password);
        tap(screen.findViewById(soltator.web.app.R.id.btn_cta));
        ((com.soltator.views.designcomponents.CustomTextInputFieldWithError)
                waitForView(screen, soltator.web.app.R.id.custom_view_input)).setText(name);
        return screen;
    }

    /** The child of the list (a feed's card) whose visible text contains the text, or null. */
    public static View cardShowing(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleText(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The screen's visible text once it shows the awaited text, its list scrolled on the way. */
    public static String textOf(Activity screen, String awaited) throws Exception {
        String text = "";
        for (int i = 0; i < 300 && !text.contains(awaited); i++) {
            idle();
            text = visibleText(screen.getWindow().getDecorView());
            RecyclerView list = screen.findViewById(soltator.web.app.R.id.recycler_view);
            if (i % 10 == 9 && list != null) {
                list.scrollBy(0, list.getHeight() / 2);
            }
        }
        screen(screen);
        return text;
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

    /**
     * Taps the view as a finger does: only a shown, enabled view with an area (once the screen
     * has laid it out) takes the touch.
     */
    public static void tap(View view) throws InterruptedException {
        assertTrue(view + " is not shown", view.isShown());
        assertTrue(view + " is disabled", view.isEnabled());
        for (int i = 0; i < 10 && view.isLayoutRequested(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            idle();
        }
        assertTrue(view + " has no area to touch", view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        idle();
    }

    /** A finger's drag up by the distance, from the middle of the view's shown part. */
    public static void dragUp(View view, int distance) throws InterruptedException {
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        View window = view.getRootView();
        long start = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, shown.centerX(), shown.centerY(), 0));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16, MotionEvent.ACTION_MOVE,
                    shown.centerX(), shown.centerY() - distance * step / 10f, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(start, start + 200, MotionEvent.ACTION_UP, shown.centerX(), shown.centerY() - distance, 0));
        idle();
    }

    /**
     * The user scrolls the list (or scroll view) until the view, found under it though still off
     * the screen, sits in the middle of the screen.
     */
    public static void scrollToMiddle(View list, View view) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        list.scrollBy(0, at[1] + view.getHeight() / 2 - list.getRootView().getHeight() / 2);
        idle();
    }

    /**
     * Taps the options menu item as a user does: where the action bar shows it, or in the overflow
     * menu that the action bar's More options button opens.
     */
    public static void tapMenuItem(Activity screen, int id) throws InterruptedException {
        View decor = screen.getWindow().getDecorView();
        View item = shown(decor, id);
        if (item != null) {
            item.performClick();
        } else {
            ArrayList<View> more = new ArrayList<>();
            decor.findViewsWithText(more, screen.getString(androidx.appcompat.R.string.abc_action_menu_overflow_description),
                    View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            assertTrue("the action bar shows no More options", !more.isEmpty() && more.get(0).isShown());
            more.get(0).performClick();
            idle();
            ListView menu = find(shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
            int position = -1;
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == id) {
                    position = i;
                }
            }
            assertTrue("the overflow menu has no " + screen.getResources().getResourceEntryName(id), position >= 0);
            menu.performItemClick(null, position, position);
        }
        idle();
    }

    /** Taps the row of the preference list whose title is the text, scrolling the list to it. */
    public static void clickRow(Activity screen, String title) throws Exception {
        View row = null;
        for (int i = 0; i < 100 && row == null; i++) {
            idle();
            row = row(screen.getWindow().getDecorView(), title, i);
        }
        assertNotNull("no row " + title + " on " + screen, row);
        row.performClick();
        idle();
    }

    private static View row(View view, String title, int step) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (visibleText(list.getChildAt(i)).startsWith(title + "\n")) {
                    return list.getChildAt(i);
                }
            }
            list.scrollToPosition(Math.min(step, list.getAdapter().getItemCount() - 1));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), title, step);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row of the wine actions sheet and opens the screen it starts, of the class. */
    public static Activity openFromSheet(WineActionsFragmentV2 sheet, View row,
            Class<? extends Activity> expected) throws Exception {
        row.performClick();
        Intent next = waitForStart(sheet.requireActivity());
        assertNotNull("the sheet's row opened nothing", next);
        Activity screen = open(next);
        assertEquals(expected, screen.getClass());
        return screen;
    }

    /**
     * The user opens the app again: the splash screen hands over to home (left unopened) and,
     * stopping, has the unique work of the name (the server's data) run; returns home's intent.
     */
    @SuppressWarnings("unchecked")
    public static Intent relaunch(String uniqueWork) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<Activity> splash = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(launcher.getComponent().getClassName()), launcher).setup();
        Intent home = waitForStart(splash.get());
        assertNotNull("the splash screen opened nothing", home);
        splash.pause().stop();
        WorkInfo.State loaded = null;
        for (int i = 0; i < 200 && loaded != WorkInfo.State.SUCCEEDED; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            idle();
            List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosForUniqueWork(uniqueWork).get();
            loaded = work.isEmpty() ? null : work.get(0).getState();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, loaded);
        while (started(splash.get()) != null) {
            idle();
        }
        return home;
    }

    /** The backend's answer to a GET of the path, sent with the access token unless it is null. */
    public static String get(String path, String accessToken) throws IOException {
        URLConnection connection = new URL(Backend.current().url() + path).openConnection();
        if (accessToken != null) {
            connection.setRequestProperty("Authorization", "Bearer " + accessToken);
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The signed-in user's wines of the vintage as the backend answers them. */
    public static String myWinesOf(long vintageId) throws IOException {
        StringBuilder mine = new StringBuilder();
        String token = BaseApplication.getSupervolleyPreferences().getString("oauth_token", null);
        for (JsonElement wine : JsonParser.parseString(get("user_vintages", token)).getAsJsonArray()) {
            if (wine.getAsJsonObject().get("vintage_id").getAsLong() == vintageId) {
                mine.append(wine);
            }
        }
        return mine.toString();
    }

    /**
     * The Stripe SDK lets its connections be opened by the app: they go to the backend
     * replacement's stripe/ routes instead of Stripe's servers, until routeStripeToStripe().
     */
    public static void routeStripeToBackend() {
        ConnectionFactory.Default.INSTANCE.setConnectionOpener((request, apply) -> {
            try {
                URL stripe = new URL(request.getUrl());
                HttpURLConnection plain = (HttpURLConnection) new URL(Backend.current().url() + "stripe" + stripe.getFile()).openConnection();
                apply.invoke(plain, request);
                return new PlainConnection(plain);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public static void routeStripeToStripe() {
        ConnectionFactory.Default.INSTANCE.setConnectionOpener(ConnectionFactory.ConnectionOpener.Default.INSTANCE);
    }

    /** An HTTPS connection's face on the plain connection to the backend replacement. */
    private static final class PlainConnection extends HttpsURLConnection {
        private final HttpURLConnection plain;

        PlainConnection(HttpURLConnection plain) {
            super(plain.getURL());
            this.plain = plain;
        }

        @Override public int getResponseCode() throws IOException { return plain.getResponseCode(); }
        @Override public InputStream getInputStream() throws IOException { return plain.getInputStream(); }
        @Override public InputStream getErrorStream() { return plain.getErrorStream(); }
        @Override public Map<String, List<String>> getHeaderFields() { return plain.getHeaderFields(); }
        @Override public void disconnect() { plain.disconnect(); }
        @Override public boolean usingProxy() { return false; }
        @Override public void connect() throws IOException { plain.connect(); }
        @Override public String getCipherSuite() { return null; }
        @Override public Certificate[] getLocalCertificates() { return null; }
        @Override public Certificate[] getServerCertificates() { return null; }
    }

    /** The backend's answer to a GET of the path for the user, signed in there with the password. */
    public static JsonElement getAs(String email, String password, String path) throws IOException {
        return JsonParser.parseString(get(path, tokenOf(email, password)));
    }

    /** The backend's answer to a POST of the JSON body to the path for the user, signed in there with the password. */
    public static JsonElement postAs(String email, String password, String path, String json) throws IOException {
        HttpURLConnection post = (HttpURLConnection) new URL(Backend.current().url() + path).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Authorization", "Bearer " + tokenOf(email, password));
        post.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = post.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = post.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The access token the backend issues to the user signing in with the password. */
    public static String tokenOf(String email, String password) throws IOException {
        HttpURLConnection signIn = (HttpURLConnection) new URL(Backend.current().url() + "oauth/token").openConnection();
        signIn.setRequestMethod("POST");
        signIn.setDoOutput(true);
        signIn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = signIn.getOutputStream()) {
            out.write(("grant_type=password&username=" + URLEncoder.encode(email, "UTF-8")
                    + "&password=" + URLEncoder.encode(password, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = signIn.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("access_token").getAsString();
        }
    }

    /** The user's open cart that holds the price, as the backend's GET carts answers, or null. */
    public static JsonObject cartWithPrice(String email, String password, long priceId) throws IOException {
        for (JsonElement cart : getAs(email, password, "carts").getAsJsonArray()) {
            for (JsonElement item : cart.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject itemPrice = item.getAsJsonObject().getAsJsonObject("price");
                if (itemPrice != null && itemPrice.get("id").getAsLong() == priceId) {
                    return cart.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * On the wine page, scrolls to the merchant's price and taps it; in the quantity picker that
     * it opens, taps add to cart. Returns the picker.
     */
    public static Activity addToCart(Activity winePage) throws Exception {
        // The buying block is in the wine's card further down the page's list: scroll to it.
        RecyclerView list = ((com.soltator.activities.HomeActivity3) winePage).binding.recyclerView;
        View price = null;
        for (int i = 0; i < 100 && price == null; i++) {
            idle();
            if (list.getAdapter() != null) {
                list.scrollToPosition(i % Math.max(1, list.getAdapter().getItemCount()));
            }
            idle();
            View found = winePage.findViewById(R.id.add_to_cart);
            price = found != null && found.isShown() ? found : null;
        }
        assertNotNull("the wine page shows no merchant price", price);
        // The bottle sizes that the picker names come with the reference data the start and the
        // link load in the background; a device has them long before a buyer taps.
        for (int i = 0; i < 100 && !serverDataLoaded(); i++) {
            idle();
        }
        price.performClick();
        Intent pickerIntent = waitForStart(winePage);
        assertNotNull("the price opened no screen", pickerIntent);
        Activity picker = open(pickerIntent);
        assertEquals(com.soltator.activities.QuantityPickerBottomSheetActivity.class, picker.getClass());

        // The picker is a bottom sheet: its views are in the dialog's window.
        View add = null;
        for (int i = 0; i < 100 && (add == null || !add.isShown() || !add.isEnabled()); i++) {
            idle();
            for (androidx.fragment.app.Fragment fragment : ((FragmentActivity) picker).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) fragment).getDialog() != null) {
                    add = ((androidx.fragment.app.DialogFragment) fragment).getDialog().findViewById(R.id.add_to_cart);
                }
            }
        }
        assertNotNull("the quantity picker shows no add-to-cart button", add);
        assertTrue("add to cart stays disabled", add.isEnabled());
        add.performClick();
        return picker;
    }

    /** Whether the app's reference-data work (LoadServerDataWorker) has run to its end. */
    public static boolean serverDataLoaded() throws Exception {
        List<WorkInfo> work = WorkManager.getInstance(ApplicationProvider.getApplicationContext())
                .getWorkInfosForUniqueWork("LoadServerDataWorker").get();
        return !work.isEmpty() && work.stream().allMatch(w -> w.getState().isFinished());
    }

    /** The button of the last section of the wine club's presentation, once it is laid out, or null. */
    public static View lastSectionButton(Activity presentation) throws InterruptedException {
        RecyclerView sections = presentation.findViewById(com.soltator.elbevik.R.id.presentation);
        View button = null;
        for (int i = 0; i < 50 && button == null; i++) {
            idle();
            if (sections.getAdapter() != null) {
                sections.scrollToPosition(sections.getAdapter().getItemCount() - 1);
            }
            idle();
            RecyclerView.ViewHolder last = sections.getAdapter() == null ? null
                    : sections.findViewHolderForAdapterPosition(sections.getAdapter().getItemCount() - 1);
            button = last == null ? null : last.itemView.findViewById(com.soltator.elbevik.R.id.button);
        }
        return button;
    }

    /**
     * On the checkout's card form: enters the card (expiry 12/30, CVC 123), completes the billing
     * address that comes prefilled from the user's address with a phone number, and continues.
     */
    public static void enterCard(Activity cardForm, String number) throws Exception {
        fillCard(cardForm, number);
        cardForm.findViewById(com.soltator.checkout.R.id.continue_view).performClick();
        for (int i = 0; i < 100 && !cardForm.isFinishing(); i++) {
            idle();
        }
        assertTrue("the card form stays open:\n" + visibleText(cardForm.getWindow().getDecorView()), cardForm.isFinishing());
    }

    /** Fills the loaded card form's card (expiry 12/30, CVC 123) and the phone of its address. */
    public static void fillCard(Activity cardForm, String number) throws Exception {
        View formLoading = cardForm.findViewById(com.soltator.checkout.R.id.loading_container);
        for (int i = 0; i < 100 && formLoading.getVisibility() == View.VISIBLE; i++) {
            idle();
        }
        ((com.soltator.checkout.views.CardNumberTextInputLayout) cardForm.findViewById(com.soltator.checkout.R.id.card_number)).cardNumberEditText.setText(number);
        ((com.soltator.checkout.views.ExpiryDateTextInputLayout) cardForm.findViewById(com.soltator.checkout.R.id.card_month_year)).expiryEditText.setText("12/30");
        TextView cvc = ((com.soltator.checkout.views.CvcTextInputLayout) cardForm.findViewById(com.soltator.checkout.R.id.card_cvc)).cvcEditText;
        cvc.setText("123");
        assertEquals("the CVC field takes no digits", "123", cvc.getText().toString());
        // The optional "Apt, suite" stays empty.
        addPhone(cardForm.findViewById(com.soltator.checkout.R.id.container_billing));
        // The fields' labels float up in a short animation after the typing, as the user sees.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screen(cardForm);
    }

    /** Fills the phone number in the checkout's address fields (each row holds a field layout). */
    public static void addPhone(ViewGroup fields) {
        for (int i = 0; i < fields.getChildCount(); i++) {
            com.google.android.material.textfield.TextInputLayout field =
                    (com.google.android.material.textfield.TextInputLayout) ((ViewGroup) fields.getChildAt(i)).getChildAt(0);
            if ("Phone".contentEquals(field.getHint())) {
                field.getEditText().setText("7075550100");
            }
        }
    }

    /** The user closes the screen: it finishes, and the device pauses, stops and destroys it. */
    public static void close(Activity activity) throws InterruptedException {
        activity.finish();
        stopCovered(null);
        controllers.remove(activity).destroy();
        idle();
    }

    /** The ids of the user's followers, read through the backend's GET route. */
    public static java.util.Set<Long> followerIds(long userId) throws IOException {
        java.util.Set<Long> ids = new java.util.HashSet<>();
        for (JsonElement user : JsonParser.parseString(get("v/9.0.0/users/" + userId + "/followers", null)).getAsJsonArray()) {
            ids.add(user.getAsJsonObject().get("id").getAsLong());
        }
        return ids;
    }

    /** The first view of the type under view (view itself included), or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list that shows the text, scrolled to; null if none does. */
    public static View row(RecyclerView list, String text) throws Exception {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null && visibleText(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /**
     * Stops every started activity other than top, as stopCovered does, and destroys the finished
     * ones, as the device does with the screens that closed.
     */
    private static void endCovered(Activity top) throws InterruptedException {
        stopCovered(top);
        for (java.util.Iterator<Map.Entry<Activity, ActivityController<?>>> it = controllers.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Activity, ActivityController<?>> entry = it.next();
            if (entry.getKey().isFinishing()) {
                entry.getValue().destroy();
                it.remove();
            }
        }
        idle();
    }

    /** Whether the drawable is a bitmap of a photo in this colour. */
    public static boolean isPhoto(Drawable drawable, int color) {
        return drawable instanceof BitmapDrawable && isPhoto(((BitmapDrawable) drawable).getBitmap(), color);
    }

    /** Whether the bitmap's centre has this colour (JPEG keeps it within a few steps). */
    public static boolean isPhoto(Bitmap bitmap, int color) {
        if (bitmap == null) {
            return false;
        }
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Math.abs(Color.red(pixel) - Color.red(color)) < 12 && Math.abs(Color.green(pixel) - Color.green(color)) < 12
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 12;
    }

    /** The user comes back to a screen that others covered: the device restarts it when stopped and resumes it. */
    public static void back(Activity activity) throws InterruptedException {
        ActivityController<?> controller = controllers.get(activity);
        Stage stage = ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity);
        if (stage == Stage.STOPPED) {
            controller.restart();
        }
        if (stage != Stage.RESUMED) {
            controller.resume();
        }
        idle();
    }

    /** Waits until one of the user's open carts holds the price; that cart, or null. */
    public static JsonObject waitForCart(String email, String password, long priceId) throws Exception {
        JsonObject cart = null;
        for (int i = 0; i < 300 && cart == null; i++) {
            idle();
            cart = cartWithPrice(email, password, priceId);
        }
        return cart;
    }

    /** Taps the cart icon of the home's toolbar; the screen it starts, or null. */
    public static Intent tapCartIcon(Activity home) throws Exception {
        View icon = waitForView(home, soltator.web.app.R.id.shopping_cart_icon);
        ((View) icon.getParent()).performClick();
        return waitForStart(home);
    }

    /** The resumed instance of the screen (a recreated activity is a new instance). */
    public static Activity shownScreen(Activity screen) {
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (activity.getClass() == screen.getClass()) {
                return activity;
            }
        }
        return screen;
    }

    /** Adds the vintage's price to the cart from its wine page; returns the cart that then holds it. */
    public static JsonObject cartFromWinePage(String email, String password, long vintageId, long priceId) throws Exception {
        Activity winePage = follow(link("soltator://?vintage_id=" + vintageId), com.soltator.activities.VintageDetailsActivity.class);
        // Adding opens the cart's upselling sheet, which the user leaves.
        org.junit.Assert.assertNotNull("adding to the cart opened no screen", waitForStart(addToCart(winePage)));
        JsonObject cart = waitForCart(email, password, priceId);
        org.junit.Assert.assertNotNull("no open cart of the user holds price " + priceId, cart);
        return cart;
    }

    /**
     * Signed in as anna, the splash's stop loads the reference data (styles, grapes, countries,
     * regions) the taste profile names things by; the taste profile link then opens it.
     */
    public static Activity tasteProfile() throws Exception {
        signIn("anna.berg@example.com", "Secret-anna-1");
        stopCovered(null);
        for (int i = 0; i < 300 && !serverDataLoaded(); i++) {
            idle();
        }
        Activity profile = start(link("soltator://taste_profile"));
        assertEquals(com.soltator.elbevik.activities.UserPreferenceActivity.class, profile.getClass());
        return profile;
    }

    /** The device loses its connection: the active network no longer reaches the internet (goOnline undoes it). */
    public static void goOffline() {
        ConnectivityManager connectivity = ApplicationProvider.getApplicationContext()
                .getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
    }

    /**
     * Whether the image view comes to show a photo of this colour, waiting for its load; Picasso
     * hands finished loads to the screen in batches a moment later, so the clock moves on.
     */
    public static boolean showsPhoto(ImageView view, int color) throws InterruptedException {
        for (int i = 0; i < 300 && !isPhoto(view.getDrawable(), color); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            idle();
        }
        return isPhoto(view.getDrawable(), color);
    }

    /**
     * Hands the intent to the activity already open, as the device does with a singleTask
     * activity (onNewIntent, the activity paused meanwhile), and lets the main looper run.
     */
    public static void newIntent(Activity running, Intent intent) throws InterruptedException {
        controllers.get(running).newIntent(intent);
        idle();
    }
}
