/*
 * Builds Name{label=value, ...} text, adding one pair per a(label, value) call.
 */
package com.google.android.gms.internal;

/**
 * Stand-in for Google Play services' toString helper: Name{label=value, ...}.
 */
public final class oh {
    private final StringBuilder text;

    private oh(Object object) {
        text = new StringBuilder(object.getClass().getSimpleName()).append('{');
    }

    public static oh a(Object object) {
        return new oh(object);
    }

    public oh a(String label, Object value) {
        if (text.charAt(text.length() - 1) != '{') {
            text.append(", ");
        }
        text.append(label).append('=').append(value);
        return this;
    }

    @Override
    public String toString() {
        return text + "}";
    }
}
