/*
 * read returns its text argument unchanged and never reads the index. seed returns the constant 1
 * on every call and holds no state.
 */
package TextTable;

/**
 * Stand-in for the string-hiding decoder of the original build: it decodes nothing and
 * hands back the text it is given; its seed method answers 1.
 */
public final class Reader {

    private Reader() {
    }

    public static int seed() {
        return 1;
    }

    public static String read(int index, String text) {
        return text;
    }
}
