/*
 * Checks the menu screen reached from Home's menu card, the pages it opens, and the social
 * networks dialog. Views are clicked and the intents Robolectric records, instead of launching
 * them, are read back. The helpers build the menu through the real navigation (openMenu) or any
 * activity directly (open), and they read the URL a WebView last loaded. Tests that call
 * checkActivities(true) make intents that no activity resolves fail, and this is how the "not
 * found" snackbars are reached.
 */
package com.galteno.cantosdepassarosdobrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ServerConfig;

/** ActivityMenu (opened from Home's menu card), the pages it opens, and DialogRedesSociais. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    /**
     * Kept as an Application so that shadowOf(app) yields the shadow application, which offers
     * checkActivities.
     */
    final Application app = ApplicationProvider.getApplicationContext();

    /** The menu screen as Home's menu card opens it. */
    static ActivityMenu openMenu() {
        // Main is reached through the launch intent and the menu card is clicked; the menu is
        // built from the intent Main recorded, so it gets exactly what Home passes.
        MainActivity main = StartTest.openMain(StartTest.launch(ApplicationProvider.getApplicationContext(), null));
        main.findViewById(R.id.cardViewMenu).performClick();
        return Robolectric.buildActivity(ActivityMenu.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        // Builds the activity from a bare explicit intent with no extras, for screens that need
        // none.
        return Robolectric.buildActivity(type, new Intent(ApplicationProvider.getApplicationContext(), type)).setup().get();
    }

    static String loadedUrl(Activity activity) {
        // The shadow WebView records the last URL given to loadUrl, with no network involved.
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void menuEntriesFireTheirIntents() {
        ActivityMenu menu = openMenu();
        ShadowActivity shadow = shadowOf(menu);
        // This web store link is expected at the end of the share text.
        String store = "https://play.google.com/store/apps/details?id=" + menu.getPackageName();

        menu.textViewEnvieNosEmail.performClick();
        // The email entry wraps an ACTION_SENDTO intent in a chooser; the inner intent comes from
        // EXTRA_INTENT, and its address is the scheme-specific part of the mailto data.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("contact@mail.example", mail.getData().getSchemeSpecificPart());
        menu.avaliarCardView.performClick();
        assertEquals("market://details?id=" + menu.getPackageName(), shadow.getNextStartedActivity().getDataString());
        menu.imageViewCompartilhar.performClick();
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the share_text string, one space, and then the store web link.
        assertEquals(menu.getString(R.string.share_text) + " " + store, share.getStringExtra(Intent.EXTRA_TEXT));
        menu.imageViewMaisApp.performClick();
        assertEquals("market://search?q=pub:Sample Studio", shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void theCardIconAndLabelOfAnEntryFireTheSameIntent() {
        ActivityMenu m = open(ActivityMenu.class);
        // Each row holds the label, icon and card of one entry in varied order; the intent fired
        // by the first view is the reference for the others.
        View[][] entries = {{m.textViewEnvieNosEmail, m.imageViewEmail, m.envieNosEmailCardView},
                {m.textViewAvaliar, m.avaliarCardView, m.imageViewAvaliar},
                {m.imageViewCompartilhar, m.compartilharCardView, m.textViewCompartilhar},
                {m.politicaCardView, m.imageViewPolitica, m.textViewPolitica},
                {m.copyrightCardView, m.textViewCopyright, m.imageViewCopyright},
                {m.textViewMaisApps, m.maisAppsCardView, m.imageViewMaisApp}};
        for (View[] views : entries) {
            views[0].performClick();
            // Intent has no value equality, so toUri(0) flattens action, data, component and
            // extras into a string that can be compared by content.
            String first = shadowOf(m).getNextStartedActivity().toUri(0);
            for (View view : views) {
                view.performClick();
                // Every view, including the first clicked again, must fire an intent equal to the
                // reference.
                assertEquals(first, shadowOf(m).getNextStartedActivity().toUri(0));
            }
        }
    }

    @Test
    public void policyAndCreditsCardsOpenTheirServerPages() {
        ActivityMenu menu = openMenu();
        menu.textViewPolitica.performClick();
        Intent policy = shadowOf(menu).getNextStartedActivity();
        // The intent names PoliticaActivity, and building that activity from it shows which server
        // page its WebView loads.
        assertEquals(PoliticaActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(ServerConfig.baseUrl + "/cantospassaros/pgs/politica_passaros.html",
                loadedUrl(Robolectric.buildActivity(PoliticaActivity.class, policy).setup().get()));
        menu.copyrightCardView.performClick();
        Intent credits = shadowOf(menu).getNextStartedActivity();
        assertEquals(CreditosActivity.class.getName(), credits.getComponent().getClassName());
        assertEquals(ServerConfig.baseUrl + "/cantospassaros/cantos/baixar_v4/creditos/creditos.html",
                loadedUrl(Robolectric.buildActivity(CreditosActivity.class, credits).setup().get()));
    }

    @Test
    public void withoutAStoreAppTheMenuShowsTheSnackbar() {
        // With checkActivities(true), starting an intent that nothing resolves fails; the test
        // expects no started activity and the snackbar instead.
        shadowOf(app).checkActivities(true);
        ActivityMenu menu = openMenu();
        menu.textViewAvaliar.performClick();
        // The snackbar is shown through main-looper work, so the looper is idled before the views
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertTrue(VideoTest.shows(menu.getWindow().getDecorView(), menu.getString(R.string.aplicativo_nao_encontrado)));
    }

    @Test
    public void socialIconsOpenTheInstalledAppsAndCloseFinishes() {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebook);
        DialogRedesSociais dialog = open(DialogRedesSociais.class);
        ShadowActivity shadow = shadowOf(dialog);

        dialog.instagramImage.performClick();
        assertEquals("com.instagram.android", shadow.getNextStartedActivity().getPackage());
        dialog.facebookText.performClick();
        assertEquals("fb://page/100000000000000", shadow.getNextStartedActivity().getDataString());
        dialog.youtubeImage.performClick();
        assertEquals("com.google.android.youtube", shadow.getNextStartedActivity().getPackage());
        dialog.tiktokText.performClick();
        assertEquals("com.zhiliaoapp.musically", shadow.getNextStartedActivity().getPackage());
        dialog.closeDialogImage.performClick();
        // The close icon finishes the dialog activity.
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void withoutTheAppsTheWebPagesOpenAndTikTokShowsTheSnackbar() {
        shadowOf(app).checkActivities(true);
        // For each of these two pages a fake browser is registered for its ACTION_VIEW intent, so
        // with checkActivities(true) only these web intents resolve and the app-specific intents
        // do not.
        String[] pages = {"https://www.instagram.com/examplepage/", "https://www.facebook.com/examplepage"};
        for (String page : pages) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        }
        DialogRedesSociais dialog = open(DialogRedesSociais.class);
        ShadowActivity shadow = shadowOf(dialog);

        dialog.instagramText.performClick();
        Intent web = shadow.getNextStartedActivity();
        // A null package means the entry fell back to a plain web intent rather than one aimed at
        // the app.
        assertNull(web.getPackage());
        assertEquals(pages[0], web.getDataString());
        dialog.facebookImage.performClick();
        assertEquals(pages[1], shadow.getNextStartedActivity().getDataString());
        // No page is registered for TikTok, so nothing resolves: no activity starts and the
        // snackbar appears.
        dialog.tiktokImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadow.getNextStartedActivity());
        assertTrue(VideoTest.shows(dialog.getWindow().getDecorView(), dialog.getString(R.string.app_nao_encontrado)));
    }
}
