// Stand-in for the ad SDK (not rebuilt here): it loads no ad and answers "no ad".
package unnamed;

import android.content.Context;

public final class ComponentStub {
    public ComponentStub(Context context) {
    }
}
