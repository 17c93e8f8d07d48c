/*
 * Forwards the interaction callbacks of one template ad to its AdItem. Every event is logged.
 * Clicks are recorded at once, and render failures and errors are reported with their details.
 * Dismissal is posted through MainThreadRunner as a TemplateAdDismissTask, which records the
 * dismiss with the manager and then marks the item dismissed.
 */
package ad.interstitial.cache;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import ad.core.common.platform.util.MainThreadRunner;
import ad.splash.impl.AdItem;
import ad.text.codec.strings.decode.SecondaryStringDecoder;
import ad.text.codec.strings.decode.StringDecoder;

public class TemplateAdListener implements MMTemplateAd.TemplateAdInteractionListener {
  /**
   * The TemplateAdDismissTask reads this field later, after its post.
   */
  public final AdItem adItem;

  public TemplateAdListener(TemplateAdLoader loader, AdItem adItem) {
    this.adItem = adItem;
  }

  @Override
  public void onAdClicked() {
    LogUtil.logEvent(StringDecoder.decode(new byte[]{},0), StringDecoder.decode(new byte[]{},138));
    adItem.recordClick();
  }

  @Override
  public void onAdDismissed() {
    LogUtil.logEvent(StringDecoder.decode(new byte[]{},152), SecondaryStringDecoder.decode(new byte[]{},38));
    // The task reads adItem back through this listener.
    MainThreadRunner.post(new TemplateAdDismissTask(this));
  }

  @Override
  public void onAdLoaded() {
    LogUtil.logEvent(StringDecoder.decode(new byte[]{},115), SecondaryStringDecoder.decode(new byte[]{},54));
  }

  @Override
  public void onAdRenderFailed() {
    LogUtil.logError(SecondaryStringDecoder.decode(new byte[]{},79), StringDecoder.decode(new byte[]{},48));
    // The last two fields stay empty because a render failure carries no error code or message.
    adItem.reportError(StringDecoder.decode(new byte[]{},75), StringDecoder.decode(new byte[]{},132), "", "");
  }

  @Override
  public void onAdShow() {
    LogUtil.logEvent(SecondaryStringDecoder.decode(new byte[]{},124), SecondaryStringDecoder.decode(new byte[]{},111));
  }

  @Override
  public void onError(MMAdError error) {
    String msg = StringDecoder.decode(new byte[]{},248) + error.errorCode + SecondaryStringDecoder.decode(new byte[]{},221) + error.externalErrorCode + SecondaryStringDecoder.decode(new byte[]{},199) + error.errorMessage;
    LogUtil.logError(SecondaryStringDecoder.decode(new byte[]{},123), msg);
    // The numeric error code goes third as text, and the external code plus message goes fourth.
    adItem.reportError(SecondaryStringDecoder.decode(new byte[]{},137), "", String.valueOf(error.errorCode), StringDecoder.decode(new byte[]{},21) + error.externalErrorCode
      + StringDecoder.decode(new byte[]{},221) + error.errorMessage);
  }
}
