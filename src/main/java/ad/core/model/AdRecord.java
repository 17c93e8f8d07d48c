package ad.core.model;

// A bound feed ad, as the template loader is told of it.
public class AdRecord {
}
