/*
 * Shows the shipping-country list fetched from the API and saves the country the user taps along
 * with its currency. On each resume, loadData posts a runnable that cancels any earlier batch,
 * reads the saved country and currency, registers a countries request on a new BatchRequest and
 * starts it. The batch's onComplete sorts and shows the list, or shows a fetch error when nothing
 * came back. The dataLoaded flag stops later resumes from fetching again until a new intent clears
 * it, and onPause cancels the batch in flight. Text typed in the search field filters the list
 * adapter.
 */
package print.io;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import print.io.beans.Country;
import print.io.beans.Currency;
import print.io.beans.response.CountriesResponse;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.AppLogger;
import unnamed.BaseDialog;
import unnamed.BatchRequest;
import unnamed.ConfirmDialog;
import unnamed.CountryAdapter;
import unnamed.DialogHelper;
import unnamed.MessageDialog;
import unnamed.StringHelper;
import unnamed.Tracker;
import unnamed.Utils;

public class ActivityCountry extends ActivitySideMenu {
    private static final AppLogger logger = new AppLogger(ActivityCountry.class);

    /**
     * Stays null until the countries callback stores the response list; showCountries then sorts
     * this same list in place.
     */
    private List<Country> countries;
    /**
     * Starts as the saved country read at load time and is replaced by the tapped row before
     * applySelection runs.
     */
    private Country selectedCountry;
    private Currency selectedCurrency;
    /**
     * Set only when onComplete sees a non-empty list; onNewIntent clears it so the next onResume
     * fetches again.
     */
    private boolean dataLoaded;
    private ListView countryList;
    private EditText searchField;
    private TextWatcher searchWatcher;

    /**
     * Kept so that a newer load or onPause can cancel the batch that is still running.
     */
    private BatchRequest batchFetch;

    private void loadData() {
        // After a successful load, a later resume returns here and keeps the list already shown.
        if (dataLoaded) {
            return;
        }

        Utils.post(new Runnable() {
            @Override
            public void run() {
                startLoading();

                if (batchFetch != null) {
                    // Cancels the earlier batch before replacing it, so at most one batch started
                    // here is left running.
                    batchFetch.cancel();
                }

                resetLoadState();

                // Currently selected country and currency
                selectedCountry = getSelectedCountry();
                selectedCurrency = getSelectedCurrency();

                // Make batch API call
                batchFetch = new BatchRequest(ActivityCountry.this) {
                    @Override
                    public void onComplete() {
                        // When the countries result is empty, dataLoaded stays false and the next
                        // onResume tries the fetch again.
                        if (Utils.isEmpty(countries)) {
                            DialogHelper.showFetchError(ActivityCountry.this);
                            logger.error("Something was not fetched by batch API call.");
                            return;
                        }

                        logger.info("Data fetched successfully.");
                        dataLoaded = true;

                        // Organize list of countries
                        showCountries();
                    }

                    @Override
                    public void onCancel() {
                        ActivityCountry.this.finish();
                    }
                };

                // The callback only stores the list; sorting and display wait for the batch's
                // onComplete.
                ApiClient.getCountries(batchFetch, ActivityCountry.this, new ApiCallback<CountriesResponse>() {
                    @Override
                    public void onResponse(CountriesResponse response) {
                        countries = response.getCountries();
                    }
                });

                // Starts only after the countries request is registered on this batch.
                batchFetch.start();

                finishLoading();
            }
        });
    }

    private void showCountries() {
        // Sorts in place by name, ignoring case, so "aland" sorts before "Zambia".
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country lhs, Country rhs) {
                return lhs.getName().compareToIgnoreCase(rhs.getName());
            }
        });

        countryList.setAdapter(new CountryAdapter(this, countries));
        // Clearing leftover search text fires searchWatcher, which filters the new adapter with
        // empty text and so shows every country.
        if (StringHelper.isNotBlank(searchField.getText().toString())) {
            searchField.setText("");
        }

        // With a saved country, the user sees a shipping-to message; confirming closes the screen
        // and keeps the current selection.
        if (selectedCountry != null) {
            MessageDialog dialog = new MessageDialog();
            dialog.setMessage(getString(R.string.shipping_to, selectedCountry.getName()));
            dialog.setListener(new BaseDialog.Listener() {

                @Override
                public void onResult(boolean confirmed) {
                    if (confirmed) {
                        finish();
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), ActivityCountry.class.getName());
        }
    }

    /**
     * Saves nothing and stays open unless both values are set, so a country whose getCurrency
     * returns null is not applied. The flag is written with commit before finish.
     */
    private void applySelection() {
        if (selectedCountry != null && selectedCurrency != null) {
            saveCountry(selectedCountry);
            saveCurrency(selectedCurrency);
            getSharedPrefs().edit().putBoolean("PLAY_VIDEO", false).commit();
            finish();
        }
    }

    // Events
    @Override
    public void onClickClearText(View view) {
        // Emptying the field also resets the list filter through searchWatcher.
        searchField.setText("");
    }

    // Life cycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_country);

        findViewById(R.id.layout_back_button).setOnClickListener(this);

        countryList = findViewById(R.id.listview_choose_country);
        countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Country country = (Country) countryList.getAdapter().getItem(position);

                // A different country was chosen while the cart has items:
                // ask for confirmation before applying the new values
                if (selectedCountry != null && country != null
                        && !country.getCode().equals(selectedCountry.getCode())
                        && getCart().getItems().size() > 0) {
                    // If the user declines, the saved country and currency stay as they were and
                    // the screen stays open.
                    DialogHelper.showConfirmation(ActivityCountry.this, getString(R.string.change_country_notification), new ConfirmDialog.Listener() {

                        @Override
                        public void onResult(boolean confirmed) {
                            if (confirmed) {
                                selectedCountry = country;
                                selectedCurrency = selectedCountry.getCurrency();
                                applySelection();
                            }
                        }
                    });
                } else {
                    // Covers the same country, no saved country, or an empty cart: the choice is
                    // applied at once without asking.
                    selectedCountry = country;
                    selectedCurrency = selectedCountry.getCurrency();
                    applySelection();
                }
            }
        });

        searchWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is null until the first successful load, so text typed earlier
                // filters nothing.
                if (countryList.getAdapter() != null) {
                    ((CountryAdapter) countryList.getAdapter()).getFilter().filter(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        searchField = findViewById(R.id.edittext_search);
        searchField.addTextChangedListener(searchWatcher);
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, final KeyEvent event) {
                // Done, an unspecified action, or the Enter key clear focus, hide the keyboard and
                // consume the event; other actions go to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    v.clearFocus();
                    Utils.hideKeyboard(ActivityCountry.this, searchField);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaches the watcher that onCreate added, before the activity is torn down.
        searchField.removeTextChangedListener(searchWatcher);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent marks the data stale, so the next onResume fetches the list again.
        dataLoaded = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // If the batch is cancelled before it completes, dataLoaded stays false and the next
        // onResume starts a new load.
        if (batchFetch != null) {
            batchFetch.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the screen view on every resume, not just the first.
        Tracker.getInstance(this).trackScreen("Select Country");
        loadData();
    }
}
