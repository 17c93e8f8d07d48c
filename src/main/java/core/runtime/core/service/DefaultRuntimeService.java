package core.runtime.core.service;

import core.runtime.support.common.runtime.RuntimeService;

// The runtime module's default service (com.evvalin.ServiceRegistry).
public class DefaultRuntimeService implements RuntimeService {
}
