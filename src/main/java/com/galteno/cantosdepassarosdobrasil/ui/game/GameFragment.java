/*
 * Drives the game screen. onCreateView inflates the game layout, checks that each required child
 * view exists and keeps the screen on. onStart resets the score and pending bird, replaces the
 * shared static view holder and controller, and makes sure a FIRST_ACCESS row exists in
 * PROPERTIES_JOGO_1. It then shows the progress bar and requests the bird list JSON through
 * Volley, sending success and error to one ListHandler. onPause sets the view holder's player, if
 * there is one, to state 3. Because viewHolder and controller are static, every instance of this
 * fragment shares and overwrites them.
 */
package com.galteno.cantosdepassarosdobrasil.ui.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AdViewHolder;
import unnamed.AppUtils;
import unnamed.BaseListFragment;
import unnamed.GameController;
import unnamed.DatabaseHelper;
import unnamed.ErrorLogger;
import unnamed.PendingRound;
import unnamed.GameObserver;
import unnamed.GameState;
import unnamed.HostActivity;
import unnamed.ListHandler;
import unnamed.OfflineChecker;
import unnamed.Playable;
import unnamed.ServerConfig;
import unnamed.SlideTransition;
import unnamed.TaggedHolder;
import unnamed.ViewFinder;

///////////////////// AQUI TEM AS VIEWSHOLDERS DA CLASSE AdViewHolder ///////////////////////
public class GameFragment extends BaseListFragment {

    /**
     * Static, so it outlives the fragment instance. onStart replaces it and onPause reads its
     * player, so onPause relies on onStart having run first.
     */
    public static AdViewHolder viewHolder;
    public static GameController controller;
    public ConstraintLayout rootLayout;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = requireContext();
        SlideTransition transitionInflater = new SlideTransition(context);
        setEnterTransition(transitionInflater.inflate(com.galteno.cantosdepassarosdobrasil.R.transition.fade));

    }

    @Override
    public final void onStart() {
        super.onStart();

        // Reset on every start, so the score does not carry over when the fragment is started
        // again.
        GameState.score = 0;

        PendingRound.bird = null;
        viewHolder = new AdViewHolder(this);
        controller = new GameController(this);

        //Obtain database for app
        HostActivity host = getHostActivity();

        // With no host activity the helper stays null. getReadableDatabase then throws, the catch
        // swallows it and existsFirstAccess stays false.
        DatabaseHelper helper = null;
        if (host != null) helper = new DatabaseHelper(host);

        SQLiteDatabase db = null;
        boolean existsFirstAccess = false;
        try {
            db = helper.getReadableDatabase();
            String sql = "SELECT * FROM PROPERTIES_JOGO_1 WHERE ID = ?";
            Cursor c = db.rawQuery(sql, new String[]{"FIRST_ACCESS"});
            // moveToFirst is true only when the query returned at least one row, so the flag means
            // the FIRST_ACCESS row is present.
            existsFirstAccess = c.moveToFirst();
            c.close();
        } catch (Throwable ignored) {
        } finally {
            // Closed in finally so the database is released even when the query throws.
            if (db != null) db.close();

        }
        // When the row seemed absent, a fresh helper reads again and inserts only if the row is
        // still missing, so this method does not write it twice. Any failure in the read or the
        // insert is swallowed and onStart carries on.
        if (!existsFirstAccess) {
            SQLiteDatabase db2 = null;
            try {
                helper = null;
                if (host != null) helper = new DatabaseHelper(host);
                SQLiteDatabase readDb = null;
                existsFirstAccess = false;
                try {
                    readDb = helper.getReadableDatabase();
                    String sql = "SELECT * FROM PROPERTIES_JOGO_1 WHERE ID = ?";
                    Cursor c = readDb.rawQuery(sql, new String[]{"FIRST_ACCESS"});
                    existsFirstAccess = c.moveToFirst();
                    c.close();
                } catch (Throwable ignored) {
                } finally {
                    if (readDb != null) readDb.close();

                }
                if (!existsFirstAccess) {
                    // Only this branch opens a writable database and sets db2, so the finally
                    // below closes something only when an insert was attempted.
                    SQLiteDatabase db3 = helper.getWritableDatabase();
                    db2 = db3;
                    ContentValues cv = new ContentValues();
                    // The row stores ID FIRST_ACCESS with VALUE S, which is the same ID the two
                    // reads above search for.
                    cv.put("ID", "FIRST_ACCESS");
                    cv.put("VALUE", "S");
                    db3.insert("PROPERTIES_JOGO_1", null, cv);
                }
            } catch (Throwable ignored) {
            } finally {
                if (db2 != null) {
                    try {
                        // A failure while closing is printed, not rethrown, so onStart still
                        // continues.
                        db2.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        new AdViewHolder(this);


        HostActivity startHost = getHostActivity();
        // The observer is created with this fragment and is not kept in a field.
        new GameObserver(this);

        // A 24-hour clock with zero padding: 14:05:07 is logged as it is.
        AppUtils.logAnalyticsEvent(startHost, "start()", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));


        // Set before the list request below is queued: the progress bar is shown and the image
        // hidden.
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        viewHolder.imageView.setVisibility(View.GONE);


        ListHandler handler = new ListHandler(20, false);
        String url = new StringBuilder().append(ServerConfig.baseUrl).append("/cantospassaros/cantos/baixar_v4/ultima_lista_passaros.json").toString();

        // owner is set before the request is queued. Volley delivers responses later on the main
        // thread, so the handler already has the fragment when a callback arrives.
        handler.owner = this;
        // Volley calls OfflineChecker with the parsed JSON array on success and TaggedHolder on
        // error; both wrap the same handler.
        JsonArrayRequest request = new JsonArrayRequest(url,
                new OfflineChecker(handler), new TaggedHolder(25, handler));

        // A new request queue is made on each start, and the request is added to it.
        Volley.newRequestQueue(getContext()).add(request);

        new AdViewHolder(this);


    }


    @Override
    public final void onPause() {
        super.onPause();

        Playable player = viewHolder.player;
        // Skipped when the view holder has no player.
        if (player != null) player.setState(3);

    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // attachToRoot is false, so the fragment framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(com.galteno.cantosdepassarosdobrasil.R.layout.fragment_game, container, false);
        // Each required view is looked up in turn. The first missing one is reported with its full
        // resource name and null is returned, so no view is shown. With button2 absent, the
        // message is Missing required view with ID: followed by that name.
        Button button = ViewFinder.findChildViewById(view, com.galteno.cantosdepassarosdobrasil.R.id.button);
        if (button == null) {

            int missingId = com.galteno.cantosdepassarosdobrasil.R.id.button;

            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));

            ErrorLogger.report(message);
            return null;
        }
        Button button2 = ViewFinder.findChildViewById(view, com.galteno.cantosdepassarosdobrasil.R.id.button2);
        if (button2 == null) {

            int missingId = com.galteno.cantosdepassarosdobrasil.R.id.button2;

            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));

            ErrorLogger.report(message);
            return null;
        }
        ImageView imageView = ViewFinder.findChildViewById(view, com.galteno.cantosdepassarosdobrasil.R.id.imageView);
        if (imageView == null) {

            int missingId = com.galteno.cantosdepassarosdobrasil.R.id.imageView;

            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));

            ErrorLogger.report(message);
            return null;
        }
        ImageView imageViewCoins = ViewFinder.findChildViewById(view, com.galteno.cantosdepassarosdobrasil.R.id.imageViewCoins);
        if (imageViewCoins == null) {

            int missingId = com.galteno.cantosdepassarosdobrasil.R.id.imageViewCoins;

            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));

            ErrorLogger.report(message);
            return null;
        }
        ImageView imageViewPoint = ViewFinder.findChildViewById(view, com.galteno.cantosdepassarosdobrasil.R.id.imageViewPoint);
        if (imageViewPoint == null) {

            int missingId = com.galteno.cantosdepassarosdobrasil.R.id.imageViewPoint;

            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));

            ErrorLogger.report(message);
            return null;
        }
        ImageView imageViewSound = ViewFinder.findChildViewById(view, com.galteno.cantosdepassarosdobrasil.R.id.imageViewSound);
        if (imageViewSound == null) {

            int missingId = com.galteno.cantosdepassarosdobrasil.R.id.imageViewSound;

            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));

            ErrorLogger.report(message);
            return null;
        }
        LinearLayoutCompat linearLayoutCompat = ViewFinder.findChildViewById(view, com.galteno.cantosdepassarosdobrasil.R.id.linearLayoutCompat);
        if (linearLayoutCompat == null) {

            int missingId = com.galteno.cantosdepassarosdobrasil.R.id.linearLayoutCompat;

            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));

            ErrorLogger.report(message);
            return null;
        }
        // The layout root is cast to ConstraintLayout, so a layout with another root type would
        // throw here.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        ProgressBar progressBar2 = ViewFinder.findChildViewById(view, com.galteno.cantosdepassarosdobrasil.R.id.progressBar2);
        if (progressBar2 == null) {

            int missingId = com.galteno.cantosdepassarosdobrasil.R.id.progressBar2;

            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));

            ErrorLogger.report(message);
            return null;
        }
        SwitchCompat switchSound = ViewFinder.findChildViewById(view, com.galteno.cantosdepassarosdobrasil.R.id.switchSound);
        if (switchSound == null) {

            int missingId = com.galteno.cantosdepassarosdobrasil.R.id.switchSound;

            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));

            ErrorLogger.report(message);
            return null;
        }
        TextView textViewMoedas = ViewFinder.findChildViewById(view, com.galteno.cantosdepassarosdobrasil.R.id.textViewMoedas);
        if (textViewMoedas == null) {

            int missingId = com.galteno.cantosdepassarosdobrasil.R.id.textViewMoedas;

            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));

            ErrorLogger.report(message);
            return null;
        }
        // Only the root is kept. The views found above only confirm that the layout is complete.
        this.rootLayout = constraintLayout;


        // The window is null-checked before the flag is added. The flag keeps the display awake
        // while this window is visible.
        if (getHostActivity().getWindow() != null)
            getHostActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        AppUtils.logAnalyticsEvent(getHostActivity(), "abertura de tela", "normal");


        return rootLayout;

    }


}
