package com.galteno.cantosdepassarosdobrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.galteno.cantosdepassarosdobrasil.ui.creditos.CreditosFragment;
import com.galteno.cantosdepassarosdobrasil.ui.creditos_copyright.CreditosCopyRightFragment;
import com.galteno.cantosdepassarosdobrasil.ui.info.InfoFragment;
import com.galteno.cantosdepassarosdobrasil.ui.politica.PoliticaFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.BirdCatalog;
import unnamed.CreditEntry;
import unnamed.CurrentBirdHolder;
import unnamed.ServerConfig;

/** The web fragments of the navigation graph, each shown in MainActivity with its arguments. */
@RunWith(RobolectricTestRunner.class)
public class WebFragmentsTest {
    static final String CREDITS = ServerConfig.baseUrl + "/cantospassaros/cantos/baixar_v4/creditos/";

    static WebView show(Fragment fragment, Bundle arguments) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment.setArguments(arguments);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.requireView().findViewById(R.id.webView);
    }

    static CreditEntry entry(String key, String value) {
        CreditEntry entry = new CreditEntry();
        entry.key = key;
        entry.value = value;
        return entry;
    }

    @After
    public void clearHolder() {
        CurrentBirdHolder.bird = null;
        CurrentBirdHolder.items = null;
    }

    @Test
    public void infoShowsTheDescriptionHtml() {
        Bundle arguments = new Bundle();
        arguments.putString("descricao", "<p>Canta ao amanhecer.</p>");
        WebView webView = show(new InfoFragment(), arguments);
        assertEquals("<p>Canta ao amanhecer.</p>", shadowOf(webView).getLastLoadData().data);
    }

    @Test
    public void policyAndCreditsFragmentsLoadTheirServerPages() {
        assertEquals(ServerConfig.baseUrl + "/cantospassaros/pgs/politica_passaros.html",
                shadowOf(show(new PoliticaFragment(), null)).getLastLoadedUrl());
        assertEquals(CREDITS + "creditos.html", shadowOf(show(new CreditosFragment(), null)).getLastLoadedUrl());
    }

    @Test
    public void birdCreditsLoadOnlyForAnEntryOfTheCurrentBirdWithAValue() {
        CurrentBirdHolder.bird = BirdCatalog.birds[0];
        String name = BirdCatalog.birds[0].name;
        CurrentBirdHolder.items = new ArrayList<>(Arrays.asList(entry("Outro", "Autor"), entry(name, "")));
        assertNull(shadowOf(show(new CreditosCopyRightFragment(), null)).getLastLoadedUrl());
        CurrentBirdHolder.items.add(entry(name, "Autor"));
        assertEquals(CREDITS + name + ".html", shadowOf(show(new CreditosCopyRightFragment(), null)).getLastLoadedUrl());
    }
}
