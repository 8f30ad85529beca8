/*
 * Public callback that receives fetched news text, or a detail URL when isUrl is true.
 */
package com.elvator.news.chanel;

public interface ContentCallback
{
    void onContent(final String result, final boolean isUrl);
}
