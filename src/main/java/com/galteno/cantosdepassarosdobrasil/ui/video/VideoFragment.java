/*
 * Plays a video named in the fragment arguments and marks it as watched. onCreateView first checks
 * that every layout view exists. It then sets up a transparent VideoView on top with prepared and
 * error listeners, sets the URI from "url" and marks the "idVideo" row in TABELA_VIDEO_ASSISTIDO
 * as watched. Finally it logs an analytics event. onViewCreated switches the activity to landscape
 * when "videoOrientation" is "landscape", and onDestroyView sets portrait whatever was requested
 * before. Failures while reading arguments or updating the database show a snackbar and are
 * reported; they do not stop the view from being returned.
 */
package com.galteno.cantosdepassarosdobrasil.ui.video;

import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galteno.cantosdepassarosdobrasil.R;

import unnamed.AppUtils;
import unnamed.BaseListFragment;
import unnamed.CrashReporter;
import unnamed.DatabaseHelper;
import unnamed.ErrorLogger;
import unnamed.HostActivity;
import unnamed.SlideTransition;
import unnamed.VideoErrorListener;
import unnamed.VideoPreparedListener;
import unnamed.ViewFinder;

public class VideoFragment extends BaseListFragment {

    public ConstraintLayout rootLayout;
    public LinearLayoutCompat progressLayout;
    public VideoView videoView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View view = inflater.inflate(R.layout.fragment_video, container, false);

        // every bound view of the layout must be present; the first missing one is reported
        int missingId;
        // missingId is reassigned inside each condition, so when the || chain stops at the first
        // null it holds that view's ID; e.g. if linearProgressVideo is absent, missingId is
        // R.id.linearProgressVideo and the later lookups never run.
        if ((ImageView) ViewFinder.find(view, missingId = R.id.imageBack) == null
                || (LinearLayout) ViewFinder.find(view, missingId = R.id.linearLayoutDeCima) == null
                || (LinearLayoutCompat) ViewFinder.find(view, missingId = R.id.linearProgressVideo) == null
                || ViewFinder.find(view, missingId = R.id.oi) == null
                || (ProgressBar) ViewFinder.find(view, missingId = R.id.progressBarVideo) == null
                || (VideoView) ViewFinder.find(view, missingId = R.id.videoView) == null) {
            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            // Returning null leaves the fragment with no view, so onViewCreated is not called and
            // the orientation is not changed.
            return null;
        }

        // The cast depends on the layout's root element being a ConstraintLayout.
        rootLayout = (ConstraintLayout) view;

        progressLayout = rootLayout.findViewById(R.id.linearProgressVideo);
        progressLayout.setBackgroundColor(Color.TRANSPARENT);

        videoView = rootLayout.findViewById(R.id.videoView);
        // Puts the video surface above the window's other content, with a transparent background
        // behind it.
        videoView.setZOrderOnTop(true);
        videoView.setBackgroundColor(Color.TRANSPARENT);
        // These listeners use variant 1. The error listener is replaced by variant 0 inside the
        // try, so variant 1 stays only if reading the arguments throws first.
        videoView.setOnPreparedListener(new VideoPreparedListener(1, this));
        videoView.setOnErrorListener(new VideoErrorListener(this, 1));

        try {
            // If the fragment has no arguments, getArguments() returns null and the resulting
            // exception is caught below, which shows the error snackbar.
            String url = getArguments().getString("url");
            String idVideo = getArguments().getString("idVideo");


            if (url != null) {
                // With a null url no source is set and nothing plays, but the view is still
                // returned.
                videoView.setVideoURI(Uri.parse(url));
            }
            videoView.setOnErrorListener(new VideoErrorListener(this, 0));

            if(idVideo != null){
                DatabaseHelper dbHelper = new DatabaseHelper(getContext());

                // The update sets assistido to "S" only on rows whose id matches; if none match,
                // zero rows change and nothing is inserted.
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                try {
                    ContentValues values = new ContentValues();
                    values.put("assistido", "S");
                    db.update("TABELA_VIDEO_ASSISTIDO", values, "id = ?", new String[]{idVideo});
                } finally {
                    try{
                        db.close();
                    }catch(Throwable e){
                        CrashReporter.getInstance().report(e);
                    }
                }
            }

        } catch (Throwable ex) {
            // Runs for any failure in the block above: a missing bundle, a bad URI or a database
            // error.
            AppUtils.showSnackbar(getHostActivity(), getString(R.string.erro_video));
            CrashReporter.getInstance().report(ex);
        }

        HostActivity activity = getHostActivity();
        Bundle params = new Bundle();
        try {
            // The event carries a constant "passaro" value, so every video access is logged the
            // same way.
            params.putString("passaro", "passaro");
            FirebaseAnalytics.getInstance(activity).logEvent("acessou_video", params);
        } catch (Throwable e) {
            CrashReporter.getInstance().report(e);
        }

        return rootLayout;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Only the exact value "landscape" changes orientation; any other value or a missing key
        // leaves the current orientation.
        final String orientacao = getArguments().getString("videoOrientation");
        if (orientacao != null) {
            if (orientacao.equals("landscape")) {
                requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    public final void onDestroyView() {

        super.onDestroyView();
        // Portrait is requested on every teardown, including when the video was never switched to
        // landscape.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same fade enter transition as the other screens, set before the view is created.
        setEnterTransition(new SlideTransition(requireContext()).inflate(R.transition.fade));
    }

}
