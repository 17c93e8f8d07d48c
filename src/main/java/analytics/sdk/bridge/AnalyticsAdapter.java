package analytics.sdk.bridge;

import analytics.sdk.core.common.service.AnalyticsService;

// The analytics module's default service (com.brisalia.ServiceRegistry).
public class AnalyticsAdapter implements AnalyticsService {
}
