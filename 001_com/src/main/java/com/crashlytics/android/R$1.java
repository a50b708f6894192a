/*
 * endsWith and split each return their text argument unchanged; neither reads the index, and
 * neither tests, cuts nor splits anything.
 */
package com.crashlytics.android;

/**
 * Stand-in for the string-hiding decoder of the original build: it decodes nothing and
 * hands back the text it is given; its seed and key methods answer 1.
 */
public final class R$1 {

    private R$1() {
    }

    public static String endsWith(String text, int index) {
        return text;
    }

    public static String split(String text, int index) {
        return text;
    }
}
