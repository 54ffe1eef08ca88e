/*
 * Runs the app for a look rather than a check: it serves videos from YouTubeStandIn, visits each
 * tab, waits in both real and fake time, then dumps the visible texts, the latest toast and a
 * picture of the window. texts is also the helper Cook_MainActivityTest uses to read what views
 * show.
 */
package com.cytebex.manyfood.recipes;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytebex.manyfood.recipes.Cook_parsing.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.YouTubeStandIn;

/** Starts the app (mvn -B test -Dtest=RunApp), opens each tab, prints it and saves target/screen-N.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class RunApp {

    @Test
    public void run() throws Exception {
        Constants.YOUTUBE_ROOT_URL = YouTubeStandIn.start();
        Cook_MainActivity activity = Robolectric.buildActivity(Cook_MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.reci_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Tab 0 is already showing after setup, so its select is a reselect.
            tabs.getTabAt(i).select();
            // Two seconds, for the videos and the banner.
            for (int wait = 0; wait < 20; wait++) {
                // Real sleep lets a fetch thread finish; idleFor then delivers its result and
                // moves fake time the same 100 ms, so twenty rounds pass the one-second banner
                // delay.
                Thread.sleep(100);
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            View screen = activity.getWindow().getDecorView();
            System.out.println("== " + tabs.getTabAt(i).getText() + " ==");
            for (String text : texts(screen)) System.out.println(text);
            // The latest toast is not cleared between tabs, so one from an earlier tab prints
            // again.
            if (ShadowToast.getTextOfLatestToast() != null) System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            // The width and height come from the w360dp-h1200dp qualifiers, and NATIVE graphics
            // mode makes draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // FileOutputStream needs the target folder to exist already.
            try (FileOutputStream out = new FileOutputStream("target/screen-" + i + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        YouTubeStandIn.stop();
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view hides its whole subtree, so the walk stops at any view that is not
        // VISIBLE.
        if (view.getVisibility() != View.VISIBLE) return texts;
        // Empty TextViews are skipped; children follow their parent depth first.
        if (view instanceof TextView && ((TextView) view).length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
