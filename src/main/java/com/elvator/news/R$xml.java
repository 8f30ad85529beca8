package com.elvator.news;

/**
 * XML resource IDs, type 0x04: provider_paths 2130968576 is 0x7F040000, the only entry.
 */
public final class R$xml {
    public final static int provider_paths = 2130968576;
}
