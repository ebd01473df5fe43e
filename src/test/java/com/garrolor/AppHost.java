package com.garrolor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garrolor.app.MyApp;
import com.garrolor.backend.BackendServer;
import com.garrolor.preference.AppPreferences;
import com.garrolor.service.UpdateService;
import com.garrolor.ui.activity.base.BaseActivity;
import com.garrolor.update.service.UpdateDownloader;
import com.garrolor.ui.activity.start.LoginPage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Plays the phone's part for the tests and the start: the backend stand-in on the port the build gives the app
 * ("garrolor.host"), the activities the app starts created as the system would, and the main looper run while the
 * stand-in's answers arrive on okhttp's threads.
 */
public final class AppHost {

    private static final List<ActivityController<? extends Activity>> opened =
            new ArrayList<ActivityController<? extends Activity>>();

    private AppHost() {
    }

    /**
     * A fresh install: the app's saved settings emptied (AppPreferences keeps its file open across the tests of one
     * Robolectric sandbox), no update downloader or reused toast left from an earlier test (the downloader's check
     * state and download manager, the toast's application), the app's services ready to be bound as the system does,
     * and the backend stand-in started.
     */
    public static BackendServer start() throws Exception {
        closeOpened();
        Field downloader = UpdateDownloader.class.getDeclaredField("instance");
        downloader.setAccessible(true);
        downloader.set(null, null);
        Field toast = MyApp.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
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
        Activity login = create(new Intent(RuntimeEnvironment.getApplication(), LoginPage.class));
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
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Destroys the screens an earlier test left open: they would still hear the app's local broadcasts, which outlive
     * a test.
     */
    private static void closeOpened() {
        for (ActivityController<? extends Activity> controller : opened) {
            try {
                if (!controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            } catch (RuntimeException alreadyGone) {
            }
        }
        opened.clear();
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

    /** The page a web view loaded, as the host serves it (the host's WebView here runs no page script). */
    public static String page(String url) throws IOException {
        return new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** The shown view whose text is the given one, or null. */
    public static View findText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text on an activity's screen (below). */
    public static void tap(Activity activity, String text) throws Exception {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Runs the main looper until the text is shown, and taps it as a user does: its own click, its row's, or its list item's. */
    public static void tap(View root, String text) throws Exception {
        View view = waitForText(root, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = parent;
        }
        view.performClick();
    }

    /** Runs the main looper until the text is shown under the view, and returns the view that shows it. */
    public static View waitForText(final View root, final String text) throws Exception {
        runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(root, text) != null;
            }
        });
        return findText(root, text);
    }

    /** Hands a finished activity's result to the activity that started it for a result, as the system does. */
    public static void deliverResult(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE, ...) of the dialog shown last. */
    public static void answerDialog(int which) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until a dialog of the given type shows, and returns it. */
    public static <T extends Dialog> T awaitDialog(final Class<T> type) throws Exception {
        runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return type.isInstance(dialog) && dialog.isShowing();
            }
        });
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Runs the main looper until the screen's message box (BaseActivity.showMessage) shows, and returns its text. */
    public static String awaitMessage(final BaseActivity activity) throws Exception {
        runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.alertDialog.isShowing();
            }
        });
        activity.alertDialog.dismiss();
        return ((TextView) activity.alertDialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Holds once the activity is finishing. */
    public static Callable<Boolean> finished(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    /** Holds once the screen's loading indicator (BaseActivity.showLoading) is gone. */
    public static Callable<Boolean> loaded(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !((BaseActivity) activity).loadingDialog.isShowing();
            }
        };
    }

        /** Holds once no shown view under root has the text. */
    public static Callable<Boolean> gone(final View root, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(root, text) == null;
            }
        };
    }

    /** Holds once the latest toast has the text. */
    public static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /** Picks the first region of a level of a region picker once the level's list has arrived. */
    public static void pickFirst(Dialog picker, int spinnerId) throws Exception {
        final Spinner spinner = (Spinner) picker.findViewById(spinnerId);
        runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return spinner.getCount() > 1;
            }
        });
        spinner.setSelection(1);
    }

    /** Runs the main looper until the first list (RecyclerView) under a view shows the given number of rows. */
    public static RecyclerView rows(final View root, final int count) throws Exception {
        final RecyclerView[] list = new RecyclerView[1];
        runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list[0] = firstList(root);
                return list[0] != null && list[0].getChildCount() == count;
            }
        });
        return list[0];
    }

    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = firstList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** The texts of the dialog shown last (where BaseActivity.showMessage puts a message); none when it is closed. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? new ArrayList<String>()
                : visibleTexts(dialog.getWindow().getDecorView());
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
