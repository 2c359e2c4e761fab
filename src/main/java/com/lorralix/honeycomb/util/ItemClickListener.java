/*
 * Row click callback; isLongClick separates a long press from a tap.
 */
package com.lorralix.honeycomb.util;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position, boolean isLongClick);
}
