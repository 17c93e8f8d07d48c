package analytics.sdk.bridge;

import analytics.sdk.core.common.service.ads.AdSettings;

// The analytics module's default service (com.brisalia.ServiceRegistry).
public class AnalyticsAdapter implements AdSettings {
}
