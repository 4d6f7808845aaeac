package print.io;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;

import print.io.beans.Cart;
import print.io.beans.Country;
import print.io.beans.Currency;

/**
 * Base of the library's screens: the back button, the loading indicator, and the chosen country,
 * currency and cart, kept as JSON in the library's preferences.
 */
public class ActivitySideMenu extends FragmentActivity implements View.OnClickListener {
    /**
     * One Gson shared by the JSON read and write methods below.
     */
    private static final Gson gson = new Gson();

    /**
     * Counts loads in progress; the indicator shows while it is above zero.
     */
    private int loadCount;
    private ProgressBar progressBar;

    // The back button closes the screen.
    @Override
    public void onClick(View view) {
        finish();
    }

    // Called by the layouts' clear button.
    public void onClickClearText(View view) {
    }

    public void startLoading() {
        loadCount++;
        showLoadState();
    }

    public void finishLoading() {
        // Clamped, so an extra finishLoading cannot push the count below zero.
        if (loadCount > 0) {
            loadCount--;
        }
        showLoadState();
    }

    // Clears the data of the previous load; screens with such data override it.
    public void resetLoadState() {
    }

    private void showLoadState() {
        if (progressBar == null) {
            // Created on first use and laid over the content, centred; later calls only change its
            // visibility.
            progressBar = new ProgressBar(this);
            addContentView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        progressBar.setVisibility(loadCount > 0 ? View.VISIBLE : View.GONE);
    }

    public SharedPreferences getSharedPrefs() {
        // Every screen reads the same private file, so a choice saved on one screen is seen by all
        // the others.
        return getSharedPreferences("print.io", Context.MODE_PRIVATE);
    }

    public Country getSelectedCountry() {
        // With nothing saved this returns null, since Gson turns a null string into null.
        return gson.fromJson(getSharedPrefs().getString("COUNTRY", null), Country.class);
    }

    public Currency getSelectedCurrency() {
        return gson.fromJson(getSharedPrefs().getString("CURRENCY", null), Currency.class);
    }

    public void saveCountry(Country country) {
        // commit writes at once, so a screen opened next reads the new value.
        getSharedPrefs().edit().putString("COUNTRY", gson.toJson(country)).commit();
    }

    public void saveCurrency(Currency currency) {
        getSharedPrefs().edit().putString("CURRENCY", gson.toJson(currency)).commit();
    }

    public Cart getCart() {
        Cart cart = gson.fromJson(getSharedPrefs().getString("CART", null), Cart.class);
        // With no saved cart, this returns an empty one and never null.
        return cart != null ? cart : new Cart();
    }
}
