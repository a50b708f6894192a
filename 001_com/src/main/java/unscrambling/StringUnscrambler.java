/*
 * unscramble(index, text) returns the text argument and never reads the index. seed returns 1, a
 * constant.
 */
package unscrambling;

/**
 * Stand-in for the string-hiding decoder of the original build: it decodes nothing and
 * hands back the text it is given; its seed and key methods answer 1.
 */
public final class StringUnscrambler {

    private StringUnscrambler() {
    }

    public static int seed() {
        return 1;
    }

    public static String unscramble(int index, String text) {
        return text;
    }
}
