/*
 * Loads the promotional product list from the server and shows it as a single-column RecyclerView
 * of FileAdapter cards; tapping an item opens ProductDetailsActivity with that product's file URL.
 * onCreate builds the views and the click listener, then calls getPromotionalProductList, which
 * swipe-to-refresh calls again. The response handler reads the shared RequestClass.sResponse,
 * shows an alert on error codes, and otherwise parses the products and sets a new adapter.
 */
package com.lorralix.honeycomb.activity.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.baseactivity.BaseActivity;
import com.lorralix.honeycomb.bean.ProductClass;
import com.lorralix.honeycomb.session.SessionManager;
import com.lorralix.honeycomb.util.AlertClass;
import com.lorralix.honeycomb.util.FileAdapter;
import com.lorralix.honeycomb.util.ItemClickListener;
import com.lorralix.honeycomb.util.JsonParser;
import com.lorralix.honeycomb.util.RequestClass;
import com.lorralix.honeycomb.util.ResponseInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductListActivity extends BaseActivity {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set only by the swipe gesture so the response handler stops the spinner only for refreshes
     * the user started.
     */
    boolean isRefreshLayout = false;

    List<ProductClass> productList;
    ResponseInterface responseInterface;
    ItemClickListener itemClickListener;


    Context mContext;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       @SuppressLint("InflateParams") View contentView = inflater.
                inflate(R.layout.activity_product_list, null, false);
        drawerLayout.addView(contentView, 0);

        getBottomNavigation(ProductListActivity.this, "ProductListActivity",
                "HomeActivity", getResources().getString(R.string.product_and_services));

        mContext = ProductListActivity.this;
        sessionManager = new SessionManager(mContext);

        recyclerView = contentView.findViewById(R.id.recyclerView);
        swipeRefreshLayout = contentView.findViewById(R.id.swipeRefreshLayout);

        // A span count of 1 lays the items out as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);

        productList = new ArrayList<>();

        itemClickListener = new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {

                // Indexes productList, which each successful response replaces, so positions match
                // the list given to the adapter built from that same response.
                String sFileUrl = productList.get(position).getFileUrl();

                Intent intent = new Intent(ProductListActivity.this, ProductDetailsActivity.class);
                intent.putExtra("fileUrl", sFileUrl);
                startActivity(intent);
            }
        };

        // The click listener is created first because the adapter built in the response handler
        // needs it.
        getPromotionalProductList();

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorButtonBg),
                getResources().getColor(R.color.colorGreen),
                getResources().getColor(R.color.colorSpinnerSearchBg),
                getResources().getColor(R.color.smsp_dismiss_color));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                isRefreshLayout = true;

                getPromotionalProductList();
            }
        });


    }

    protected void getPromotionalProductList() {

        // Sets the shared static URL right before sendRequest; this screen uses the drop-down
        // values endpoint, unlike the details screens.
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "dropDownValues.php";

        final Map<String, String> params = new HashMap<>();

        // No user id or date is sent; the product list is the same for every user.
        params.put("requestName", "PROMOTIONAL_PRODUCT_LIST");


        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {

                if (RequestClass.sResponse.contains("-0000"))
                    AlertClass.getErrorAlert(mContext,
                            getResources().getString(R.string.msg_server_error));
                else if (RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") ||
                        RequestClass.sResponse.contains("NO_REQUEST_FOUND"))
                    AlertClass.getErrorAlert(mContext,
                            getResources().getString(R.string.msg_something_wrong));
                else {

                    // On a no-data reply nothing changes, so any list shown earlier stays on
                    // screen.
                    if (!RequestClass.sResponse.contains("PROMOTIONAL_PRODUCT_LIST_DATA_NF")) {

                        productList = JsonParser.promotionalProductListParser(RequestClass.sResponse);

                        // A new adapter is built for each response rather than updating the
                        // existing one.
                        FileAdapter adapter = new FileAdapter(productList, ProductListActivity.this, itemClickListener);
                        recyclerView.setAdapter(adapter);
                    }
                }

                // Runs after all branches, so the spinner stops even after an error alert.
                if (isRefreshLayout) {
                    swipeRefreshLayout.setRefreshing(false);

                    isRefreshLayout = false;
                }
            }
        };


        RequestClass.sendRequest(mContext, params, responseInterface);
    }

}
