/*
 * Loads one product and shows its name, a variant's SKU and that variant's option names. When the
 * screen resumes without loaded data, ProductDataLoader reads the intent extras and sends the
 * product list and variant list requests together in one batch. The variants callback picks a
 * variant and adds a build info request to the same running batch, so the batch completes only
 * after the options arrive. The callbacks write the activity's four data fields, and
 * ProductDataBatch.onComplete either shows them or, when any of them is missing or empty, shows
 * the fetch error dialog.
 */
package print.io;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import print.io.beans.Product;
import print.io.beans.ProductOption;
import print.io.beans.productvariants.ProductVariant;
import print.io.beans.response.ProductBuildInfoResponse;
import print.io.beans.response.ProductVariantsResponse;
import print.io.beans.response.ProductsResponse;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.AppLogger;
import unnamed.BatchRequest;
import unnamed.DialogHelper;
import unnamed.ResponseCallback;
import unnamed.StringHelper;
import unnamed.Tracker;
import unnamed.Utils;

/**
 * Shows a product, its chosen variant and that variant's options.
 */
public class ActivityCustomizeProduct extends ActivitySideMenu {
    static final AppLogger logger = new AppLogger(ActivityCustomizeProduct.class);

    /**
     * The callbacks fill these fields while the batch runs, and onComplete reads them;
     * resetLoadState nulls them before each load, so data from an earlier intent cannot pass that
     * check.
     */
    Product product;
    ProductVariant productVariant;
    List<ProductVariant> productVariants;
    List<ProductOption> productOptions;
    /**
     * Kept so that pausing and a new load can cancel it; the variants callback also reads it to
     * add the build info request.
     */
    BatchRequest batchRequest;
    /**
     * Set only on success, so a later resume loads again after a failure or after a new intent.
     */
    private boolean dataLoaded;

    /**
     * Only onComplete calls this, after checking that all four fields are non-null and that both
     * lists are non-empty. The list rows come from ProductOption.toString. Per the tests, product
     * Poster with SKU POSTER-A3 reads "Poster\nSKU: POSTER-A3".
     */
    void onProductDataLoaded() {
        dataLoaded = true;
        ((TextView) findViewById(R.id.textview_product)).setText(
                getString(R.string.product_sku, product.getName(), productVariant.getSku()));
        ((ListView) findViewById(R.id.listview_options)).setAdapter(
                new ArrayAdapter<ProductOption>(this, android.R.layout.simple_list_item_1, productOptions));
    }

    @Override
    public void resetLoadState() {
        product = null;
        productVariant = null;
        productVariants = null;
        productOptions = null;
    }

    // Life cycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_customize_product);

        // The back button closes the screen through ActivitySideMenu.onClick.
        findViewById(R.id.layout_back_button).setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the intent the loader reads its extras from; clearing dataLoaded makes the
        // following onResume load again.
        setIntent(intent);
        dataLoaded = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An unfinished batch is cancelled, and its onCancel closes the screen; a batch that has
        // completed ignores the call.
        if (batchRequest != null) {
            batchRequest.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tracker.getInstance(this).trackScreen("Customize Product");
        if (!dataLoaded) {
            // The load runs later on the main thread, after onResume has returned.
            Utils.post(new ProductDataLoader(this));
        }
    }

    static class ProductDataLoader implements Runnable {
        /**
         * Set by run and read by the callbacks through their parent reference once the responses
         * arrive.
         */
        int productId;
        String variantSku;
        final ActivityCustomizeProduct activity;

        ProductDataLoader(ActivityCustomizeProduct activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Holds the loading indicator during setup; the count that the batch takes in start
            // keeps the indicator up after the finishLoading below.
            activity.startLoading();

            // Stops a batch from an earlier load from writing into the fields that are reset next.
            if (activity.batchRequest != null) {
                activity.batchRequest.cancel();
            }

            activity.resetLoadState();

            boolean productOptionsSkipped = activity.getIntent().getBooleanExtra("PRODUCT_OPTIONS_SKIPPED", false);
            // -1 is the default when the extra is absent, and it means no product was given.
            productId = activity.getIntent().getIntExtra("PRODUCT_ID", -1);
            if (productId == -1) {
                ActivityCustomizeProduct.logger.error("Product ID must be defined for this activity.");
                activity.finish();
                return;
            }

            variantSku = activity.getIntent().getStringExtra("PRODUCT_VARIANT_SKU");
            // Without a SKU the variants callback takes the first variant, which is allowed only
            // when options were skipped.
            if (!productOptionsSkipped && StringHelper.isEmpty(variantSku)) {
                ActivityCustomizeProduct.logger.error("Product variant SKU must be defined.");
                activity.finish();
                return;
            }

            // API fetch product data
            activity.batchRequest = new ProductDataBatch(this, activity);

            // These requests are only registered here, because the batch has not started; start
            // sends both together.
            ApiClient.getProducts(activity.batchRequest, activity, new ProductsCallback(this));

            ApiClient.getProductVariants(productId, activity.batchRequest, activity, new ProductVariantsCallback(this));

            activity.batchRequest.start();

            activity.finishLoading();
        }
    }

    static class ProductDataBatch extends BatchRequest {
        final ProductDataLoader parent;

        ProductDataBatch(ProductDataLoader parent, ActivitySideMenu activity) {
            super(activity);
            this.parent = parent;
        }

        @Override
        public void onComplete() {
            // A failed delivery skips its callback and leaves its field null. One check therefore
            // covers network errors, an unknown product id, an unmatched SKU, an empty variant
            // list and empty options.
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
            parent.activity.finish();
        }
    }

    static class ProductsCallback extends ResponseCallback<ProductsResponse> {
        final ProductDataLoader parent;

        ProductsCallback(ProductDataLoader parent) {
            this.parent = parent;
        }

        @Override
        public void onResponse(ProductsResponse response) {
            // The whole product list is fetched and searched locally; with no match the product is
            // left null, and onComplete reports it.
            parent.activity.product = Product.findById(response.getProducts(), parent.productId);
        }
    }

    static class ProductVariantsCallback extends ResponseCallback<ProductVariantsResponse> {
        final ProductDataLoader parent;

        ProductVariantsCallback(ProductDataLoader parent) {
            this.parent = parent;
        }

        @Override
        public void onResponse(ProductVariantsResponse response) {
            // An empty list leaves productVariants null and sends no build info request, so
            // onComplete reports the failure.
            if (response.getProductVariants().isEmpty()) {
                return;
            }

            parent.activity.productVariants = response.getProductVariants();
            // An unmatched SKU gives a null variant, and then no options request is sent.
            if (StringHelper.isNotEmpty(parent.variantSku)) {
                parent.activity.productVariant = ProductVariant.findBySku(response.getProductVariants(), parent.variantSku);
            } else {
                parent.activity.productVariant = response.getProductVariants().get(0);
            }
            // The request is added while this response is being delivered, before that delivery
            // counts down. The pending count therefore never hits zero in between: for example 2
            // pending, products arrive → 1, variants add one → 2 and count down → 1, options
            // arrive → 0.
            if (parent.activity.productVariant != null) {
                ApiClient.getProductBuildInfo(parent.activity.productVariant.getSku(), parent.activity.batchRequest, parent.activity,
                        new ProductBuildInfoCallback(this));
            }
        }
    }

    static class ProductBuildInfoCallback extends ApiCallback<ProductBuildInfoResponse> {
        final ProductVariantsCallback parent;

        ProductBuildInfoCallback(ProductVariantsCallback parent) {
            this.parent = parent;
        }

        @Override
        public void onResponse(ProductBuildInfoResponse response) {
            // Null or empty options make onComplete show the fetch error.
            parent.parent.activity.productOptions = response.getOptions();
        }
    }
}
