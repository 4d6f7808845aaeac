package print.io;

import print.io.beans.response.ProductBuildInfoResponse;

import unnamed.ApiCallback;

/**
 * Stores the build options for the chosen variant.
 */
class ActivityCustomizeProduct$6$3$1 extends ApiCallback<ProductBuildInfoResponse> {
    final ActivityCustomizeProduct$6$3 parent;

    ActivityCustomizeProduct$6$3$1(ActivityCustomizeProduct$6$3 parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onResponse(ProductBuildInfoResponse response) {
        // Runs inside the same batch, so onComplete sees the options as well.
        parent.parent.activity.productOptions = response.getOptions();
    }
}
