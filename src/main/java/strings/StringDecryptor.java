/*
 * Maps an id to its decimal text, e.g. 42 gives "42"; a negative id keeps its minus sign.
 */
package strings;

/**
 * Stand-in for the hidden-string table, which this project does not hold. It decodes nothing:
 * each id comes back as its own digits, so no hidden string is ever known here.
 */
public final class StringDecryptor {
    public static String decrypt(long id) {
        return String.valueOf(id);
    }
}
