/*
 * Gson target for the build info response; getOptions is null when the JSON has no options field.
 */
package print.io.beans.response;

import java.util.List;

import print.io.beans.ProductOption;

public class ProductBuildInfoResponse {
    private List<ProductOption> options;

    public List<ProductOption> getOptions() {
        return options;
    }
}
