/*
 * Static helpers that build an explicit Intent for an Activity class, attach extras when given,
 * and start it either plainly from any Context or for a result from an Activity.
 */
package com.garrolor.ui.activity.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityStarter {
    public static <T extends Activity> void startActivityForResult(Activity sourceActivity, Class<T> clz, int requestCode) {
        // The shorter overloads pass null extras, which the full versions skip instead of
        // attaching to the Intent.
        startActivityForResult(sourceActivity, clz, null, requestCode);
    }

    public static <T extends Activity> void startActivityForResult(Activity sourceActivity, Class<T> clz, Bundle extras, int requestCode) {
        Intent intent = new Intent(sourceActivity, clz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        sourceActivity.startActivityForResult(intent, requestCode);
    }

    public static <T extends Activity> void startActivity(Context context, Class<T> clz) {
        startActivity(context, clz, null);
    }

    public static <T extends Activity> void startActivity(Context context, Class<T> clz, Bundle extras) {
        // The Intent is built from the given Context, so any Context the caller holds can launch
        // the activity this way.
        Intent intent = new Intent(context, clz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
