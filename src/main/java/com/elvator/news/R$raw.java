package com.elvator.news;

/**
 * Raw resource IDs, type 0x05, entries 0 to 3 from 2131034112 (0x7F050000).
 */
public final class R$raw {
    public final static int dmpusheffect = 2131034112;
    public final static int gestures = 2131034113;
    public final static int movepage = 2131034114;
    public final static int next_news = 2131034115;
}
