package print.io.beans;

import java.util.List;

public class Product {
    private int id;
    private String name;

    public String getName() {
        return name;
    }

    /**
     * Returns the product with the given id, or null when the list holds none.
     */
    public static Product findById(List<Product> products, int id) {
        // A null list gives null; with duplicate ids the first match wins.
        if (products != null) {
            for (Product product : products) {
                if (product.id == id) {
                    return product;
                }
            }
        }
        return null;
    }
}
