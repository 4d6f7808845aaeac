package unnamed;

/**
 * Second name of {@link ApiCallback}, kept for the callers that use it.
 */
public abstract class ResponseCallback<T> extends ApiCallback<T> {
}
