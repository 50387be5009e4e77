package szacs.com.common.base;

/**
 * The cloud's reply envelope: {"errorCode": int, "message": T}. Code 0 means success.
 */
public class BaseResponse<T> {

    private int errorCode;
    private T message;

    public int getErrorCode() {
        return errorCode;
    }

    public T getMessage() {
        return message;
    }
}
