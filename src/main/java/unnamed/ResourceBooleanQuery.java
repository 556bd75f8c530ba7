/*
 * A shared instance masks uiMode with UI_MODE_NIGHT_MASK and compares it with UI_MODE_NIGHT_YES,
 * so an undefined night mode counts as false.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Whether the resources are in night (dark) mode.
 */
public final class ResourceBooleanQuery {
    public static final ResourceBooleanQuery INSTANCE = new ResourceBooleanQuery();

    public Boolean query(Resources resources) {
        return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
