/*
 * Builds and shows a three-button alert on the given activity. Each button logs its answer through
 * AppUtils.logRatingEvent, and only the positive one also opens a view intent on the market URI
 * built from the package name.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.galteno.cantosdepassarosdobrasil.R;

/**
 * Asks the user to rate the app: yes opens the app's store page; each answer is logged.
 */
public final class RateDialog {
    public final Activity activity;

    public RateDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity).setTitle(R.string.avaliar_titulo).setMessage(R.string.avaliar_mensagem)
                .setPositiveButton(R.string.sim, (dialog, which) -> {
                    // The answer is logged before startActivity, so "sim" is recorded even if no
                    // app can handle the market URI and startActivity throws.
                    AppUtils.logRatingEvent(activity, "sim");
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                })
                .setNegativeButton(R.string.nao, (dialog, which) -> AppUtils.logRatingEvent(activity, "nao"))
                .setNeutralButton(R.string.mais_tarde, (dialog, which) -> AppUtils.logRatingEvent(activity, "mais_tarde"))
                .show();
    }
}
