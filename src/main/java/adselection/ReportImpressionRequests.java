/*
 * Supplies one static factory that builds a ReportImpressionRequest by handing an ad selection id
 * and its config straight to the constructor.
 */
package adselection;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;

public abstract class ReportImpressionRequests {
    public static ReportImpressionRequest createReportImpressionRequest(long adSelectionId,
            AdSelectionConfig adSelectionConfig) {
            return new ReportImpressionRequest(adSelectionId, adSelectionConfig);
    }
}
