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

import unnamed.AppLogger;
import unnamed.BatchRequest;
import unnamed.Tracker;
import unnamed.Utils;

/**
 * Shows a product, its chosen variant and that variant's options. No anonymous class here:
 * ActivityCustomizeProduct$6 is the loader's name.
 */
public class ActivityCustomizeProduct extends ActivitySideMenu {
    static final AppLogger logger = new AppLogger(ActivityCustomizeProduct.class);

    Product product;
    ProductVariant productVariant;
    List<ProductVariant> productVariants;
    List<ProductOption> productOptions;
    BatchRequest batchRequest;
    private boolean dataLoaded;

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

        findViewById(R.id.layout_back_button).setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        dataLoaded = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (batchRequest != null) {
            batchRequest.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tracker.getInstance(this).trackScreen("Customize Product");
        if (!dataLoaded) {
            Utils.post(new ActivityCustomizeProduct$6(this));
        }
    }
}
