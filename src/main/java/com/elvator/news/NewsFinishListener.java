/*
 * Callback with one hook signalling that a news task has finished.
 */
package com.elvator.news;

public abstract interface NewsFinishListener
{
  public abstract void onFinished();
}
