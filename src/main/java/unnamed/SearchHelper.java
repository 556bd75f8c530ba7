package unnamed;

import android.app.Activity;

/**
 * The search box's suggestions (bird names) and their adapter, kept for the whole process.
 */
public final class SearchHelper {
    public final Activity activity;
    public String[] suggestions;
    public Object suggestionAdapter;

    public SearchHelper(Activity activity) {
        this.activity = activity;
    }

    /** The search box the suggestions are shown in. */
    public Object textView;
}
