package customaudience;

import android.adservices.common.AdData;

/**
 * Factory methods to create the Android Ad Services AdData.Builder.
 */

public abstract class AdDataBuilders {
    /**
     * Creates a new AdData.Builder.
     */
    public static AdData.Builder createAdDataBuilder() {
        // A new builder per call; nothing is cached between calls.
        return new AdData.Builder();
    }
}
