/*
 * Turns bean records into self-contained HTML pages and loads each page into the WebView it is
 * given. Most list methods emit a styled header row, then one numbered row per bean with a hidden
 * first cell holding an id, plus a click script that sends that cell's text to a page object named
 * javascript_object. Detail methods instead emit a two-column label/value table, with labels taken
 * from the given Context's string resources. Every method is static, keeps no state between calls,
 * and finishes by clearing the WebView's child views and calling loadDataWithBaseURL.
 */
package com.lorralix.honeycomb.util;

import android.content.Context;
import android.webkit.WebView;

import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.bean.CompetitorClass;
import com.lorralix.honeycomb.bean.DemoClass;
import com.lorralix.honeycomb.bean.DistributorClass;
import com.lorralix.honeycomb.bean.DlrClass;
import com.lorralix.honeycomb.bean.FarmerClass;
import com.lorralix.honeycomb.bean.FarmerMeetingClass;
import com.lorralix.honeycomb.bean.FieldDayClass;
import com.lorralix.honeycomb.bean.MdoActivityClass;
import com.lorralix.honeycomb.bean.RetailerClass;
import com.lorralix.honeycomb.bean.SchemePointClass;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Builds HTML tables from bean data and loads them into web views.
 */
public class TableDataClass
{
    /**
     * Renders a retailer's distributors with a Remove column. Tapping a cell in that column calls
     * back into the page object, which identifies the row by its zero-based position, not by any
     * distributor id. Unlike the other list builders, this one emits the header, styles and script
     * only when the list has rows, so an empty list produces an empty view with no column titles
     * at all.
     */
    public static void distributorAssociatedWithRetailer(WebView webView, List<DistributorClass> distributorList)
    {
        String headerData, dataSet = "";

        // Collects one <tr> per distributor. A StringBuilder avoids copying the whole growing
        // string each time a row is added.
        StringBuilder lineQuery = new StringBuilder();
        // Feeds both numbering cells of a row. The post-increment writes the old value into the
        // hidden cell and the new value into the visible No cell, so the two always differ by one.
        int index = 0;

        // The whole head and the table opening are built only inside this branch. The else branch
        // leaves headerData empty, so nothing but closing tags reaches the view for an empty list.
        if(distributorList.size() != 0)
        {
            // The handler is attached in window.onload because #myTable does not exist yet while
            // the head is being parsed. On a tap it climbs from the tapped cell to its row, reads
            // the row's hidden cell 0, and calls removeLine only for column 3 (Remove) on a row
            // other than the header row 0. The hidden cell is written as " n ", so its innerHTML
            // still carries those spaces when it is passed on. The .square class draws the Remove
            // cell as a small red box with a white mark.
            headerData = "<!DOCTYPE html>\n" +
                    "<html>\n" +
                    "<head>\n" +
                    "<style>\n" +
                    "#myTable {" +
                    "font-family: Arial, Helvetica, sans-serif; " +
                    "border-collapse: collapse;" +
                    "width: 100%;" +
                    "}\n" +
                    "#myTable td, " +
                    "#myTable th {" +
                    "border: 1px solid #ddd;" +
                    "padding: 8px;" +
                    "}\n" +
                    "#myTable tr:nth-child(even){" +
                    "background-color: #f2f2f2;" +
                    "}\n" +
                    "#myTable tr:hover {" +
                    "background-color: #ddd;" +
                    "}\n" +
                    ".header{" +
                    "padding-top: 12px;" +
                    "padding-bottom: 12px;" +
                    "text-align: left;" +
                    "background-color: #4CAF50;" +
                    "color: white; " +
                    "font-size: 12px;" +
                    "}\n" +
                    "#tableBody {" +
                    "height: 100px; " +
                    "overflow-y: auto;" +
                    "}\n" +
                    ".square {" +
                    "border: solid 1px red;" +
                    "width: 12px;" +
                    "height: 12px;" +
                    "background:red;" +
                    "color:white;" +
                    "font-size: 18px;" +
                    "}\n" +
                    ".lineData {" +
                    "font-size: 12px;" +
                    "}\n" +
                    "</style>\n" +
                    "<script language='javascript'>\n" +
                    "window.onload = function(){\n" +
                    "document.querySelector('#myTable').onclick = function(ev) {\n" +
                    "var rowIndex = ev.target.parentElement.rowIndex;\n" +
                    "var cellIndex = ev.target.cellIndex;\n" +
                    "var table = document.getElementById('myTable');\n" +
                    "var val = table.rows[rowIndex].cells[0].innerHTML;\n" +
                    "if(cellIndex == 3 && rowIndex != 0){\n" +
                    "javascript_object.removeLine(val);" +
                    "}\n" +
                    "}" +
                    "}\n" +
                    "</script>\n" +
                    "</head>\n" +
                    "<body>\n" +
                    "<table id='myTable'>\n" +
                    "<tr>\n" +
                    "<td width='0%' class='header' style='display:none;' >Index</td>\n" +
                    "<td width='10%' class='header' >No</td>\n" +
                    "<td width='75%' class='header'>Distributor</td>\n" +
                    "<td width='15%' class='header'>Remove</td>\n" +
                    "</tr>\n";

            // Worked example with distributors A and B. Row 1 gets hidden 0, No 1 and A; row 2
            // gets hidden 1, No 2 and B. So the value handed to removeLine is always one less than
            // the number the user sees.
            for(DistributorClass distributorData : distributorList){
                // The numeric character reference in the last cell draws the remove mark inside
                // the red .square cell. The distributor name is concatenated as returned by
                // getDistributorName.
                lineQuery.append(
                        "<tr>\n" +
                        "<td width='0%' style='display:none;' class='lineData' > " + (index++) + " </td>\n" +
                        "<td width='10%' class='lineData' > " + (index) + " </td>\n" +
                        "<td width='75%' class='lineData' > " + distributorData.getDistributorName() + " </td>\n" +
                        "<td width='15%' class='square' align='center'>&#10006;</td>\n" +
                        "</tr>\n");
            }
        }
        else{
            // With no distributors there is no DOCTYPE, head, script or opening table tag. Only
            // the suffix added below reaches the WebView.
            headerData = "";
            // Appending an empty string leaves the builder empty, so lineQuery contributes nothing
            // for the empty case.
            lineQuery.append("");
        }

        // The closing tags are appended unconditionally. That completes a full document when rows
        // exist, and leaves a bare tag fragment when headerData is empty.
        dataSet = headerData + lineQuery + "</table>\n</body>\n</html>";

        // removeAllViews detaches any child views that were added to the WebView. The previous
        // page itself is not cleared by this call; the load that follows replaces it.
        webView.removeAllViews();

        // A null base URL makes the WebView treat the page as coming from about:blank, so the page
        // can't resolve relative links or resources. The utf-8 encoding argument keeps non-ASCII
        // names readable. The null history URL leaves the history entry at about:blank.
        webView.loadDataWithBaseURL(null, dataSet, "text/html", "utf-8", null);
    }

    /**
     * Lists demos with a running number, village, follow-up demo flag, demo date and follow-up
     * date. Tapping any data row sends the row's hidden row id to openDetActivity. The header and
     * script are emitted even for an empty list, so the user still sees the column titles with no
     * rows under them.
     */
    public static void demoMasterDetailList(WebView webView, List<DemoClass> demoClassList)
    {
        String headerData, dataSet = "";

        StringBuilder lineQuery = new StringBuilder();

        // Visible row counter. It is incremented before each row is written, so the first row
        // shows 1 and the tenth shows 10, whatever ids the beans carry.
        int index = 0;

        // This handler ignores cellIndex: a tap on any cell of any row except header row 0
        // triggers openDetActivity with the text of cell 0. The header's first cell is hidden with
        // display:none and an empty class, mirroring the hidden RmId cell in each data row so the
        // visible columns line up. Widths 5+35+20+20+20 fill the table's 100% width.
        headerData = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<style>\n" +
                "#myTable {" +
                "font-family: Arial, Helvetica, sans-serif; " +
                "border-collapse: collapse;" +
                "width: 100%;" +
                "}\n" +
                "#myTable td, " +
                "#myTable th {" +
                "border: 1px solid #ddd;" +
                "padding: 8px;" +
                "}\n" +
                "#myTable tr:nth-child(even){" +
                "background-color: #f2f2f2;" +
                "}\n" +
                "#myTable tr:hover {" +
                "background-color: #ddd;" +
                "}\n" +
                ".header{" +
                "padding-top: 12px;" +
                "padding-bottom: 12px;" +
                "text-align: left;" +
                "background-color: #4CAF50;" +
                "color: white; " +
                "font-size: 12px;" +
                "}\n" +
                "#tableBody {" +
                "height: 100px; " +
                "overflow-y: auto;" +
                "}\n" +
                ".lineData {" +
                "font-size: 14px;" +
                "}\n" +
                "</style>\n" +
                "<script language='javascript'>\n" +
                "window.onload = function(){\n" +
                "document.querySelector('#myTable').onclick = function(ev) {\n" +

                "var rowIndex = ev.target.parentElement.rowIndex;\n" +

                "var cellIndex = ev.target.cellIndex;\n" +

                "var table = document.getElementById('myTable');\n" +

                "var val = table.rows[rowIndex].cells[0].innerHTML;\n" +

                "if(rowIndex != 0){\n" +

                "javascript_object.openDetActivity(val);" +

                "}\n" +

                "}" +

                "}\n" +

                "</script>\n" +

                "</head>\n" + "<body>\n" +

                "<table id='myTable'>\n" +

                "<tr>\n" +

                "<td width='0%' class='' style = 'display:none;' >RmId</td>\n" +

                "<td width='5%' class='header' >No</td>\n" +

                "<td width='35%' class='header' >Location | Village</td>\n" +

                "<td width='20%' class='header'>Demo Type</td>\n" +

                "<td width='20%' class='header'>Demo Date</td>\n" +

                "<td width='20%' class='header'>FollowUp Date</td>\n" +

                "</tr>\n";

        // This test only guards the loop. The else branch appends nothing, so an empty list
        // produces the same page as iterating zero times.
        if(demoClassList.size() != 0)
        {
            // Rows follow the list's iteration order. Nothing here sorts the list or removes
            // duplicates.
            for(DemoClass demoData : demoClassList)
            {
                index++;

                // The column titled Demo Type is filled from getFollowUpDemoFlag. Only the demo
                // date goes through StringMethod.getFormatDate; the follow-up date is written
                // exactly as stored. getRowId lands in the hidden cell as " id ", spaces included,
                // and that text is what the click script passes to openDetActivity.
                lineQuery.append("<tr>\n" + "<td width='0%'  class='lineData' style = 'display:none;' > " +
                        demoData.getRowId() + " </td>\n" + "<td width='5%'  class='lineData' > " +
                        (index) + " </td>\n" + "<td width='35%' class='lineData' > " +
                        demoData.getVillage() + " </td>\n" + "<td width='20%' class='lineData' > " +
                        demoData.getFollowUpDemoFlag() + " </td>\n" + "<td width='20%' class='lineData' > " +
                        StringMethod.getFormatDate(demoData.getDemoDate()) + " </td>\n" +
                        "<td width='20%' class='lineData' > " + demoData.getFollowUpDate() + " </td>\n" + "</tr>\n" );
            }
        }
        else{
            lineQuery.append("");
        }

        // Joins header, rows and closing tags in that order. Adding any row markup after this line
        // would place it outside the table.
        dataSet = headerData + lineQuery + "</table>\n</body>\n</html>";

        webView.removeAllViews();

        webView.loadDataWithBaseURL(null, dataSet, "text/html", "utf-8", null);
    }

    /**
     * Shows one demo as a vertical two-column table: localized labels on the left and bean values
     * on the right. No script is embedded, so nothing on this page calls back into the app. Each
     * label is fetched from context.getResources() at build time, so the labels follow the
     * device's current language.
     */
    public static void demoMasterDetails(Context context, WebView webView, DemoClass demoData) {
        String lineFData, dataSet = "";

        // The table is styled through class myTable rather than an id, and rows alternate shading
        // via nth-child(even). The demo date and follow-up date are formatted only when non-empty,
        // so an empty string shows a blank cell instead of going through getFormatDate. Both
        // getters must return non-null values, because equals is called on them directly. The
        // number of field days is right-aligned like a number; every other value is written as
        // returned.
        lineFData = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<style>\n" +
                ".myTable {" +
                "font-family: Arial, Helvetica, sans-serif; " +
                "border-collapse: collapse;" +
                "width: 100%;" +
                "}\n" +
                ".myTable td, " +
                "#myTable th {" +
                "border: 1px solid #ddd;" +
                "padding: 8px;" +
                "}\n" +
                ".myTable tr:nth-child(even){" +
                "background-color: #f2f2f2;" +
                "}\n" +
                ".myTable tr:hover {" +
                "background-color: #ddd;" +
                "}\n" +
                ".header{" +
                "padding-top: 12px;" +
                "padding-bottom: 12px;" +
                "text-align: left;" +
                "background-color: #4CAF50;" +
                "color: white; " +
                "font-size: 14px;" +
                "}\n" +
                "#tableBody {" +
                "height: 100px; " +
                "overflow-y: auto;" +
                "}\n" +
                ".lineData {" +
                "font-size: 14px;" +
                "}\n" +
                "</style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<table class = 'myTable'>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.location_village) + "</td>\n" +
                "<td width='70%' class='lineData' > " + demoData.getVillage() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.farmer_name) + "</td>\n" +
                "<td width='70%' class='lineData' > " + demoData.getFarmerName() + "</td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.crop) + "</td>\n" +
                "<td width='70%' class='lineData' > " + demoData.getCrop() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.crop_description) + " </td>\n" +
                "<td width='70%' class='lineData' > " + demoData.getCropDescription() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.problem) + "</td>\n" +
                "<td width='70%' class='lineData' > " + demoData.getProblem() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.infestation) + "</td>\n" +
                "<td width='70%' class='lineData' > " + demoData.getInfestation() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.crop_stage) + "</td>\n" +
                "<td width='70%' class='lineData' > " + demoData.getProblemStage() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.demo_type) + "</td>\n" +
                "<td width='70%' class='lineData' > " + demoData.getDemoType() + " </td>\n" +
                "</tr>\n" +

                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.demo_date) + "</td>\n" +
                "<td width='70%' class='lineData' > " + (demoData.getDemoDate().equals("") ? "" : StringMethod.getFormatDate(demoData.getDemoDate())) + "</td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.follow_up_date) + "</td>\n" +
                "<td width='70%' class='lineData' > " + (!demoData.getFollowUpDate().equals("") ? StringMethod.getFormatDate(demoData.getFollowUpDate()) : "") + " </td>\n" +
                "</tr>\n" +

                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.field_day_plan) + " </td>\n" +
                "<td width='70%' class='lineData' > " + demoData.getFieldDayPlan() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.no_of_field_days) + "</td>\n" +
                "<td width='70%' class='lineData' align='right' > " + demoData.getNoOfFieldDay() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.product) + "</td>\n" +
                "<td width='70%' class='lineData' > " + demoData.getProduct() + " </td>\n" +
                "</tr>\n" +

                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.pin_code) + "</td>\n" +
                "<td width='70%' class='lineData' > " + demoData.getPinCode() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.state) + "</td>\n" +
                "<td width='70%' class='lineData' > " + demoData.getState() + "</td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.city) + "</td>\n" +
                "<td width='70%' class='lineData' > " + demoData.getCity() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.territory) + " </td>\n" +
                "<td width='70%' class='lineData' > " + demoData.getTerritory() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.region) + "</td>\n" +
                "<td width='70%' class='lineData' > " + demoData.getRegion() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.zone) + "</td>\n" +
                "<td width='70%' class='lineData' > " + demoData.getZone() + " </td>\n" +
                "</tr>\n" +

                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.visit_purpose) + "</td>\n" +
                "<td width='70%' class='lineData' > " + demoData.getVisitPurpose() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.demo_status) + "</td>\n" +
                "<td width='70%' class='lineData' > " + demoData.getDemoStatus() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.result_tag) + "</td>\n" +
                "<td width='70%' class='lineData' > " + demoData.getResultTag() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.remarks) + "</td>\n" +
                "<td width='70%' class='lineData' > " + demoData.getRemarks() + " </td>\n" +
                "</tr>\n" +
                "</table>\n";

        // dataSet simply takes the built string. Detail pages add no closing suffix after the
        // table.
        dataSet = lineFData;

        webView.removeAllViews();

        // Loads the page through the same null-base-URL, UTF-8 call as every other builder in this
        // class.
        webView.loadDataWithBaseURL(null, dataSet, "text/html", "utf-8", null);
    }

    /**
     * Lists field days with a running number, village and formatted field-day date. The hidden
     * first cell holds getFieldDayId, and that is the value the click script passes to
     * openDetActivity. The visible widths 5+65+30 add up to the full table width, because the
     * hidden column is declared at 0%.
     */
    public static void fieldDayMasterMasterDetailList(WebView webView, List<FieldDayClass> fieldDayClassList)
    {
        String headerData, dataSet = "";

        StringBuilder lineQuery = new StringBuilder();

        // Running row number shown in the No column. It starts at 0 and is bumped before each row.
        int index = 0;

        // Uses the same styling and the same row-tap handler as the demo list; only the header
        // cells differ. Header row 0 is skipped by the handler, so the hidden RmId title text is
        // never sent.
        headerData = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<style>\n" +
                "#myTable {" +
                "font-family: Arial, Helvetica, sans-serif; " +
                "border-collapse: collapse;" +
                "width: 100%;" +
                "}\n" +
                "#myTable td, " +
                "#myTable th {" +
                "border: 1px solid #ddd;" +
                "padding: 8px;" +
                "}\n" +
                "#myTable tr:nth-child(even){" +
                "background-color: #f2f2f2;" +
                "}\n" +
                "#myTable tr:hover {" +
                "background-color: #ddd;" +
                "}\n" +
                ".header{" +
                "padding-top: 12px;" +
                "padding-bottom: 12px;" +
                "text-align: left;" +
                "background-color: #4CAF50;" +
                "color: white; " +
                "font-size: 12px;" +
                "}\n" +
                "#tableBody {" +
                "height: 100px; " +
                "overflow-y: auto;" +
                "}\n" +
                ".lineData {" +
                "font-size: 14px;" +
                "}\n" +
                "</style>\n" +
                "<script language='javascript'>\n" +
                "window.onload = function(){\n" +
                "document.querySelector('#myTable').onclick = function(ev) {\n" +

                "var rowIndex = ev.target.parentElement.rowIndex;\n" +

                "var cellIndex = ev.target.cellIndex;\n" +

                "var table = document.getElementById('myTable');\n" +

                "var val = table.rows[rowIndex].cells[0].innerHTML;\n" +

                "if(rowIndex != 0){\n" +

                "javascript_object.openDetActivity(val);" +

                "}\n" +

                "}" +

                "}\n" +

                "</script>\n" +
                "</head>\n" + "<body>\n" +
                "<table id='myTable'>\n" +
                "<tr>\n" +
                "<td width='0%' class='' style = 'display:none;' >RmId</td>\n" +
                "<td width='5%' class='header' >No</td>\n" +
                "<td width='65%' class='header' >Location | Village</td>\n" +
                "<td width='30%' class='header'>Field Day Date</td>\n" +
                "</tr>\n";

        // Guards the loop only. An empty list still renders the header row with no data rows under
        // it.
        if(fieldDayClassList.size() != 0)
        {
            for(FieldDayClass fieldDayData : fieldDayClassList)
            {
                index++;

                // The field-day date always goes through StringMethod.getFormatDate here, with no
                // empty-string check. By contrast, fieldDayDetails checks for an empty date before
                // formatting it.
                lineQuery.append("<tr>\n" + "<td width='0%'  class='lineData' style = 'display:none;' > " +
                        fieldDayData.getFieldDayId() + " </td>\n" + "<td width='5%'  class='lineData' > " +
                        (index) + " </td>\n" + "<td width='65%' class='lineData' > " +
                        fieldDayData.getVillage() + " </td>\n" + "<td width='30%' class='lineData' > " +
                        StringMethod.getFormatDate(fieldDayData.getFieldDayDate()) + " </td>\n" + "</tr>\n" );
            }
        }
        else{
            lineQuery.append("");
        }

        // Header, rows and closing tags, concatenated once after the loop.
        dataSet = headerData + lineQuery + "</table>\n</body>\n</html>";

        webView.removeAllViews();

        webView.loadDataWithBaseURL(null, dataSet, "text/html", "utf-8", null);
    }

    /**
     * Detail page for one field day, built as a label/value table with resource labels. Three date
     * fields appear: demo date, the demo plot's last visit date and the field-day date. Each is
     * formatted only when non-empty, so an empty string stays a blank cell. Dealer and farmer
     * counts are right-aligned; the other values are written unchanged.
     */
    public static void fieldDayDetails(Context context, WebView webView, FieldDayClass fieldDayData) {
        String lineFData, dataSet = "";

        // The demo date, demo plot last visit date and field-day date getters must not return
        // null, since equals is called on each of them. Row order here is fixed by the
        // concatenation order: dates and people first, then crop, then location from pin code down
        // to zone.
        lineFData = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<style>\n" +
                ".myTable {" +
                "font-family: Arial, Helvetica, sans-serif; " +
                "border-collapse: collapse;" +
                "width: 100%;" +
                "}\n" +
                ".myTable td, " +
                "#myTable th {" +
                "border: 1px solid #ddd;" +
                "padding: 8px;" +
                "}\n" +
                ".myTable tr:nth-child(even){" +
                "background-color: #f2f2f2;" +
                "}\n" +
                ".myTable tr:hover {" +
                "background-color: #ddd;" +
                "}\n" +
                ".header{" +
                "padding-top: 12px;" +
                "padding-bottom: 12px;" +
                "text-align: left;" +
                "background-color: #4CAF50;" +
                "color: white; " +
                "font-size: 14px;" +
                "}\n" +
                "#tableBody {" +
                "height: 100px; " +
                "overflow-y: auto;" +
                "}\n" +
                ".lineData {" +
                "font-size: 14px;" +
                "}\n" +
                "</style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<table class = 'myTable'>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.demo_date) + "</td>\n" +
                "<td width='70%' class='lineData' > " + (fieldDayData.getDemoDate().equals("") ? "" : StringMethod.getFormatDate(fieldDayData.getDemoDate())) + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.farmer_name) + "</td>\n" +
                "<td width='70%' class='lineData' > " + fieldDayData.getFarmerName() + "</td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.location_village) + "</td>\n" +
                "<td width='70%' class='lineData' > " + fieldDayData.getVillage() + "</td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.dealer_attached_to) + "</td>\n" +
                "<td width='70%' class='lineData' > " + fieldDayData.getDealerAttachedTo() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.no_of_dealers) + " </td>\n" +
                "<td width='70%' class='lineData' align='right' > " + fieldDayData.getNoOfDealers() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.no_of_farmers) + "</td>\n" +
                "<td width='70%' class='lineData' align='right' > " + fieldDayData.getNoOfFarmers() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.crop) + "</td>\n" +
                "<td width='70%' class='lineData' > " + fieldDayData.getCrop() + " </td>\n" +
                "</tr>\n" +

                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.crop_description) + "</td>\n" +
                "<td width='70%' class='lineData' > " + fieldDayData.getCropDescription() + " </td>\n" +
                "</tr>\n" +

                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.demo_plot_last_visit_date) + "</td>\n" +
                "<td width='70%' class='lineData' > " + (fieldDayData.getDemoLastVisitDate().equals("") ? "" : StringMethod.getFormatDate(fieldDayData.getDemoLastVisitDate())) + "</td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.field_day_date) + "</td>\n" +
                "<td width='70%' class='lineData' > " + (!fieldDayData.getFieldDayDate().equals("") ? StringMethod.getFormatDate(fieldDayData.getFieldDayDate()) : "") + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.farmers_feedback) + " </td>\n" +
                "<td width='70%' class='lineData' > " + fieldDayData.getFarmerFeedback() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.pin_code) + "</td>\n" +
                "<td width='70%' class='lineData' > " + fieldDayData.getPinCode() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.state) + "</td>\n" +
                "<td width='70%' class='lineData' > " + fieldDayData.getState() + "</td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.city) + "</td>\n" +
                "<td width='70%' class='lineData' > " + fieldDayData.getCity() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.territory) + " </td>\n" +
                "<td width='70%' class='lineData' > " + fieldDayData.getTerritory() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.region) + "</td>\n" +
                "<td width='70%' class='lineData' > " + fieldDayData.getRegion() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.zone) + "</td>\n" +
                "<td width='70%' class='lineData' > " + fieldDayData.getZone() + " </td>\n" +
                "</tr>\n" +
                "</table>" +
                "\n";

        // The finished string is used as the document as it stands, with no suffix appended.
        dataSet = lineFData;

        webView.removeAllViews();

        webView.loadDataWithBaseURL(null, dataSet, "text/html", "utf-8", null);
    }

    /**
     * Lists farmer meetings with a running number, the meeting's city and its formatted date. The
     * hidden cell carries getFarmerMeetingId for the tap callback. The meeting date is always
     * passed to getFormatDate, even when it is empty.
     */
    public static void farmerMeetingMasterDetailList(WebView webView, List<FarmerMeetingClass> farmerMeetingClassList)
    {
        String headerData, dataSet = "";

        StringBuilder lineQuery = new StringBuilder();

        // Counter for the visible No column. It is independent of the meeting ids in the hidden
        // column.
        int index = 0;

        // Same page skeleton and tap handler as the other clickable lists. The hidden first header
        // cell keeps the column count equal to that of the data rows, so cell 0 of each data row
        // is the id that gets sent.
        headerData = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<style>\n" +
                "#myTable {" +
                "font-family: Arial, Helvetica, sans-serif; " +
                "border-collapse: collapse;" +
                "width: 100%;" +
                "}\n" +
                "#myTable td, " +
                "#myTable th {" +
                "border: 1px solid #ddd;" +
                "padding: 8px;" +
                "}\n" +
                "#myTable tr:nth-child(even){" +
                "background-color: #f2f2f2;" +
                "}\n" +
                "#myTable tr:hover {" +
                "background-color: #ddd;" +
                "}\n" +
                ".header{" +
                "padding-top: 12px;" +
                "padding-bottom: 12px;" +
                "text-align: left;" +
                "background-color: #4CAF50;" +
                "color: white; " +
                "font-size: 12px;" +
                "}\n" +
                "#tableBody {" +
                "height: 100px; " +
                "overflow-y: auto;" +
                "}\n" +
                ".lineData {" +
                "font-size: 14px;" +
                "}\n" +
                "</style>\n" +
                "<script language='javascript'>\n" +
                "window.onload = function(){\n" +
                "document.querySelector('#myTable').onclick = function(ev) {\n" +

                "var rowIndex = ev.target.parentElement.rowIndex;\n" +

                "var cellIndex = ev.target.cellIndex;\n" +

                "var table = document.getElementById('myTable');\n" +

                "var val = table.rows[rowIndex].cells[0].innerHTML;\n" +

                "if(rowIndex != 0){\n" +

                "javascript_object.openDetActivity(val);" +

                "}\n" +

                "}" +

                "}\n" +

                "</script>\n" +
                "</head>\n" + "<body>\n" +
                "<table id='myTable'>\n" +
                "<tr>\n" +
                "<td width='0%' class='' style = 'display:none;' >RmId</td>\n" +
                "<td width='5%' class='header' >No</td>\n" +
                "<td width='65%' class='header' >City</td>\n" +
                "<td width='30%' class='header'>Farmer Meeting Date</td>\n" +
                "</tr>\n";

        // The else branch below appends nothing, so a list with no meetings renders just the
        // header row.
        if(farmerMeetingClassList.size() != 0)
        {
            for(FarmerMeetingClass farmerMeetingData : farmerMeetingClassList)
            {
                index++;

                // Example: meetings with ids 17 and 9, in that list order, appear as No 1 and No
                // 2. Tapping the second row sends " 9 " to openDetActivity.
                lineQuery.append("<tr>\n" + "<td width='0%'  class='lineData' style = 'display:none;' > " +
                        farmerMeetingData.getFarmerMeetingId() + " </td>\n" + "<td width='5%'  class='lineData' > " +
                        (index) + " </td>\n" + "<td width='65%' class='lineData' > " +
                        farmerMeetingData.getCity() + " </td>\n" + "<td width='30%' class='lineData' > " +
                        StringMethod.getFormatDate(farmerMeetingData.getMeetingDate()) + " </td>\n" + "</tr>\n" );
            }
        }
        else{
            lineQuery.append("");
        }

        // Closing tags are added after all rows so that the table, body and html elements are
        // closed.
        dataSet = headerData + lineQuery + "</table>\n</body>\n</html>";

        webView.removeAllViews();

        webView.loadDataWithBaseURL(null, dataSet, "text/html", "utf-8", null);
    }

    /**
     * Detail page for one farmer meeting. The distributor and retailer values are cleaned up
     * first; every other field is inserted exactly as returned. The meeting date is the only value
     * that goes through getFormatDate, and only when it is non-empty.
     */
    public static void farmerMeetingMasterDetails(Context context, WebView webView, FarmerMeetingClass farmerMeetingData) {
        String lineFData, dataSet = "";

        // Maps the literal text null, in any letter case, to an empty cell. Example: "NULL" and
        // "null" both display as blank, while "" and every other string are shown unchanged. A
        // real Java null from getDistributor would throw here, because equalsIgnoreCase is called
        // on it.
        String distributor = farmerMeetingData.getDistributor().equalsIgnoreCase("null") ? "" : farmerMeetingData.getDistributor();
        // Same text-null cleanup for the retailer. Example: "Null" becomes blank, while a retailer
        // name such as "Store 4" is kept as it is.
        String retailer = farmerMeetingData.getRetailer().equalsIgnoreCase("null") ? "" : farmerMeetingData.getRetailer();

        // The cleaned distributor and retailer strings are inserted here in place of the raw
        // getters. The dealer and farmer counts are right-aligned; the crop, problem, product and
        // location fields are written as returned.
        lineFData = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<style>\n" +
                ".myTable {" +
                "font-family: Arial, Helvetica, sans-serif; " +
                "border-collapse: collapse;" +
                "width: 100%;" +
                "}\n" +
                ".myTable td, " +
                "#myTable th {" +
                "border: 1px solid #ddd;" +
                "padding: 8px;" +
                "}\n" +
                ".myTable tr:nth-child(even){" +
                "background-color: #f2f2f2;" +
                "}\n" +
                ".myTable tr:hover {" +
                "background-color: #ddd;" +
                "}\n" +
                ".header{" +
                "padding-top: 12px;" +
                "padding-bottom: 12px;" +
                "text-align: left;" +
                "background-color: #4CAF50;" +
                "color: white; " +
                "font-size: 14px;" +
                "}\n" +
                "#tableBody {" +
                "height: 100px; " +
                "overflow-y: auto;" +
                "}\n" +
                ".lineData {" +
                "font-size: 14px;" +
                "}\n" +
                "</style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<table class = 'myTable'>\n" +

                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.meeting_date) + "</td>\n" +
                "<td width='70%' class='lineData' > " + (!farmerMeetingData.getMeetingDate().equals("") ? StringMethod.getFormatDate(farmerMeetingData.getMeetingDate()) : "") + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.distributor) + "</td>\n" +
                "<td width='70%' class='lineData' > " + distributor + "</td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.retailer) + "</td>\n" +
                "<td width='70%' class='lineData' > " + retailer + "</td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.no_of_dealers) + "</td>\n" +
                "<td width='70%' class='lineData' align='right' > " + farmerMeetingData.getNoOfDealers() + " </td>\n" +
                "</tr>\n" +

                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.crop) + " </td>\n" +
                "<td width='70%' class='lineData' > " + farmerMeetingData.getCrop() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.crop_description) + "</td>\n" +
                "<td width='70%' class='lineData' > " + farmerMeetingData.getCropDescription() + " </td>\n" +
                "</tr>\n" +

                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.problem) + "</td>\n" +
                "<td width='70%' class='lineData' > " + farmerMeetingData.getProblem() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.category) + "</td>\n" +
                "<td width='70%' class='lineData' > " + farmerMeetingData.getProblemCategory() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.crop_stage) + "</td>\n" +
                "<td width='70%' class='lineData' > " + farmerMeetingData.getProblemStage() + " </td>\n" +
                "</tr>\n" +

                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.product) + "</td>\n" +
                "<td width='70%' class='lineData' > " + farmerMeetingData.getProduct() + "</td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.no_of_farmers) + "</td>\n" +
                "<td width='70%' class='lineData' align='right' > " + farmerMeetingData.getNoOfFarmers() + " </td>\n" +
                "</tr>\n" +

                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.remarks) + " </td>\n" +
                "<td width='70%' class='lineData' > " + farmerMeetingData.getRemarks() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.pin_code) + "</td>\n" +
                "<td width='70%' class='lineData' > " + farmerMeetingData.getPinCode() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.state) + "</td>\n" +
                "<td width='70%' class='lineData' > " + farmerMeetingData.getState() + "</td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.city) + "</td>\n" +
                "<td width='70%' class='lineData' > " + farmerMeetingData.getCity() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.territory) + " </td>\n" +
                "<td width='70%' class='lineData' > " + farmerMeetingData.getTerritory() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.region) + "</td>\n" +
                "<td width='70%' class='lineData' > " + farmerMeetingData.getRegion() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.zone) + "</td>\n" +
                "<td width='70%' class='lineData' > " + farmerMeetingData.getZone() + " </td>\n" +
                "</tr>\n" +
                "</table>" +
                "\n";

        // The assembled label/value table is the whole document passed to the WebView.
        dataSet = lineFData;

        webView.removeAllViews();

        webView.loadDataWithBaseURL(null, dataSet, "text/html", "utf-8", null);
    }

    /**
     * Lists competitors with a running number and competitor name, keyed by getCompetitorId in the
     * hidden column. A tap on any data row sends that id to openDetActivity.
     */
    public static void competitorsMasterMasterDetailList(WebView webView, List<CompetitorClass> competitorClassList)
    {
        String headerData, dataSet = "";

        StringBuilder lineQuery = new StringBuilder();

        // Visible row number, starting at 1 for the first competitor after the increment below.
        int index = 0;

        // The header declares only 5% and 75% for its visible columns. With the table at 100%
        // width, the browser spreads the remaining space across them.
        headerData = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<style>\n" +
                "#myTable {" +
                "font-family: Arial, Helvetica, sans-serif; " +
                "border-collapse: collapse;" +
                "width: 100%;" +
                "}\n" +
                "#myTable td, " +
                "#myTable th {" +
                "border: 1px solid #ddd;" +
                "padding: 8px;" +
                "}\n" +
                "#myTable tr:nth-child(even){" +
                "background-color: #f2f2f2;" +
                "}\n" +
                "#myTable tr:hover {" +
                "background-color: #ddd;" +
                "}\n" +
                ".header{" +
                "padding-top: 12px;" +
                "padding-bottom: 12px;" +
                "text-align: left;" +
                "background-color: #4CAF50;" +
                "color: white; " +
                "font-size: 12px;" +
                "}\n" +
                "#tableBody {" +
                "height: 100px; " +
                "overflow-y: auto;" +
                "}\n" +
                ".lineData {" +
                "font-size: 14px;" +
                "}\n" +
                "</style>\n" +
                "<script language='javascript'>\n" +
                "window.onload = function(){\n" +
                "document.querySelector('#myTable').onclick = function(ev) {\n" +

                "var rowIndex = ev.target.parentElement.rowIndex;\n" +

                "var cellIndex = ev.target.cellIndex;\n" +

                "var table = document.getElementById('myTable');\n" +

                "var val = table.rows[rowIndex].cells[0].innerHTML;\n" +

                "if(rowIndex != 0){\n" +

                "javascript_object.openDetActivity(val);" +

                "}\n" +

                "}" +

                "}\n" +

                "</script>\n" +
                "</head>\n" + "<body>\n" +
                "<table id='myTable'>\n" +
                "<tr>\n" +
                "<td width='0%' class='' style = 'display:none;' >RmId</td>\n" +
                "<td width='5%' class='header' >No</td>\n" +
                "<td width='75%' class='header' >Competitor</td>\n" +
                "</tr>\n";

        // An empty competitor list skips the loop and leaves only the header row.
        if(competitorClassList.size() != 0)
        {
            for(CompetitorClass competitorData : competitorClassList)
            {
                index++;

                // Each row has the hidden id cell, the number and the competitor name. It has no
                // third visible column, matching the header above.
                lineQuery.append("<tr>\n" + "<td width='0%'  class='lineData' style = 'display:none;' > " +
                        competitorData.getCompetitorId() + " </td>\n" + "<td width='5%'  class='lineData' > " +
                        (index) + " </td>\n" + "<td width='75%' class='lineData' > " +
                        competitorData.getCompetitorName() + " </td>\n"
                        + "</tr>\n" );
            }
        }
        else{
            lineQuery.append("");
        }

        // Completes the document by closing the table, body and html after the rows.
        dataSet = headerData + lineQuery + "</table>\n</body>\n</html>";

        webView.removeAllViews();

        webView.loadDataWithBaseURL(null, dataSet, "text/html", "utf-8", null);
    }

    /**
     * Detail page for one competitor. Rows show competitor, an optional other-competitor name,
     * crop, crop description, product and activity, each with a resource label.
     */
    public static void competitorsDetails(Context context, WebView webView, CompetitorClass competitorData) {
        String lineFData, dataSet = "", otherCompetitorHtml = "";

        // Builds the optional Other competitor row first. When getOtherCompetitorName is empty the
        // row is left out entirely rather than shown blank. Example: "" gives no row; "X" gives a
        // labelled row with value X, spliced in directly below the competitor row. The getter must
        // not return null, because equals is called on it.
        otherCompetitorHtml = competitorData.getOtherCompetitorName().equals("") ? "" : "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.other_competitor_name) + "</td>\n" +
                "<td width='70%' class='lineData' > " + competitorData.getOtherCompetitorName() + " </td>\n" +
                "</tr>\n";

        // otherCompetitorHtml is concatenated in place, so its position in this expression decides
        // where the optional row appears in the table.
        lineFData = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<style>\n" +
                ".myTable {" +
                "font-family: Arial, Helvetica, sans-serif; " +
                "border-collapse: collapse;" +
                "width: 100%;" +
                "}\n" +
                ".myTable td, " +
                "#myTable th {" +
                "border: 1px solid #ddd;" +
                "padding: 8px;" +
                "}\n" +
                ".myTable tr:nth-child(even){" +
                "background-color: #f2f2f2;" +
                "}\n" +
                ".myTable tr:hover {" +
                "background-color: #ddd;" +
                "}\n" +
                ".header{" +
                "padding-top: 12px;" +
                "padding-bottom: 12px;" +
                "text-align: left;" +
                "background-color: #4CAF50;" +
                "color: white; " +
                "font-size: 14px;" +
                "}\n" +
                "#tableBody {" +
                "height: 100px; " +
                "overflow-y: auto;" +
                "}\n" +
                ".lineData {" +
                "font-size: 14px;" +
                "}\n" +
                "</style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<table class = 'myTable'>\n" +

                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.competitors) + "</td>\n" +
                "<td width='70%' class='lineData' > " + competitorData.getCompetitorName() + " </td>\n" +
                "</tr>\n" +
                otherCompetitorHtml +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.crop) + "</td>\n" +
                "<td width='70%' class='lineData' > " + competitorData.getCrop() + "</td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.crop_description) + "</td>\n" +
                "<td width='70%' class='lineData' > " + competitorData.getCropDescription() + "</td>\n" +
                "</tr>\n" +

                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.product) + "</td>\n" +
                "<td width='70%' class='lineData' > " + competitorData.getProduct() + " </td>\n" +
                "</tr>\n" +

                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.activity) + " </td>\n" +
                "<td width='70%' class='lineData' > " + competitorData.getActivity() + " </td>\n" +
                "</tr>\n" +

                "</table>" +
                "\n";

        // Detail pages go out as built, with no suffix appended.
        dataSet = lineFData;

        webView.removeAllViews();

        webView.loadDataWithBaseURL(null, dataSet, "text/html", "utf-8", null);
    }

    /**
     * Lists retailers with a running number, a display name and the city. The hidden cell carries
     * getRetailerId for the tap callback to openDetActivity. The display name falls back to the
     * owner when the outlet has no name.
     */
    public static void retailerMasterDetailList(WebView webView, List<RetailerClass> retailerClassList)
    {
        String headerData, dataSet = "";

        StringBuilder lineQuery = new StringBuilder();
        // Scratch buffer for the display name, shared by all iterations. It must be emptied at the
        // start of each row.
        StringBuilder outletName = new StringBuilder();

        // Row counter for the No column, bumped before each row is written.
        int index = 0;

        // Same style block and row-tap script as the other clickable lists, with an Outlet |
        // Retailer Name column that reflects the fallback below.
        headerData = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<style>\n" +
                "#myTable {" +
                "font-family: Arial, Helvetica, sans-serif; " +
                "border-collapse: collapse;" +
                "width: 100%;" +
                "}\n" +
                "#myTable td, " +
                "#myTable th {" +
                "border: 1px solid #ddd;" +
                "padding: 8px;" +
                "}\n" +
                "#myTable tr:nth-child(even){" +
                "background-color: #f2f2f2;" +
                "}\n" +
                "#myTable tr:hover {" +
                "background-color: #ddd;" +
                "}\n" +
                ".header{" +
                "padding-top: 12px;" +
                "padding-bottom: 12px;" +
                "text-align: left;" +
                "background-color: #4CAF50;" +
                "color: white; " +
                "font-size: 12px;" +
                "}\n" +
                "#tableBody {" +
                "height: 100px; " +
                "overflow-y: auto;" +
                "}\n" +
                ".lineData {" +
                "font-size: 14px;" +
                "}\n" +
                "</style>\n" +
                "<script language='javascript'>\n" +
                "window.onload = function(){\n" +
                "document.querySelector('#myTable').onclick = function(ev) {\n" +

                "var rowIndex = ev.target.parentElement.rowIndex;\n" +

                "var cellIndex = ev.target.cellIndex;\n" +

                "var table = document.getElementById('myTable');\n" +

                "var val = table.rows[rowIndex].cells[0].innerHTML;\n" +

                "if(rowIndex != 0){\n" +

                "javascript_object.openDetActivity(val);" +

                "}\n" +

                "}" +

                "}\n" +

                "</script>\n" +
                "</head>\n" + "<body>\n" +
                "<table id='myTable'>\n" +
                "<tr>\n" +
                "<td width='0%' class='' style = 'display:none;' >RmId</td>\n" +
                "<td width='5%' class='header' >No</td>\n" +
                "<td width='75%' class='header' >Outlet | Retailer Name</td>\n" +
                "<td width='20%' class='header'>City</td>\n" +
                "</tr>\n";

        // Guards the loop. For an empty list the page shows just the header row.
        if(retailerClassList.size() != 0)
        {
            for(RetailerClass retailerData : retailerClassList)
            {
                index++;

                // Empties the shared buffer. Without this, every row would display the names of
                // all earlier rows joined together, because the builder is never recreated inside
                // the loop.
                outletName.delete(0, outletName.toString().length());

                // Fall back to the owner name when the outlet has no name
                if(retailerData.getOutletName().equals("")){
                    // Only an exactly empty outlet name triggers the fallback. An outlet name of a
                    // single space is kept and shows as blank.
                    outletName.append(retailerData.getOwnerName());
                }else{
                    outletName.append(retailerData.getOutletName());
                }

                // Example: outlet "" with owner "A" shows A; outlet "B" with owner "A" shows B.
                // The city is written as returned. The buffer is converted to a String here, so
                // later changes to it don't affect this row.
                lineQuery.append("<tr>\n" + "<td width='0%'  class='lineData' style = 'display:none;' > " +
                        retailerData.getRetailerId() + " </td>\n" + "<td width='5%'  class='lineData' > " +
                        (index) + " </td>\n" + "<td width='75%' class='lineData' > " +
                        outletName.toString() + " </td>\n" + "<td width='20%' class='lineData' > " +
                        retailerData.getCity() + " </td>\n" + "</tr>\n");
            }
        }
        else{
            lineQuery.append("");
        }

        // Header, accumulated rows and closing tags make up the final document.
        dataSet = headerData + lineQuery + "</table>\n</body>\n</html>";

        webView.removeAllViews();

        webView.loadDataWithBaseURL(null, dataSet, "text/html", "utf-8", null);
    }

    /**
     * Builds a retailer profile followed by a numbered distributor table from one list. The
     * profile fields are read only from the first element. The distributor table gets one row from
     * every element, through that element's getDistributor().
     */
    public static void retailerDetails(Context context, WebView webView, List<RetailerClass> retailerClassList)
    {
        String headerData = "", dataSet = "";

        // Holds the distributor rows and, at the end, the closing tags for the whole document.
        StringBuilder distributorData = new StringBuilder();

        // For an empty list a newly constructed RetailerClass supplies the profile values, so the
        // page still renders. What those cells then show depends on that class's default field
        // values.
        RetailerClass retailerClass = retailerClassList.size() != 0 ? retailerClassList.get(0) : new RetailerClass();

        // Despite its name, headerData holds the complete profile table here, from DOCTYPE to the
        // closing table tag. It is extended below with the opening of the distributor table.
        headerData = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<style>\n" +
                ".myTable {" +
                "font-family: Arial, Helvetica, sans-serif; " +
                "border-collapse: collapse;" +
                "width: 100%;" +
                "}\n" +
                ".myTable td, " +
                "#myTable th {" +
                "border: 1px solid #ddd;" +
                "padding: 8px;" +
                "}\n" +
                ".myTable tr:nth-child(even){" +
                "background-color: #f2f2f2;" +
                "}\n" +
                ".myTable tr:hover {" +
                "background-color: #ddd;" +
                "}\n" +
                ".header{" +
                "padding-top: 12px;" +
                "padding-bottom: 12px;" +
                "text-align: left;" +
                "background-color: #4CAF50;" +
                "color: white; " +
                "font-size: 14px;" +
                "}\n" +
                "#tableBody {" +
                "height: 100px; " +
                "overflow-y: auto;" +
                "}\n" +
                ".lineData {" +
                "font-size: 14px;" +
                "}\n" +
                "</style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<table class = 'myTable'>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.outlet_name) + "</td>\n" +
                "<td width='70%' class='lineData' > " + retailerClass.getOutletName() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.owner_name) + "</td>\n" +
                "<td width='70%' class='lineData' > " + retailerClass.getOwnerName() + "</td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.mobile_number) + "</td>\n" +
                "<td width='70%' class='lineData' > " + retailerClass.getMobileNumber() + "</td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.email) + "</td>\n" +
                "<td width='70%' class='lineData' > " + retailerClass.getEmail() + " </td>\n" +
                "</tr>\n" +

                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.route_name) + " </td>\n" +
                "<td width='70%' class='lineData' > " + retailerClass.getRouteName() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.address) + "</td>\n" +
                "<td width='70%' class='lineData' > " + retailerClass.getAddress() + "</td>\n" +
                "</tr>\n" +

                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.pin_code) + "</td>\n" +
                "<td width='70%' class='lineData' > " + retailerClass.getPinCode() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.state) + " </td>\n" +
                "<td width='70%' class='lineData' > " + retailerClass.getState() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.city) + "</td>\n" +
                "<td width='70%' class='lineData' > " + retailerClass.getCity() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.territory) + " </td>\n" +
                "<td width='70%' class='lineData' > " + retailerClass.getTerritory() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.region) + "</td>\n" +
                "<td width='70%' class='lineData' > " + retailerClass.getRegion() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.zone) + " </td>\n" +
                "<td width='70%' class='lineData' > " + retailerClass.getZone() + " </td>\n" +
                "</tr>\n" +
                "</table>\n";

        // Opens a second table: a title row spanning both columns, then the No and Distributor
        // Name header. This table has no id, and the page carries no script, so none of its rows
        // respond to taps.
        headerData += "<br/>\n" +
                "<table class='myTable'>\n" +
                "<tr>\n" +
                "<td colspan='2' >Distributor List</td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='15%' class='header' >No</td>\n" +
                "<td width='85%' class='header' >Distributor Name</td>\n" +
                "</tr>\n";

        // When the list is empty this block is skipped, leaving the distributor table with just
        // its title and header rows.
        if(retailerClassList.size() != 0)
        {
            // Pre-increment in the row makes the first distributor number 1.
            int newIndex = 0;

            for(RetailerClass data : retailerClassList)
            {
                // Each element's getDistributor() must be non-null, since getDistributorName is
                // called on it. Example: three elements whose distributors are X, Y and X give
                // rows 1 X, 2 Y and 3 X. Repeated distributors are not merged.
                distributorData.append("<tr>\n" +
                        "<td width='15%'  class='lineData' > " + (++newIndex) + " </td>\n" +
                        "<td width='85%'  class='lineData' > " + data.getDistributor().getDistributorName() +" </td>\n" +
                        "</tr>\n");
            }
        }

        // The closing tags go into the same builder after any rows, so the document is closed
        // whether or not distributors were listed.
        distributorData.append("</table>\n</body>\n</html>");

        // Profile and distributor-table opening come first, then the distributor rows and closing
        // tags.
        dataSet = headerData + distributorData;

        webView.removeAllViews();

        webView.loadDataWithBaseURL(null, dataSet, "text/html", "utf-8", null);
    }

    /**
     * Lists retailers like retailerMasterDetailList, but the Outlet Name column shows
     * getOutletName directly, with no fallback to the owner. An empty outlet name therefore gives
     * a blank cell. The hidden cell still carries getRetailerId for openDetActivity.
     */
    public static void retailerMasterMasterDetailList(WebView webView, List<RetailerClass> retailerClassList)
    {
        String headerData, dataSet = "";

        StringBuilder lineQuery = new StringBuilder();

        // Counter for the visible No column.
        int index = 0;

        // The header's visible widths 5+75+20 fill the table, and the hidden RmId column is
        // declared at 0%.
        headerData = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<style>\n" +
                "#myTable {" +
                "font-family: Arial, Helvetica, sans-serif; " +
                "border-collapse: collapse;" +
                "width: 100%;" +
                "}\n" +
                "#myTable td, " +
                "#myTable th {" +
                "border: 1px solid #ddd;" +
                "padding: 8px;" +
                "}\n" +
                "#myTable tr:nth-child(even){" +
                "background-color: #f2f2f2;" +
                "}\n" +
                "#myTable tr:hover {" +
                "background-color: #ddd;" +
                "}\n" +
                ".header{" +
                "padding-top: 12px;" +
                "padding-bottom: 12px;" +
                "text-align: left;" +
                "background-color: #4CAF50;" +
                "color: white; " +
                "font-size: 12px;" +
                "}\n" +
                "#tableBody {" +
                "height: 100px; " +
                "overflow-y: auto;" +
                "}\n" +
                ".lineData {" +
                "font-size: 14px;" +
                "}\n" +
                "</style>\n" +
                "<script language='javascript'>\n" +
                "window.onload = function(){\n" +
                "document.querySelector('#myTable').onclick = function(ev) {\n" +

                "var rowIndex = ev.target.parentElement.rowIndex;\n" +

                "var cellIndex = ev.target.cellIndex;\n" +

                "var table = document.getElementById('myTable');\n" +

                "var val = table.rows[rowIndex].cells[0].innerHTML;\n" +

                "if(rowIndex != 0){\n" +

                "javascript_object.openDetActivity(val);" +

                "}\n" +

                "}" +

                "}\n" +

                "</script>\n" +
                "</head>\n" + "<body>\n" +
                "<table id='myTable'>\n" +
                "<tr>\n" +
                "<td width='0%' class='' style = 'display:none;' >RmId</td>\n" +
                "<td width='5%' class='header' >No</td>\n" +
                "<td width='75%' class='header' >Outlet Name</td>\n" +
                "<td width='20%' class='header'>City</td>\n" +
                "</tr>\n";

        // An empty list renders the header row only.
        if(retailerClassList.size() != 0)
        {
            for(RetailerClass retailerData : retailerClassList)
            {
                index++;

                // The outlet name and city are written as returned; the retailer id goes into the
                // hidden first cell as the tap payload.
                lineQuery.append("<tr>\n" + "<td width='0%'  class='lineData' style = 'display:none;' > " +
                        retailerData.getRetailerId() + " </td>\n" + "<td width='5%'  class='lineData' > " +
                        (index) + " </td>\n" + "<td width='75%' class='lineData' > " +
                        retailerData.getOutletName() + " </td>\n" + "<td width='20%' class='lineData' > " +
                        retailerData.getCity() + " </td>\n" + "</tr>\n");
            }
        }
        else{
            lineQuery.append("");
        }

        // Joins header, rows and closing tags.
        dataSet = headerData + lineQuery + "</table>\n</body>\n</html>";

        webView.removeAllViews();

        webView.loadDataWithBaseURL(null, dataSet, "text/html", "utf-8", null);
    }

    /**
     * Lists farmers with a running number and name. The hidden cell holds getFarmerId, which a row
     * tap passes to openDetActivity. With only two visible columns, the widths are split 15/85.
     */
    public static void farmerMasterDetailList(WebView webView, List<FarmerClass> farmerClassList)
    {
        String headerData, dataSet = "";

        StringBuilder lineQuery = new StringBuilder();

        // Row counter for the No column.
        int index = 0;

        // The same tap script as the other lists: any tap on a data row sends cell 0's text,
        // including its surrounding spaces.
        headerData = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<style>\n" +
                "#myTable {" +
                "font-family: Arial, Helvetica, sans-serif; " +
                "border-collapse: collapse;" +
                "width: 100%;" +
                "}\n" +
                "#myTable td, " +
                "#myTable th {" +
                "border: 1px solid #ddd;" +
                "padding: 8px;" +
                "}\n" +
                "#myTable tr:nth-child(even){" +
                "background-color: #f2f2f2;" +
                "}\n" +
                "#myTable tr:hover {" +
                "background-color: #ddd;" +
                "}\n" +
                ".header{" +
                "padding-top: 12px;" +
                "padding-bottom: 12px;" +
                "text-align: left;" +
                "background-color: #4CAF50;" +
                "color: white; " +
                "font-size: 12px;" +
                "}\n" +
                "#tableBody {" +
                "height: 100px; " +
                "overflow-y: auto;" +
                "}\n" +
                ".lineData {" +
                "font-size: 14px;" +
                "}\n" +
                "</style>\n" +
                "<script language='javascript'>\n" +
                "window.onload = function(){\n" +
                "document.querySelector('#myTable').onclick = function(ev) {\n" +

                "var rowIndex = ev.target.parentElement.rowIndex;\n" +

                "var cellIndex = ev.target.cellIndex;\n" +

                "var table = document.getElementById('myTable');\n" +

                "var val = table.rows[rowIndex].cells[0].innerHTML;\n" +

                "if(rowIndex != 0){\n" +

                "javascript_object.openDetActivity(val);" +

                "}\n" +

                "}" +

                "}\n" +

                "</script>\n" +
                "</head>\n" + "<body>\n" +
                "<table id='myTable'>\n" +
                "<tr>\n" +
                "<td width='0%' class='' style = 'display:none;' >RmId</td>\n" +
                "<td width='15%' class='header' >No</td>\n" +
                "<td width='85%' class='header' >Farmer Name</td>\n" +
                "</tr>\n";

        // Guards the loop; the else branch appends nothing.
        if(farmerClassList.size() != 0)
        {
            for(FarmerClass farmerData : farmerClassList)
            {
                index++;

                // Each row carries the hidden farmer id, the number and the farmer name, in that
                // cell order.
                lineQuery.append("<tr>\n" + "<td width='0%'  class='lineData' style = 'display:none;' > " +
                        farmerData.getFarmerId() + " </td>\n" + "<td width='15%'  class='lineData' > " +
                        (index) + " </td>\n" + "<td width='85%' class='lineData' > " +
                        farmerData.getFarmerName() + " </td>\n" + "</tr>\n");
            }
        }
        else{
            lineQuery.append("");
        }

        // The finished page, ready to load.
        dataSet = headerData + lineQuery + "</table>\n</body>\n</html>";

        webView.removeAllViews();

        webView.loadDataWithBaseURL(null, dataSet, "text/html", "utf-8", null);
    }

    /**
     * Detail page for one farmer. It covers identity, the decision maker, location, land in acres,
     * crop, product use, activity and remarks, each under a resource label. Two decision-maker
     * rows are added conditionally, depending on the farmer's answer to the decision-maker-self
     * question.
     */
    public static void farmerDetails(Context context, WebView webView, FarmerClass farmerData) {
        String lineFData, dataSet = "";

        // Holds zero or two extra rows, inserted directly under the decision-maker-self row.
        String decisionMakerHtml = "";

        // The extra name and number rows appear unless getDecisionMaker equals Yes in any letter
        // case. Example: "Yes" or "YES" hides them; "No", "" or any other text shows them. The
        // getter must be non-null.
        if(!farmerData.getDecisionMaker().equalsIgnoreCase("Yes")){
            decisionMakerHtml = "<tr>\n" +
                    "<td width='30%' class='header' >" + context.getResources().getString(R.string.decision_maker) + "</td>\n" +
                            "<td width='70%' class='lineData' > " + farmerData.getDecisionMakerName() + " </td>\n" +
                            "</tr>\n" +
                            "<tr>\n" +
                            "<td width='30%' class='header' > " + context.getResources().getString(R.string.decision_maker_no) + " </td>\n" +
                            "<td width='70%' class='lineData' > " + farmerData.getDecisionMakerNumber() + " </td>\n" +
                            "</tr>\n";
        }
        else{
            // When the farmer is the decision maker, no name or number rows are added.
            decisionMakerHtml = "";
        }

        // The DOB ternary yields the stored value either way, so the date of birth is shown as
        // stored and is not passed through getFormatDate. The land, irrigated land and dry land
        // values are right-aligned. decisionMakerHtml is spliced right after the
        // decision-maker-self row.
        lineFData = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<style>\n" +
                ".myTable {" +
                "font-family: Arial, Helvetica, sans-serif; " +
                "border-collapse: collapse;" +
                "width: 100%;" +
                "}\n" +
                ".myTable td, " +
                "#myTable th {" +
                "border: 1px solid #ddd;" +
                "padding: 8px;" +
                "}\n" +
                ".myTable tr:nth-child(even){" +
                "background-color: #f2f2f2;" +
                "}\n" +
                ".myTable tr:hover {" +
                "background-color: #ddd;" +
                "}\n" +
                ".header{" +
                "padding-top: 12px;" +
                "padding-bottom: 12px;" +
                "text-align: left;" +
                "background-color: #4CAF50;" +
                "color: white; " +
                "font-size: 14px;" +
                "}\n" +
                "#tableBody {" +
                "height: 100px; " +
                "overflow-y: auto;" +
                "}\n" +
                ".lineData {" +
                "font-size: 14px;" +
                "}\n" +
                "</style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<table class = 'myTable'>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.farmer_name) + "</td>\n" +
                "<td width='70%' class='lineData' > " + farmerData.getFarmerName() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.father_name) + "</td>\n" +
                "<td width='70%' class='lineData' > " + farmerData.getFatherName() + "</td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.farmer_dob) + "</td>\n" +
                "<td width='70%' class='lineData' > " + (farmerData.getDob().equals("") ? "" : farmerData.getDob()) + "</td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.mobile_number) + "</td>\n" +
                "<td width='70%' class='lineData' > " + farmerData.getMobileNumber() + " </td>\n" +
                "</tr>\n" +

                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.decision_maker_self) + " </td>\n" +
                "<td width='70%' class='lineData' > " + farmerData.getDecisionMaker() + " </td>\n" +
                "</tr>\n" +
                decisionMakerHtml +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.location_village) + "</td>\n" +
                "<td width='70%' class='lineData' > " + farmerData.getVillage() + "</td>\n" +
                "</tr>\n" +

                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.pin_code) + "</td>\n" +
                "<td width='70%' class='lineData' > " + farmerData.getPinCode() + "</td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.state) + "</td>\n" +
                "<td width='70%' class='lineData' > " + farmerData.getState() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.city) + " </td>\n" +
                "<td width='70%' class='lineData' > " + farmerData.getCity() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.territory) + "</td>\n" +
                "<td width='70%' class='lineData' > " + farmerData.getTerritory() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.region) + " </td>\n" +
                "<td width='70%' class='lineData' > " + farmerData.getRegion() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.zone) + "</td>\n" +
                "<td width='70%' class='lineData' > " + farmerData.getZone() + " </td>\n" +
                "</tr>\n" +

                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.land_acer) + " </td>\n" +
                "<td width='70%' class='lineData' align='right'> " + farmerData.getLand() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.land_irrigated_acer) + " </td>\n" +
                "<td width='70%' class='lineData' align='right'> " + farmerData.getIrrigatedLand() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.land_dry_acer) + " </td>\n" +
                "<td width='70%' class='lineData' align='right'> " + farmerData.getDryLand() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.crop) + " </td>\n" +
                "<td width='70%' class='lineData' > " + farmerData.getCrop() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.atul_product_use) + " </td>\n" +
                "<td width='70%' class='lineData' > " + farmerData.getAtulProductUse() + " </td>\n" +
                "</tr>\n" +

                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.activity) + "</td>\n" +
                "<td width='70%' class='lineData' > " + farmerData.getActivity() + " </td>\n" +
                "</tr>\n" +

                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.remarks) + " </td>\n" +
                "<td width='70%' class='lineData' > " + farmerData.getRemarks() + " </td>\n" +
                "</tr>\n" +
                "</table>" +
                "\n";

        // The label/value table is handed to the WebView as it stands.
        dataSet = lineFData;

        webView.removeAllViews();

        webView.loadDataWithBaseURL(null, dataSet, "text/html", "utf-8", null);
    }

    /**
     * Renders two tables from one mixed list. The first holds check-in and check-out rows taken
     * from entries flagged IN_OUT; the second holds route rows taken from entries flagged
     * TODAY_ROUTE. An entry with any other flag appears in neither, and the list is walked twice,
     * once per table.
     */
    public static void mdoActivityDetails(WebView webView, List<MdoActivityClass> mdoActivityClassList)
    {
        String headerData, dataSet = "";

        // Holds the first table's rows, the markup that closes it and opens the second table, and
        // then the route rows.
        StringBuilder lineQuery = new StringBuilder();

        // The styles use class selectors, and the first table carries both an id and the class.
        // The id lets the click script find it, while .myTable styles both tables. This table has
        // no hidden id column, so a tap sends cell 0, which is the formatted check-in date.
        headerData = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<style>\n" +
                ".myTable {" +
                "font-family: Arial, Helvetica, sans-serif; " +
                "border-collapse: collapse;" +
                "width: 100%;" +
                "}\n" +
                ".myTable td, " +
                ".myTable th {" +
                "border: 1px solid #ddd;" +
                "padding: 8px;" +
                "}\n" +
                ".myTable tr:nth-child(even){" +
                "background-color: #f2f2f2;" +
                "}\n" +
                ".myTable tr:hover {" +
                "background-color: #ddd;" +
                "}\n" +
                ".header{" +
                "padding-top: 12px;" +
                "padding-bottom: 12px;" +
                "text-align: left;" +
                "background-color: #4CAF50;" +
                "color: white; " +
                "font-size: 12px;" +
                "}\n" +
                ".tableBody {" +
                "height: 100px; " +
                "overflow-y: auto;" +
                "}\n" +
                ".lineData {" +
                "font-size: 14px;" +
                "}\n" +
                "</style>\n" +
                "<script language='javascript'>\n" +
                "window.onload = function(){\n" +
                "document.querySelector('#myTable').onclick = function(ev) {\n" +

                "var rowIndex = ev.target.parentElement.rowIndex;\n" +

                "var cellIndex = ev.target.cellIndex;\n" +

                "var table = document.getElementById('myTable');\n" +

                "var val = table.rows[rowIndex].cells[0].innerHTML;\n" +

                "if(rowIndex != 0){\n" +

                "javascript_object.openDetActivity(val);" +

                "}\n" +

                "}" +

                "}\n" +

                "</script>\n" +
                "</head>\n" + "<body>\n" +
                "<table id='myTable' class='myTable'>\n" +
                "<tr>\n" +
                "<td width='50%' class='header' >Date</td>\n" +
                "<td width='25%' class='header' >In Time</td>\n" +
                "<td width='25%' class='header'>Out Time</td>\n" +
                "</tr>\n";

        // Guards the first pass; for an empty list both tables keep just their header rows.
        if(mdoActivityClassList.size() != 0)
        {
            for(MdoActivityClass mdoActivityData : mdoActivityClassList)
            {
                // The flag is compared case-insensitively, so in_out also matches. getValueFlag
                // must not return null.
                if(mdoActivityData.getValueFlag().equalsIgnoreCase("IN_OUT"))
                {
                    // The check-in date is formatted through getFormatDate, while the in and out
                    // times are written as stored.
                    lineQuery.append("<tr>\n" + "<td width='50%'  class='lineData' > " + StringMethod.getFormatDate(mdoActivityData.getCheckInDate()) + " </td>\n" +
                            "<td width='25%' class='lineData' > " + mdoActivityData.getCheckInTime() + " </td>\n" +
                            "<td width='25%' class='lineData' > " + mdoActivityData.getCheckOutTime() + " </td>\n" +
                            "</tr>\n" );
                }
            }
        }
        else{
            lineQuery.append("");
        }

        // Closes the attendance table and opens the route table inside the same builder. The final
        // suffix below therefore closes the route table. The route table has no id, so the handler
        // bound to #myTable ignores taps on its rows.
        lineQuery.append("</table>\n<br/>\n<br/>\n<table class='myTable'>\n<tr>\n<td colspan='4' >Today Route</td>\n</tr>\n"+
                "<tr>\n<td width='40%' class='header' >Route Name</td>\n"+
                "<td width='20%' class='header' >Year</td>\n"+
                "<td width='20%' class='header' >Month</td>\n"+
                "<td width='20%' class='header' >Day of Week</td>\n"+
                "</tr>\n");

        // The second pass goes over the whole list again. Route rows keep the list's order,
        // independent of where IN_OUT entries sit.
        if(mdoActivityClassList.size() != 0)
        {
            for(MdoActivityClass mdoActivityData : mdoActivityClassList)
            {
                // Only TODAY_ROUTE entries, in any letter case, become route rows. An entry can't
                // land in both tables, because its flag can't equal both values.
                if(mdoActivityData.getValueFlag().equalsIgnoreCase("TODAY_ROUTE"))
                {
                    // The day name goes through StringMethod.inItCap before display. The route
                    // name, year and month name are shown as stored.
                    lineQuery.append("<tr>\n" + "<td width='40%'  class='lineData' > " + mdoActivityData.getRouteName() + " </td>\n" +
                            "<td width='20%' class='lineData' > " + mdoActivityData.getYear() + " </td>\n" +
                            "<td width='20%' class='lineData' > " + mdoActivityData.getMonthName() + " </td>\n" +
                            "<td width='20%' class='lineData' > " + StringMethod.inItCap(mdoActivityData.getDayName()) + " </td>\n" +
                            "</tr>\n" );
                }
            }
        }
        else{
            lineQuery.append("");
        }

        // Header, both tables' contents and the closing tags form the page.
        dataSet = headerData + lineQuery + "</table>\n</body>\n</html>";

        webView.removeAllViews();

        webView.loadDataWithBaseURL(null, dataSet, "text/html", "utf-8", null);
    }

    /**
     * Lists attendance days with a running number, formatted date, in and out times, attendance
     * type and a coloured productive-day dot. The numeric productive-day value is used only to
     * choose the dot; it is not printed.
     */
    public static void attendanceDetails(WebView webView, List<MdoActivityClass> mdoActivityClassList)
    {
        // colorDesign is declared outside the loop. Every integer falls into one of the three
        // branches below, so each row overwrites it before use.
        String headerData, dataSet = "", colorDesign = "";

        StringBuilder lineQuery = new StringBuilder();

        // Counter for the No column, pre-incremented per row.
        int index = 0;

        // Cells use 2px padding and 12px data text, tighter than most pages here. The three dot
        // classes draw 10px circles in green, yellow and red. With no hidden id column, a tap
        // sends cell 0, which is the visible row number.
        headerData = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<style>\n" +
                "#myTable {" +
                "font-family: Arial, Helvetica, sans-serif; " +
                "border-collapse: collapse;" +
                "width: 100%;" +
                "}\n" +
                "#myTable td, " +
                "#myTable th {" +
                "border: 1px solid #ddd;" +
                "padding: 2px;" +
                "}\n" +
                "#myTable tr:nth-child(even){" +
                "background-color: #f2f2f2;" +
                "}\n" +
                "#myTable tr:hover {" +
                "background-color: #ddd;" +
                "}\n" +
                ".header{" +
                "padding-top: 12px;" +
                "padding-bottom: 12px;" +
                "text-align: left; " +
                "background-color: #4CAF50;" +
                "color: white; " +
                "font-size: 12px;" +
                "}\n" +
                "#tableBody {" +
                "height: 100px; " +
                "overflow-y: auto;" +
                "}\n" +
                ".lineData {" +
                "font-size: 12px;" +
                "}\n" +
                ".dotGreen {" +
                "height: 10px; " +
                "width: 10px; " +
                "background-color: #00B050; " +
                "border-radius: 50%; " +
                "display: inline-block;" +
                "}\n" +
                ".dotYellow {" +
                "height: 10px; " +
                "width: 10px; " +
                "background-color: #FFFF00; " +
                "border-radius: 50%; " +
                "display: inline-block;" +
                "}\n" +
                ".dotRed {" +
                "height: 10px; " +
                "width: 10px; " +
                "background-color: #FF0000; " +
                "border-radius: 50%; " +
                "display: inline-block;" +
                "}\n" +
                "</style>\n" +
                "<script language='javascript'>\n" +
                "window.onload = function(){\n" +
                "document.querySelector('#myTable').onclick = function(ev) {\n" +

                "var rowIndex = ev.target.parentElement.rowIndex;\n" +

                "var cellIndex = ev.target.cellIndex;\n" +

                "var table = document.getElementById('myTable');\n" +

                "var val = table.rows[rowIndex].cells[0].innerHTML;\n" +

                "if(rowIndex != 0){\n" +

                "javascript_object.openDetActivity(val);" +

                "}\n" +

                "}" +

                "}\n" +

                "</script>\n" +
                "</head>\n" + "<body>\n" +
                "<table id='myTable'>\n" +
                "<tr>\n" +
                "<td width='5%' class='header' >No</td>\n" +
                "<td width='20%' class='header' >Date</td>\n" +
                "<td width='15%' class='header' >In<br/>Time</td>\n" +
                "<td width='15%' class='header' >Out<br/>Time</td>\n" +
                "<td width='30%' class='header' >Attendance<br/>Type</td>\n" +
                "<td width='15%' class='header' >Productive<br/>Day</td>\n" +
                "</tr>\n";

        // An empty list leaves the table with its header row only.
        if(mdoActivityClassList.size() != 0)
        {
            for(MdoActivityClass mdoActivityData : mdoActivityClassList)
            {
                // Numbers rows from 1 in list order.
                ++index;

                // Colour the productive-day marker: green for 4+, yellow for 1-3, red below 1
                if(Integer.valueOf(mdoActivityData.getProductiveDay()) >= 4){
                    // Example: "4" or "12" gives green; "1", "2" or "3" gives yellow; "0" or "-2"
                    // gives red. Integer.valueOf throws NumberFormatException for blank text or a
                    // non-integer such as "2.5". getProductiveDay must therefore return
                    // whole-number text.
                    colorDesign = "<span class='dotGreen'></span>";
                }
                else if(Integer.valueOf(mdoActivityData.getProductiveDay()) >= 1 &&
                        Integer.valueOf(mdoActivityData.getProductiveDay()) < 4){
                    // Reached only for values 1 to 3, because 4 and above were taken by the first
                    // branch.
                    colorDesign = "<span class='dotYellow'></span>";
                }
                else if(Integer.valueOf(mdoActivityData.getProductiveDay()) < 1){
                    // This branch covers every remaining integer, zero and negatives included, so
                    // no row is left with an earlier row's dot.
                    colorDesign = "<span class='dotRed'></span>";
                }

                // The date goes through getFormatDate; the times and attendance type are written
                // as stored. The last cell holds only the centred dot span.
                lineQuery.append("<tr>\n" + "<td width='5%'  class='lineData' > " + index + " </td>\n" +
                        "<td width='20%' class='lineData' > " + StringMethod.getFormatDate(mdoActivityData.getCheckInDate()) + " </td>\n" +
                        "<td width='15%' class='lineData' > " + mdoActivityData.getCheckInTime() + " </td>\n" +
                        "<td width='15%' class='lineData' > " + mdoActivityData.getCheckOutTime() + " </td>\n" +
                        "<td width='30%' class='lineData' > " + mdoActivityData.getAttendanceType() + " </td>\n" +
                        "<td width='15%' class='lineData' align='center' > " + colorDesign + " </td>\n" +
                        "</tr>\n" );
            }
        }
        else{
            lineQuery.append("");
        }

        // The page is assembled from its three parts in order.
        dataSet = headerData + lineQuery + "</table>\n</body>\n</html>";

        webView.removeAllViews();

        webView.loadDataWithBaseURL(null, dataSet, "text/html", "utf-8", null);
    }

    /**
     * Lists product groups with a running number. The hidden cell carries getHeaderId, which a row
     * tap passes to openDetActivity.
     */
    public static void dlrDetailList(WebView webView, List<DlrClass> dlrClassList)
    {
        String headerData, dataSet = "";

        StringBuilder lineQuery = new StringBuilder();

        // Counter for the No column.
        int index = 0;

        // This page's hidden header cell is titled Header Id rather than RmId; the tap script is
        // the same as in the other lists.
        headerData = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<style>\n" +
                "#myTable {" +
                "font-family: Arial, Helvetica, sans-serif; " +
                "border-collapse: collapse;" +
                "width: 100%;" +
                "}\n" +
                "#myTable td, " +
                "#myTable th {" +
                "border: 1px solid #ddd;" +
                "padding: 8px;" +
                "}\n" +
                "#myTable tr:nth-child(even){" +
                "background-color: #f2f2f2;" +
                "}\n" +
                "#myTable tr:hover {" +
                "background-color: #ddd;" +
                "}\n" +
                ".header{" +
                "padding-top: 12px;" +
                "padding-bottom: 12px;" +
                "text-align: left;" +
                "background-color: #4CAF50;" +
                "color: white; " +
                "font-size: 12px;" +
                "}\n" +
                "#tableBody {" +
                "height: 100px; " +
                "overflow-y: auto;" +
                "}\n" +
                ".lineData {" +
                "font-size: 14px;" +
                "}\n" +
                "</style>\n" +
                "<script language='javascript'>\n" +
                "window.onload = function(){\n" +
                "document.querySelector('#myTable').onclick = function(ev) {\n" +

                "var rowIndex = ev.target.parentElement.rowIndex;\n" +

                "var cellIndex = ev.target.cellIndex;\n" +

                "var table = document.getElementById('myTable');\n" +

                "var val = table.rows[rowIndex].cells[0].innerHTML;\n" +

                "if(rowIndex != 0){\n" +

                "javascript_object.openDetActivity(val);" +

                "}\n" +

                "}" +

                "}\n" +

                "</script>\n" +
                "</head>\n" + "<body>\n" +
                "<table id='myTable'>\n" +
                "<tr>\n" +
                "<td width='0%' class='' style = 'display:none;' >Header Id</td>\n" +
                "<td width='10%' class='header' >No</td>\n" +
                "<td width='90%' class='header' >Product Group</td>\n" +
                "</tr>\n";

        // The loop runs only for a non-empty list; the else branch adds nothing.
        if(dlrClassList.size() != 0)
        {
            for(DlrClass dlrData : dlrClassList)
            {
                index++;

                // The header id goes into the hidden cell, the number and product group into the
                // visible ones.
                lineQuery.append("<tr>\n" + "<td width='0%'  class='lineData' style = 'display:none;' > " +
                        dlrData.getHeaderId() + " </td>\n" + "<td width='10%'  class='lineData' > " +
                        index + " </td>\n" + "<td width='90%' class='lineData' > " +
                        dlrData.getProductGroup() + " </td>\n" + "</tr>\n" );
            }
        }
        else{
            lineQuery.append("");
        }

        // Header, rows and closing tags.
        dataSet = headerData + lineQuery + "</table>\n</body>\n</html>";

        webView.removeAllViews();

        webView.loadDataWithBaseURL(null, dataSet, "text/html", "utf-8", null);
    }

    /**
     * Lists product lines with a running number, product name, unit of measure and liquidated
     * quantity. The hidden cell carries getLineId for the tap callback. The quantity is
     * right-aligned and shown as stored, with no numeric formatting.
     */
    public static void dlrDetails(Context context, WebView webView, List<DlrClass> dlrClassList)
    {
        String headerData, dataSet = "";

        StringBuilder lineQuery = new StringBuilder();

        // Row counter for the No column.
        int index = 0;

        // The visible widths 5+55+20+20 fill the table; the hidden Line Id column is declared at
        // 0%.
        headerData = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<style>\n" +
                "#myTable {" +
                "font-family: Arial, Helvetica, sans-serif; " +
                "border-collapse: collapse;" +
                "width: 100%;" +
                "}\n" +
                "#myTable td, " +
                "#myTable th {" +
                "border: 1px solid #ddd;" +
                "padding: 8px;" +
                "}\n" +
                "#myTable tr:nth-child(even){" +
                "background-color: #f2f2f2;" +
                "}\n" +
                "#myTable tr:hover {" +
                "background-color: #ddd;" +
                "}\n" +
                ".header{" +
                "padding-top: 12px;" +
                "padding-bottom: 12px;" +
                "text-align: left;" +
                "background-color: #4CAF50;" +
                "color: white; " +
                "font-size: 12px;" +
                "}\n" +
                "#tableBody {" +
                "height: 100px; " +
                "overflow-y: auto;" +
                "}\n" +
                ".lineData {" +
                "font-size: 14px;" +
                "}\n" +
                "</style>\n" +
                "<script language='javascript'>\n" +
                "window.onload = function(){\n" +
                "document.querySelector('#myTable').onclick = function(ev) {\n" +

                "var rowIndex = ev.target.parentElement.rowIndex;\n" +

                "var cellIndex = ev.target.cellIndex;\n" +

                "var table = document.getElementById('myTable');\n" +

                "var val = table.rows[rowIndex].cells[0].innerHTML;\n" +

                "if(rowIndex != 0){\n" +

                "javascript_object.openDetActivity(val);" +

                "}\n" +

                "}" +

                "}\n" +

                "</script>\n" +
                "</head>\n" + "<body>\n" +
                "<table id='myTable'>\n" +
                "<tr>\n" +
                "<td width='0%' class='' style = 'display:none;' >Line Id</td>\n" +
                "<td width='5%' class='header' >No</td>\n" +
                "<td width='55%' class='header' >Product Name</td>\n" +
                "<td width='20%' class='header' >UOM</td>\n" +
                "<td width='20%' class='header' >Liquidated Quantity</td>\n" +
                "</tr>\n";

        // Guards the loop; for an empty list only the header row appears.
        if(dlrClassList.size() != 0)
        {
            for(DlrClass dlrData : dlrClassList)
            {
                index++;

                // The line id becomes the tap payload. The UOM and liquidated quantity come
                // straight from the bean.
                lineQuery.append("<tr>\n" + "<td width='0%'  class='lineData' style = 'display:none;' > " +
                        dlrData.getLineId() + " </td>\n" + "<td width='5%'  class='lineData' > " +
                        index + " </td>\n" + "<td width='55%' class='lineData' > " + dlrData.getProductName() +
                        " </td>\n" + "<td width='20%' class='lineData' > " + dlrData.getUom() + " </td>\n" +
                        "<td width='20%' class='lineData' align='right' > " + dlrData.getLiquidatedQty() + " </td>\n" +
                        "</tr>\n" );
            }
        }
        else{
            lineQuery.append("");
        }

        // The rows are closed into a full document here.
        dataSet = headerData + lineQuery + "</table>\n</body>\n</html>";

        webView.removeAllViews();

        webView.loadDataWithBaseURL(null, dataSet, "text/html", "utf-8", null);
    }

    /**
     * Lists scheme points per retailer and product group. Per-unit points and liquidated quantity
     * are shown as their raw strings, and total points is the only value parsed and reformatted. A
     * tap on a data row sends the visible row number from cell 0.
     */
    public static void schemePointDetails(WebView webView, List<SchemePointClass> schemePointClassList)
    {
        // headerData receives the full head and the table opening below; dataSet is overwritten at
        // the end.
        String headerData, dataSet = "";

        StringBuilder lineQuery = new StringBuilder();

        // Visible row number, pre-incremented per entry.
        int index = 0;

        // The compact 2px padding and 12px data text match attendanceDetails. The Product column
        // is filled from getProductGroup.
        headerData = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<style>\n" +
                "#myTable {" +
                "font-family: Arial, Helvetica, sans-serif; " +
                "border-collapse: collapse;" +
                "width: 100%;" +
                "}\n" +
                "#myTable td, " +
                "#myTable th {" +
                "border: 1px solid #ddd;" +
                "padding: 2px;" +
                "}\n" +
                "#myTable tr:nth-child(even){" +
                "background-color: #f2f2f2;" +
                "}\n" +
                "#myTable tr:hover {" +
                "background-color: #ddd;" +
                "}\n" +
                ".header{" +
                "padding-top: 12px;" +
                "padding-bottom: 12px;" +
                "text-align: left;" +
                "background-color: #4CAF50;" +
                "color: white; " +
                "font-size: 12px;" +
                "}\n" +
                "#tableBody {" +
                "height: 100px; " +
                "overflow-y: auto;" +
                "}\n" +
                ".lineData {" +
                "font-size: 12px;" +
                "}\n" +
                ".dotGreen {" +
                "height: 10px; " +
                "width: 10px; " +
                "background-color: #00B050; " +
                "border-radius: 50%; " +
                "display: inline-block;" +
                "}\n" +
                ".dotYellow {" +
                "height: 10px; " +
                "width: 10px; " +
                "background-color: #FFFF00; " +
                "border-radius: 50%; " +
                "display: inline-block;" +
                "}\n" +
                ".dotRed {" +
                "height: 10px; " +
                "width: 10px; " +
                "background-color: #FF0000; " +
                "border-radius: 50%; " +
                "display: inline-block;" +
                "}\n" +
                "</style>\n" +
                "<script language='javascript'>\n" +
                "window.onload = function(){\n" +
                "document.querySelector('#myTable').onclick = function(ev) {\n" +

                "var rowIndex = ev.target.parentElement.rowIndex;\n" +

                "var cellIndex = ev.target.cellIndex;\n" +

                "var table = document.getElementById('myTable');\n" +

                "var val = table.rows[rowIndex].cells[0].innerHTML;\n" +

                "if(rowIndex != 0){\n" +

                "javascript_object.openDetActivity(val);" +

                "}\n" +

                "}" +

                "}\n" +

                "</script>\n" +
                "</head>\n" + "<body>\n" +
                "<table id='myTable'>\n" +
                "<tr>\n" +
                "<td width='5%' class='header' >No</td>\n" +
                "<td width='20%' class='header' >Retailer Name</td>\n" +
                "<td width='20%' class='header' >Product</td>\n" +
                "<td width='20%' class='header' >Point Per Unit</td>\n" +
                "<td width='20%' class='header' >Liquidated Quantity</td>\n" +
                "<td width='15%' class='header' >Total Points</td>\n" +
                "</tr>\n";

        // An empty list leaves just the header row.
        if(schemePointClassList.size() != 0)
        {
            for(SchemePointClass spData : schemePointClassList)
            {
                double perUnit = 0.0;
                double qty = 0.0;

                ++index;

                if(!(spData.getPerUnitPoint().equalsIgnoreCase(" ") || spData.getPerUnitPoint().equalsIgnoreCase(""))){
                    perUnit = Double.valueOf(spData.getPerUnitPoint());
                }
                if(!(spData.getLiquidatedQty().equalsIgnoreCase(" ") || spData.getLiquidatedQty().equalsIgnoreCase(""))){
                    qty = Double.valueOf(spData.getLiquidatedQty());
                }

                // DecimalFormat("#.##") prints at most two fraction digits and drops trailing
                // zeros: 12.5 gives 12.5, 3.14159 gives 3.14, and 7.0 gives 7. It uses the default
                // locale's decimal separator. Double.valueOf throws NumberFormatException if
                // getTotalPoints is blank or not numeric.
                lineQuery.append("<tr>\n" + "<td width='5%'  class='lineData' > " + index + " </td>\n" +
                        "<td width='20%' class='lineData' > " + spData.getRetailerName() + " </td>\n" +
                        "<td width='20%' class='lineData' > " + spData.getProductGroup() + " </td>\n" +
                        "<td width='20%' class='lineData' align='right'> " + spData.getPerUnitPoint() + " </td>\n" +
                        "<td width='20%' class='lineData' align='right'> " + spData.getLiquidatedQty() + " </td>\n" +
                        "<td width='15%' class='lineData' align='right'> " + (new DecimalFormat("#.##").format(Double.valueOf(spData.getTotalPoints()))) + " </td>\n" +
                        "</tr>\n" );
            }
        }
        else{
            lineQuery.append("");
        }

        // Closes the table and document after the point rows.
        dataSet = headerData + lineQuery + "</table>\n" +
                "</body>\n" +
                "</html>";

        webView.removeAllViews();

        webView.loadDataWithBaseURL(null, dataSet, "text/html", "utf-8", null);
    }

    /**
     * Lists retailer visits with a running number, outlet name, visit date and city. The hidden
     * cell holds getVisitId, not the retailer id, so a row tap sends the visit's id to
     * openDetActivity.
     */
    public static void retailerVisitDetailList(WebView webView, List<RetailerClass> retailerClassList)
    {
        String headerData, dataSet = "";

        StringBuilder lineQuery = new StringBuilder();

        // Counter for the No column.
        int index = 0;

        // The visible widths 10+50+20+20 fill the table; the hidden Header Id column is declared
        // at 0%.
        headerData = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<style>\n" +
                "#myTable {" +
                "font-family: Arial, Helvetica, sans-serif; " +
                "border-collapse: collapse;" +
                "width: 100%;" +
                "}\n" +
                "#myTable td, " +
                "#myTable th {" +
                "border: 1px solid #ddd;" +
                "padding: 8px;" +
                "}\n" +
                "#myTable tr:nth-child(even){" +
                "background-color: #f2f2f2;" +
                "}\n" +
                "#myTable tr:hover {" +
                "background-color: #ddd;" +
                "}\n" +
                ".header{" +
                "padding-top: 12px;" +
                "padding-bottom: 12px;" +
                "text-align: left;" +
                "background-color: #4CAF50;" +
                "color: white; " +
                "font-size: 12px;" +
                "}\n" +
                "#tableBody {" +
                "height: 100px; " +
                "overflow-y: auto;" +
                "}\n" +
                ".lineData {" +
                "font-size: 14px;" +
                "}\n" +
                "</style>\n" +
                "<script language='javascript'>\n" +
                "window.onload = function(){\n" +
                "document.querySelector('#myTable').onclick = function(ev) {\n" +

                "var rowIndex = ev.target.parentElement.rowIndex;\n" +

                "var cellIndex = ev.target.cellIndex;\n" +

                "var table = document.getElementById('myTable');\n" +

                "var val = table.rows[rowIndex].cells[0].innerHTML;\n" +

                "if(rowIndex != 0){\n" +

                "javascript_object.openDetActivity(val);" +

                "}\n" +

                "}" +

                "}\n" +

                "</script>\n" +
                "</head>\n" + "<body>\n" +
                "<table id='myTable'>\n" +
                "<tr>\n" +
                "<td width='0%' class='' style = 'display:none;' >Header Id</td>\n" +
                "<td width='10%' class='header' >No</td>\n" +
                "<td width='50%' class='header' >Outlet Name</td>\n" +
                "<td width='20%' class='header' >Visit Date</td>\n" +
                "<td width='20%' class='header' >City</td>\n" +
                "</tr>\n";

        // Guards the loop; an empty list still shows the header row.
        if(retailerClassList.size() != 0)
        {
            for(RetailerClass retailerData : retailerClassList)
            {
                index++;

                // The visit date is written as stored, not through getFormatDate. The outlet name
                // has no owner fallback, so an empty outlet name shows a blank cell.
                lineQuery.append("<tr>\n" + "<td width='0%'  class='lineData' style = 'display:none;' > " +
                        retailerData.getVisitId() + " </td>\n" + "<td width='10%'  class='lineData' > " +
                        (index) + " </td>\n" + "<td width='50%' class='lineData' > " +
                        retailerData.getOutletName() + " </td>\n" + "<td width='20%' class='lineData' > " +
                        retailerData.getVisitDate() + " </td>\n" + "<td width='20%' class='lineData' > " +
                        retailerData.getCity() + " </td>\n" + "</tr>\n" );
            }
        }
        else{
            lineQuery.append("");
        }

        // Header, rows and closing tags.
        dataSet = headerData + lineQuery + "</table>\n</body>\n</html>";

        webView.removeAllViews();

        webView.loadDataWithBaseURL(null, dataSet, "text/html", "utf-8", null);
    }

    /**
     * Lists farmer visits with a running number, farmer name, visit date and city. The hidden cell
     * carries getVisitId as the tap payload for openDetActivity.
     */
    public static void farmerVisitDetailList(WebView webView, List<FarmerClass> farmerClassList)
    {
        String headerData, dataSet = "";

        StringBuilder lineQuery = new StringBuilder();

        // Row counter shown in the No column.
        int index = 0;

        // Same layout as the retailer visit list, with Farmer Name in place of Outlet Name.
        headerData = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<style>\n" +
                "#myTable {" +
                "font-family: Arial, Helvetica, sans-serif; " +
                "border-collapse: collapse;" +
                "width: 100%;" +
                "}\n" +
                "#myTable td, " +
                "#myTable th {" +
                "border: 1px solid #ddd;" +
                "padding: 8px;" +
                "}\n" +
                "#myTable tr:nth-child(even){" +
                "background-color: #f2f2f2;" +
                "}\n" +
                "#myTable tr:hover {" +
                "background-color: #ddd;" +
                "}\n" +
                ".header{" +
                "padding-top: 12px;" +
                "padding-bottom: 12px;" +
                "text-align: left;" +
                "background-color: #4CAF50;" +
                "color: white; " +
                "font-size: 12px;" +
                "}\n" +
                "#tableBody {" +
                "height: 100px; " +
                "overflow-y: auto;" +
                "}\n" +
                ".lineData {" +
                "font-size: 14px;" +
                "}\n" +
                "</style>\n" +
                "<script language='javascript'>\n" +
                "window.onload = function(){\n" +
                "document.querySelector('#myTable').onclick = function(ev) {\n" +

                "var rowIndex = ev.target.parentElement.rowIndex;\n" +

                "var cellIndex = ev.target.cellIndex;\n" +

                "var table = document.getElementById('myTable');\n" +

                "var val = table.rows[rowIndex].cells[0].innerHTML;\n" +

                "if(rowIndex != 0){\n" +

                "javascript_object.openDetActivity(val);" +

                "}\n" +

                "}" +

                "}\n" +

                "</script>\n" +
                "</head>\n" + "<body>\n" +
                "<table id='myTable'>\n" +
                "<tr>\n" +
                "<td width='0%' class='' style = 'display:none;' >Header Id</td>\n" +
                "<td width='10%' class='header' >No</td>\n" +
                "<td width='50%' class='header' >Farmer Name</td>\n" +
                "<td width='20%' class='header' >Visit Date</td>\n" +
                "<td width='20%' class='header' >City</td>\n" +
                "</tr>\n";

        // The loop is skipped for an empty list, leaving the header row alone.
        if(farmerClassList.size() != 0)
        {
            for(FarmerClass farmerData : farmerClassList)
            {
                index++;

                // The visit date and city are inserted as returned, and the visit id goes into the
                // hidden first cell.
                lineQuery.append("<tr>\n" + "<td width='0%'  class='lineData' style = 'display:none;' > " +
                        farmerData.getVisitId() + " </td>\n" + "<td width='10%'  class='lineData' > " +
                        (index) + " </td>\n" + "<td width='50%' class='lineData' > " +
                        farmerData.getFarmerName() + " </td>\n" + "<td width='20%' class='lineData' > " +
                        farmerData.getVisitDate() + " </td>\n" + "<td width='20%' class='lineData' > " +
                        farmerData.getCity() + " </td>\n" + "</tr>\n" );
            }
        }
        else{
            lineQuery.append("");
        }

        // The rows are closed into a complete document.
        dataSet = headerData + lineQuery + "</table>\n</body>\n</html>";

        webView.removeAllViews();

        webView.loadDataWithBaseURL(null, dataSet, "text/html", "utf-8", null);
    }

    /**
     * Detail page for one retailer visit. It shows the visit date, outlet, owner, contact details,
     * route and location from pin code to zone. Compared with retailerDetails it adds the visit
     * date and omits the address row and the distributor table.
     */
    public static void retailerVisitDetails(Context context, WebView webView, RetailerClass retailerData) {
        String lineFData, dataSet = "";

        StringBuilder lineQuery = new StringBuilder();

        // The visit date is written as stored, while the other values come straight from the bean
        // under resource labels. No script is included, so this page does not call back into the
        // app.
        lineFData = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<style>\n" +
                ".myTable {" +
                "font-family: Arial, Helvetica, sans-serif; " +
                "border-collapse: collapse;" +
                "width: 100%;" +
                "}\n" +
                ".myTable td, " +
                "#myTable th {" +
                "border: 1px solid #ddd;" +
                "padding: 8px;" +
                "}\n" +
                ".myTable tr:nth-child(even){" +
                "background-color: #f2f2f2;" +
                "}\n" +
                ".myTable tr:hover {" +
                "background-color: #ddd;" +
                "}\n" +
                ".header{" +
                "padding-top: 12px;" +
                "padding-bottom: 12px;" +
                "text-align: left;" +
                "background-color: #4CAF50;" +
                "color: white; " +
                "font-size: 14px;" +
                "}\n" +
                "#tableBody {" +
                "height: 100px; " +
                "overflow-y: auto;" +
                "}\n" +
                ".lineData {" +
                "font-size: 14px;" +
                "}\n" +
                "</style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<table class = 'myTable'>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.visit_date) + "</td>\n" +
                "<td width='70%' class='lineData' > " + retailerData.getVisitDate() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.outlet_name) + "</td>\n" +
                "<td width='70%' class='lineData' > " + retailerData.getOutletName() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.owner_name) + "</td>\n" +
                "<td width='70%' class='lineData' > " + retailerData.getOwnerName() + "</td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.mobile_number) + "</td>\n" +
                "<td width='70%' class='lineData' > " + retailerData.getMobileNumber() + "</td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.email) + "</td>\n" +
                "<td width='70%' class='lineData' > " + retailerData.getEmail() + " </td>\n" +
                "</tr>\n" +

                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.route_name) + " </td>\n" +
                "<td width='70%' class='lineData' > " + retailerData.getRouteName() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.pin_code) + "</td>\n" +
                "<td width='70%' class='lineData' > " + retailerData.getPinCode() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.state) + " </td>\n" +
                "<td width='70%' class='lineData' > " + retailerData.getState() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.city) + "</td>\n" +
                "<td width='70%' class='lineData' > " + retailerData.getCity() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.territory) + " </td>\n" +
                "<td width='70%' class='lineData' > " + retailerData.getTerritory() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.region) + "</td>\n" +
                "<td width='70%' class='lineData' > " + retailerData.getRegion() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.zone) + " </td>\n" +
                "<td width='70%' class='lineData' > " + retailerData.getZone() + " </td>\n" +
                "</tr>\n" +
                "</table>" +
                "\n";

        // The single label/value table is the entire document.
        dataSet = lineFData;

        webView.removeAllViews();

        webView.loadDataWithBaseURL(null, dataSet, "text/html", "utf-8", null);
    }

    /**
     * Detail page for one farmer visit: identity, mobile number, decision maker and location. It
     * has none of the DOB, land, crop, product, activity or remarks rows that farmerDetails shows.
     */
    public static void farmerVisitDetails(Context context, WebView webView, FarmerClass farmerData) {
        String lineFData, dataSet = "";

        // Receives either nothing or the decision-maker name and number rows.
        String decisionMakerHtml = "";

        // The test matches farmerDetails with its branches swapped. "Yes" in any letter case means
        // no extra rows, and anything else adds them.
        if(farmerData.getDecisionMaker().equalsIgnoreCase("Yes")){
            decisionMakerHtml = "";
        }
        else{
            // The name and number rows are placed directly after the decision-maker-self row in
            // the table below.
            decisionMakerHtml = "<tr>\n" +
                    "<td width='30%' class='header' >" + context.getResources().getString(R.string.decision_maker) + "</td>\n" +
                    "<td width='70%' class='lineData' > " + farmerData.getDecisionMakerName() + " </td>\n" +
                    "</tr>\n" +
                    "<tr>\n" +
                    "<td width='30%' class='header' > " + context.getResources().getString(R.string.decision_maker_no) + " </td>\n" +
                    "<td width='70%' class='lineData' > " + farmerData.getDecisionMakerNumber() + " </td>\n" +
                    "</tr>\n";
        }

        // decisionMakerHtml is spliced in after the decision-maker-self row. Every other value is
        // written as returned by the bean, under its resource label.
        lineFData = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<style>\n" +
                ".myTable {" +
                "font-family: Arial, Helvetica, sans-serif; " +
                "border-collapse: collapse;" +
                "width: 100%;" +
                "}\n" +
                ".myTable td, " +
                "#myTable th {" +
                "border: 1px solid #ddd;" +
                "padding: 8px;" +
                "}\n" +
                ".myTable tr:nth-child(even){" +
                "background-color: #f2f2f2;" +
                "}\n" +
                ".myTable tr:hover {" +
                "background-color: #ddd;" +
                "}\n" +
                ".header{" +
                "padding-top: 12px;" +
                "padding-bottom: 12px;" +
                "text-align: left;" +
                "background-color: #4CAF50;" +
                "color: white; " +
                "font-size: 14px;" +
                "}\n" +
                "#tableBody {" +
                "height: 100px; " +
                "overflow-y: auto;" +
                "}\n" +
                ".lineData {" +
                "font-size: 14px;" +
                "}\n" +
                "</style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<table class = 'myTable'>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.farmer_name) + "</td>\n" +
                "<td width='70%' class='lineData' > " + farmerData.getFarmerName() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.father_name) + "</td>\n" +
                "<td width='70%' class='lineData' > " + farmerData.getFatherName() + "</td>\n" +
                "</tr>\n" +

                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.mobile_number) + "</td>\n" +
                "<td width='70%' class='lineData' > " + farmerData.getMobileNumber() + " </td>\n" +
                "</tr>\n" +

                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.decision_maker_self) + " </td>\n" +
                "<td width='70%' class='lineData' > " + farmerData.getDecisionMaker() + " </td>\n" +
                "</tr>\n" +
                decisionMakerHtml +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.location_village) + "</td>\n" +
                "<td width='70%' class='lineData' > " + farmerData.getVillage() + "</td>\n" +
                "</tr>\n" +

                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.pin_code) + "</td>\n" +
                "<td width='70%' class='lineData' > " + farmerData.getPinCode() + "</td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.state) + "</td>\n" +
                "<td width='70%' class='lineData' > " + farmerData.getState() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.city) + " </td>\n" +
                "<td width='70%' class='lineData' > " + farmerData.getCity() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.territory) + "</td>\n" +
                "<td width='70%' class='lineData' > " + farmerData.getTerritory() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' > " + context.getResources().getString(R.string.region) + " </td>\n" +
                "<td width='70%' class='lineData' > " + farmerData.getRegion() + " </td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='30%' class='header' >" + context.getResources().getString(R.string.zone) + "</td>\n" +
                "<td width='70%' class='lineData' > " + farmerData.getZone() + " </td>\n" +
                "</tr>\n" +
                "</table>" +
                "\n";

        // The built table goes to the WebView unchanged.
        dataSet = lineFData;

        webView.removeAllViews();

        webView.loadDataWithBaseURL(null, dataSet, "text/html", "utf-8", null);
    }
}
