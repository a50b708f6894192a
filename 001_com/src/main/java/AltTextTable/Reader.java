/*
 * Returns the text passed to read as it is; the index argument is never read, and a null text
 * stays null.
 */
package AltTextTable;

/**
 * Stand-in for the string-hiding decoder of the original build: it decodes nothing and
 * hands back the text it is given.
 */
public final class Reader {

    private Reader() {
    }

    public static String read(String text, int index) {
        return text;
    }
}
