package app.checkerboard;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A checkerboard {@link Drawable} that fills its canvas with a repeating pattern
 * of squares in two alternating colors.
 */
public class CheckerboardDrawable extends Drawable {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int size;
    private int firstColor;
    private int secondColor;

    private CheckerboardDrawable(Builder builder) {
        size = builder.size;
        firstColor = builder.firstColor;
        secondColor = builder.secondColor;

        buildPattern();
    }

    /**
     * Draws a 2x2 tile of squares into a bitmap and sets it as a repeating shader on the paint.
     */
    private void buildPattern() {
        // The tile spans two squares each way, so one bitmap period holds both colors; the default
        // size of 40 gives an 80x80 bitmap.
        Bitmap tileBitmap = Bitmap.createBitmap(size * 2, size * 2, Bitmap.Config.ARGB_8888);

        Paint paintRect = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRect.setStyle(Paint.Style.FILL);

        Canvas canvas = new Canvas(tileBitmap);
        Rect rect = new Rect(0, 0, size, size);

        paintRect.setColor(firstColor);
        canvas.drawRect(rect, paintRect);

        // The first color goes on the diagonal, first the top-left square and then, after this
        // shift, the bottom-right one.
        rect.offset(size, size);
        canvas.drawRect(rect, paintRect);

        paintRect.setColor(secondColor);
        // This shift moves the rect from (size, size) to (0, size), the bottom-left square. The
        // next shift moves it to (size, 0), the top-right square.
        rect.offset(-size, 0);
        canvas.drawRect(rect, paintRect);

        rect.offset(size, -size);
        canvas.drawRect(rect, paintRect);

        // Repeating on both axes tiles the 2x2 bitmap across any area the paint fills.
        paint.setShader(new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    /**
     * Creates a checkerboard with the default size and colors.
     *
     * @return A new {@link CheckerboardDrawable} instance
     */
    public static CheckerboardDrawable create() {
        return new CheckerboardDrawable(new Builder());
    }

    @Override
    public void draw(Canvas canvas) {
        // drawPaint fills the whole clip of the canvas, not just getBounds().
        canvas.drawPaint(paint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    public static final class Builder {
        private int size = 40;
        private int firstColor = 0xFFC2C2C2;
        private int secondColor = 0xFFF3F3F3;

    }
}
