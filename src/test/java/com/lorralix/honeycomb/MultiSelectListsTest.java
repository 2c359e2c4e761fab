/*
 * Checks that the farmer screen's choice lists offer each server row once. It also checks that
 * searching in the crop dialog keeps rows ticked earlier, and that a search closed with Back is
 * not applied when the dialog opens again.
 */
package com.lorralix.honeycomb;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.lorralix.honeycomb.activity.FarmerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The lists parsed from FARMER_MASTER_LIST_DATA offer each server row once (the crop, problem and
 * competitor activity lists are checked in FarmerMeetingTest and CompetitorTest).
 */
public class MultiSelectListsTest extends EntryFormTest {

    @Test
    public void farmerFormOffersEachChoiceOnce() {
        // The screen is opened from the Farmer Details label rather than the icon.
        tap(checkedIn(), R.id.txtFarmerDetails);
        FarmerActivity farmer = next(FarmerActivity.class);
        awaitReplies();
        assertEquals("[Regular User, Occasional User, Never Used]", items(farmer, R.id.spAtulProductUse));
        assertEquals("[Demo, Farmer Meeting, Field Day, Farm Visit]", items(farmer, R.id.spActivityDone));
        tap(farmer, R.id.txtCrop);
        // The crop dialog lists each crop once, with Other last.
        assertEquals("[Cotton, Wheat, Soybean, Groundnut, Chilli, Other]", rows().toString());
    }

    @Test
    public void searchKeepsTheRowsCheckedBeforeAndAClosedSearchIsForgotten() {
        tap(checkedIn(), R.id.txtFarmerDetails);
        FarmerActivity farmer = next(FarmerActivity.class);
        awaitReplies();
        tap(farmer, R.id.txtCrop);
        search("whe");
        // Backing out of a filtered dialog and reopening it starts unfiltered, so row 0 is Cotton
        // again.
        ShadowDialog.getLatestDialog().onBackPressed();
        tap(farmer, R.id.txtCrop);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        list.performItemClick(null, 0, 0);
        // Filtering for "chi" leaves Chilli at row 0, and the result keeps Cotton ticked from
        // before the search.
        search("chi");
        choose(0);
        assertEquals("Cotton | Chilli", text(farmer, R.id.txtCrop));
    }

    /**
     * Search text is typed into the newest dialog's search box, which filters the list as it
     * changes.
     */
    private static void search(String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.txtSearchBox)).setText(text);
    }
}
