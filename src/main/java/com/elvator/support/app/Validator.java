package com.elvator.support.app;

/**
 * Checks the text typed into an input dialog.
 */
public interface Validator {
    /** Describes the allowed input, or null for none. */
    String getLimitString();

    /** The longest allowed input; 0 for no limit. */
    int getMaxLength();

    boolean isMultiLine();

    /** Returns null when the text is valid, otherwise the message to tell the user. */
    String isValid(String text);
}
