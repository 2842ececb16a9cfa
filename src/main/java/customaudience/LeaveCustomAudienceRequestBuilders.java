package customaudience;

import android.adservices.customaudience.LeaveCustomAudienceRequest;

/**
 * Factory methods to create the Android Ad Services LeaveCustomAudienceRequest.Builder.
 */

public abstract class LeaveCustomAudienceRequestBuilders {
    /**
     * Creates a new LeaveCustomAudienceRequest.Builder.
     */
    public static LeaveCustomAudienceRequest.Builder createLeaveCustomAudienceRequestBuilder() {
        // Every call constructs a new builder, so settings from earlier requests never carry over.
        return new LeaveCustomAudienceRequest.Builder();
    }

}
