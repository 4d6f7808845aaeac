/*
 * Launches the product screen with chosen extras against the stub server. It checks the shown text
 * and options for a given SKU, and for the first variant when options are skipped. It also checks
 * that a missing id or SKU closes the screen, and that an unknown product or a SKU of another
 * product shows the fetch error.
 */
package print.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityCustomizeProductTest extends StubServerTest {

    /**
     * A productId of 0 or less leaves PRODUCT_ID out, so the screen reads the default -1; a null
     * SKU is put as a null extra.
     */
    private static ActivityCustomizeProduct launch(int productId, String sku, boolean optionsSkipped) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCustomizeProduct.class)
                .putExtra("PRODUCT_VARIANT_SKU", sku).putExtra("PRODUCT_OPTIONS_SKIPPED", optionsSkipped);
        if (productId > 0) {
            intent.putExtra("PRODUCT_ID", productId);
        }
        return Robolectric.buildActivity(ActivityCustomizeProduct.class, intent).setup().get();
    }

    /**
     * Waits for the options adapter, which is set only on success, then compares the header text
     * and the option rows.
     */
    private static void assertShown(String text, List<String> options, ActivityCustomizeProduct activity)
            throws Exception {
        ListView list = activity.findViewById(R.id.listview_options);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(text, ((TextView) activity.findViewById(R.id.textview_product)).getText().toString());
        assertEquals(options, rows(list.getAdapter()));
    }

    @Test
    public void showsProductVariantAndOptions() throws Exception {
        assertShown("Poster\nSKU: POSTER-A3", List.of("Matte paper", "Glossy paper"), launch(1, "POSTER-A3", false));
        // Options skipped and no SKU: the product's first variant.
        assertShown("Mug\nSKU: MUG-11OZ", List.of("White", "Black"), launch(2, null, true));
    }

    @Test
    public void missingIdOrSkuClosesScreen() throws Exception {
        // No id closes the screen; so does no SKU while options are not skipped.
        ActivityCustomizeProduct noId = launch(0, "POSTER-A3", false);
        ActivityCustomizeProduct noSku = launch(1, null, false);
        idleUntil(() -> noId.isFinishing() && noSku.isFinishing());
    }

    @Test
    public void unknownProductOrSkuShowsFetchError() throws Exception {
        // Product 99 is not in the product list, so the product stays null.
        launch(99, "POSTER-A3", false);
        assertFetchError();
        // Clears the recorded dialogs, so the next check sees only the new screen's dialog.
        ShadowAlertDialog.reset();
        // MUG-11OZ is a variant of product 2, so product 1's variants have no match and no options
        // are requested.
        launch(1, "MUG-11OZ", false);
        assertFetchError();
    }
}
