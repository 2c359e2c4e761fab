/*
 * Checks Home's Scheme Points screen against DLR lines posted straight to the server for two
 * retailers. The screen first shows its no-details label. After lines are posted and the
 * POINT_PER_UOM of one scheme_points row is edited, the screen is reopened from Home. Its table
 * cells are then read out of the HTML the WebView was given.
 */
package com.lorralix.honeycomb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.lorralix.honeycomb.activity.details.SchemePointsActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J21: Home's Scheme Points image; the server sums the year's DLR lines per retailer and group with the scheme master. */
public class SchemePointsTest extends EntryFormTest {

    /** A DLR line as the DLR form sends it. */
    private void line(String retailerId, String group, String productCode, String liquidated) throws Exception {
        // The server answers DLR_CREATED for each line; every line is for January with a closing
        // quantity of zero.
        assertEquals("DLR_CREATED", post("entryMaster.php", "requestName", "DLR", "userId", "1", "retailerId", retailerId,
                "productGroup", group, "monthName", "Jan", "productCode", productCode, "liquidatedQuantity", liquidated, "closingQuantity", "0"));
    }

    private SchemePointsActivity open(HomeActivity home) {
        tap(home, R.id.imgSchemePoints);
        SchemePointsActivity points = next(SchemePointsActivity.class);
        awaitReplies();
        return points;
    }

    @Test
    public void pointsAreSummedPerRetailerAndGroup() throws Exception {
        retailer("Shiv Agro Centre", "9898012345");
        retailer("Kisan Seva Kendra", "9898054321");
        SchemePointsActivity points = open(checkedIn());
        assertEquals(View.VISIBLE, points.findViewById(R.id.lblNoDetailsFound).getVisibility());
        line("1", "Insecticide", "P1001", "12");
        line("1", "Insecticide", "P1002", "4");
        line("2", "Herbicide", "P3002", "2");
        server.rows("scheme_points").get(2).put("POINT_PER_UOM", "7");
        tap(points, R.id.btnFloatingHome);
        // The screen reads points only when it opens, so it is left and reopened to see the new
        // lines.
        points = open(next(HomeActivity.class));
        assertEquals(View.GONE, points.findViewById(R.id.lblNoDetailsFound).getVisibility());
        String page = shadowOf((WebView) points.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        List<String> cells = new ArrayList<>();
        // Captures the text of each element with the lineData class, in page order.
        Matcher cell = Pattern.compile("class='lineData'[^>]*>([^<]*)<").matcher(page);
        while (cell.find()) {
            cells.add(cell.group(1).trim());
        }
        // Each row gives serial, retailer, group and three numbers, the last being the product of
        // the two before it: 10 × 10 = 100, and 7 × 10 = 70 for Herbicide after the edit.
        assertEquals("[1, Shiv Agro Centre, Insecticide, 10, 10, 100, 2, Kisan Seva Kendra, Herbicide, 7, 10, 70]", cells.toString());
    }
}
