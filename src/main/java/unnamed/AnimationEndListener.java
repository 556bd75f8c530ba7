/*
 * Animation listener for the splash: when the animation ends it copies the splash's request code
 * and text into CurrentBirdHolder, starts MainActivity and closes the splash. Start and repeat
 * events do nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.galteno.cantosdepassarosdobrasil.MainActivity;
import com.galteno.cantosdepassarosdobrasil.SplashScreen;

/**
 * When the splash logo has faded in, hands the splash's pending request on and opens MainActivity.
 */
public final class AnimationEndListener implements Animation.AnimationListener {
    public final View logo;
    public final SplashScreen splash;

    public AnimationEndListener(View logo, SplashScreen splash) {
        this.logo = logo;
        this.splash = splash;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Stored in statics before the launch, because the Intent below carries no extras for
        // MainActivity to read.
        CurrentBirdHolder.type = splash.requestCode;
        CurrentBirdHolder.data = splash.requestIntentText;
        splash.startActivity(new Intent(splash, MainActivity.class));
        // Finishing the splash removes it from the back stack, so Back from MainActivity does not
        // return to it.
        splash.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
