package szacs.com.common.utils;

/**
 * The input rules that the register form's messages state.
 */
public class InputUtil {

    /** Alphabet, digit or underscore, 4 to 25 characters. */
    public static boolean isUsername(String text) {
        return text != null && text.matches("[A-Za-z0-9_]{4,25}");
    }

    /** Alphabet or digit, 6 to 40 characters. */
    public static boolean isPasswordValid(String text) {
        return text != null && text.matches("[A-Za-z0-9]{6,40}");
    }

    public static boolean isEmail(String text) {
        return text != null && text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** Null and non-numbers are false. */
    public static boolean isFloat(String text) {
        return text != null && text.matches("-?[0-9]+(\\.[0-9]+)?");
    }
}
