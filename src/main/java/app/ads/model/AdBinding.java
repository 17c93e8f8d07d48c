package app.ads.model;

// What a native card view is bound with.
public interface AdBinding {
}
