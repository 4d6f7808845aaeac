/*
 * Holds the cart's product variants; getItems returns the list itself, not a copy.
 */
package print.io.beans;

import java.util.ArrayList;
import java.util.List;

import print.io.beans.productvariants.ProductVariant;

public class Cart {
    private List<ProductVariant> items = new ArrayList<ProductVariant>();

    public List<ProductVariant> getItems() {
        return items;
    }
}
