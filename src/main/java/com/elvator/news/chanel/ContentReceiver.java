/*
 * Package-internal sink that fetchers report to, with text or a URL, and isUrl telling which.
 */
package com.elvator.news.chanel;

interface ContentReceiver
{
    void onContent(final String result, final boolean isUrl);
}
