/*
 * Launches the activity under Robolectric and checks what it does on screen: the starting colour,
 * how its two buttons toggle the brightness slider and the colour picker, how the slider sets
 * window brightness with a toast, how a picker touch relights the screen, and how a background tap
 * hides both panels. Each test calls start first, which fills the shared activity field that the
 * helpers read.
 */
package com.syvidex.screentorch;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrightScreenActivityTest {

    private BrightScreenActivity activity;

    /**
     * The activity is resolved through the package's launch intent, so the assertion also checks
     * that the launcher entry opens this activity. Setup then runs its lifecycle through to
     * resumed.
     */
    private void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.syvidex.screentorch");
        assertEquals(BrightScreenActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(BrightScreenActivity.class, launch).setup().get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Both buttons must carry exactly the root frame's background colour, so any test reading the
     * colour fails if the three drift apart.
     */
    private int litColor() {
        int color = ((ColorDrawable) view(R.id.FrameLayout1).getBackground()).getColor();
        for (int button : new int[] {R.id.brightness_btn, R.id.color_selector_btn}) {
            assertEquals(color, ((ColorDrawable) view(button).getBackground()).getColor());
        }
        return color;
    }

    @Test
    public void startsLitWhiteFromLauncher() {
        start();
        assertEquals(Color.WHITE, litColor());
    }

    /**
     * The other button is clicked first to open its panel. The checks then show that opening this
     * panel closes that one, and that a second click closes this panel again.
     */
    private void checkToggle(int button, int panel, int otherButton, int otherPanel) {
        start();
        view(otherButton).performClick();
        view(button).performClick();
        assertEquals(VISIBLE, view(panel).getVisibility());
        assertEquals(GONE, view(otherPanel).getVisibility());
        view(button).performClick();
        assertEquals(GONE, view(panel).getVisibility());
    }

    @Test
    public void brightnessButtonTogglesSliderAndHidesPicker() {
        checkToggle(R.id.brightness_btn, R.id.seekBarBrightness, R.id.color_selector_btn, R.id.colorPicker);
    }

    @Test
    public void colorButtonTogglesPickerAndHidesSlider() {
        checkToggle(R.id.color_selector_btn, R.id.colorPicker, R.id.brightness_btn, R.id.seekBarBrightness);
    }

    @Test
    public void sliderSetsScreenBrightnessWithOneToast() {
        start();
        SeekBar seekBar = (SeekBar) view(R.id.seekBarBrightness);
        seekBar.setProgress(50);
        seekBar.setProgress(20);
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals("Brightness: 20%", ShadowToast.getTextOfLatestToast());
        List<Toast> shown = shadowOf(activity.getApplication()).getShownToasts();
        // Both progress changes reuse one Toast instance, so the shown list holds the same object
        // twice.
        assertSame(shown.get(0), shown.get(1));
        // Stopping the drag re-applies only a value that differs from the last one.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStopTrackingTouch(seekBar);
        assertEquals(2, shown.size());
        // With the listener detached, setProgress(50) moves the bar without reaching the activity,
        // so only the later onStopTrackingTouch call can apply 0.5.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setProgress(50);
        listener.onStopTrackingTouch(seekBar);
        assertEquals(0.5f, activity.getWindow().getAttributes().screenBrightness, 0f);
    }

    private int touchPicker(float x) {
        view(R.id.colorPicker).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        return litColor();
    }

    @Test
    public void touchingPickerLightsScreenInThatColor() {
        start();
        view(R.id.color_selector_btn).performClick();
        // Runs work queued on the main thread after the click, so the picker is laid out before it
        // is touched.
        shadowOf(Looper.getMainLooper()).idle();
        int first = touchPicker(10);
        assertNotEquals(Color.WHITE, first);
        // Touches at x 10 and x 150 must give different colours, neither of them the starting
        // white.
        assertNotEquals(first, touchPicker(150));
    }

    @Test
    public void tappingBackgroundHidesPanelsAndCancelsToast() {
        start();
        ((SeekBar) view(R.id.seekBarBrightness)).setProgress(40);
        view(R.id.brightness_btn).performClick();
        view(R.id.FrameLayout1).performClick();
        assertEquals(GONE, view(R.id.seekBarBrightness).getVisibility());
        assertEquals(GONE, view(R.id.colorPicker).getVisibility());
        // The toast raised by setting progress to 40 is still the latest one, and the background
        // tap must have cancelled it.
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
    }
}
