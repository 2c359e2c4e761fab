package com.lorralix.honeycomb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;

import com.lorralix.honeycomb.spinner.SmartMaterialSpinner;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the meeting, competitor, DLR, scheme points and multi-select tests. */
public abstract class EntryFormTest extends AppTest {

    /** A retailer of mdo1 on the server, as the retailer screen registers one. */
    protected void retailer(String outletName, String mobileNumber) throws IOException {
        // Posted straight to the server so the forms have a retailer to offer. A reply other than
        // RETAILER_CREATED fails the test with that reply as the message.
        String reply = post("entryMaster.php", "requestName", "RETAILER_MASTER_ENTRY_WITH_ATULMITRA", "userId", "1",
                "outletName", outletName, "ownerName", "Mahesh Desai", "mobileNumber", mobileNumber);
        assertTrue(reply, reply.equals("RETAILER_CREATED"));
    }

    /** The rows the latest multi-select dialog offers. */
    protected static List<String> rows() {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
        // Each adapter item is turned into text through String.valueOf.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return rows;
    }

    /** Taps these rows of the latest multi-select dialog, then its OK; returns the dialog. */
    protected static Dialog choose(int... rows) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listView);
        for (int row : rows) {
            // There is no row view, so the position doubles as the id.
            list.performItemClick(null, row, row);
        }
        // Runs the main looper after OK so that the dialog's posted work is done before returning.
        dialog.findViewById(R.id.lblOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** The items a spinner offers. */
    protected static String items(Activity activity, int id) {
        // The spinner's list of items as List text, such as "[a, b]".
        return String.valueOf(((SmartMaterialSpinner<?>) activity.findViewById(id)).getItem());
    }
}
