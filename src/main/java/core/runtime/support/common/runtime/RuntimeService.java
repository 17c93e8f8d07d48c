package core.runtime.support.common.runtime;

// The runtime module's service type, as registered in its service table.
public interface RuntimeService {
}
