package com.lorralix.honeycomb;

import static org.junit.Assert.assertEquals;

import com.lorralix.honeycomb.activity.FarmerActivity;

import org.junit.Test;

/**
 * The lists parsed from FARMER_MASTER_LIST_DATA offer each server row once (the crop, problem and
 * competitor activity lists are checked in FarmerMeetingTest and CompetitorTest).
 */
public class MultiSelectListsTest extends EntryFormTest {

    @Test
    public void farmerFormOffersEachChoiceOnce() {
        tap(checkedIn(), R.id.txtFarmerDetails);
        FarmerActivity farmer = next(FarmerActivity.class);
        awaitReplies();
        assertEquals("[Regular User, Occasional User, Never Used]", items(farmer, R.id.spAtulProductUse));
        assertEquals("[Demo, Farmer Meeting, Field Day, Farm Visit]", items(farmer, R.id.spActivityDone));
        tap(farmer, R.id.txtCrop);
        assertEquals("[Cotton, Wheat, Soybean, Groundnut, Chilli, Other]", rows().toString());
    }
}
