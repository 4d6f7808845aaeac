/*
 * Gson target for the currencies response; getCurrencies is null when the field is absent.
 */
package print.io.beans.response;

import java.util.List;

import print.io.beans.Currency;

public class CurrenciesResponse {
    private List<Currency> currencies;

    public List<Currency> getCurrencies() {
        return currencies;
    }
}
