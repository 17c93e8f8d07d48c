package analytics.sdk.core.common.service.ads;

// The analytics module's service type, as registered in its service table.
public interface AdSettings {
}
