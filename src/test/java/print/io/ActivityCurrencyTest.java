/*
 * Opens the currency screen against the stub server. It checks the row order, and that a tap saves
 * that currency, sets RESULT_OK and closes the screen.
 */
package print.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityCurrencyTest extends StubServerTest {

    @Test
    public void listsCurrenciesInServerOrderAndTapSavesOne() throws Exception {
        ActivityCurrency activity = Robolectric.buildActivity(ActivityCurrency.class).setup().get();
        ListView list = activity.findViewById(R.id.listview_choose_currency);
        // The adapter appears once the currencies have arrived.
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(List.of("USD - US Dollar", "EUR - Euro", "JPY - Yen", "SZL - Lilangeni"), rows(list.getAdapter()));

        // Position 1 is the second row, EUR - Euro.
        list.performItemClick(null, 1, 1);
        assertEquals("EUR - Euro", activity.getSelectedCurrency().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
