/*
 * Callback invoked with an integer and a string for a raw response.
 */
package cn.obvorix.internal.request;

public abstract interface IRawRequestDelegate
{
  public abstract void onResponse(int paramInt, String paramString);
}
