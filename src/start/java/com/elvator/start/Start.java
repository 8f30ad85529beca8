package com.elvator.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Entry point of ./start: runs the {@link Phone} under Robolectric and exits with 1 when it
 * failed (the stack trace goes to standard error).
 */
public final class Start {

    private Start() {
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.out.flush();
        // Background threads of the app must not keep the program alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
