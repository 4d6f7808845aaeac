/*
 * toString is the option's name, which the options list displays.
 */
package print.io.beans;

public class ProductOption {
    private String name;

    @Override
    public String toString() {
        return name;
    }
}
