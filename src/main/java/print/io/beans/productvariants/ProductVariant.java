package print.io.beans.productvariants;

import java.util.List;

public class ProductVariant {
    private String sku;

    /**
     * The key used to fetch a variant's build info.
     */
    public String getSku() {
        return sku;
    }

    /**
     * Returns the variant with exactly this SKU, or null when the list holds none.
     */
    public static ProductVariant findBySku(List<ProductVariant> variants, String sku) {
        // With duplicate SKUs the first match wins.
        for (ProductVariant variant : variants) {
            if (variant.sku.equals(sku)) {
                return variant;
            }
        }
        return null;
    }
}
