/*
 * Any broadcast delivered here, whatever its action or extras, only runs FeatureFlags.initialize
 * with the receiving context.
 */
package com.galteno.cantosdepassarosdobrasil.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.FeatureFlags;

public class ServiceJobReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        FeatureFlags.initialize(context);
    }
}
