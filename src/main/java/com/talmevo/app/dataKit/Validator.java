package com.talmevo.app.dataKit;

/**
 * A configuration part that can check itself.
 */
public interface Validator {

    /** @return true when valid; throws when it is not */
    boolean validate();
}
