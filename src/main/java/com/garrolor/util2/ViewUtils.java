/*
 * Holds static Android helpers. A build type is fixed once when the class loads and decides
 * whether toasts and log output appear. Other methods set or hide TextView text, turn content or
 * file Uris into file paths, check ID numbers, split and rejoin text on the full-width semicolon
 * "；", and reformat dash-separated dates. Focus requests are posted to the app's main handler
 * through a weak reference, so they run after the current work on that thread finishes.
 */
package com.garrolor.util2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garrolor.app.MyApp;
import com.garrolor.util.validation.Validator;

import java.lang.ref.WeakReference;

public class ViewUtils {

    /**
     * Set once in the static block; showMessage and log compare against it.
     */
    public static final BuildType buildType;
    /**
     * Static initializers run in textual order, so this is already set when the static block calls
     * parse and parse needs the fallback.
     */
    private final static BuildType defaultBuildType = BuildType.Debug;
    public static final boolean isDebugBuild;
    public static final String VERSION_TAG;
    /**
     * Appended after the delimiter by joinNonEmpty when addSpace is true.
     */
    public static final String separator = System.getProperty("line.separator");

    static {
        // "Release" matches the constant exactly; any other spelling such as "release" makes
        // valueOf throw, and parse falls back to Debug.
        buildType = BuildType.parse("Release");
        // Intranet counts as not debug here, yet log still logs for it.
        isDebugBuild = buildType == BuildType.Debug;
        // The constant's name, for example "Release" with the value parsed above.
        VERSION_TAG = buildType.name();
    }

    public enum BuildType {
        Debug,
        Intranet,
        Release;

        public static BuildType parse(String buildType) {
            BuildType type;
            try {
                // valueOf is case-sensitive and only accepts the exact constant names.
                type = BuildType.valueOf(buildType);
            } catch (IllegalArgumentException e) {
                type = defaultBuildType;
            }
            return type;
        }
    }

    /**
     * @return the filepath of the selected file, otherwise null.
     */
    public static String getPathFromUri(Context context, Uri contentUri) {
        // Stays null when the Uri is null, when its scheme is neither absent, file nor content, or
        // when the query yields no usable row or column.
        String filePath = null;

        if (contentUri != null) {
            final String scheme = contentUri.getScheme();
            if (scheme == null) {
                // With no scheme the Uri is read as a bare path.
                filePath = contentUri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                filePath = contentUri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                // Content Uris are resolved by querying the media DATA column and reading it from
                // the first row.
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

                        // getColumnIndex returns -1 when the column is absent, so the path stays
                        // null.
                        if (columnIndex > -1) {
                            filePath = cursor.getString(columnIndex);
                        }
                    }

                    // Closed whether or not a path was found, once the cursor exists.
                    cursor.close();
                }
            }
        }

        return filePath;
    }

    public static Display getDisplay(Context context) {
        return ((WindowManager) (context.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay();
    }

    /**
     * True if the text passes either of the two ID card checks.
     */
    public static boolean isValidIdNumber(String text) {
        // The 18 check runs first; the 15 check runs only when it fails.
        return Validator.isValidIdCard18(text) || Validator.isValidIdCard15(text);
    }

    public static void setText(TextView textView, String text) {
        // A null view is skipped, and setIntText inherits this by routing through here.
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * 设置整数
     */
    public static void setIntText(TextView textView, int count) {
        setText(textView, String.valueOf(count));
    }

    public static void setNumberText(TextView textView, int count) {
        // -1 marks "no value": 5 shows "5", -1 shows an empty field.
        textView.setText(count == -1 ? "" : String.valueOf(count));
    }

    public static void setText(TextView textView, float number) {
        // Zero shows an empty field: 2.5f shows "2.5", 0f shows "".
        textView.setText(number == 0 ? "" : String.valueOf(number));
    }

    /**
     * Empty text hides the view; other text shows it.
     */
    public static void setTextOrHide(TextView textView, String text) {
        textView.setText(text);
        // TextUtils.isEmpty is true for both null and "", and either one gives GONE.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public static void showMessage(String message) {
        // Release builds show nothing.
        if (buildType != BuildType.Release) {
            // Debug and Intranet builds reach this toast.
            MyApp.showToast(message);
        }
    }

    public static void applyOrgPriceStyle(TextView textView) {
        // ORs the strike-through bit into the current paint flags, so other flags survive and a
        // second call changes nothing.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public static void log(String text) {
        if (buildType != BuildType.Release) {
            String displayText = text;
            if (displayText == null) {
                // Log.i rejects a null message, and an empty entry is easy to miss, so both get a
                // visible placeholder.
                displayText = "null";
            }
            if (displayText.length() == 0) {
                displayText = "empty";
            }

            // Logcat truncates long entries, so log in slices
            int slice = 999;
            int length = displayText.length();
            // Example: 2000 characters give loops = 2, logging [0,999), [999,1998) and
            // [1998,2000).
            int loops = length / slice;
            for (int i = 0; i <= loops; i++) {
                int start = slice * i;
                int end = slice * (i + 1);
                if (end > length) {
                    // The last slice is clamped to the text length, so substring never runs past
                    // the end.
                    end = length;
                }
                String segment = displayText.substring(start, end);
                Log.i("DevLog", segment);
            }
        }
    }

    /**
     * 文本拼接.
     */
    public static String joinNonEmpty(String list, String delimiter, boolean addSpace) {
        // Returns "" for null or empty input; otherwise the non-blank, trimmed pieces are joined
        // in order.
        String result = "";
        if (list != null && !list.isEmpty()) {
            // String.split drops trailing empty pieces, so input made only of "；" yields an empty
            // array, which the next check turns into "".
            String[] textArray = list.split("；");
            if (textArray.length == 0) {
                result = "";
            } else {
                StringBuilder concatenator = new StringBuilder();
                for (int i = 0; i < textArray.length; i++) {
                    String segment = textArray[i].trim();
                    // Blank pieces are skipped so that no two delimiters ever sit next to each
                    // other.
                    if (segment.length() == 0) {
                        // do nothing
                    } else {
                        // The delimiter goes only between pieces, never before the first one.
                        if (concatenator.length() == 0) {
                            // do nothing
                        } else {
                            concatenator.append(delimiter);
                            if (addSpace) {
                                concatenator.append(separator);
                            }
                        }

                        // Example with delimiter "；" and addSpace true: " a；；b " splits to " a",
                        // "", "b " and becomes "a；" + separator + "b".
                        concatenator.append(segment);
                    }
                }
                result = concatenator.toString();
            }
        }

        return result;
    }

    public static String formatText(String list) {
        // Each non-blank piece ends up on its own line, with "；" kept at the end of every line but
        // the last.
        return joinNonEmpty(list, "；", true);
    }

    public static void markInvalid(EditText editText) {
        CharSequence text = editText.getText();
        // Example: "12a" becomes "12", and the focus request then puts the cursor after "2".
        String prunedText = dropLastCharacter(text.toString());
        editText.setText(prunedText);
        // Focus is requested only when some text remains after the drop.
        if (prunedText.length() > 0) {
            requestFocus(editText);
        }
    }

    public static String dropLastCharacter(String text) {
        // Null and empty both return "", so callers never receive null.
        if (text == null || text.length() == 0) {
            return "";
        }
        return text.substring(0, text.length() - 1);
    }

    public static void requestFocus(EditText editText) {
        // The weak reference keeps the queued task from holding the view alive if the screen goes
        // away before the task runs.
        final WeakReference<EditText> reference = new WeakReference<>(editText);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                EditText editText = reference.get();
                if (editText != null) {
                    editText.requestFocus();
                    Editable text = editText.getText();
                    int length = text.length();
                    // Placing the cursor at the end lets typing continue after the remaining text.
                    editText.setSelection(length);
                }
            }
        };
        // Posting defers the focus until work already queued on the main thread, such as the
        // setText in markInvalid, has run.
        MyApp.getMainHandler().post(runnable);
    }

    public static String formatTime(String datetime) {
        if (datetime == null || datetime.isEmpty()) {
            return "";
        }

        String formattedDatetime = "";
        try {
            // Only the text before the first space is used and split on "-": "a-b-c rest" becomes
            // "a年b月c日".
            String[] segments = datetime.split(" ")[0].split("-");
            formattedDatetime = segments[0] + "年" + segments[1] + "月" + segments[2] + "日";
        } catch (NullPointerException e) {
        }

        return formattedDatetime;
    }
}
