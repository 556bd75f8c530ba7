/*
 * Shows a two-column grid of videos that VideoLoader fetches on the thread pool, one page at a
 * time. The first load starts when the scroll listener is installed, and another starts each time
 * a drag reaches the end of the list. Without a network only a snackbar is shown, and no grid or
 * load is set up. showVideos merges each batch into one shared list without duplicates, creates
 * the adapter on the first batch and refreshes it after that. onCreate resets page to 0.
 */
package com.galteno.cantosdepassarosdobrasil;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import unnamed.BaseActivity;

import unnamed.VideoAdapter;

import java.util.ArrayList;

import unnamed.VideoLoader;

import unnamed.VideoItem;

import unnamed.AdManager;

import unnamed.AppUtils;

import unnamed.AppConfig;

public class VideoActivity extends BaseActivity {
    /**
     * Page counter that other code can read and write through getPage and setPage.
     */
    public int page;
    private LinearLayoutManager layoutManager;
    /**
     * The adapter is built on this very list, so items that addNewVideos appends show up after
     * notifyDataSetChanged.
     */
    private ArrayList<VideoItem> videos = new ArrayList<>();
    private VideoAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * These three values are refreshed on every onScrolled call and used to detect the end of the
     * list.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItems;
    /**
     * Set when a drag starts and cleared when a load is triggered, so one drag to the end starts
     * at most one load.
     */
    private boolean userScrolled = false;
    private FrameLayout adContainer;
    public AdManager adBanner;

    public VideoActivity() {
    }

    private void loadVideos() {
        // Runs on the shared thread pool with three empty string arguments, so more than one load
        // can run at the same time.
        new VideoLoader(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "", "", "");
    }

    private void setupRecycler() {
        this.recyclerView = this.findViewById(R.id.recycler_view_layour_recycler_videos);
        // The layout manager is not attached here. showVideos attaches it together with the
        // adapter when the first batch arrives.
        this.layoutManager = new GridLayoutManager(this, 2);
    }

    /**
     * Appends each item not already present, using indexOf and therefore the item's equals. For
     * example, [A, B] plus a batch of [B, C] gives [A, B, C]. A null or empty batch changes
     * nothing.
     */
    public void addNewVideos(ArrayList<VideoItem> videos) {
        if (videos != null && videos.size() > 0) {
            for (VideoItem item : videos) {
                int index = this.videos.indexOf(item);
                if (index == -1) {
                    this.videos.add(item);
                }
            }
        }
    }

    /**
     * Null batches are ignored. The layout manager and adapter are attached once, on the first
     * non-null batch, and every call then signals a full data change.
     */
    public void showVideos(ArrayList<VideoItem> videos) {
        if (videos == null) {
            return;
        }
        try {
            this.addNewVideos(videos);
            if (this.adapter == null) {
                this.adapter = new VideoAdapter(this.videos, this);
                this.recyclerView.setLayoutManager(this.layoutManager);
                this.recyclerView.setAdapter(this.adapter);
            }
            this.adapter.notifyDataSetChanged();
        } catch (Throwable err) {
            FirebaseCrashlytics.getInstance().recordException(err);
            if (AppConfig.debug) {
                err.printStackTrace();
            }
        }
    }

    public int getPage() {
        return this.page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setupScrollListener() {
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = layoutManager.getChildCount();
                totalItems = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // load the next page once the user has scrolled to the end
                if (userScrolled && (firstVisibleItem + visibleItemCount == totalItems)) {
                    userScrolled = false;
                    loadVideos();
                }
            }
        });
        // The first page load starts right after the listener is installed.
        this.loadVideos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 500 with RESULT_OK is handled, and then data and its "result" extra
        // must be present. A result of "sair" closes this screen as well.
        if (requestCode == 500 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("result");
            if (result.equals("sair")) {
                this.finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity);
        setupAds();
        adContainer = findViewById(R.id.adFrameLayout);
        // onResume creates another banner and attaches that one, and only the latest is kept in
        // adBanner.
        adBanner = AdManager.createBanner("YOUR_VIDEO_AD_UNIT_ID", this, adContainer);
        // The list is replaced before any adapter exists, so the adapter created later binds to
        // this one.
        videos = new ArrayList<>();
        this.setPage(0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar here only because setSupportActionBar has just
        // been called.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setupNavigation(toolbar);
        // Without a network, setupRecycler and setupScrollListener are skipped, so recyclerView
        // stays null and nothing is loaded.
        if (!AppUtils.isNetworkAvailable(this)) {
            String msg = getString(R.string.sem_conexao);
            Snackbar snackbar = Snackbar.make(findViewById(Window.ID_ANDROID_CONTENT), msg, Snackbar.LENGTH_LONG);
            snackbar.show();
        } else {
            this.setupRecycler();
            this.setupScrollListener();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        menuItem.getItemId();
        // Every item, including the home button enabled in onCreate, is handled by the superclass.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is created again on each resume. The adapter is refreshed only once it
        // exists, that is, after at least one batch has been shown.
        adBanner = AdManager.createBanner("YOUR_VIDEO_AD_UNIT_ID", this, adContainer);
        AdManager.attachBanner(adBanner, this);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
