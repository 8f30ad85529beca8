/*
 * Result callback for a news load: either a failure reason or the loaded items.
 */
package com.elvator.news;

import java.util.List;

public abstract interface NewsLoadListener
{
  public abstract void onFailure(String reason);

  public abstract void onSuccess(List<NewsItem> items);
}
