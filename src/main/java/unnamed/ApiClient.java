/*
 * Each public call names an endpoint path and its response class and hands them to get. get builds
 * the URL at once but leaves the sending to the batch. When the batch runs the request, the body
 * is fetched and parsed on a pooled background thread. The result, which is null on failure, is
 * then posted back to the main thread into batch.deliver, and deliver calls the callback only for
 * a non-null result.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import print.io.R;
import print.io.beans.response.CountriesResponse;
import print.io.beans.response.CurrenciesResponse;
import print.io.beans.response.ProductBuildInfoResponse;
import print.io.beans.response.ProductVariantsResponse;
import print.io.beans.response.ProductsResponse;

/**
 * Calls of the shop's API at the string resource api_url: each is registered with a batch, fetched
 * on a background thread and answered on the main thread.
 */
public class ApiClient {
    private static final AppLogger logger = new AppLogger(ApiClient.class);
    private static final Gson gson = new Gson();
    /**
     * Creates threads as needed, so the requests of a started batch are fetched in parallel.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void getCountries(BatchRequest batch, Context context, ApiCallback<CountriesResponse> callback) {
        get("countries", CountriesResponse.class, batch, context, callback);
    }

    public static void getCurrencies(BatchRequest batch, Context context, ApiCallback<CurrenciesResponse> callback) {
        get("currencies", CurrenciesResponse.class, batch, context, callback);
    }

    public static void getProducts(BatchRequest batch, Context context, ApiCallback<ProductsResponse> callback) {
        get("products", ProductsResponse.class, batch, context, callback);
    }

    public static void getProductVariants(int productId, BatchRequest batch, Context context,
            ApiCallback<ProductVariantsResponse> callback) {
        get("productvariants?productId=" + productId, ProductVariantsResponse.class, batch, context, callback);
    }

    /**
     * Uri.encode percent-encodes the SKU, so characters such as spaces or & stay inside the query
     * value.
     */
    public static void getProductBuildInfo(String sku, BatchRequest batch, Context context,
            ApiCallback<ProductBuildInfoResponse> callback) {
        get("productbuildinfo?sku=" + Uri.encode(sku), ProductBuildInfoResponse.class, batch, context, callback);
    }

    private static <T> void get(String path, final Class<T> type, final BatchRequest batch, Context context,
            final ApiCallback<T> callback) {
        final String url = context.getString(R.string.api_url) + path;
        // Registered, not sent: the batch runs this in start, or at once if it has already
        // started.
        batch.add(new Runnable() {
            @Override
            public void run() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        final T response = fetch(url, type);
                        // Hands the result back to the main thread, where the batch's counters and
                        // the callbacks run.
                        Utils.post(new Runnable() {
                            @Override
                            public void run() {
                                batch.deliver(callback, response);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Returns the parsed response, or null after logging why the request failed.
     */
    private static <T> T fetch(String url, Class<T> type) {
        // try-with-resources closes the stream on both success and failure; the body is read as
        // UTF-8 JSON.
        try (Reader reader = new InputStreamReader(new URL(url).openStream(), "UTF-8")) {
            return gson.fromJson(reader, type);
        } catch (Exception e) {
            logger.error("GET " + url + " failed: " + e);
            // Any exception, network or parse, ends here; the batch still counts the request as
            // returned.
            return null;
        }
    }
}
