/*
 * Load-result callback; onTrackingNeeded defaults to doing nothing, so overriding it is optional.
 */
package cn.obvorix.internal.ui;

public abstract class WebViewCacheCallback
{
  public abstract void failLoaded();

  public abstract void pathLoaded(String paramString);

  public void onTrackingNeeded()
  {
  }
}
