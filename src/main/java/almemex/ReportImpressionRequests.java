package almemex;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;

public abstract class ReportImpressionRequests {
    /**
     * Both arguments go straight into the ReportImpressionRequest constructor; nothing is checked
     * here.
     */
    public static ReportImpressionRequest createReportImpressionRequest(long mTestAlmeMexId,
            AdSelectionConfig mTestAlmeMexConf) {
            return new ReportImpressionRequest(mTestAlmeMexId, mTestAlmeMexConf);
    }
}
