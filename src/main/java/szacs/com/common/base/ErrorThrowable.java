package szacs.com.common.base;

/**
 * A failed request, carrying the text that is shown to the user.
 */
public class ErrorThrowable extends Exception {

    public ErrorThrowable(String message) {
        super(message);
    }
}
