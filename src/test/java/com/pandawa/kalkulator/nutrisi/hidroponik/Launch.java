package com.pandawa.kalkulator.nutrisi.hidroponik;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way its host does: `mvn -q test -Dtest=Launch`, or with `-Dscreen=nav_grow`
 * (a menu item's id) to open that screen. Prints the title and saves target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        // Each test run starts from a cleared database, so screens show their first-run state.
        MainActivity activity = Screens.start();
        String screen = System.getProperty("screen");
        // getIdentifier gives 0 when the name is no id in this package.
        if (screen != null)
            Screens.open(activity, activity.getResources().getIdentifier(screen, "id", activity.getPackageName()));
        // Runs layout and drawing first, so the window has a size before it is measured.
        Screens.idle();
        System.out.println("Showing: " + activity.getTitle());
        View window = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view was never laid out and has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
