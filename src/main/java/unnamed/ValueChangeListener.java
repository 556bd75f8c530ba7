package unnamed;

import android.widget.NumberPicker;

import com.galteno.cantosdepassarosdobrasil.TimerActivity;

/**
 * Listens to the timer screen's hour (kind 0) and minute (kind 1) pickers. Their values are read
 * when OK is tapped, so a change needs nothing more.
 */
public final class ValueChangeListener implements NumberPicker.OnValueChangeListener {
    public final TimerActivity activity;
    public final int kind;

    public ValueChangeListener(TimerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
    }
}
