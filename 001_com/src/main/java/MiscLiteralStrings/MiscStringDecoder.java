/*
 * decode returns its text argument unchanged and never reads the index. seed returns the constant
 * 1 on every call and keeps no state.
 */
package MiscLiteralStrings;

/**
 * Stand-in for the string-hiding decoder of the original build: it decodes nothing and
 * hands back the text it is given; its seed and key methods answer 1.
 */
public final class MiscStringDecoder {

    private MiscStringDecoder() {
    }

    public static String decode(String text, int index) {
        return text;
    }

    public static int seed() {
        return 1;
    }
}
