package unnamed;

import android.content.Intent;
import android.view.View;

import com.galteno.cantosdepassarosdobrasil.TimerActivity;

/**
 * The timer screen's buttons: kind 0 cancels, kind 1 returns the chosen time in minutes (result
 * code 1) to the player screen.
 */
public final class ClickHandler implements View.OnClickListener {
    public final TimerActivity activity;
    public final int kind;

    public ClickHandler(TimerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            int minutes = activity.mHourPicker.getValue() * 60 + activity.mMinutePicker.getValue();
            // The player screen reads the minutes under this key.
            activity.setResult(1, new Intent().putExtra(StringCipher.decrypt(-248083794382208L), minutes));
        }
        activity.finish();
    }
}
