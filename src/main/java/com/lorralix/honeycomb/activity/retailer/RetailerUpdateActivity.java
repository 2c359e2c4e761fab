/*
 * Loads one retailer by the id passed in the intent, fills an edit form with its owner and outlet
 * names and territory, region and zone choices, and lists its distributors in a WebView table.
 * getRetailerDetails fetches the record and hands the parsed list to setRetailerDetails; Reset
 * repeats that fetch to restore the server values. Update first runs validationRetailerUpdate,
 * which copies the widgets into the string fields through getTextData, and only then does
 * retailerMasterUpdate send those fields. The spinner listener writes the same sTerritory, sRegion
 * and sZone fields, so both paths feed one set of values.
 */
package com.lorralix.honeycomb.activity.retailer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;

import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.baseactivity.BaseActivity;
import com.lorralix.honeycomb.bean.RetailerClass;
import com.lorralix.honeycomb.bean.UserClass;
import com.lorralix.honeycomb.session.SessionManager;
import com.lorralix.honeycomb.spinner.SmartMaterialSpinner;
import com.lorralix.honeycomb.util.AlertClass;
import com.lorralix.honeycomb.util.JsonParser;
import com.lorralix.honeycomb.util.RequestClass;
import com.lorralix.honeycomb.util.ResponseInterface;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RetailerUpdateActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    SessionManager sessionManager;
    ResponseInterface responseInterface;
    WebView webView;
    TextInputEditText txtRetailerName, txtOutletName;
    SmartMaterialSpinner spTerritory, spRegion, spZone;
    Button btnUpdate, btnReset;
    /**
     * Each list holds the signed-in user's value first and the retailer's own value second only
     * when the two differ, so it has one or two entries.
     */
    List<String> territoryList;
    List<String> regionList;
    List<String> zoneList;

    String sOwnerName, sOutletName;
    /**
     * Shared by the spinner listener, getTextData and the update request; sRetailerId comes from
     * the "retailerId" intent extra and is sent both when loading and when updating.
     */
    String sTerritory, sRegion, sZone, sRetailerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView=inflater.inflate(R.layout.activity_retailer_update, null, false);
        drawerLayout.addView(contentView, 0);

        mContext=this;
        sessionManager=new SessionManager(mContext);

        getBottomNavigation(this,"RetailerUpdateActivity","RetailerVerification","Update Retailer");

        txtRetailerName=contentView.findViewById(R.id.txtRetailerName);
        txtOutletName=contentView.findViewById(R.id.txtOutletName);

        spTerritory=contentView.findViewById(R.id.spTerritory);
        spRegion=contentView.findViewById(R.id.spRegion);
        spZone=contentView.findViewById(R.id.spZone);
        btnUpdate=contentView.findViewById(R.id.btnUpdate);
        btnReset=contentView.findViewById(R.id.btnReset);
        webView=contentView.findViewById(R.id.webView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        btnUpdate.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        sRetailerId=getIntent().getStringExtra("retailerId");

        getRetailerDetails();

        // One listener per spinner, all built by the same method, which tells them apart by view
        // id.
        setOnItemSelectedListener(spTerritory,spRegion,spZone);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnUpdate:
               // The update request goes out only when every check passes; a failing check shows
               // its own warning and stops there.
               if(validationRetailerUpdate()){
                   retailerMasterUpdate();
               }
                break;

            case R.id.btnReset:
                // Reset discards edits by fetching the record from the server again, not from a
                // local copy.
                getRetailerDetails();
                break;

        }
    }


    /**
     * Spinner fields are overwritten only when an item is selected; with no selection they keep
     * any earlier value. Validation rejects that case by checking the spinners directly.
     */
    protected void getTextData(){
        if (spTerritory.getSelectedItem()!=null) {
            sTerritory = spTerritory.getSelectedItem().toString();
        }
        if (spRegion.getSelectedItem()!=null) {
            sRegion = spRegion.getSelectedItem().toString();
        }
        if (spZone.getSelectedItem()!=null) {
            sZone = spZone.getSelectedItem().toString();
        }
        sOutletName=txtOutletName.getText().toString();
        sOwnerName=txtRetailerName.getText().toString();

    }

    protected boolean validationRetailerUpdate() {
        getTextData();

        // Only the empty string and a single space count as blank; two spaces, or a name with
        // surrounding spaces, pass and are sent as typed.
        if(sOwnerName.equals("")||sOwnerName.equals(" ")){
            AlertClass.getWarningAlertEditText(mContext,txtRetailerName,getResources().getString(R.string.msg_enter_owner_name));
            return false;
        }
        else if(sOutletName.equals("")||sOutletName.equals(" ")){
            AlertClass.getWarningAlertEditText(mContext,txtOutletName,getResources().getString(R.string.msg_enter_outlet_name));
            return false;
        }
        else if(spTerritory.getSelectedItem()==null){
            AlertClass.getWarningAlertSpinner(mContext,spTerritory,getResources().getString(R.string.msg_select_territory));
            return false;
        }
        else if(spRegion.getSelectedItem()==null){
            AlertClass.getWarningAlertSpinner(mContext,spRegion,getResources().getString(R.string.msg_select_region));
            return false;
        }
        else if(spZone.getSelectedItem()==null){
            AlertClass.getWarningAlertSpinner(mContext,spZone,getResources().getString(R.string.msg_select_zone));
            return false;
        }
        else {
            return true;
        }
    }



    /**
     * Each anonymous listener closes over its own spinner; the id check picks which field receives
     * the selected string, and any other id changes nothing.
     */
    private void setOnItemSelectedListener(SmartMaterialSpinner... spinners) {
        for (final SmartMaterialSpinner spinner : spinners) {
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                    if (spinner.getId() == R.id.spTerritory) {
                        // The chosen entry is read from the spinner's item list at position and
                        // cast to String, matching the string lists set in setRetailerDetails.
                        sTerritory = (String) spinner.getItem().get(position);
                    } else if (spinner.getId() == R.id.spRegion) {
                        sRegion = (String) spinner.getItem().get(position);
                    } else if (spinner.getId() == R.id.spZone) {
                        sZone = (String) spinner.getItem().get(position);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        }
    }

    protected void setRetailerDetails(List<RetailerClass> retailerList) {
        // Only the first record fills the form, while every record adds a row to the distributor
        // table below; an empty list leaves the form untouched and the table shows only its
        // headings.
        if(retailerList.size()!=0) {
            RetailerClass retailerClass = retailerList.get(0);

            txtRetailerName.setText(retailerClass.getOwnerName());
            txtOutletName.setText(retailerClass.getOutletName());

            territoryList = new ArrayList<>();
            regionList = new ArrayList<>();
            zoneList = new ArrayList<>();

            territoryList.add(UserClass.territory);
            // Example: with the user's territory "North", a retailer value of "north" gives
            // ["North"], and "South" gives ["North", "South"].
            if(!UserClass.territory.equalsIgnoreCase(retailerClass.getTerritory())){
                territoryList.add(retailerClass.getTerritory());
            }
            regionList.add(UserClass.region);
            if(!UserClass.region.equalsIgnoreCase(retailerClass.getRegion())){
                regionList.add(retailerClass.getRegion());
            }
            zoneList.add(UserClass.zone);
            if(!UserClass.zone.equalsIgnoreCase(retailerClass.getZone())){
                zoneList.add(retailerClass.getZone());
            }
            spTerritory.setItem(territoryList);
            spRegion.setItem(regionList);
            spZone.setItem(zoneList);

            // Each loop stops at the first case-insensitive match; because the retailer's value is
            // always in its list, the index ends at 0 when it equals the user's value and at 1
            // otherwise.
            int tIndex = -1,rIndex = -1,zIndex = -1;
            for (String name : territoryList) {
                tIndex = tIndex + 1;
                if (name.equalsIgnoreCase(retailerClass.getTerritory())) { break; }
            }
            for (String name : regionList) {
                rIndex = rIndex + 1;
                if (name.equalsIgnoreCase(retailerClass.getRegion())) { break; }
            }
            for (String name : zoneList) {
                zIndex=zIndex+1;
                if (name.equalsIgnoreCase(retailerClass.getZone())) { break; }
            }
            spTerritory.setSelection(tIndex);
            spRegion.setSelection(rIndex);
            spZone.setSelection(zIndex);

            // Debug output of the signed-in user's territory, region and zone to standard output.
            System.out.println(UserClass.territory+"--"+UserClass.region+"--"+UserClass.zone);

        }

        StringBuilder stblTableData = new StringBuilder("");
        String sHead = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<style>\n" +
                ".myTable {font-family: Arial, Helvetica, sans-serif; border-collapse: collapse;width: 100%;}\n" +
                ".myTable td, #myTable th {border: 1px solid #ddd;padding: 8px;}\n" +
                ".myTable tr:nth-child(even){background-color: #f2f2f2;}\n" +
                ".myTable tr:hover {background-color: #ddd;}\n" +
                ".header{padding-top: 12px;padding-bottom: 12px;text-align: left;background-color: #4CAF50;color: white; font-size: 14px;}\n" +
                "#tableBody {height: 100px; overflow-y: auto;}\n" +
                ".lineData {font-size: 14px;}\n" +
                "</style>\n" +
                "</head>\n" +
                "<body>\n";

        sHead = sHead + "<table class='myTable'>\n" +
                "<tr>\n" +
                "<td colspan='2' >Distributor List</td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td width='15%' class='header' >No</td>\n" +
                "<td width='85%' class='header' >Distributor Name</td>\n" +
                "</tr>\n";
        // Rows are numbered from 1 and each distributor name is HTML-escaped with htmlEncode, so
        // characters such as < or & show as text; String.valueOf turns a null name into "null".
        if (retailerList.size()!=0) {
            int index=1;
            for (RetailerClass retailerClass: retailerList) {
                stblTableData.append("<tr>\n"
                        + "<td width='15%'  class='lineData' > " + index + " </td>\n"
                        + "<td width='85%'  class='lineData' > " + TextUtils.htmlEncode(String.valueOf(retailerClass.getDistributor().getDistributorName())) + " </td>\n"
                        + "</tr>\n");
                index++;
            }
        }

        // append returns the same builder, so sTail holds the rows followed by the closing tags,
        // and sHead + sTail forms the whole page.
        StringBuilder sTail = stblTableData.append("</table>\n" +
                "</body>\n" +
                "</html>");

        webView.removeAllViews();
        // Loaded as inline HTML with no base URL, replacing any earlier table after a Reset.
        webView.loadDataWithBaseURL(null, sHead + sTail, "text/html", "utf-8", null);
    }

    protected void getRetailerDetails() {
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "entryMasterDetails.php";
        final Map<String, String> request = new HashMap<>();
        request.put("requestName", "RETAILER_MASTER_ENTRY_WITH_ATULMITRA_DET");
        request.put("userId", sessionManager.getSession().get("userId"));
        request.put("rowId", sRetailerId);

        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {
                System.out.println("server response using jp : " + RequestClass.sResponse);
                // Markers are checked in the same order as the other screens; "ACTIVITY_DATA_NF"
                // shows a retailer-not-found alert and leaves the form as it was.
                if (RequestClass.sResponse.contains("-0000")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_server_error));
                } else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") || RequestClass.sResponse.contains("NO_REQUEST_FOUND")) {
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));
                } else if (RequestClass.sResponse.contains("ACTIVITY_DATA_NF")) {
                    AlertClass.getErrorAlert(mContext,getResources().getString(R.string.msg_retailer_name_nf));
                } else {
                    List<RetailerClass> retailerList= JsonParser.retailerMasterDetailsParser(RequestClass.sResponse);
                    setRetailerDetails(retailerList);

                }
            }
        };
        RequestClass.sendRequest(mContext, request, responseInterface);
    }


    protected void retailerMasterUpdate() {
        // Updates go to entryMaster.php, while loading uses entryMasterDetails.php; both set the
        // static URL just before sending.
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "entryMaster.php";
        final Map<String, String> request = new HashMap<>();
        request.put("requestName", "RETAILER_MASTER_UPDATE_WITH_ATULMITRA");
        request.put("userId", sessionManager.getSession().get("userId"));
        request.put("retailerId", sRetailerId);

        // These values come from getTextData or the spinner listener, both already run by the time
        // validation has passed.
        request.put("territory", sTerritory);
        request.put("region", sRegion);
        request.put("zone", sZone);

        request.put("outletName", sOutletName);
        request.put("ownerName", sOwnerName);

        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {
                // Every reply, whatever its content, is first written to retUpdate.txt in a "text"
                // folder at the external storage root, replacing the previous file. mkdir's result
                // is not checked, and a write failure is only printed, so the alert handling below
                // still runs.
                File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/text/");
                folder.mkdir();
                File yourFile = new File(folder, "retUpdate.txt");
                FileOutputStream outputStream;

                try {
                    outputStream = new FileOutputStream(yourFile);
                    outputStream.write(RequestClass.sResponse.getBytes());
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if(RequestClass.sResponse.contains("-0000")) {
                    AlertClass.getErrorAlert(mContext,getResources().getString(R.string.msg_server_error));
                }
                else if(RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") || RequestClass.sResponse.contains("NO_REQUEST_FOUND") || RequestClass.sResponse.contains("RETAILER_MASTER_NOT_UPDATE")) {
                    AlertClass.getErrorAlert(mContext,getResources().getString(R.string.msg_something_wrong));
                }
                else if(RequestClass.sResponse.contains("RETAILER_MASTER_UPDATED")) {
                    Intent intent=new Intent(RetailerUpdateActivity.this, RetailerVerification.class);
                    startActivity(intent);
                }
            }
        };
        RequestClass.sendRequest(mContext, request, responseInterface);
    }

}
