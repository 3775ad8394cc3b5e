/*
 * Compares two data objects by reading key-path values, turning them into text and comparing that
 * text case-insensitively. A second key path breaks ties, and the sign is flipped for descending
 * order.
 */
package com.talmevo.app.dataKit;

import java.util.Comparator;

/** Orders by the text at keyPath, then tieKeyPath (ignoring case, missing last), on the first length chars if length > 0; descending reverses. */
public class IGComparator<T extends DKDataObject> implements Comparator<T> {

    private final boolean descending;
    private final int length;
    private final String keyPath;
    private final String tieKeyPath;

    public IGComparator(boolean descending, int length, String keyPath, String tieKeyPath) {
        this.descending = descending;
        this.length = length;
        this.keyPath = keyPath;
        this.tieKeyPath = tieKeyPath;
    }

    @Override
    public int compare(T lhs, T rhs) {
        int result = compare(text(lhs, keyPath), text(rhs, keyPath));
        if (result == 0) result = compare(text(lhs, tieKeyPath), text(rhs, tieKeyPath));
        // Negating after the tie-break reverses both keys, so in descending order missing values
        // come first.
        return descending ? -result : result;
    }

    private int compare(String lhs, String rhs) {
        // Null sorts after any text: compare(null, "a") is 1, and two nulls are equal.
        if (lhs == null) return rhs == null ? 0 : 1;
        if (rhs == null) return -1;
        return lhs.compareToIgnoreCase(rhs);
    }

    private String text(T object, String path) {
        Object value = path != null ? object.valueForKeyPath(path) : null;
        if (value == null) return null;
        String text = value.toString();
        // With length 3, "Berlin" and "Bern" both become "Ber" and tie on the first key.
        return (length > 0 && text.length() > length) ? text.substring(0, length) : text;
    }
}
