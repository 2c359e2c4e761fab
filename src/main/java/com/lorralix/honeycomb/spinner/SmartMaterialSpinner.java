package com.lorralix.honeycomb.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.lorralix.honeycomb.spinner.util.SoftKeyboardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner that shows a hint (android:prompt, or the text given to setHint) while nothing is
 * selected.
 *
 * The adapter holds the items at their own indexes, followed by one extra hint row. Adapter
 * positions and item indexes are therefore the same, which is what the listeners receive. The
 * hint row counts as "nothing selected": getSelectedItemPosition() is -1 and getSelectedItem()
 * null for it, so AdapterView reports it as onNothingSelected. In the drop-down list the hint row
 * is an empty view of height 0, so it cannot be picked.
 */
public class SmartMaterialSpinner<T> extends AppCompatSpinner {

    private List<T> item;
    private CharSequence hint;

    public SmartMaterialSpinner(Context context) {
        super(context);
        init();
    }

    public SmartMaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmartMaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The hint starts as the android:prompt from the layout, or null when none is set.
        hint = getPrompt();
        setItem(new ArrayList<T>());
    }

    /* shows a copy of the list, with nothing selected */
    public void setItem(List<T> item) {
        // Later changes to the caller's list do not reach the adapter; call setItem again to show
        // them.
        this.item = new ArrayList<>(item);
        // A fresh adapter makes the spinner recount its rows for the new list.
        setAdapter(new HintAdapter());
        // The hint row sits at index item.size(), so with 3 items row 3 is selected.
        super.setSelection(this.item.size(), false);
    }

    public List<T> getItem() {
        return item;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        View view = getSelectedView();
        // Only the hint row's view shows the hint. A selected item's view keeps its text.
        if (getSelectedItemPosition() < 0 && view instanceof TextView) {
            ((TextView) view).setHint(hint);
        }
    }

    /* selects the item at this index; -1 shows the hint again */
    @Override
    public void setSelection(int position) {
        // Every negative index, not only -1, maps to the hint row at item.size().
        super.setSelection(position < 0 ? item.size() : position, false);
    }

    public void clearSelection() {
        setSelection(-1);
    }

    @Override
    public int getSelectedItemPosition() {
        // The hint row and anything past the items count as nothing selected.
        int position = super.getSelectedItemPosition();
        // item is still null while the super constructor runs
        return item != null && position < item.size() ? position : INVALID_POSITION;
    }

    @Override
    public T getSelectedItem() {
        int position = getSelectedItemPosition();
        return position < 0 ? null : item.get(position);
    }

    @Override
    public boolean performClick() {
        if (!isEnabled()) {
            return false;
        }
        // The soft keyboard is hidden before the drop-down opens. A disabled spinner leaves it
        // alone.
        SoftKeyboardUtil.hideSoftKeyboard(getContext());
        return super.performClick();
    }

    private class HintAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One row more than the items, for the hint row at the end.
            return item.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The hint row has no item behind it.
            return position < item.size() ? item.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getRow(position, convertView, parent, android.R.layout.simple_spinner_item);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (position == item.size()) {
                // This bare View can later come back as convertView, which is why getRow checks
                // for a TextView.
                return new View(parent.getContext());
            }
            return getRow(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
        }

        private View getRow(int position, View convertView, ViewGroup parent, int layout) {
            // A recycled view may be the hint row's bare View, which is not a TextView, so a new
            // row is inflated then.
            TextView textView = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            boolean isHint = position == item.size();
            // The hint row's text is empty so that its hint shows. Item rows clear any hint a
            // recycled view still carries.
            textView.setText(isHint ? "" : String.valueOf(item.get(position)));
            textView.setHint(isHint ? hint : null);
            return textView;
        }
    }
}
