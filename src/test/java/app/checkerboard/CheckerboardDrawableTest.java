/*
 * Draws the checkerboard into a 200 by 200 bitmap with Robolectric's native graphics and reads
 * pixels back, checking both the tile pattern and that a zero alpha leaves the bitmap blank.
 */
package app.checkerboard;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckerboardDrawableTest {

    private static Bitmap draw(CheckerboardDrawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void tilesFortyPixelSquaresOnBothAxes() {
        Bitmap bitmap = draw(CheckerboardDrawable.create());
        // x, y, colour: inside the first 80 px tile and past it on both axes.
        int[][] pixels = {
            {10, 10, 0xFFC2C2C2}, {50, 10, 0xFFF3F3F3}, {10, 50, 0xFFF3F3F3}, {50, 50, 0xFFC2C2C2},
            {170, 10, 0xFFC2C2C2}, {10, 130, 0xFFF3F3F3}, {170, 170, 0xFFC2C2C2},
        };
        for (int[] pixel : pixels) {
            // Colour follows the parity of x/40 plus y/40. At (170, 10) that is 4 plus 0, an even
            // sum, so the darker grey is expected. The coordinates label any failure.
            assertEquals(pixel[0] + "," + pixel[1], pixel[2], bitmap.getPixel(pixel[0], pixel[1]));
        }
    }

    @Test
    public void alphaReachesThePaint() {
        CheckerboardDrawable drawable = CheckerboardDrawable.create();
        drawable.setAlpha(0);
        assertEquals(0, draw(drawable).getPixel(10, 10));
    }
}
