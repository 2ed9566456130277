package app.ads;

import com.android.installreferrer.api.InstallReferrerClient;

import com.zennora.channel.helper.analyzer.base.WifiApp;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Holds the lazily created Google Play [InstallReferrerClient].
 */
public final class InstallReferrerProvider {

    public static final InstallReferrerProvider INSTANCE = new InstallReferrerProvider();

    /**
     * Lazily created [InstallReferrerClient], built from the application instance.
     */
    public static final Lazy<InstallReferrerClient> referrerClient = LazyKt.lazy(ReferrerClientFactory.INSTANCE);

    /**
     * Provides access to the shared [InstallReferrerClient] instance.
     * The client is created on the first call.
     *
     * @return The application-wide [InstallReferrerClient].
     */
    public static InstallReferrerClient getReferrerClient() {
        // The first call creates the client through ReferrerClientFactory. Later calls return that
        // same client.
        return referrerClient.getValue();
    }


    // Factory for the Lazy delegate.
    public static final class ReferrerClientFactory extends Lambda<InstallReferrerClient> implements Function0<InstallReferrerClient> {
        public static final ReferrerClientFactory INSTANCE = new ReferrerClientFactory();

        public ReferrerClientFactory() {
            // The 0 matches the zero arguments taken by invoke.
            super(0);
        }

        /**
         * Creates a new [InstallReferrerClient] for the application instance.
         *
         * @return the new client
         * @throws IllegalArgumentException if the application instance is not set
         */
        @Override
        public final InstallReferrerClient invoke() {
            // WifiApp.instance must be set before the first access, or client creation throws.
            WifiApp app = WifiApp.Companion.getInstance();
            if (app == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            return InstallReferrerClient.newBuilder(app).build();
        }
    }

    /**
     * While this is false, the ad loaders skip any config whose showRefer is "refer".
     */
    public static boolean referEnabled = false;
}
