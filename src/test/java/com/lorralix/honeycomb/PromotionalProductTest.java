/*
 * Drives Home's Promotional Product tile through the product list, a product's details page, Back
 * and pull to refresh against the test server. The list is checked as its rows' texts joined by
 * newlines. The details page is checked by fetching the very URL the WebView loaded, so the served
 * file must be reachable and must hold the product's heading. Later steps add a row to the
 * server's promotional_products table, then point RequestClass.REQUEST_HOST at a path the server
 * does not answer, so the refresh takes both its success and its failure route.
 */
package com.lorralix.honeycomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorralix.honeycomb.activity.details.ProductDetailsActivity;
import com.lorralix.honeycomb.activity.details.ProductListActivity;
import com.lorralix.honeycomb.util.RequestClass;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** J20: Home's Promotional Product tile, the products list, a product's file, Back and pull to refresh. */
public class PromotionalProductTest extends AppTest {

    @Test
    public void listOpensTheServedFileBackReturnsAndPullReloads() throws Exception {
        HomeActivity home = checkedIn();
        tap(home, R.id.imgPromotionalProduct);
        ProductListActivity list = next(ProductListActivity.class);
        // The list fills from a server reply, so its rows exist only after the replies are
        // awaited.
        awaitReplies();
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        assertEquals("Vantaguard\nFungirest\nWeedaway\n", texts(recycler));

        // Child 1 is the second row, Fungirest, which the fetched page must then name in its
        // heading.
        recycler.getChildAt(1).performClick();
        ProductDetailsActivity details = next(ProductDetailsActivity.class);
        String url = shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadedUrl();
        // The WebView must load exactly the fileUrl extra the list passed in.
        assertEquals(details.getIntent().getStringExtra("fileUrl"), url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Fungirest</h1>"));
        }
        tap(details, R.id.txtBack);
        assertTrue(details.isFinishing());
        // Back finishes the details screen and a list screen is started again, which fetches its
        // rows anew, hence the second wait.
        list = next(ProductListActivity.class);
        awaitReplies();
        recycler = list.findViewById(R.id.recyclerView);
        assertEquals("Vantaguard\nFungirest\nWeedaway\n", texts(recycler));

        // a product added on the server shows on a pull; a failing server gives the server-error alert; both stop the spinner
        server.rows("promotional_products").add(Map.of("PRODUCT_NAME", "Rootguard", "FILE", "rootguard.html"));
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipeRefreshLayout);
        DetailsMasterTest.pull(swipe);
        awaitReplies();
        assertEquals("Vantaguard\nFungirest\nWeedaway\nRootguard\n", texts(recycler));
        assertFalse(swipe.isRefreshing());
        // Requests now go to an unanswered path under the same server, so the next pull fails.
        RequestClass.REQUEST_HOST = server.getBaseUrl() + "gone/";
        DetailsMasterTest.pull(swipe);
        assertEquals(string(R.string.msg_server_error), alert());
        assertFalse(swipe.isRefreshing());
    }
}
