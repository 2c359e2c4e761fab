/*
 * Inflates the product-details layout into the base activity's drawer container, sets up the
 * bottom navigation and loads the URL from the launching intent into an embedded WebView.
 * JavaScript and DOM storage are turned on before the page loads.
 */
package com.lorralix.honeycomb.activity.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.baseactivity.BaseActivity;

/**
 * Shows the promotional file whose URL ProductListActivity passes in the "fileUrl" extra.
 */
public class ProductDetailsActivity extends BaseActivity {

    /**
     * Assigned in onCreate from the inflated layout, so it is null before that runs.
     */
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent skips the parent's layout params, and the annotation
        // silences the lint warning about that.
        @SuppressLint("InflateParams") View contentView = inflater.
                inflate(R.layout.activity_product_details, null, false);
        // Index 0 puts the content before the container's existing children, so those children
        // draw above it.
        drawerLayout.addView(contentView, 0);

        getBottomNavigation(ProductDetailsActivity.this, "ProductDetailsActivity",
                "ProductListActivity", getResources().getString(R.string.product_and_services));

        webView = contentView.findViewById(R.id.webView);
        // Both settings are applied before loadUrl, so the first page load already runs with them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("fileUrl"));
    }
}
