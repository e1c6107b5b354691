/*
 * One shared IOException instance signals a cancelled download; the private constructor keeps
 * CANCELLED the only instance.
 */
package exception;

import java.io.IOException;

/**
 * Thrown inside the download chain once its task was cancelled.
 */
public class Cancellation extends IOException {

    public static final Cancellation CANCELLED = new Cancellation();

    private Cancellation() {
        super("cancelled");
    }
}
