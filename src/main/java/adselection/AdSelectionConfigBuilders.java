package adselection;

import android.adservices.adselection.AdSelectionConfig;

/**
 * Factory methods to create the Android Ad Services AdSelectionConfig.Builder.
 */

public abstract class AdSelectionConfigBuilders {
    /**
     * Creates a new AdSelectionConfig.Builder.
     */
    public static AdSelectionConfig.Builder createAdSelectionConfigBuilder() {
        // Each call returns a fresh builder, so callers never share builder state.
        return new AdSelectionConfig.Builder();
    }
}
