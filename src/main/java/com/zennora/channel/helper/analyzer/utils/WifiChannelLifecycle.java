package com.zennora.channel.helper.analyzer.utils;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.WifiSplashActivity;

import cache.InterstitialCache;

/**
 * Observer for the owner's lifecycle: shows the splash screen on every start and resets app state
 * on destroy.
 */
public final class WifiChannelLifecycle implements LifecycleEventObserver {
    public final Context context;

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // ON_START fires each time the owner returns to the foreground, so the splash screen is
        // shown again each time unless a full-screen ad is on screen (debug).
        switch (event) {
            case ON_START:
                if (!WifiApp.debug) {
                    Intent intent = new Intent(context, WifiSplashActivity.class);
                    // Required because context need not be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            case ON_DESTROY:
                // Reset so the next launch initializes again. Cached interstitials are dropped
                // along with it.
                WifiApp.mInit = false;
                InterstitialCache.instance.clear();
                break;
            default:
                break;
        }
    }

    public WifiChannelLifecycle(Context context) {
        this.context = context;
    }
}
