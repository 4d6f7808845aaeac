package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import print.io.beans.Country;

/**
 * One row a country, showing its name; ArrayAdapter's filter searches those names.
 */
public class CountryAdapter extends ArrayAdapter<Country> {
    public CountryAdapter(Context context, List<Country> countries) {
        // Row text is each country's toString, its name.
        super(context, android.R.layout.simple_list_item_1, countries);
    }
}
