package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import print.io.beans.Currency;

/**
 * One row a currency, showing its code and name; ArrayAdapter's filter searches those rows.
 */
public class CurrencyAdapter extends ArrayAdapter<Currency> {
    public CurrencyAdapter(Context context, List<Currency> currencies) {
        // Row text is each currency's toString, e.g. "EUR - Euro".
        super(context, android.R.layout.simple_list_item_1, currencies);
    }
}
