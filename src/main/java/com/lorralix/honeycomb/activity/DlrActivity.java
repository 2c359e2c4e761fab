/*
 * Runs a stock-liquidation entry form inside the BaseActivity drawer. The user picks a retailer, a
 * product group and a product, the server supplies that month's opening stock, and the user types
 * invoice and closing quantities. Choosing a group loads its products into the third spinner, and
 * choosing a product stores its code and unit price and fetches the opening stock. Each edit to
 * the invoice or closing quantity recomputes the liquidated quantity and value. Submit validates
 * the form, posts the values to entryMaster.php and clears the form when the reply does not match
 * a known failure code.
 */
package com.lorralix.honeycomb.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.baseactivity.BaseActivity;
import com.lorralix.honeycomb.bean.ProductClass;
import com.lorralix.honeycomb.bean.RetailerClass;
import com.lorralix.honeycomb.session.SessionManager;
import com.lorralix.honeycomb.spinner.SmartMaterialSpinner;
import com.lorralix.honeycomb.util.AlertClass;
import com.lorralix.honeycomb.util.JsonParser;
import com.lorralix.honeycomb.util.RequestClass;
import com.lorralix.honeycomb.util.ResponseInterface;
import com.google.android.material.textfield.TextInputEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Handles clicks for its three buttons and text changes for the invoice and closing fields. The
 * s-prefixed strings are the values sent on submit; some are filled by spinner selection and the
 * rest by getTextData.
 */
public class DlrActivity extends BaseActivity implements View.OnClickListener,TextWatcher {

    Context mContext;
    SmartMaterialSpinner spRetailerName;
    SmartMaterialSpinner spProductGroup;
    SmartMaterialSpinner spProductName;
    TextInputEditText txtMonthName;
    TextInputEditText txtMonthOpening;
    TextInputEditText txtInvoiceQuantity;
    TextInputEditText txtClosingQuantity;
    TextInputEditText txtLiquidatedQuantity;
    TextInputEditText txtLiquidatedProductValue;
    Button btnSubmit;
    Button btnClear;
    Button btnDlrDetails;
    SessionManager sessionManager;
    ResponseInterface responseInterface;
    List<ProductClass> productNameList;
    /**
     * Group name taken from the group spinner and sent with both the opening-stock request and the
     * submit; it stays null until a group is chosen.
     */
    String sProductGroup;
    /**
     * Retailer id stored when a retailer is picked; the opening-stock request and the submit both
     * read it from here rather than from the spinner.
     */
    String sRetailerId;
    String sMonth;
    String sMonthOpening;
    String sInvoiceQuantity;
    String sClosingQuantity;
    String sLiquidatedQuantity;
    String sLiquidatedProductVal;
    /**
     * Product code of the chosen product, sent only with the submit.
     */
    String sProductCode;
    /**
     * Unit price of the chosen product, used to turn the liquidated quantity into a value; it is
     * 0.00 before a product is chosen and after resetAll, so the value field then shows 0.0.
     */
    Double dPrice=0.00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity's own layout is inflated and added at index 0 of the drawer layout that the
        // BaseActivity superclass set up, so super.onCreate must run first.
        super.onCreate(savedInstanceState);

        //To inflate activity_dlr.xml for the container of BaseActivity
        View v = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_dlr, null, false);

        //To add v to the drawer layout of BaseActivity
        drawerLayout.addView(v, 0);

        mContext = DlrActivity.this;

        //create session manager
        sessionManager = new SessionManager(mContext);

        //To Display bottomNavigationBar and display icons at the bottom
        getBottomNavigation(this, "DlrActivity", "HomeActivity", "DLR");

        //For connect xml with java
        spRetailerName = (SmartMaterialSpinner) v.findViewById(R.id.spRetailerName);
        spProductGroup = (SmartMaterialSpinner) v.findViewById(R.id.spProductGroup);
        spProductName = (SmartMaterialSpinner) v.findViewById(R.id.spProductName);
        txtMonthName = (TextInputEditText) v.findViewById(R.id.txtMonthName);
        txtMonthOpening= (TextInputEditText) v.findViewById(R.id.txtMonthOpening);
        txtInvoiceQuantity = (TextInputEditText) v.findViewById(R.id.txtInvoiceQuantity);
        txtClosingQuantity = (TextInputEditText) v.findViewById(R.id.txtClosingQuantity);
        txtLiquidatedQuantity= (TextInputEditText) v.findViewById(R.id.txtLiquidatedQuantity);
        txtLiquidatedProductValue = (TextInputEditText) v.findViewById(R.id.txtLiquidatedProductValue);
        btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
        btnClear = (Button) v.findViewById(R.id.btnClear);
        btnDlrDetails = (Button) v.findViewById(R.id.btnDlrDetails);

        //apply listeners/events
        btnSubmit.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btnDlrDetails.setOnClickListener(this);

        //Hide Dlr details button
        btnDlrDetails.setVisibility(View.GONE);

        //For sending object of spRetailer, spProductGroup & spProductName as a parameter so that we can access that object inside that method
        setOnItemSelectedListener(spRetailerName, spProductGroup,spProductName);

        //get system month name
        txtMonthName.setText(new SimpleDateFormat("MMM", Locale.US).format(new Date()));

        // Created empty here because getGroupWiseProductList clears it before replacing it.
        productNameList = new ArrayList<>();


        //Method for getting and setting retailer list into the spinner
        RequestClass.getRetailerList(mContext,sessionManager.getSession().get("userId"),spRetailerName);

        // Fills only the group spinner; products for the third spinner arrive after a group is
        // picked.
        RequestClass.getProductList(mContext,spProductGroup);

        // Only these two fields are watched; opening stock is read in afterTextChanged, but a
        // change to it alone does not trigger a recalculation.
        txtInvoiceQuantity.addTextChangedListener(this);
        txtClosingQuantity.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        // Submit posts only when validationDlr returns true. The validation also copies the field
        // text into the fields that dlrMasterEntry sends, so it must run before the request.
        if (R.id.btnSubmit == view.getId()) {
            if (validationDlr())
            {
                dlrMasterEntry();
            }

        } else if (R.id.btnClear == view.getId()){
            resetAll();
        }else if(R.id.btnDlrDetails == view.getId()){

        }
    }

    //for get text value from the text field
    protected void getTextData(){
        // The liquidated quantity and value are read back from the computed fields, so they carry
        // whatever afterTextChanged last wrote, such as "12.0".
        sMonth = txtMonthName.getText().toString();
        sMonthOpening = txtMonthOpening.getText().toString();
        sInvoiceQuantity = txtInvoiceQuantity.getText().toString();
        sClosingQuantity = txtClosingQuantity.getText().toString();
        sLiquidatedQuantity = txtLiquidatedQuantity.getText().toString();
        sLiquidatedProductVal = txtLiquidatedProductValue.getText().toString();
    }

    //for validation of add dlr field
    protected boolean validationDlr() {
        // Runs first so the strings are current for the checks below and for the submit that
        // follows a true result.
        getTextData();

        // Checks stop at the first failure, in screen order, and the alert is attached to that
        // widget. The liquidated fields are not checked.
        if (spRetailerName.getSelectedItem() == null) {
            //If spRetailerName.getSelectedItem() is equal to null then display warningAlert message
            AlertClass.getWarningAlertSpinner(mContext, spRetailerName,
                    getResources().getString(R.string.msg_select_retailer_name));
            return false;
        } else if (spProductGroup.getSelectedItem() == null) {
            //If spProductGroup.getSelectedItem() is equal to null then display warningAlert message
            AlertClass.getWarningAlertSpinner(mContext, spProductGroup,
                    getResources().getString(R.string.msg_select_product_group));
            return false;
        }else if (spProductName.getSelectedItem() == null) {
            //If spProductName.getSelectedItem() is equal to null then display warningAlert message
            AlertClass.getWarningAlertSpinner(mContext, spProductName,
                    getResources().getString(R.string.msg_select_product_name));
            return false;
        } else if (sMonthOpening.equalsIgnoreCase("") || sMonthOpening.equalsIgnoreCase(" ")) {
            AlertClass.getWarningAlertEditText(mContext, txtMonthOpening,
                    getResources().getString(R.string.msg_enter_opening_stock));
            return false;
        } else if (sInvoiceQuantity.equalsIgnoreCase("") || sInvoiceQuantity.equalsIgnoreCase(" ")) {
            AlertClass.getWarningAlertEditText(mContext, txtInvoiceQuantity,
                    getResources().getString(R.string.msg_enter_invoice_quantity));
            return false;
        }else if (sClosingQuantity.equalsIgnoreCase("") || sClosingQuantity.equalsIgnoreCase(" ")) {
            AlertClass.getWarningAlertEditText(mContext, txtClosingQuantity,
                    getResources().getString(R.string.msg_enter_closing_quantity));
            return false;
        } else {
            return true;
        }
    }

    //For reset complete page
    protected void resetAll(){
        //clear select items
        spRetailerName.clearSelection();
        // Clears all three spinners and all five text fields, disables opening stock and zeroes
        // dPrice. The month name and the stored retailer id, group and product code strings are
        // kept.
        spProductGroup.clearSelection();
        spProductName.clearSelection();

        //clear all text fields
        txtMonthOpening.getText().clear();
        txtInvoiceQuantity.getText().clear();
        txtClosingQuantity.getText().clear();
        txtLiquidatedQuantity.getText().clear();
        txtLiquidatedProductValue.getText().clear();

        //set enable false to txtMonthOpening
        txtMonthOpening.setEnabled(false);

        //assign dPrice value 0.00
        dPrice=0.00;
    }

    //For reset selected dropDown list
    protected void resetSelectedField(String dropdown){
        // Each level clears the selections below it: "retailerName" clears group and product, and
        // "productGroup" clears product. Any other value, such as "productName", clears no
        // spinner. Every call then empties the five text fields and disables opening stock.
        if (dropdown.equals("retailerName")){
            spProductGroup.clearSelection();
            spProductName.clearSelection();
            txtMonthOpening.setEnabled(false);
        }else if (dropdown.equals("productGroup")){
            spProductName.clearSelection();
            txtMonthOpening.setEnabled(false);
        }

        //clear all text fields
        txtMonthOpening.getText().clear();
        txtInvoiceQuantity.getText().clear();
        txtClosingQuantity.getText().clear();
        txtLiquidatedQuantity.getText().clear();
        txtLiquidatedProductValue.getText().clear();

        txtMonthOpening.setEnabled(false);
    }

    //set item selected listener on each given spinner
    private void setOnItemSelectedListener(final SmartMaterialSpinner... spinner) {

        // Adds one listener per spinner. finalI is copied because the anonymous class can capture
        // only an effectively final local. The handler branches on the view id, so the order of
        // the arguments does not matter.
        for (int i = 0; i < spinner.length; i++) {

            final int finalI = i;

            spinner[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                    if (spinner[finalI].getId() == R.id.spRetailerName) {

                        // getItem() is the list last passed to setItem, and pos indexes it; the
                        // cast assumes the retailer spinner holds RetailerClass objects.
                        RetailerClass rc = (RetailerClass) spinner[finalI].getItem().get(pos);
                        sRetailerId = rc.getRetailerId();

                        resetSelectedField("retailerName");

                    } else if (spinner[finalI].getId() == R.id.spProductGroup) {

                        ProductClass pc = (ProductClass) spinner[finalI].getItem().get(pos);
                        // The group spinner holds ProductClass items, and the group name is taken
                        // from their product name field.
                        sProductGroup = pc.getProductName();

                        // Starts the request for this group's products, then clears the product
                        // selection and all text fields.
                        getGroupWiseProductList(sProductGroup);

                        resetSelectedField("productGroup");

                    }else if (spinner[finalI].getId() == R.id.spProductName) {

                        ProductClass pc = (ProductClass) spinner[finalI].getItem().get(pos);
                        sProductCode = pc.getProductCode();
                        // This price feeds every later liquidation value until another product is
                        // chosen or resetAll runs.
                        dPrice = pc.getPrice();

                        // The opening-stock request uses the stored retailer id and group, so both
                        // must already have been set by selections in the earlier spinners.
                        getOpeningStock();

                        resetSelectedField("productName");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    //for Calculate closing liquidation
    protected void calculateLiquidation(Double mStockOpening,Double invoiceQty,Double closingQty,Double price){
        // Example: opening 10, invoice 5 and closing 3 give 15 available and 12.0 liquidated; at a
        // price of 2.5 the value field shows 30.0. A closing quantity above the available stock
        // gives a negative result, which is written as it is.
        Double openingStock = mStockOpening+invoiceQty;
        Double totalLiquidation= openingStock-closingQty;
        txtLiquidatedQuantity.setText(String.valueOf(totalLiquidation));
        txtLiquidatedProductValue.setText(String.valueOf(totalLiquidation*price));
    }

    //for calculate field value change listener
    @Override
    public void afterTextChanged(Editable s) {
        Double invoiceQty=0.00;
        Double closingQty=0.00;
        Double mStockOpening=0.00;
        // An empty field or a single space counts as 0, so the totals can show while the user is
        // still typing. Any other text goes to Double.valueOf; text that is not a number yet, such
        // as a lone "." or "-", leaves the totals as they are until the next keystroke.
        try {
            if (txtMonthOpening.getText().toString().equalsIgnoreCase("") || txtMonthOpening.getText().toString().equalsIgnoreCase(" ")){
                mStockOpening=0.00;
            }else {
                mStockOpening = Double.valueOf(txtMonthOpening.getText().toString());
            }
            if (txtInvoiceQuantity.getText().toString().equalsIgnoreCase("") || txtInvoiceQuantity.getText().toString().equalsIgnoreCase(" ")){
                invoiceQty=0.00;
            }else{
                invoiceQty = Double.valueOf(txtInvoiceQuantity.getText().toString());
            }
            if (txtClosingQuantity.getText().toString().equalsIgnoreCase("") || txtClosingQuantity.getText().toString().equalsIgnoreCase(" ")){
                closingQty=0.00;
            }else {
                closingQty = Double.valueOf(txtClosingQuantity.getText().toString());
            }
        } catch (NumberFormatException e) {
            return;
        }

        // Reached only when all three fields parsed, and it uses dPrice as last set by the product
        // spinner.
        calculateLiquidation(mStockOpening,invoiceQty,closingQty,dPrice);
    }

    /**
     * The other two TextWatcher callbacks do nothing; all work happens in afterTextChanged, once
     * the edit is complete.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Empties the five text fields without touching the spinners, the price or the enabled state
     * of opening stock.
     */
    protected void resetField(){
        //clear all text fields
        txtMonthOpening.getText().clear();
        txtInvoiceQuantity.getText().clear();
        txtClosingQuantity.getText().clear();
        txtLiquidatedQuantity.getText().clear();
        txtLiquidatedProductValue.getText().clear();
    }

    //request for product group wise product list
    public void getGroupWiseProductList(String productGroup) {

        //url for getting data from dropDownValues.php file
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "dropDownValues.php";

        //parameters pass to dropDownValues.php file
        Map<String, String> params = new HashMap<>();
        // requestName selects the action on the server; the same script also answers the
        // opening-stock request.
        params.put("requestName", "PRODUCT_GROUP_WISE_PRODUCT_LIST");
        params.put("productGroup", productGroup);

        //getResponse method execute when response is arrived from the server
        responseInterface = new ResponseInterface() {

            //Implement methods here
            @Override
            public void getResponse(String s) {

                // The reply is read from the static RequestClass.sResponse, not from the s
                // argument.
                System.out.println("server response using jp : " + RequestClass.sResponse);

                //proceed according to response
                if (RequestClass.sResponse.contains("-0000")) {
                    // Replies are matched by substring in this order, so a reply that contains
                    // "-0000" anywhere is treated as a server error before any other check.
                    AlertClass.getErrorAlert(mContext,
                            getResources().getString(R.string.msg_server_error));

                } else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED")
                        || RequestClass.sResponse.contains("NO_REQUEST_FOUND")) {
                    AlertClass.getErrorAlert(mContext,
                            getResources().getString(R.string.msg_something_wrong));

                } else if (RequestClass.sResponse.contains("PRODUCT_GROUP_WISE_PRODUCT_LIST_NF"))
                {
                    // When a group has no products, the previous product list stays in the
                    // spinner.
                    AlertClass.getErrorAlert(mContext,
                            getResources().getString(R.string.msg_product_name_nf));
                }
                else {
                    // The old list is emptied and then replaced by the list from the parser, and
                    // that new list is handed to the spinner.
                    productNameList.clear();

                    //for adding values into the list
                    productNameList = JsonParser.productGroupWiseProductListParser(RequestClass.sResponse);

                    //clear select item
                    spProductName.clearSelection();

                    //pass list of values to spinner
                    spProductName.setItem(productNameList);

                }
            }
        };

        //Main Request
        RequestClass.sendRequest(mContext, params, responseInterface);
    }

    //request for month opening stock
    public void getOpeningStock()
    {
        // Points the shared URL at dropDownValues.php. It has to be set before sendRequest because
        // the other requests write the same static field.
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "dropDownValues.php";

        //parameters pass to dropDownValues.php file
        Map<String, String> params = new HashMap<>();
        params.put("requestName", "DLR_MONTH_OPENING_STOCK");
        params.put("userId", sessionManager.getSession().get("userId"));
        params.put("productGroup", sProductGroup);
        params.put("retailerId", sRetailerId);
        System.out.println("parmas : "+params.toString());

        //getResponse method execute when response is arrived from the server
        responseInterface = new ResponseInterface() {
            //Implement method here
            @Override
            public void getResponse(String s) {

                System.out.println("server response using jp : " + RequestClass.sResponse);

                //proceed according to response
                if (RequestClass.sResponse.contains("-0000")) {
                    AlertClass.getErrorAlert(mContext,
                            getResources().getString(R.string.msg_server_error));

                } else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED")
                        || RequestClass.sResponse.contains("NO_REQUEST_FOUND")) {

                    AlertClass.getErrorAlert(mContext,
                            getResources().getString(R.string.msg_something_wrong));

                }
                else if (RequestClass.sResponse.contains("DLR_MONTH_OPENING_STOCK_NF"))
                {
                    // When no opening stock is stored, the field is enabled so the user can type
                    // it in.
                    txtMonthOpening.setEnabled(true);
                }
                else {
                    // A stored value is shown read-only. Whitespace is stripped, so " 25\n"
                    // becomes "25" and afterTextChanged can parse it.
                    txtMonthOpening.setEnabled(false);
                    //set opening stock from the response
                    txtMonthOpening.setText(RequestClass.sResponse.replaceAll("\\s",""));
                }
            }
        };

        //Main Request
        RequestClass.sendRequest(mContext, params, responseInterface);
    }

    //Http request for dlr master entry
    public void dlrMasterEntry()
    {
        //url for sending data to entryMaster.php file
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "entryMaster.php";

        //parameters pass to entryMaster.php file
        Map<String, String> params = new HashMap<>();

        //Set parameter value into hash map
        params.put("requestName", "DLR");
        // The values come from the fields filled by validationDlr and by the spinner listeners;
        // dPrice is sent as the text of a Double, such as "2.5".
        params.put("userId", sessionManager.getSession().get("userId"));
        params.put("productGroup", sProductGroup);
        params.put("retailerId", sRetailerId);
        params.put("monthName", sMonth);
        params.put("monthOpening", sMonthOpening);
        params.put("invoiceQuantity", sInvoiceQuantity);
        params.put("closingQuantity", sClosingQuantity);
        params.put("liquidatedQuantity", sLiquidatedQuantity);
        params.put("liquidatedValue", sLiquidatedProductVal);
        params.put("productCode", sProductCode);
        params.put("productPrice", String.valueOf(dPrice));

        //getResponse method execute when response is arrived from the server
        responseInterface = new ResponseInterface() {

            @Override
            public void getResponse(String s) {

                //proceed according to response
                if (RequestClass.sResponse.contains("-0000")) {
                    // The same substring checks as the other requests run first, so a reply
                    // containing "-0000" is a server error whatever else it holds.
                    AlertClass.getErrorAlert(mContext,
                            getResources().getString(R.string.msg_server_error));

                } else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED")
                        || RequestClass.sResponse.contains("NO_REQUEST_FOUND")) {
                    AlertClass.getErrorAlert(mContext,
                            getResources().getString(R.string.msg_something_wrong));

                }else if (RequestClass.sResponse.contains("DLR_HEADER_ID_NF") ||
                        RequestClass.sResponse.contains("DLR_HEADER_DATA_NOT_CREATED") ||
                        RequestClass.sResponse.contains("DLR_NOT_CREATED_STOCK_NOT_UPDATED") ||
                        RequestClass.sResponse.contains("DLR_NOT_CREATED_LINE_NOT_CREATED") ||
                        RequestClass.sResponse.contains("DLR_HEADER_ID_NF")){

                    // Any of these failure codes shows the generic message and leaves the form
                    // filled, so it can be sent again.
                    AlertClass.getErrorAlert(mContext, getResources().getString(R.string.msg_something_wrong));

                }
                else {
                    // Any reply not matched above counts as success. The form is then cleared by
                    // resetAll, but the month name stays.
                    Toast.makeText(mContext, getResources().getString(R.string.msg_dlr_submitted_successfully), Toast.LENGTH_SHORT).show();

                    resetAll();
                }
            }
        };

        //Main HTTP request
        RequestClass.sendRequest(mContext, params, responseInterface);
    }
}
