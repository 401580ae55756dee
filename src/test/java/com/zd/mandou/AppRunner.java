/*
 * Drives a first launch with no stored token through the shared test support and records the
 * screen that follows.
 */
package com.zd.mandou;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zd.latte.ec.laucher.LauncherDelegate;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as installed anew in its host (left out of the test run: see README), lets it
 * run until the launcher has left, prints the screen on top and saves a screenshot of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner extends AppTestSupport {

    @Test
    public void run() throws Exception {
        // No earlier launch, and empty token and auth values, as on a new install.
        launch(false, "", "");
        // Polls with the main looper idling until another delegate replaces the launcher, or fails
        // after 15 seconds.
        waitUntil(() -> !(top() instanceof LauncherDelegate));
        System.out.println("On top: " + top().getClass().getName());
        final View screen = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size and is drawn through the native
        // graphics mode.
        final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        final File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
