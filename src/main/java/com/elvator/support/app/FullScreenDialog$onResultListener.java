package com.elvator.support.app;

/**
 * The answer of a FullScreenDialog: true for OK, false for cancel. Top level under this name
 * because the callers import it so.
 */
public interface FullScreenDialog$onResultListener {
    void onResult(boolean ok);
}
