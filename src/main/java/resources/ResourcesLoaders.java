package resources;

import android.content.res.loader.ResourcesLoader;

/**
 * Factory methods to create the Android library class ResourcesLoader.
 */
public abstract class ResourcesLoaders {
    /**
     * Each call builds a separate ResourcesLoader; none are cached here.
     */
    public static ResourcesLoader createResourcesLoader() {
        return new ResourcesLoader();
    }
}
