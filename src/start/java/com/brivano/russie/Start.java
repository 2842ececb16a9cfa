/*
 * Waits in two steps before reading anything: until the stored country has a non-empty code, then
 * one more second. Only then does it print the country from the menu bar and each stored radio's
 * name and city, and draw the decor view into a PNG file.
 */
package com.brivano.russie;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.radios.radiolib.objet.UneRadio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (not a test): the stub API server and MainActivity under Robolectric, then what
 * the main screen shows, printed, and a screenshot in target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = TestApp.start();
        TestApp.waitFor(() -> !activity.myBddParam.getPaysSelected().CODE.isEmpty());
        long settled = System.currentTimeMillis() + 1000;
        // The fixed second, counted from the moment the country is known, leaves time for later
        // screen updates before the screen is read and drawn.
        TestApp.waitFor(() -> System.currentTimeMillis() > settled);
        System.out.println("Country: " + activity.barMenu.tv_code_pays.getText());
        for (UneRadio radio : activity.myBddParam.getJsonData().radios) {
            System.out.println("Radio: " + radio.getNom() + " (" + radio.VILLE + ")");
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's current size, so layout must already have given it a
        // non-zero width and height, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
