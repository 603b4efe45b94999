/*
 * Turns the screen into a light whose color and brightness the user adjusts. onCreate wires the
 * views: the color picker pushes each color through onColor to the root layout and both buttons,
 * and the seek bar feeds its progress to applyBrightness, which sets the window brightness and
 * reports it in one shared toast. openBrightnessController and openColorSelector each toggle their
 * own control and hide the other one, and a tap on the background hides both. onCreate must run
 * first, since it assigns every field the other methods use.
 */
package com.syvidex.screentorch;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import top.defaults.colorpicker.ColorObserver;
import top.defaults.colorpicker.ColorPickerView;

public class BrightScreenActivity extends Activity implements ColorObserver {

    private ImageButton brightnessButton;
    private ImageButton colorSelectorButton;
    private RelativeLayout rootLayout;
    private SeekBar brightnessSeekBar;
    private Toast toast;
    private ColorPickerView colorPicker;

    @Override
    public void onColor(int color, boolean fromUser, boolean shouldPropagate){
        Log.v( "LOGGER", String.valueOf(color) );
        // The buttons take the same background as the root, so the whole screen shows one color.
        rootLayout.setBackgroundColor(color);
        brightnessButton.setBackgroundColor(color);
        colorSelectorButton.setBackgroundColor(color);
    }

    public void applyBrightness(final Integer brightnessPercentage)
    {
        final WindowManager.LayoutParams layout = getWindow().getAttributes();
        // Maps the percentage to the window's 0 to 1 brightness scale, so 50 becomes 0.5f; the
        // float cast keeps 50 / 100 from truncating to 0.
        layout.screenBrightness = (float) brightnessPercentage / 100;
        getWindow().setAttributes(layout);
        Log.v( "LOGGER", String.valueOf(brightnessPercentage) );
        // The same toast is updated and shown again, so fast seek-bar moves change its text
        // instead of stacking new toasts.
        toast.setText( "Brightness: " + brightnessPercentage + "%");
        toast.show();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_bright_screen );
        // Created once with empty text, so applyBrightness can reuse it and the background click
        // can cancel it.
        toast = Toast.makeText( BrightScreenActivity.this, "", Toast.LENGTH_SHORT );

        rootLayout = findViewById(R.id.FrameLayout1);
        brightnessButton = findViewById(R.id.brightness_btn);
        colorSelectorButton = findViewById(R.id.color_selector_btn);
        brightnessSeekBar = findViewById( R.id.seekBarBrightness );

        colorPicker = findViewById(R.id.colorPicker);
        colorPicker.setInitialColor(Color.WHITE);

        rootLayout.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                brightnessSeekBar.setVisibility(View.GONE);
                colorPicker.setVisibility(View.GONE);
                toast.cancel();
            }
        });

        brightnessSeekBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {

            // Holds the last value passed to applyBrightness, starting at 100.
            int lastProgress = 100;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Apply the final progress only if it differs from the last applied value
                if(lastProgress != seekBar.getProgress())
                {
                    lastProgress = seekBar.getProgress();
                    applyBrightness( lastProgress );
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // Runs on every progress change, so the brightness follows the drag as it happens.
                lastProgress = progress;
                applyBrightness( lastProgress );
            }
        });

        // Subscribing last means onColor only runs after all the views it touches are assigned.
        colorPicker.subscribe(this);
    }

    public void openBrightnessController( View view )
    {
        if (brightnessSeekBar.getVisibility() == View.GONE )
        {
            brightnessSeekBar.setVisibility(View.VISIBLE);
            colorPicker.setVisibility(View.GONE);
        } else {
            brightnessSeekBar.setVisibility(View.GONE);
        }
    }

    public void openColorSelector( View view )
    {
        if( colorPicker.getVisibility() == View.GONE )
        {
            colorPicker.setVisibility(View.VISIBLE );
            brightnessSeekBar.setVisibility( View.GONE );
        } else {
            colorPicker.setVisibility(View.GONE);
        }
    }


}
