package ad.interstitial.cache;

import ad.splash.impl.AdManager2;

/** Records the dismissal of a template ad with the manager and marks its item as dismissed. */
public class TemplateAdDismissTask implements Runnable {
  public final TemplateAdListener listener;

  public TemplateAdDismissTask(TemplateAdListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    AdManager2.getInstance().recordDismiss(listener.adItem.getAdId());
    listener.adItem.markDismissed();
  }
}
