package com.talmevo.app.interfaceKit;

/**
 * A config object that can copy itself, including its nested configs.
 */
public interface DeepCopyable<T> {
    T deepCopy();
}
