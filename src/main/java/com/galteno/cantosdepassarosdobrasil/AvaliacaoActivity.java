/*
 * Shows a rating prompt whose buttons all go through saveChoice, which turns a choice id into a
 * stored RatingInfo and then closes the screen. Button ids run 0 for yes, 1 for no and 2 for
 * later. The yes path also tries to open this app's store page and shows a snackbar if nothing can
 * handle that link.
 */
package com.galteno.cantosdepassarosdobrasil;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import unnamed.AppUtils;
import unnamed.RatingStore;

/**
 * Rating prompt. Each of the three buttons saves a RatingInfo and closes the screen. Only "yes" also
 * opens the store page.
 */
public class AvaliacaoActivity extends Activity {

    private TextView laterButton;
    private TextView noButton;
    private TextView simButton;

    /**
     * Later maps to choice 2, the only answer saved with 1 rather than 0 as its second value.
     */
    private void onLaterClick(View view) {
        saveChoice(2);
    }

    private void onNoClick(View view) {
        saveChoice(1);
    }

    private void onYesClick(View view) {
        saveChoice(0);
    }

    public void openStorePage() {
        // The market: URI uses this app's own package name, so the page opened is this
        // application's listing.
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles market: URIs. The message text is looked up by
            // its resource name.
            String msg = AppUtils.stringByName(this, "aplicativo_nao_encontrado");
            AppUtils.showSnackbar(this, msg);
        }
    }

    /**
     * Must run after setContentView, because each findViewById needs the inflated layout.
     */
    public void setupButtons() {
        this.laterButton = this.findViewById(R.id.textAvaliarMaistarde);
        this.laterButton.setOnClickListener(view -> {
            this.onLaterClick(view);
        });

        this.noButton = this.findViewById(R.id.textAvaliasNao);
        this.noButton.setOnClickListener(view -> {
            this.onNoClick(view);
        });

        this.simButton = this.findViewById(R.id.textAvaliarSim);
        this.simButton.setOnClickListener(view -> {
            this.onYesClick(view);
        });
    }

    /**
     * Choice 0 saves "sim" and opens the store, 1 saves "nao", and 2 saves "mais_tarde". For
     * example, saveChoice(1) stores ("nao", 0) and then finishes.
     */
    public void saveChoice(int choiceId) {
        RatingStore ratingStore = new RatingStore(this);
        switch (choiceId) {
            case 0: {
                ratingStore.save(new RatingStore.RatingInfo("sim", 0L));
                // The store is launched before finish below, so the screen closes only after the
                // intent has started or the snackbar has been shown.
                this.openStorePage();
                break;
            }
            case 1: {
                ratingStore.save(new RatingStore.RatingInfo("nao", 0L));
                break;
            }
            case 2: {
                ratingStore.save(new RatingStore.RatingInfo("mais_tarde", 1L));
                break;
            }
            default: {
                // unknown choice: keep the dialog open
                return;
            }
        }
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.avaliacao_activity);
        this.setupButtons();
    }
}
