package print.io;

import print.io.beans.productvariants.ProductVariant;
import print.io.beans.response.ProductVariantsResponse;

import unnamed.ApiClient;
import unnamed.ResponseCallback;
import unnamed.StringHelper;

/**
 * Picks the variant to customize and then queues its build-info request.
 */
class ActivityCustomizeProduct$6$3 extends ResponseCallback<ProductVariantsResponse> {
    final ActivityCustomizeProduct$6 parent;

    ActivityCustomizeProduct$6$3(ActivityCustomizeProduct$6 parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onResponse(ProductVariantsResponse response) {
        // With no variants, nothing is set, so onComplete reports a fetch error.
        if (response.getProductVariants().isEmpty()) {
            return;
        }

        parent.activity.productVariants = response.getProductVariants();
        // A given SKU must match exactly; with no SKU, which is allowed only when options were
        // skipped, the first variant is used.
        if (StringHelper.isNotEmpty(parent.variantSku)) {
            parent.activity.productVariant = ProductVariant.findBySku(response.getProductVariants(), parent.variantSku);
        } else {
            parent.activity.productVariant = response.getProductVariants().get(0);
        }
        if (parent.activity.productVariant != null) {
            // Added to the running batch, which must then wait for this request too before calling
            // onComplete.
            ApiClient.getProductBuildInfo(parent.activity.productVariant.getSku(), parent.activity.batchRequest, parent.activity,
                    new ActivityCustomizeProduct$6$3$1(this));
        }
    }
}
