package analytics.sdk.core.common.service;

// The analytics module's service type, as registered in its service table.
public interface AnalyticsService {
}
