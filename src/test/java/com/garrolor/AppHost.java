package com.garrolor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garrolor.backend.BackendServer;
import com.garrolor.preference.AppPreferences;
import com.garrolor.service.UpdateService;
import com.garrolor.ui.activity.start.LoginPage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Plays the phone's part for the tests and the start: the backend stand-in on the port the build gives the app
 * ("garrolor.host"), the activities the app starts created as the system would, and the main looper run while the
 * stand-in's answers arrive on okhttp's threads.
 */
public final class AppHost {

    private AppHost() {
    }

    /**
     * A fresh install: the app's saved settings emptied (AppPreferences keeps its file open across the tests of one
     * Robolectric sandbox), the app's services ready to be bound as the system does, and the backend stand-in started.
     */
    public static BackendServer start() throws Exception {
        Field preferences = AppPreferences.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        ((SharedPreferences) preferences.get(AppPreferences.getInstance())).edit().clear().commit();
        Application app = RuntimeEnvironment.getApplication();
        UpdateService updateService = Robolectric.buildService(UpdateService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdateService.class),
                updateService.onBind(null));
        return startBackend();
    }

    /** Starts the backend stand-in alone (again, after a stop: a server that knows no earlier login). */
    public static BackendServer startBackend() throws IOException {
        return new BackendServer(URI.create(System.getProperty("garrolor.host")).getPort());
    }

    /** Creates the manifest's launcher activity, as a tap on the app's icon does. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return create(intent);
    }

    /** Logs in from the login screen as a user does, and creates the screen the app opens next (AppMain). */
    public static Activity logIn(String phone, String password) throws Exception {
        LoginPage login = Robolectric.buildActivity(LoginPage.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneET)).setText(phone);
        ((EditText) login.findViewById(R.id.passET)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        return next();
    }

    /** Creates the activity the app started last, or returns null when it started none. */
    public static Activity follow() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : create(next);
    }

    /** Runs the main looper until the app starts an activity, and creates it. */
    public static Activity next() throws Exception {
        runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        return follow();
    }

    private static Activity create(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper (its clock included) until the condition holds; fails after ten seconds. */
    public static void runUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached");
    }

    /** Runs the main looper for the given time, letting answers from the stand-in arrive meanwhile. */
    public static void run(long millis) throws Exception {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The texts of the shown TextViews (buttons and edit fields included) under a view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Hands the result that a finished screen set back to the screen that started it for a result. */
    public static void returnTo(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    /** Taps the shown text under a view as a user does: the nearest view holding it that takes clicks. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no shown text " + text + " in " + visibleTexts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Holds once the user is told the text: the latest toast, or the message of the dialog on screen. */
    public static Callable<Boolean> told(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                View message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
                return text.equals(ShadowToast.getTextOfLatestToast())
                        || message instanceof TextView && text.equals(((TextView) message).getText().toString());
            }
        };
    }
}
