package renbezo.sdk.ads.render;

// What an ad view is bound into.
public class TemplateHost {
    // the ids of an ad view's parts, kept by its binder
    public interface Binding {
    }
}
