/*
 * Clips a NavigationView to the outline from a ClipOutlineProvider built with this clipper.
 * applyClip turns outline clipping off while the inherited clipEnabled flag is set, and on
 * otherwise.
 */
package unnamed;

import android.view.View;

import com.google.android.material.navigation.NavigationView;

/** {@link ViewClipper} for a {@link NavigationView}. */
public final class NavigationViewClipper extends ViewClipper {

  public NavigationViewClipper(NavigationView navigationView) {
    setupOutline(navigationView);
  }

  private void setupOutline(View navigationView) {
    navigationView.setOutlineProvider(new ClipOutlineProvider(2, this));
  }

  @Override
  public final void applyClip(NavigationView view) {
    boolean isReveal = clipEnabled;
    view.setClipToOutline(!isReveal);

    // When clipping is enabled the view is redrawn; when disabled its outline is recomputed.
    if (clipEnabled) {
      view.invalidate();
    } else {
      view.invalidateOutline();
    }
  }

  @Override
  public final boolean isClipEnabled() {
    boolean b = clipEnabled;
    return b;
  }
}
