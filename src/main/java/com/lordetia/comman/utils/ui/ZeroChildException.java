package com.lordetia.comman.utils.ui;

/**
 * Thrown when a scroll strip has no child container to hold its rows.
 */
public class ZeroChildException extends Exception {

    public ZeroChildException(String message) {
        super(message);
    }
}
