/*
 * Gson target for the products response; getProducts is null when the field is absent.
 */
package print.io.beans.response;

import java.util.List;

import print.io.beans.Product;

public class ProductsResponse {
    private List<Product> products;

    public List<Product> getProducts() {
        return products;
    }
}
