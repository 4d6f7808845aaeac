package print.io;

import unnamed.ApiClient;
import unnamed.StringHelper;

/**
 * Loader run for the customize-product screen; reads the intent and starts the batch fetch.
 */
class ActivityCustomizeProduct$6 implements Runnable {
    int productId;
    String variantSku;
    final ActivityCustomizeProduct activity;

    ActivityCustomizeProduct$6(ActivityCustomizeProduct param) {
        this.activity = param;
    }

    @Override
    public void run() {
        activity.startLoading();

        if (activity.batchRequest != null) {
            activity.batchRequest.cancel();
        }

        activity.resetLoadState();

        // Skipping the options step is what makes the variant SKU optional below.
        boolean productOptionsSkipped = activity.getIntent().getBooleanExtra("PRODUCT_OPTIONS_SKIPPED", false);
        productId = activity.getIntent().getIntExtra("PRODUCT_ID", -1);
        // -1 is the default when the extra is absent, so a product id of -1 itself is rejected
        // too.
        if (productId == -1) {
            ActivityCustomizeProduct.logger.error("Product ID must be defined for this activity.");
            activity.finish();
            return;
        }

        variantSku = activity.getIntent().getStringExtra("PRODUCT_VARIANT_SKU");
        if (!productOptionsSkipped && StringHelper.isEmpty(variantSku)) {
            ActivityCustomizeProduct.logger.error("Product variant SKU must be defined.");
            activity.finish();
            return;
        }

        // API fetch product data
        activity.batchRequest = new ActivityCustomizeProduct$6$1(this, activity);

        ApiClient.getProducts(activity.batchRequest, activity, new ActivityCustomizeProduct$6$2(this));

        ApiClient.getProductVariants(productId, activity.batchRequest, activity, new ActivityCustomizeProduct$6$3(this));

        // The variants callback adds the build-info request after start, while the batch is
        // already running.
        activity.batchRequest.start();

        activity.finishLoading();
    }
}
