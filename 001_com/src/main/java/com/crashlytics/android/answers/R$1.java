/*
 * lastIndexOf returns its text argument unchanged and never reads the index; nothing is searched
 * in the text.
 */
package com.crashlytics.android.answers;

/**
 * Stand-in for the string-hiding decoder of the original build: it decodes nothing and
 * hands back the text it is given; its seed and key methods answer 1.
 */
public final class R$1 {

    private R$1() {
    }

    public static String lastIndexOf(int index, String text) {
        return text;
    }
}
