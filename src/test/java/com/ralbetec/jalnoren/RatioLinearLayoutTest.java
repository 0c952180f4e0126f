/*
 * Draws a fresh RatioLinearLayout into a 200 by 100 bitmap and checks that every pixel is either
 * the exact dark background or a stripe with a redder channel, and that both kinds appear.
 */
package com.ralbetec.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.jalnoren.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RatioLinearLayoutTest {

    @Test
    public void drawsLighterStripesOnTheDarkBackground() {
        RatioLinearLayout view = new RatioLinearLayout(App.get());
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        int background = 0;
        int stripe = 0;
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                int pixel = bitmap.getPixel(x, y);
                assertTrue(Color.red(pixel) >= 0x23);
                background += pixel == 0xff232323 ? 1 : 0;
                stripe += Color.red(pixel) > 0x23 ? 1 : 0;
            }
        }
        assertTrue(background > 0 && stripe > 0);
        // Red is already at least 0x23, so the counts reach 200 times 100, or 20000, only if each
        // pixel with red 0x23 is exactly 0xff232323.
        assertEquals(20000, background + stripe);
    }
}
