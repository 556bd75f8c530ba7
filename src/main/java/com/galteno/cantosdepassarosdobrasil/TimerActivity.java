/*
 * Shows an hour and minute picker screen with cancel and OK text buttons. It sets the wheel ranges
 * first, then hands value changes and clicks to ValueChangeListener and ClickHandler objects, each
 * built with this activity and an integer.
 */
package com.galteno.cantosdepassarosdobrasil;

import android.app.Activity;
import android.os.Bundle;
import android.widget.NumberPicker;
import android.widget.TextView;

import unnamed.ClickHandler;
import unnamed.ValueChangeListener;

public class TimerActivity extends Activity {
    public static final int ZERO = 0;
    public NumberPicker mHourPicker;
    public NumberPicker mMinutePicker;
    public TextView mCancelTextView;
    public TextView mOkTextView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_picker);

        mCancelTextView = findViewById(R.id.textViewCancela);
        mOkTextView = findViewById(R.id.textViewOk);
        mHourPicker = findViewById(R.id.numberPickerHora);
        mMinutePicker = findViewById(R.id.numberPickerMinuto);

        setAppearance();

        // The integer differs between the two pickers, which share one listener class, and between
        // the two buttons, which share ClickHandler.
        mHourPicker.setOnValueChangedListener(new ValueChangeListener(this, 0));
        mMinutePicker.setOnValueChangedListener(new ValueChangeListener(this, 1));
        mCancelTextView.setOnClickListener(new ClickHandler(this, 0));

        mOkTextView.setOnClickListener(new ClickHandler(this, 1));
    }

    private void setAppearance() {
        mHourPicker.setMinValue(ZERO);
        // Hours run 0 to 24 and minutes 0 to 59; with wrapping off, scrolling stops at each end
        // instead of rolling from the maximum back to 0.
        mHourPicker.setMaxValue(24);
        mHourPicker.setWrapSelectorWheel(false);
        mMinutePicker.setMinValue(ZERO);
        mMinutePicker.setMaxValue(59);
        mMinutePicker.setWrapSelectorWheel(false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
