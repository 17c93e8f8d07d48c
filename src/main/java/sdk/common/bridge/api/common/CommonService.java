package sdk.common.bridge.api.common;

// The common SDK module's service type, as registered in its service table.
public interface CommonService {
}
