package com.elvator.news;

/**
 * Resource IDs read as 0xPPTTEEEE: east_channel 2131230722 is 0x7F080002, package 0x7F, type 0x08,
 * entry 2.
 */
public final class R$array {
    public final static int east_channel = 2131230722;
    public final static int huanqiu_channel = 2131230727;
    public final static int ifeng_channel = 2131230725;
    public final static int num_symbols = 2131230720;
    public final static int sina_channel = 2131230726;
    public final static int sina_channel_1 = 2131230723;
    public final static int tencent_chanel = 2131230721;
    public final static int wy163_channel = 2131230724;
}
