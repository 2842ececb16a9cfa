package customaudience;

import android.adservices.customaudience.TrustedBiddingData;

/**
 * Factory methods to create the Android Ad Services TrustedBiddingData.Builder.
 */

public abstract class TrustedBiddingDataBuilders {
    /**
     * Creates a new TrustedBiddingData.Builder.
     */
    public static TrustedBiddingData.Builder createTrustedBiddingDataBuilder() {
        // A separate builder is made per call; setting fields on one leaves others untouched.
        return new TrustedBiddingData.Builder();
    }

}
