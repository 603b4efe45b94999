// Stand-in for the colour picker library top.defaults.colorpicker, which no registry here serves.
// It shows a plain colour field, hue across and saturation down, and hands the touched colour on.
package top.defaults.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {

    private final List<ColorObserver> observers = new ArrayList<>();
    private final Paint paint = new Paint();
    private int color = Color.WHITE;
    private Shader hueShader;
    private Shader saturationShader;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitialColor(int color) {
        this.color = color;
    }

    // The new observer gets the current colour at once.
    public void subscribe(ColorObserver observer) {
        observers.add(observer);
        observer.onColor(color, false, true);
    }

    // The gradients depend only on the size, so they are made here and not on every draw.
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[] {i * 60f, 1f, 1f});
        }
        hueShader = new LinearGradient(0, 0, width, 0, hues, null, Shader.TileMode.CLAMP);
        // Saturation falls from full at the top to white at the bottom.
        saturationShader = new LinearGradient(0, 0, 0, height, Color.TRANSPARENT, Color.WHITE,
                Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setShader(hueShader);
        canvas.drawPaint(paint);
        paint.setShader(saturationShader);
        canvas.drawPaint(paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = Math.max(0, Math.min(event.getX(), getWidth() - 1));
        float y = Math.max(0, Math.min(event.getY(), getHeight() - 1));
        color = Color.HSVToColor(new float[] {360f * x / getWidth(), 1 - y / getHeight(), 1f});
        for (ColorObserver observer : observers) {
            observer.onColor(color, true, true);
        }
        return true;
    }
}
