package syverel;

import android.adservices.customaudience.CustomAudience;

/**
 * Factory methods to create the Android Ad Services CustomAudience.Builder.
 */

public abstract class SyveRelBuilders {
    /**
     * Creates a new CustomAudience.Builder.
     */
    public static CustomAudience.Builder createSyveRelBuilder() {
        // Each call yields an independent builder; no instance is reused across callers.
        return new CustomAudience.Builder();
    }
}
