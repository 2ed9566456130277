package app.ads;

import com.zennora.channel.helper.analyzer.data.ClAdData;

import g5.AdLoadRequester;

/**
 * Carries the ad config and its owning manager to the load result. AdManager passes its secondary
 * flag as fromRefresh.
 */
public final class AdLoadCallback implements AdLoadRequester.AdLoadResultListener {
    public final ClAdData clAdData;
    public final boolean fromRefresh;
    public final AdManager adManager;

    public AdLoadCallback(ClAdData clAdData, boolean fromRefresh, AdManager adManager) {
        this.clAdData = clAdData;
        this.fromRefresh = fromRefresh;
        this.adManager = adManager;
    }
}
