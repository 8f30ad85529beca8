package com.elvator.news;

/**
 * Style IDs, type 0x0A: AppBaseTheme is 0x7F0A0000 and AppTheme is entry 1.
 */
public final class R$style {
    public final static int AppBaseTheme = 2131361792;
    public final static int AppTheme = 2131361793;
}
