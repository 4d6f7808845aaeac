/*
 * Drives the country screen under Robolectric against the stub server. It covers the list rows,
 * the search filter, and saving a tapped country together with its currency. It also covers the
 * shipping message for a saved country, the confirmation asked before changing the country while
 * the cart has items, and the fetch error.
 */
package print.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityCountryTest extends StubServerTest {
    private ActivityCountry activity;
    private ListView list;

    /**
     * Builds a fresh activity and waits until its list has an adapter, that is, until the
     * countries have arrived.
     */
    private void load() throws Exception {
        activity = Robolectric.buildActivity(ActivityCountry.class).setup().get();
        list = activity.findViewById(R.id.listview_choose_country);
        idleUntil(() -> list.getAdapter() != null);
    }

    /**
     * Idles the main looper so the dialog shows, then reads the latest dialog's message and clicks
     * the given button. It idles again so the click's effects run before the message is returned.
     */
    private static String answer(int button) {
        shadowOf(Looper.getMainLooper()).idle();
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    @Test
    public void listsCountriesByNameFiltersAndTapSavesCountryAndCurrency() throws Exception {
        load();
        // The rows are expected as country names in exactly this order.
        assertEquals(List.of("eSwatini", "France", "Germany", "Japan", "United States"), rows(list.getAdapter()));

        EditText search = activity.findViewById(R.id.edittext_search);
        // ArrayAdapter's filter matches "ja" case-insensitively against the start of a name's
        // words, leaving only Japan.
        search.setText("ja");
        idleUntil(() -> rows(list.getAdapter()).equals(List.of("Japan")));
        // Clearing the search field brings back all five rows.
        activity.onClickClearText(null);
        assertEquals("", search.getText().toString());
        idleUntil(() -> list.getAdapter().getCount() == 5);

        // Position 2 is Germany; the tap saves DE and Germany's currency, then closes the screen.
        list.performItemClick(null, 2, 2);
        assertEquals("DE", activity.getSelectedCountry().getCode());
        assertEquals("EUR - Euro", activity.getSelectedCurrency().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedCountryShowsShippingToAndCartAsksBeforeChange() throws Exception {
        // Stores a saved Germany and a cart holding one item before the screen opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("print.io", 0).edit()
                .putString("COUNTRY", "{\"name\":\"Germany\",\"code\":\"DE\",\"currency\":{\"code\":\"EUR\"}}")
                .putString("CART", "{\"items\":[{\"sku\":\"MUG-11OZ\"}]}").commit();
        load();
        // With a saved country, the screen opens with the "Shipping to Germany" message, and OK
        // closes it.
        assertEquals("Shipping to Germany", answer(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());

        // Another country with items in the cart: Cancel keeps the saved one, OK saves the new one.
        load();
        // Position 3 is Japan; with items in the cart, the tap asks first.
        list.performItemClick(null, 3, 3);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("DE", activity.getSelectedCountry().getCode());
        assertFalse(activity.isFinishing());
        list.performItemClick(null, 3, 3);
        // The second tap is not saved until OK is pressed.
        assertFalse(activity.isFinishing());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("JP", activity.getSelectedCountry().getCode());
        assertEquals("JPY - Yen", activity.getSelectedCurrency().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedFetchShowsFetchErrorAndBackCloses() throws Exception {
        // With the server stopped, the countries fetch fails.
        stopServer();
        ActivityCountry activity = Robolectric.buildActivity(ActivityCountry.class).setup().get();
        assertFetchError();
        // The back button still closes the screen.
        activity.findViewById(R.id.layout_back_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
