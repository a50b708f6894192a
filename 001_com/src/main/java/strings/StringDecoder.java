/*
 * The two decode overloads differ only in whether the text or the index comes first. Both return
 * the text argument, and seed always returns 1.
 */
package strings;

/**
 * Stand-in for the string-hiding decoder of the original build: it decodes nothing and
 * hands back the text it is given; its seed and key methods answer 1.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String text, int index) {
        return text;
    }

    public static String decode(int index, String text) {
        return text;
    }

    public static int seed() {
        return 1;
    }
}
