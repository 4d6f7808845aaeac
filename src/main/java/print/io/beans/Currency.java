/*
 * toString joins code and name, giving rows such as "EUR - Euro".
 */
package print.io.beans;

public class Currency {
    private String code;
    private String name;

    @Override
    public String toString() {
        return code + " - " + name;
    }
}
