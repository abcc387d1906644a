package unnamed;

/**
 * Internal utilities for {@link ResultWrapper} classes.
 */
public final class ErrorUtil {
    private ErrorUtil() {}

    /**
     * Retrieves the cause from the given instance.
     *
     * @param failure the instance to retrieve from
     * @return the cause
     */
    public static Throwable getCause(ResultWrapper failure) {
        return failure.getError();
    }
}
