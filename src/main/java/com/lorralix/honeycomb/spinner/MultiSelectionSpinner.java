/*
 * Shows a searchable multi-choice list in a dialog, writes the picked names as one " | "-joined
 * string to a text field and updates the calling screen. Each of the three methods builds its own
 * dialog, a checked map keyed by position in the full list, a filtered list and a one-slot result
 * list, all captured by three listeners. Row clicks rebuild the joined text, typing in the search
 * box swaps the adapter for a filtered one, and the OK label checks the count limit before
 * applying the result. The static filter flag is shared across dialogs, so only one dialog should
 * be open at a time.
 */
package com.lorralix.honeycomb.spinner;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.activity.DemoActivity;
import com.lorralix.honeycomb.activity.FarmerActivity;
import com.lorralix.honeycomb.activity.FarmerMeetingActivity;
import com.lorralix.honeycomb.activity.RetailerActivity;
import com.lorralix.honeycomb.bean.CropClass;
import com.lorralix.honeycomb.bean.SpinnerValuesClass;
import com.lorralix.honeycomb.util.RequestClass;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectionSpinner {

    /**
     * Shared by every dialog this class opens; tells the click handlers whether row positions
     * refer to the search results or to the full list. Every dialog starts with it false.
     */
    static boolean isFilterApply = false;
    /**
     * Set on every row click to the map of the dialog being clicked, then read straight away by
     * that click handler to build the joined text.
     */
    static SparseBooleanArray sparseBooleanArray;

    /**
     * Opens a dialog for choosing up to three entries from dataList by their getValueName text. On
     * OK, the joined names go into spinnerField. If sActivityName is FarmerMeetingActivity or
     * DemoActivity, that screen's problem-stage and other-problem views are also shown or hidden.
     */
    public static void spinnerDialog(Context mContext, List<SpinnerValuesClass> dataList, EditText spinnerField, String hint, String sActivityName) {

        List<SpinnerValuesClass> filterList = new ArrayList<>();
        // checked rows, by their position in dataList, so a search keeps them
        SparseBooleanArray checkedList = new SparseBooleanArray();
        // Resets any flag left over from an earlier dialog, since row positions index dataList
        // until the first keystroke.
        isFilterApply = false;

        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_spinner_item_list);

        final ListView listview = dialog.findViewById(R.id.listView);
        TextView lblOk = dialog.findViewById(R.id.lblOk);
        EditText txtSearchBox = (EditText) dialog.findViewById(R.id.txtSearchBox);

        txtSearchBox.setHint(hint);

        System.out.println("dataList size : "+dataList.size());

        // ArrayAdapter shows each item's toString() in the checkbox row, and the multiple-choice
        // layout lets ListView keep its own per-row checked state.
        ArrayAdapter<SpinnerValuesClass> arrayAdapter = new ArrayAdapter<SpinnerValuesClass>(mContext, android.R.layout.simple_list_item_multiple_choice, android.R.id.text1, dataList);
        listview.setAdapter(arrayAdapter);

        // Holds at most one string, the latest joined selection, and stays empty until the first
        // row click. The OK handler uses that emptiness to tell "never touched" apart from a
        // selection.
        final List<String> list = new ArrayList<>();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Turns the clicked row into a full-list index. For example, with dataList
                // [A,B,C,D,E] and the search leaving [C,E], clicking row 1 stores key 4 (E) with
                // the row's new checked state.
                checkedList.put(isFilterApply ? dataList.indexOf(filterList.get(position)) : position, listview.isItemChecked(position));
                sparseBooleanArray = checkedList;

                String Letters = "";

                // SparseBooleanArray keeps keys in ascending order, so names come out in dataList
                // order, not click order. Unchecked rows stay in the map with false and are
                // skipped.
                for (int i = 0; i < sparseBooleanArray.size(); i++) {

                    if (sparseBooleanArray.valueAt(i)) {

                        // The separator is left off only when the map's last key is reached. If
                        // that last key is unchecked, a trailing " | " remains, which the regex
                        // below removes.
                        if(i == sparseBooleanArray.size() - 1) {
                            Letters += dataList.get(sparseBooleanArray.keyAt(i)).getValueName();
                        } else {
                            Letters += dataList.get(sparseBooleanArray.keyAt(i)).getValueName() + " | ";
                        }
                    }
                }

                // Strips any run of trailing spaces and pipes. For example, keys {0:true, 3:false}
                // give "A | ", which becomes "A".
                String trimmed = Letters.replaceAll("(\\s|\\|)*$", "");
                list.clear();
                list.add(trimmed);

            }
        });

        lblOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty list means no row was clicked in this dialog, which is handled below as
                // clearing the field.
                if (list.size() != 0) {

                    // Counts entries by splitting on the pipe. "A | B | C" yields "A ", " B " and
                    // " C", so the length is 3.
                    String sProblems[] = list.get(0).split("\\|");
                    int iSelectedItemCount = sProblems.length;
                    System.out.println("iSelectedItemCount : "+iSelectedItemCount);
                    // Three is the limit. Above it, the dialog stays open and only a toast is
                    // shown.
                    if(iSelectedItemCount <=3) {
                        spinnerField.setText(list.get(0));
                        dialog.dismiss();
                        // Activity names are compared ignoring case. For any other name, only the
                        // field is set and the dialog closed.
                        if(sActivityName.equalsIgnoreCase("FarmerMeetingActivity")) {
                            FarmerMeetingActivity.getActivityInstance().setProblemStageVisibility(View.VISIBLE);
                            // A substring test on the whole joined text against the localized
                            // "other" string decides whether the other-problem input is shown.
                            if(list.get(0).contains(mContext.getResources().getString(R.string.other))) {
                                FarmerMeetingActivity.getActivityInstance().setOtherProblemVisibility(View.VISIBLE);
                            } else {
                                FarmerMeetingActivity.getActivityInstance().setOtherProblemVisibility(View.GONE);
                            }
                        } else if(sActivityName.equalsIgnoreCase("DemoActivity")) {
                            DemoActivity.getActivityInstance().setProblemStageVisibility(View.VISIBLE);
                            if(list.get(0).contains(mContext.getResources().getString(R.string.other))) {
                                DemoActivity.getActivityInstance().otherProblemVisibility(View.VISIBLE);
                            } else {
                                DemoActivity.getActivityInstance().otherProblemVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Does not dismiss, so the user can uncheck entries and press OK again.
                        Toast.makeText(mContext,mContext.getResources().getString(R.string.msg_only_three_problem_allowed),Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // With nothing picked, the field is cleared and the problem-stage view is
                    // hidden on the two known screens.
                    spinnerField.setText("");
                    dialog.dismiss();
                    if(sActivityName.equalsIgnoreCase("FarmerMeetingActivity")) {
                        FarmerMeetingActivity.getActivityInstance().setProblemStageVisibility(View.GONE);
                    } else if(sActivityName.equalsIgnoreCase("DemoActivity")) {
                        DemoActivity.getActivityInstance().setProblemStageVisibility(View.GONE);
                    }
                }

                // Runs on every OK press, including the over-limit case, so the next dialog starts
                // from the unfiltered state.
                isFilterApply = false;
            }
        });

        txtSearchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Both the query and each name are lowercased, so matching ignores case. An empty
                // query matches every entry, because contains("") is true.
                String searchString = String.valueOf(charSequence).toLowerCase();

                // Cleared in place because the click handler holds this same list to map filtered
                // positions.
                filterList.clear();
                if(searchString .equals("") && searchString.equals(" ")) {

                    isFilterApply = false;

                } else {

                    for(SpinnerValuesClass spinnerValuesClass : dataList) {

                        if(spinnerValuesClass.getValueName().toLowerCase().contains(searchString)) {
                            filterList .add(spinnerValuesClass);
                        }
                    }

                    // From here on, clicks are mapped through filterList until OK resets the flag.
                    isFilterApply = true;
                }

                // The list view gets a new adapter over the filtered entries, so row positions now
                // index into the filter list, not the full list. Rows checked before are checked
                // again.
                ArrayAdapter arrayAdapter = new ArrayAdapter<SpinnerValuesClass>(mContext, android.R.layout.simple_list_item_multiple_choice, android.R.id.text1, filterList);
                listview.setAdapter(arrayAdapter);
                for (int row = 0; row < filterList.size(); row++) {
                    // get returns false for entries never clicked, so those rows show unchecked.
                    listview.setItemChecked(row, checkedList.get(dataList.indexOf(filterList.get(row))));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        dialog.show();


    }

    /**
     * Works like spinnerDialog for crops, showing getCropName and allowing up to three. On the two
     * meeting and demo screens, it also passes the picked crops to RequestClass.getProblemList3
     * with spProblemStage and toggles the other-crop input. On FarmerActivity, it only toggles
     * that input.
     */
    public static void cropSpinnerDialog(Context mContext, List<CropClass> dataList, EditText spinnerField, SmartMaterialSpinner spProblemStage, String hint, String sActivityName) {

        List<CropClass> filterList = new ArrayList<>();
        // checked rows, by their position in dataList, so a search keeps them
        SparseBooleanArray checkedList = new SparseBooleanArray();
        isFilterApply = false;

        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_spinner_item_list);

        final ListView listview = dialog.findViewById(R.id.listView);
        TextView lblOk = dialog.findViewById(R.id.lblOk);
        EditText txtSearchBox = (EditText) dialog.findViewById(R.id.txtSearchBox);

        txtSearchBox.setHint(hint);

        System.out.println("dataList size : "+dataList.size());

        ArrayAdapter<CropClass> arrayAdapter = new ArrayAdapter<CropClass>(mContext, android.R.layout.simple_list_item_multiple_choice, android.R.id.text1, dataList);
        listview.setAdapter(arrayAdapter);

        final List<String> list = new ArrayList<>();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Maps a filtered row back to its index in dataList, as in spinnerDialog.
                checkedList.put(isFilterApply ? dataList.indexOf(filterList.get(position)) : position, listview.isItemChecked(position));
                sparseBooleanArray = checkedList;

                String Letters = "";

                for (int i = 0; i < sparseBooleanArray.size(); i++) {

                    if (sparseBooleanArray.valueAt(i)) {

                        if(i == sparseBooleanArray.size() - 1) {
                            // The joined text uses crop names here, the same field the search
                            // matches on.
                            Letters += dataList.get(sparseBooleanArray.keyAt(i)).getCropName();
                        } else {
                            Letters += dataList.get(sparseBooleanArray.keyAt(i)).getCropName() + " | ";
                        }
                    }
                }

                // Removes the trailing separator left when the highest clicked key is unchecked.
                String trimmed = Letters.replaceAll("(\\s|\\|)*$", "");
                list.clear();
                list.add(trimmed);

            }
        });

        lblOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (list.size() != 0) {
                    // The pieces keep the spaces around each pipe. For example, "Rice | Wheat"
                    // splits into "Rice " and " Wheat", and these are passed on as they are.
                    String sCrops[] = list.get(0).split("\\|");
                    int iSelectedItemCount = sCrops.length;
                    if(iSelectedItemCount <=3) {
                        spinnerField.setText(list.get(0));
                        dialog.dismiss();
                        if(sActivityName.equalsIgnoreCase("FarmerMeetingActivity") || sActivityName.equalsIgnoreCase("DemoActivity")) {

                            // Slots for crops not picked keep "NA". For example, two picked crops
                            // give sCrop3 = "NA".
                            String sCrop1 = "NA", sCrop2 = "NA", sCrop3 = "NA";

                            // Copies up to three pieces into fixed slots. The count was already
                            // checked to be at most 3, so the array is never read out of range.
                            for(int i=0; i<iSelectedItemCount; i++) {
                                if(i == 0) {
                                    sCrop1 = sCrops[0];
                                } else if(i == 1) {
                                    sCrop2 = sCrops[1];
                                } else if(i == 2) {
                                    sCrop3 = sCrops[2];
                                }
                            }

                            // Called before the other-crop visibility toggle, with the same
                            // spProblemStage the caller passed in.
                            RequestClass.getProblemList3(mContext, spProblemStage, sCrop1, sCrop2, sCrop3);

                            if(sActivityName.equalsIgnoreCase("FarmerMeetingActivity")) {
                                if(list.get(0).contains(mContext.getResources().getString(R.string.other))) {
                                    FarmerMeetingActivity.getActivityInstance().setOtherCropVisibility(View.VISIBLE);
                                } else {
                                    FarmerMeetingActivity.getActivityInstance().setOtherCropVisibility(View.GONE);
                                }
                            } else if(sActivityName.equalsIgnoreCase("DemoActivity")) {
                                if(list.get(0).contains(mContext.getResources().getString(R.string.other))) {
                                    DemoActivity.getActivityInstance().setOtherCropVisibility(View.VISIBLE);
                                } else {
                                    DemoActivity.getActivityInstance().setOtherCropVisibility(View.GONE);
                                }
                            }

                        } else if(sActivityName.equalsIgnoreCase("FarmerActivity")) {
                            if(list.get(0).contains(mContext.getResources().getString(R.string.other))) {
                                FarmerActivity.getActivityInstance().otherCropVisibility(View.VISIBLE);
                            } else {
                                FarmerActivity.getActivityInstance().otherCropVisibility(View.GONE);
                            }
                        }

                    } else {
                        // Reuses the three-item message string, and the dialog stays open.
                        Toast.makeText(mContext,mContext.getResources().getString(R.string.msg_only_three_problem_allowed),Toast.LENGTH_SHORT).show();
                    }
                } else {
                    spinnerField.setText("");
                    dialog.dismiss();
                    // Only FarmerMeetingActivity has its problem-stage view hidden when nothing
                    // was picked.
                    if(sActivityName.equalsIgnoreCase("FarmerMeetingActivity")) {
                        FarmerMeetingActivity.getActivityInstance().setProblemStageVisibility(View.GONE);
                    }
                }

                // Cleared for the next dialog, as in spinnerDialog.
                isFilterApply = false;
            }
        });

        txtSearchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Lowercased for case-insensitive matching against crop names.
                String searchString = String.valueOf(charSequence).toLowerCase();

                // Cleared in place so the click listener's reference stays valid.
                filterList.clear();
                if(searchString .equals("") && searchString.equals(" ")) {

                    isFilterApply = false;

                } else {

                    for(CropClass cropClass : dataList) {

                        if(cropClass.getCropName().toLowerCase().contains(searchString)) {
                            filterList .add(cropClass);
                        }
                    }

                    isFilterApply = true;
                }

                ArrayAdapter arrayAdapter = new ArrayAdapter<CropClass>(mContext, android.R.layout.simple_list_item_multiple_choice, android.R.id.text1, filterList);
                listview.setAdapter(arrayAdapter);
                for (int row = 0; row < filterList.size(); row++) {
                    // Re-checks rows whose full-list index was checked earlier. Unknown keys read
                    // as false.
                    listview.setItemChecked(row, checkedList.get(dataList.indexOf(filterList.get(row))));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        dialog.show();


    }

    /**
     * Picks up to five distributors for RetailerActivity. Unlike the other two methods, OK hands
     * the joined text to that screen instead of writing it into spinnerField, and sActivityName is
     * not read.
     */
    public static void spinnerDialogDistributor(Context mContext, List<SpinnerValuesClass> dataList, EditText spinnerField, String hint, String sActivityName) {

        List<SpinnerValuesClass> filterList = new ArrayList<>();
        // checked rows, by their position in dataList, so a search keeps them
        SparseBooleanArray checkedList = new SparseBooleanArray();
        isFilterApply = false;

        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_spinner_item_list);

        final ListView listview = dialog.findViewById(R.id.listView);
        TextView lblOk = dialog.findViewById(R.id.lblOk);
        EditText txtSearchBox = (EditText) dialog.findViewById(R.id.txtSearchBox);

        txtSearchBox.setHint(hint);

        System.out.println("dataList size : "+dataList.size());

        ArrayAdapter<SpinnerValuesClass> arrayAdapter = new ArrayAdapter<SpinnerValuesClass>(mContext, android.R.layout.simple_list_item_multiple_choice, android.R.id.text1, dataList);
        listview.setAdapter(arrayAdapter);

        final List<String> list = new ArrayList<>();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Maps a filtered row position to its index in dataList before storing the checked
                // state.
                checkedList.put(isFilterApply ? dataList.indexOf(filterList.get(position)) : position, listview.isItemChecked(position));
                sparseBooleanArray = checkedList;

                String Letters = "";

                for (int i = 0; i < sparseBooleanArray.size(); i++) {

                    if (sparseBooleanArray.valueAt(i)) {

                        if(i == sparseBooleanArray.size() - 1) {
                            // The joined text is built from getAttribute, while the search box
                            // below matches on getValueName.
                            Letters += dataList.get(sparseBooleanArray.keyAt(i)).getAttribute();
                        } else {
                            Letters += dataList.get(sparseBooleanArray.keyAt(i)).getAttribute() + " | ";
                        }
                    }
                }

                // Removes trailing spaces and pipes so the count below sees no empty last piece.
                String trimmed = Letters.replaceAll("(\\s|\\|)*$", "");
                list.clear();
                list.add(trimmed);

            }
        });

        lblOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (list.size() != 0) {

                    // Each " | " separator adds one piece. For example, "X | Y" gives 2.
                    String sDistributors[] = list.get(0).split("\\|");
                    int iSelectedItemCount = sDistributors.length;
                    System.out.println("iSelectedItemCount : "+iSelectedItemCount);
                    // Up to five are accepted. Dismissal comes before the activity call, and
                    // spinnerField is left for RetailerActivity to update.
                    if(iSelectedItemCount <=5) {
                        dialog.dismiss();
                        RetailerActivity.getActivityInstance().distributorAssociatedWithRetailer(list.get(0));
                    } else {
                        // Over five, a toast is shown and the dialog stays open for changes.
                        Toast.makeText(mContext,mContext.getResources().getString(R.string.msg_five_distributor_allow),Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Nothing clicked clears the field without calling RetailerActivity.
                    spinnerField.setText("");
                    dialog.dismiss();
                }

                // Reset so another dialog's clicks map positions against its full list.
                isFilterApply = false;
            }
        });

        txtSearchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The query is lowercased and matched against each entry's getValueName, also
                // lowercased.
                String searchString = String.valueOf(charSequence).toLowerCase();

                // Rebuilt from scratch on every keystroke.
                filterList.clear();
                if(searchString .equals("") && searchString.equals(" ")) {

                    isFilterApply = false;

                } else {

                    for(SpinnerValuesClass spinnerValuesClass : dataList) {

                        if(spinnerValuesClass.getValueName().toLowerCase().contains(searchString)) {
                            filterList .add(spinnerValuesClass);
                        }
                    }

                    isFilterApply = true;
                }

                // A new adapter over the filtered entries makes row positions index filterList.
                ArrayAdapter arrayAdapter = new ArrayAdapter<SpinnerValuesClass>(mContext, android.R.layout.simple_list_item_multiple_choice, android.R.id.text1, filterList);
                listview.setAdapter(arrayAdapter);
                for (int row = 0; row < filterList.size(); row++) {
                    // Restores the checked marks for entries picked before this search.
                    listview.setItemChecked(row, checkedList.get(dataList.indexOf(filterList.get(row))));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        dialog.show();


    }
}
