package customaudience;

import android.adservices.customaudience.CustomAudience;

/**
 * Factory methods to create the Android Ad Services CustomAudience.Builder.
 */

public abstract class CustomAudienceBuilders {
    /**
     * Creates a new CustomAudience.Builder.
     */
    public static CustomAudience.Builder createCustomAudienceBuilder() {
        // Each call yields an independent builder; no instance is reused across callers.
        return new CustomAudience.Builder();
    }
}
