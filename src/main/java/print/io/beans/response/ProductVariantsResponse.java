/*
 * Gson target for the product variants response; getProductVariants is null when the field is
 * absent.
 */
package print.io.beans.response;

import java.util.List;

import print.io.beans.productvariants.ProductVariant;

public class ProductVariantsResponse {
    private List<ProductVariant> productVariants;

    public List<ProductVariant> getProductVariants() {
        return productVariants;
    }
}
