/*
 * Drives the DLR form against the test server. A retailer is registered first, Home's DLR tile
 * opens the form, and its spinners and fields are then set as a user would set them. One test
 * checks that the liquidated quantity and value follow the typed stock, and that the closing stock
 * of a submitted line opens the next product locked. The other checks the order in which empty
 * fields are refused, and that a failed save leaves the typed line in place.
 */
package com.lorralix.honeycomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorralix.honeycomb.activity.DlrActivity;

import org.junit.Test;

/** J23: the DLR form, opened from Home's DLR tile; a line per retailer, product group and product (DLR). */
public class DlrTest extends EntryFormTest {

    /**
     * The retailer has to exist on the server before the form opens, because the form's retailer
     * list is filled from the replies that awaitReplies waits for.
     */
    private DlrActivity open() throws Exception {
        retailer("Shiv Agro Centre", "9898012345");
        tap(checkedIn(), R.id.txtDlr);
        DlrActivity dlr = next(DlrActivity.class);
        awaitReplies();
        return dlr;
    }

    /** Picks the retailer, the product group and then the product, as the user does. */
    private void product(Activity dlr, int group, int product) {
        // Index 0 is the one retailer that open() registered.
        pick(dlr.findViewById(R.id.spRetailerName), 0);
        pick(dlr.findViewById(R.id.spProductGroup), group);
        // Picking a group fetches that group's products, so the reply must arrive before a product
        // can be picked.
        awaitReplies();
        pick(dlr.findViewById(R.id.spProductName), product);
        // Picking a product sends another request, and its reply is what can fill in and lock the
        // opening stock.
        awaitReplies();
    }

    /**
     * Used only for refused submissions, which raise an alert. A successful one shows a toast
     * instead.
     */
    private String submit(Activity dlr) {
        tap(dlr, R.id.btnSubmit);
        String message = alert();
        confirmAlert();
        return message;
    }

    @Test
    public void linesAreLiquidatedAndTheNextOpensWithTheLastClosingStock() throws Exception {
        DlrActivity dlr = open();
        assertEquals("[Insecticide, Fungicide, Herbicide]", items(dlr, R.id.spProductGroup));
        product(dlr, 0, 0);
        assertEquals("[Vantaguard 500 Ml, Vantaguard 1 Ltr]", items(dlr, R.id.spProductName));
        assertTrue(dlr.findViewById(R.id.txtMonthOpening).isEnabled());
        type(dlr, R.id.txtMonthOpening, "10");
        // A lone dot is typed first to show that a partial number does not break the sums. The
        // later "5" replaces it, since 10 + 5 - 3 gives the 12 that is checked.
        type(dlr, R.id.txtInvoiceQuantity, ".");
        type(dlr, R.id.txtInvoiceQuantity, "5");
        type(dlr, R.id.txtClosingQuantity, "3");
        // Opening 10 plus invoice 5 minus closing 3 gives 12.0, and the value 5040.0 is 12 × 420.
        assertEquals("12.0", text(dlr, R.id.txtLiquidatedQuantity));
        assertEquals("5040.0", text(dlr, R.id.txtLiquidatedProductValue));
        tap(dlr, R.id.btnSubmit);
        awaitReplies();
        assertEquals(string(R.string.msg_dlr_submitted_successfully), toast());
        // A successful submit clears the computed fields for the next line.
        assertEquals("", text(dlr, R.id.txtLiquidatedQuantity));
        product(dlr, 0, 1);
        assertFalse(dlr.findViewById(R.id.txtMonthOpening).isEnabled());
        // The opening stock is the closing quantity 3 that was just submitted, and the field is no
        // longer editable.
        assertEquals("3", text(dlr, R.id.txtMonthOpening));
        type(dlr, R.id.txtInvoiceQuantity, "2.5");
        type(dlr, R.id.txtClosingQuantity, "1");
        // 3 + 2.5 - 1 = 4.5, and 3510.0 is 4.5 × 780.
        assertEquals("4.5", text(dlr, R.id.txtLiquidatedQuantity));
        assertEquals("3510.0", text(dlr, R.id.txtLiquidatedProductValue));
    }

    @Test
    public void fieldsAreCheckedInOrderAndARefusedLineSaysSo() throws Exception {
        DlrActivity dlr = open();
        // Each submit shows the message for the first empty field in this order: retailer, group,
        // product, opening, invoice and closing.
        assertEquals(string(R.string.msg_select_retailer_name), submit(dlr));
        pick(dlr.findViewById(R.id.spRetailerName), 0);
        assertEquals(string(R.string.msg_select_product_group), submit(dlr));
        pick(dlr.findViewById(R.id.spProductGroup), 2);
        awaitReplies();
        assertEquals(string(R.string.msg_select_product_name), submit(dlr));
        pick(dlr.findViewById(R.id.spProductName), 1);
        awaitReplies();
        assertEquals(string(R.string.msg_enter_opening_stock), submit(dlr));
        type(dlr, R.id.txtMonthOpening, "4");
        assertEquals(string(R.string.msg_enter_invoice_quantity), submit(dlr));
        type(dlr, R.id.txtInvoiceQuantity, "6");
        assertEquals(string(R.string.msg_enter_closing_quantity), submit(dlr));
        type(dlr, R.id.txtClosingQuantity, "2");
        // With no product rows on the server, the save fails even though every field is filled.
        server.rows("products").clear();
        assertEquals(string(R.string.msg_something_wrong), submit(dlr));
        // 4 + 6 - 2 = 8.0. The refused line is still on screen, so nothing was cleared.
        assertEquals("8.0", text(dlr, R.id.txtLiquidatedQuantity));
    }
}
