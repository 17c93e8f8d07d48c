package velmetro.ads;

// A purchase handler the game may set on EmptyStub.presenter, taking purchases over from the dialog.
public interface PurchaseHandler {
}
