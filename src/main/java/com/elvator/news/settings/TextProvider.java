/*
 * Supplies the next text to read aloud whenever playback needs more.
 */
package com.elvator.news.settings;

public interface TextProvider {
    public abstract String getText();
}
