/*
 * Tests cancelling a BatchRequest that carries one currencies request. Cancelling it while the
 * request runs must give only onCancel, with no response. Cancelling it after it completes must
 * add nothing. The events list records the order of the callbacks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import print.io.ActivitySideMenu;
import print.io.StubServerTest;
import print.io.beans.response.CurrenciesResponse;

@RunWith(RobolectricTestRunner.class)
public class BatchRequestTest extends StubServerTest {
    private final List<String> events = new ArrayList<String>();
    private final ActivitySideMenu activity = Robolectric.buildActivity(ActivitySideMenu.class).setup().get();

    private BatchRequest startBatch() {
        BatchRequest batch = new BatchRequest(activity) {
            @Override
            public void onComplete() {
                events.add("complete");
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }
        };
        // The currencies request is queued on the batch before start() is called.
        ApiClient.getCurrencies(batch, activity, new ApiCallback<CurrenciesResponse>() {
            @Override
            public void onResponse(CurrenciesResponse response) {
                events.add("response");
            }
        });
        batch.start();
        return batch;
    }

    @Test
    public void cancelDropsLateResponsesAndIsIgnoredOnceFinished() throws Exception {
        // Cancelled while running: onCancel, and the response that still comes is dropped.
        startBatch().cancel();
        // idleUntil serves here as a fixed 500 ms wait that keeps running the main looper, so any
        // late response would be delivered and recorded.
        long until = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > until);
        // The exact list proves that neither "response" nor "complete" was recorded after the
        // cancel.
        assertEquals(List.of("cancel"), events);

        // Cancelled after completing: nothing happens.
        events.clear();
        BatchRequest completed = startBatch();
        idleUntil(() -> events.contains("complete"));
        completed.cancel();
        // "cancel" is absent, and "response" comes before "complete".
        assertEquals(List.of("response", "complete"), events);
    }
}
