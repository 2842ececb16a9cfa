package customaudience;

import android.adservices.customaudience.JoinCustomAudienceRequest;

/**
 * Factory methods to create the Android Ad Services JoinCustomAudienceRequest.Builder.
 */

public abstract class JoinCustomAudienceRequestBuilders {
    /**
     * Creates a new JoinCustomAudienceRequest.Builder.
     */
    public static JoinCustomAudienceRequest.Builder createJoinCustomAudienceRequestBuilder(){
        // A new builder is created on every call, so one request's fields never leak into another.
        return new JoinCustomAudienceRequest.Builder();
    }
}
