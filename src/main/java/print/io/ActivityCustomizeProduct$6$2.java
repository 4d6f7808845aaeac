package print.io;

import print.io.beans.Product;
import print.io.beans.response.ProductsResponse;

import unnamed.ResponseCallback;

/**
 * Stores the product whose id matches the one from the intent.
 */
class ActivityCustomizeProduct$6$2 extends ResponseCallback<ProductsResponse> {
    final ActivityCustomizeProduct$6 parent;

    ActivityCustomizeProduct$6$2(ActivityCustomizeProduct$6 parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onResponse(ProductsResponse response) {
        // The whole product list is fetched and searched locally; with no match the product is
        // presumably left null, and onComplete reports it.
        parent.activity.product = Product.findById(response.getProducts(), parent.productId);
    }
}
