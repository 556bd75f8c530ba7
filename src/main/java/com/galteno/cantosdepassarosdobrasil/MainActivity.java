/*
 * Sets up the main screen: styles the system bars for edge-to-edge drawing, inflates the drawer
 * layout by hand and checks for the views it needs, then installs the toolbar and starts app-wide
 * setup. If any required view is missing, onCreate logs the resource name and stops before setting
 * content. onActivityResult handles request code 3475: once the app may write system settings, it
 * applies the sound type held in RingtoneSetter and reports the outcome in a dialog.
 */
package com.galteno.cantosdepassarosdobrasil;

import android.content.Intent;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import unnamed.ComponentHolder;
import unnamed.SystemBarStyle;
import unnamed.AppConfig;
import unnamed.ResourceBooleanQuery;
import unnamed.RingtoneSetter;
import unnamed.ViewFinder;
import unnamed.HostActivity;
import unnamed.ThemeColors;
import unnamed.EdgeToEdgeLegacy;
import unnamed.ErrorLogger;
import unnamed.OfflineChecker;
import unnamed.EdgeToEdgeController;
import unnamed.ThemeManager;
import unnamed.EdgeToEdgeApi29;
import unnamed.FeatureFlags;

public class MainActivity extends HostActivity {

    /**
     * Holds the drawer root and toolbar wrapper. It is assigned only after every required view is
     * found, so it stays null when onCreate exits early.
     */
    public ComponentHolder binding;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a denied write-settings permission, ends here with no dialog.
        if (requestCode == 3475) {
            if (Settings.System.canWrite(getApplicationContext())) {
                try {
                    // Reads the static RingtoneSetter.soundType; its value at this moment decides
                    // both what is applied and the message shown.
                    RingtoneSetter.applySoundType(this, RingtoneSetter.soundType);
                    String msg = "";
                    // Tracing the message: TYPE_ALARM fails the first test and the notification
                    // test, then matches the else-if, giving Som de alarme. TYPE_RINGTONE sets its
                    // text and matches neither later test, so it keeps it. Any other type leaves
                    // msg empty, so the dialog reads just " adicionado".
                    if (RingtoneManager.TYPE_RINGTONE == RingtoneSetter.soundType) {
                        msg = "Toque de chamada";
                    }
                    if (RingtoneManager.TYPE_NOTIFICATION == RingtoneSetter.soundType) {
                        msg = "Som de notificação";
                    } else if (RingtoneManager.TYPE_ALARM == RingtoneSetter.soundType) {
                        msg = "Som de alarme";
                    }
                    RingtoneSetter.showDialog(this, msg + " adicionado", "Sucesso", "Ok");
                } catch (Throwable err) {
                    // A throw while applying the sound shows the exception message in an error
                    // dialog instead of crashing the activity.
                    RingtoneSetter.showDialog(this, err.getMessage(), "Erro", "Cancela");
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge system bar styling
        ResourceBooleanQuery darkModeQuery = ResourceBooleanQuery.INSTANCE;
        // The light style passes 0 for both colors and the dark style passes the theme's light and
        // dark colors; both share one dark-mode query.
        SystemBarStyle lightStyle = new SystemBarStyle(0, 0, darkModeQuery);
        SystemBarStyle darkStyle = new SystemBarStyle(ThemeColors.lightColor, ThemeColors.darkColor, darkModeQuery);

        View decorView = getWindow().getDecorView();
        Resources resources = decorView.getResources();
        // Both flags come from the same query on the same resources, so the status and navigation
        // bars always get the same dark-or-light decision.
        boolean statusBarDark = darkModeQuery.query(resources);
        boolean navigationBarDark = darkModeQuery.query(decorView.getResources());

        // API 29 and later gets EdgeToEdgeApi29 and older releases EdgeToEdgeLegacy, both behind
        // one apply call.
        EdgeToEdgeController controller = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? new EdgeToEdgeApi29()
                : new EdgeToEdgeLegacy();

        Window window = getWindow();
        controller.apply(
                lightStyle,
                darkStyle,
                window,
                decorView,
                statusBarDark,
                navigationBarDark
        );
        // Inflated without a parent so that its child views can be checked before it becomes the
        // content view.
        View rootView = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // id names the view to report as missing: app_bar_main at first, switched to nav_view once
        // the app bar checks pass.
        int id = R.id.app_bar_main;
        View appBarView = ViewFinder.find(rootView, R.id.app_bar_main);
        if (appBarView != null) {
            int innerId = R.id.appBarLayout;
            // A missing view logs its resource name and returns before setContentView, leaving the
            // screen without content and binding null.
            if (ViewFinder.find(appBarView, R.id.appBarLayout) == null) {
                ErrorLogger.logError("Missing required view with ID: ".concat(appBarView.getResources().getResourceName(innerId)));
                return;
            }
            innerId = R.id.toolbar;
            Toolbar toolbar = ViewFinder.find(appBarView, R.id.toolbar);
            if (toolbar == null) {
                ErrorLogger.logError("Missing required view with ID: ".concat(appBarView.getResources().getResourceName(innerId)));
                return;
            }
            // These casts require the layout root to be a DrawerLayout and app_bar_main a
            // CoordinatorLayout; otherwise they throw ClassCastException.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) appBarView;
            OfflineChecker appBarMain = new OfflineChecker(toolbar);
            DrawerLayout drawerLayout = (DrawerLayout) rootView;
            if (ViewFinder.find(rootView, R.id.nav_view) != null) {
                this.binding = new ComponentHolder(drawerLayout, appBarMain);
                // Only here, with all four views found, is the layout installed and binding
                // assigned.
                setContentView(drawerLayout);
                Toolbar actionToolbar = this.binding.appBarMain.toolbar;
                // The toolbar becomes the action bar. AppCompat throws here when the window decor
                // already supplies one.
                setSupportActionBar(actionToolbar);
                ThemeManager.applyDefault();
                // FLAG_KEEP_SCREEN_ON keeps the display awake for as long as this window is
                // visible.
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                AppConfig.init(this);
                OfflineChecker.check(this);
                try {
                    // Feature-flag setup is best effort: any throwable is dropped so the screen
                    // still opens.
                    FeatureFlags.initialize(this);
                } catch (Throwable ignored) {
                }
                return;
            }
            id = R.id.nav_view;
        }
        // Reached when app_bar_main or nav_view is missing; id holds whichever of the two failed.
        ErrorLogger.logError("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
