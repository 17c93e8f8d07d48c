package core.runtime.core.service;

import core.runtime.support.common.runtime.widget.AdCardView;

// The runtime module's default service (com.evvalin.ServiceRegistry).
public class AdRuntime implements AdCardView {
}
