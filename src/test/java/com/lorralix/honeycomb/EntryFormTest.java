package com.lorralix.honeycomb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lorralix.honeycomb.spinner.SmartMaterialSpinner;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the meeting, competitor, DLR, scheme points and multi-select tests. */
public abstract class EntryFormTest extends AppTest {

    /** Posts a form to the stubs/ server as the app does, and returns its reply. */
    protected String post(String page, String... params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + page).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A retailer of mdo1 on the server, as the retailer screen registers one. */
    protected void retailer(String outletName, String mobileNumber) throws IOException {
        String reply = post("entryMaster.php", "requestName", "RETAILER_MASTER_ENTRY_WITH_ATULMITRA", "userId", "1",
                "outletName", outletName, "ownerName", "Mahesh Desai", "mobileNumber", mobileNumber);
        assertTrue(reply, reply.equals("RETAILER_CREATED"));
    }

    /** The rows the latest multi-select dialog offers. */
    protected static List<String> rows() {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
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
            list.performItemClick(null, row, row);
        }
        dialog.findViewById(R.id.lblOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** The items a spinner offers. */
    protected static String items(Activity activity, int id) {
        return String.valueOf(((SmartMaterialSpinner<?>) activity.findViewById(id)).getItem());
    }

    protected static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }
}
