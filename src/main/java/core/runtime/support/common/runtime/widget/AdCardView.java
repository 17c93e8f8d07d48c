package core.runtime.support.common.runtime.widget;

// The runtime module's service type, as registered in its service table.
public interface AdCardView {
}
