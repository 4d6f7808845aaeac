package unnamed;

import java.util.ArrayList;
import java.util.List;

import print.io.ActivitySideMenu;

/**
 * Requests sent together: onComplete runs once when every request has returned, and the batch
 * holds the screen's loading count until then. All of it runs on the main thread.
 */
public abstract class BatchRequest {
    private final ActivitySideMenu activity;
    private final List<Runnable> queued = new ArrayList<Runnable>();
    /**
     * Requests registered but not yet delivered; onComplete runs when this reaches zero.
     */
    private int pending;
    private boolean started;
    /**
     * Set by completion or cancellation, so onComplete or onCancel runs at most once and later
     * calls are ignored.
     */
    private boolean finished;

    public BatchRequest(ActivitySideMenu activity) {
        this.activity = activity;
    }

    // Registers a request: start sends it, or it is sent at once while the batch runs.
    void add(Runnable request) {
        if (finished) {
            return;
        }
        pending++;
        if (started) {
            // A request added from a callback is sent at once, and pending rises before that
            // callback returns.
            request.run();
        } else {
            queued.add(request);
        }
    }

    // A request has returned, with null when it failed; dropped once the batch is cancelled.
    <T> void deliver(ApiCallback<T> callback, T response) {
        if (finished) {
            return;
        }
        if (response != null) {
            // Runs before the decrement, so a request added inside the callback keeps pending
            // above zero and onComplete waits for it.
            callback.onResponse(response);
        }
        pending--;
        completeIfDone();
    }

    public void start() {
        if (started || finished) {
            return;
        }
        started = true;
        activity.startLoading();
        for (Runnable request : queued) {
            request.run();
        }
        queued.clear();
        // A batch with no requests completes immediately.
        completeIfDone();
    }

    // Drops the responses still to come; does nothing once the batch completed or was cancelled.
    public void cancel() {
        if (finished) {
            return;
        }
        finish();
        onCancel();
    }

    private void completeIfDone() {
        if (pending == 0) {
            finish();
            onComplete();
        }
    }

    private void finish() {
        finished = true;
        // Releases only the loading count that start took.
        if (started) {
            activity.finishLoading();
        }
    }

    public abstract void onComplete();

    public abstract void onCancel();
}
