package unnamed;

/**
 * Receives a request's parsed response on the main thread; a failed request calls nothing.
 */
public abstract class ApiCallback<T> {
    /**
     * Never called with null, because BatchRequest.deliver skips failed responses.
     */
    public abstract void onResponse(T response);
}
