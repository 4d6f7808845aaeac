/*
 * Country from the API or the COUNTRY preference; toString gives the name, so list rows and
 * searches use it.
 */
package print.io.beans;

public class Country {
    private String name;
    private String code;
    private Currency currency;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public Currency getCurrency() {
        return currency;
    }

    @Override
    public String toString() {
        return name;
    }
}
