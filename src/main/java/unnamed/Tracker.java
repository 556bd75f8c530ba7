package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Counts a shown video in analytics, under the app's video event, by its file name.
 */
public final class Tracker {
    public static void track(String fileName, Context context) {
        Bundle params = new Bundle();
        params.putString("nome_arquivo", fileName);
        FirebaseAnalytics.getInstance(context).logEvent("acessou_video", params);
    }
}
