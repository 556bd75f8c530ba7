/*
 * Runs at process start: initializes Firebase, then runs two setup steps whose failures are
 * dropped or reported. It then starts ad-service initialization at most once, registering a status
 * listener either way, and finally creates the app-open ad manager. Ad state lives in the
 * MobileAdsManager singleton: its lock guards the initializing and initialized flags and the
 * listener list, and serviceLock guards the service object. Only the call that sets initializing
 * to true does the setup work. Every other call either queues its listener or gets the current
 * status dispatched.
 */
package com.galteno.cantosdepassarosdobrasil.ads.openapp;

import android.app.Application;
import android.os.RemoteException;

import com.google.firebase.FirebaseApp;

import unnamed.AdLog;
import unnamed.AdapterCreator;
import unnamed.AdsConfig;
import unnamed.AppOpenAdManager;
import unnamed.ComponentStub;
import unnamed.CrashReporter;
import unnamed.Executors;
import unnamed.FlagRegistry;
import unnamed.Installer;
import unnamed.InitTask;
import unnamed.MobileAdsManager;
import unnamed.PackageSetup;
import unnamed.ServerConfig;
import unnamed.SettingsCallback;
import unnamed.StatusListener;
import unnamed.ThreadPolicy;

public class MyOpenApplication extends Application {
    /**
     * Static so other code can reach the manager; it is null until the end of onCreate.
     */
    public static AppOpenAdManager appOpenAdManager;

    @Override
    public final void onCreate() {
        super.onCreate();
        // FirebaseInitProvider starts FirebaseApp before this on a device; a host that installs no
        // providers at start (Robolectric) gets it here. Either way the app then has one.
        FirebaseApp.initializeApp(this);

        // Any Throwable from Installer is dropped so the app still starts, while PackageSetup
        // failures are sent to CrashReporter instead.
        try {
            Installer.install(this);
        } catch (Throwable ignored) {
        }
        try {
            PackageSetup.setup(this.getPackageName());
        } catch (Throwable throwable) {
            CrashReporter.getInstance().report(throwable);
        }

        StatusListener statusListener = new StatusListener();

        MobileAdsManager mobileAdsManager = MobileAdsManager.getInstance();

        boolean startInitialization = false;

        synchronized (mobileAdsManager.lock) {

            // There are three cases: if initialization is in progress, the listener waits in the
            // queue; if it has already finished, the status is dispatched now; otherwise this call
            // claims the initialization and queues its listener.
            if (mobileAdsManager.initializing) {
                mobileAdsManager.listeners.add(statusListener);
            } else {
                if (mobileAdsManager.initialized) {
                    synchronized (mobileAdsManager.serviceLock) {
                        ServerConfig.checkState("MobileAds.initialize() must be called prior to getting initialization status.", mobileAdsManager.service != null);
                        try {
                            MobileAdsManager.dispatchStatus(mobileAdsManager.service.getStatus());
                        } catch (RemoteException e) {
                            AdLog.warn("Unable to get Initialization status.");
                        }
                    }
                } else {
                    mobileAdsManager.initializing = true;
                    mobileAdsManager.listeners.add(statusListener);
                    startInitialization = true;
                }
            }
        }

        // The actual initialization runs outside the state lock, guarded only by the service lock.
        if (startInitialization) {
            synchronized (mobileAdsManager.serviceLock) {
                try {
                    // A RemoteException while loading settings or wiring the callbacks is logged,
                    // and AdsConfig setup and initialization still go on.
                    mobileAdsManager.loadSettings(this);
                    mobileAdsManager.service.setSettingsCallback(new SettingsCallback(1, mobileAdsManager));
                    mobileAdsManager.service.setAdapterCreator(new AdapterCreator());
                } catch (RemoteException e) {
                    AdLog.error("MobileAdsSettingManager initialization failed", e);
                }
                AdsConfig.initialize(this);
                // The background executor needs both the backgroundInit policy and the flag.
                // Otherwise, the callingThread policy plus the same flag picks callingExecutor. If
                // neither pair holds, the service initializes synchronously on this thread while
                // serviceLock is held.
                if (((Boolean) ThreadPolicy.backgroundInit.get()).booleanValue() && ((Boolean) FlagRegistry.instance.flags.getFlagOverrideOrDefault(AdsConfig.backgroundInitFlag)).booleanValue()) {
                    AdLog.debug("Initializing on bg thread");
                    Executors.backgroundExecutor.execute(new InitTask(mobileAdsManager, 1));
                } else {
                    if (((Boolean) ThreadPolicy.callingThread.get()).booleanValue() && ((Boolean) FlagRegistry.instance.flags.getFlagOverrideOrDefault(AdsConfig.backgroundInitFlag)).booleanValue()) {
                        Executors.callingExecutor.execute(new InitTask(mobileAdsManager, 0));
                    } else {
                        AdLog.debug("Initializing on calling thread");
                        mobileAdsManager.initializeService();
                    }
                }

                new ComponentStub(this);
                new ComponentStub(this);
                new ComponentStub(this);
            }
        }

        // Created on every onCreate, whichever branch the ads setup took.
        appOpenAdManager = new AppOpenAdManager(this);
    }
}
