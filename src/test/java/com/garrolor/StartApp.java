package com.garrolor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import android.support.v4.view.ViewPager;

import com.garrolor.backend.BackendServer;
import com.garrolor.ui.activity.start.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (README): the backend stand-in on loopback, the launcher activity created by Robolectric and the
 * main looper run, so the app's own navigation happens; each screen reached is saved as target/start/NN-Name.png and
 * its visible texts are printed. The one user step is on the first run's welcome pages: paging to the last one and
 * tapping its start button. Not a test: Surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = AppHost.start();
        try {
            Activity screen = AppHost.launch();
            for (int n = 1; screen != null; n++) {
                AppHost.run(3000);
                show(n, screen);
                if (screen instanceof WelcomeActivity) {
                    ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(2);
                    screen.findViewById(R.id.tv_start).performClick();
                }
                screen = AppHost.follow();
            }
        } finally {
            server.stop();
        }
    }

    private static void show(int n, Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start", String.format("%02d-%s.png", n, screen.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen " + n + ": " + screen.getClass().getName() + " -> " + file);
        for (String text : AppHost.visibleTexts(root)) {
            System.out.println("    " + text);
        }
    }
}
