package sdk.common.common;

import sdk.common.bridge.api.common.thread.MainThreadRunner;

// The common SDK module's default service (com.service.registry.ServiceRegistry).
public class AdConfig implements MainThreadRunner {
}
