package print.io;

import unnamed.BatchRequest;
import unnamed.DialogHelper;
import unnamed.Utils;

/**
 * Completion handler for the customize-product batch; proceeds only when product, chosen variant,
 * variants and options have all arrived.
 */
class ActivityCustomizeProduct$6$1 extends BatchRequest {
    final ActivityCustomizeProduct$6 parent;

    ActivityCustomizeProduct$6$1(ActivityCustomizeProduct$6 parent, ActivitySideMenu param) {
        super(param);
        this.parent = parent;
    }

    @Override
    public void onComplete() {
        // The options request is only made when a variant was found, so a missing variant also
        // leaves the options empty.
        if (parent.activity.product == null || parent.activity.productVariant == null
                || Utils.isEmpty(parent.activity.productVariants) || Utils.isEmpty(parent.activity.productOptions)) {
            DialogHelper.showFetchError(parent.activity);
            ActivityCustomizeProduct.logger.error("Something was not fetched by batch API call.");
            return;
        }

        ActivityCustomizeProduct.logger.info("Data fetched successfully.");
        parent.activity.onProductDataLoaded();
    }

    @Override
    public void onCancel() {
        // Cancelling the fetch closes the activity.
        parent.activity.finish();
    }
}
