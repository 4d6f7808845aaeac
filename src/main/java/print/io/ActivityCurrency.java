/*
 * Shows a currency list fetched from the API and saves the currency the user taps, returning
 * RESULT_OK. loadData, run on each resume, posts a runnable that cancels any earlier batch,
 * registers a currencies request on a new BatchRequest and starts it. onComplete shows the list,
 * or shows a fetch error when nothing came back. The dataLoaded flag prevents repeat fetches until
 * a new intent clears it, onPause cancels the batch in flight, and the search field filters the
 * list adapter.
 */
package print.io;

import android.app.Activity;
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

import java.util.List;

import print.io.beans.Currency;
import print.io.beans.response.CurrenciesResponse;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.AppLogger;
import unnamed.BatchRequest;
import unnamed.CurrencyAdapter;
import unnamed.DialogHelper;
import unnamed.Tracker;
import unnamed.Utils;

public class ActivityCurrency extends ActivitySideMenu {
    private static final AppLogger logger = new AppLogger(ActivityCurrency.class);

    /**
     * Stays null until the currencies callback stores the response list; it is shown in the order
     * the response gives.
     */
    private List<Currency> currencies;
    /**
     * Set only after a non-empty result; cleared by onNewIntent so the next onResume fetches
     * again.
     */
    private boolean dataLoaded;
    private ListView currencyList;
    private EditText searchField;
    private TextWatcher searchWatcher;

    /**
     * Kept so a newer load or onPause can cancel the batch that is still running.
     */
    private BatchRequest batchFetch;

    private void loadData() {
        if (dataLoaded) {
            return;
        }

        Utils.post(new Runnable() {
            @Override
            public void run() {
                startLoading();

                if (batchFetch != null) {
                    // Cancels the previous batch before it is replaced, so an earlier batch is not
                    // left running beside the new one.
                    batchFetch.cancel();
                }

                resetLoadState();

                // Make batch API call
                batchFetch = new BatchRequest(ActivityCurrency.this) {
                    @Override
                    public void onComplete() {
                        // An empty result leaves dataLoaded false, so the next onResume retries
                        // the fetch.
                        if (Utils.isEmpty(currencies)) {
                            DialogHelper.showFetchError(ActivityCurrency.this);
                            logger.error("Something was not fetched by batch API call.");
                            return;
                        }

                        logger.info("Data fetched successfully.");
                        dataLoaded = true;

                        // Organize list of currencies
                        showCurrencies();
                    }

                    @Override
                    public void onCancel() {
                        ActivityCurrency.this.finish();
                    }
                };

                // The callback only stores the list; display waits for the batch's onComplete.
                ApiClient.getCurrencies(batchFetch, ActivityCurrency.this, new ApiCallback<CurrenciesResponse>() {
                    @Override
                    public void onResponse(CurrenciesResponse response) {
                        currencies = response.getCurrencies();
                    }
                });

                batchFetch.start();

                finishLoading();
            }
        });
    }

    private void showCurrencies() {
        currencyList.setAdapter(new CurrencyAdapter(ActivityCurrency.this, currencies));
    }

    // Events
    @Override
    public void onClickClearText(View view) {
        searchField.setText("");
    }

    // Life cycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_currency);

        findViewById(R.id.layout_back_button).setOnClickListener(this);

        currencyList = findViewById(R.id.listview_choose_currency);
        currencyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Currency currency = (Currency) currencyList.getAdapter().getItem(position);
                // A null item is ignored and the screen stays open; otherwise the currency is
                // saved and RESULT_OK is set before finishing.
                if (currency != null) {
                    saveCurrency(currency);
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });

        searchWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is null until the first successful load, so text typed earlier
                // filters nothing.
                if (currencyList.getAdapter() != null) {
                    ((CurrencyAdapter) currencyList.getAdapter()).getFilter().filter(s);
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
                    Utils.hideKeyboard(ActivityCurrency.this, searchField);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes the watcher added in onCreate.
        searchField.removeTextChangedListener(searchWatcher);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Marks the data stale so the next onResume fetches it again.
        dataLoaded = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // If the batch is cancelled before it completes, dataLoaded stays false and loading
        // restarts on the next resume.
        if (batchFetch != null) {
            batchFetch.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tracker.getInstance(this).trackScreen("Select Currency");
        loadData();
    }
}
