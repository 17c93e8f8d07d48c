package sdk.common.common;

import sdk.common.bridge.api.common.CommonService;

// The common SDK module's default service (com.service.registry.ServiceRegistry).
public class DefaultCommonService implements CommonService {
}
