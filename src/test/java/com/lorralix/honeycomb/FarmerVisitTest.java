/*
 * Checks the farmer visit screen: picking a farmer fills the form from that farmer's saved record,
 * and a submitted visit reaches the server. Two farmers are created first. One comes through
 * savedFarmer and one through a direct FARMER_MASTER_ENTRY post carrying its own decision maker
 * and use and activity values. The tests then switch between them.
 */
package com.lorralix.honeycomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

import com.lorralix.honeycomb.activity.FarmerVisitActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** J19b: a farmer visit (FARMER_VISIT_MASTER_ENTRY) from Home's Visit tile. */
public class FarmerVisitTest extends FarmerJobsTest {

    private FarmerVisitActivity openVisit() {
        tap(checkedIn(), R.id.imgVisit);
        // The Visit tile opens a dialog of choices, and clicking the radio group's second child
        // before OK is what leads to FarmerVisitActivity.
        Dialog options = ShadowDialog.getLatestDialog();
        ((RadioGroup) options.findViewById(R.id.rgVisitMaster)).getChildAt(1).performClick();
        options.findViewById(R.id.btnOk).performClick();
        FarmerVisitActivity visit = next(FarmerVisitActivity.class);
        // The screen's replies are awaited before returning, so callers can pick from its farmer
        // list straight away.
        awaitReplies();
        return visit;
    }

    @Test
    public void chosenFarmersDetailsFillTheVisit() throws Exception {
        savedFarmer("Ramesh Patel", "9812345678");
        // Unlike the first farmer, this one names someone else as decision maker and has an Atul
        // product use and activity done.
        post("entryMaster.php", "userId", "1", "requestName", "FARMER_MASTER_ENTRY", "farmerName", "Kiran Shah", "mobileNumber", "9812345600",
                "decisionMakerSelf", "No", "decisionMakerName", "Jay Shah", "decisionMakerNumber", "9812345601",
                "atulProductUse", "Occasional User", "activityDone", "Demo");
        FarmerVisitActivity visit = openVisit();
        pick(visit.findViewById(R.id.spFarmer), "Ramesh Patel");
        awaitReplies();
        // The father name, village and crop shown come from the first farmer's record as
        // savedFarmer stored it.
        assertEquals("Mohan Patel", text(visit, R.id.txtFatherName));
        assertEquals("Kamrej Cotton", text(visit, R.id.txtVillage) + " " + text(visit, R.id.txtCrop));
        // The decision maker section is hidden for this farmer and shown for Kiran Shah below,
        // whose record says the decision maker is someone else.
        assertEquals(View.GONE, visit.findViewById(R.id.layoutDecisionMakerName).getVisibility());
        // Neither spinner has a selection for this farmer, and selected() renders that as "null".
        assertEquals("null null", selected(visit.findViewById(R.id.spAtulProductUse)) + " " + selected(visit.findViewById(R.id.spActivityDone)));
        pick(visit.findViewById(R.id.spFarmer), "Kiran Shah");
        awaitReplies();
        assertEquals(View.VISIBLE, visit.findViewById(R.id.layoutDecisionMakerNumber).getVisibility());
        assertEquals("Jay Shah 9812345601", text(visit, R.id.txtDecisionMakerName) + " " + text(visit, R.id.txtDecisionMakerNumber));
        // Choosing a crop comes before submitting, while use and activity are already preselected
        // from Kiran Shah's record.
        tap(visit, R.id.txtCrop);
        choose("Wheat");
        assertEquals("Occasional User Demo", selected(visit.findViewById(R.id.spAtulProductUse)) + " " + selected(visit.findViewById(R.id.spActivityDone)));
        tap(visit, R.id.btnSubmit);
        next(HomeActivity.class);
        assertEquals(string(R.string.msg_data_submitted_successfully), toast());
        assertTrue(post("entryMasterDetails.php", "userId", "1", "requestName", "FARMER_VISIT_MASTER_ENTRY_DET", "rowId", "1")
                .contains("\"FARMER_NAME\":\"Kiran Shah\""));
    }

    @Test
    public void aFarmerWithoutSavedUseAndActivityDoesNotTakeThoseOfTheFarmerBefore() throws Exception {
        savedFarmer("Ramesh Patel", "9812345678");
        post("entryMaster.php", "userId", "1", "requestName", "FARMER_MASTER_ENTRY", "farmerName", "Kiran Shah", "mobileNumber", "9812345600",
                "atulProductUse", "Occasional User", "activityDone", "Demo");
        FarmerVisitActivity visit = openVisit();
        // Kiran Shah is picked first so that his values are on screen when Ramesh Patel replaces
        // him.
        pick(visit.findViewById(R.id.spFarmer), "Kiran Shah");
        awaitReplies();
        pick(visit.findViewById(R.id.spFarmer), "Ramesh Patel");
        awaitReplies();
        tap(visit, R.id.btnSubmit);
        next(HomeActivity.class);
        Map<String, String> sent = server.posted("farmerVisit").get(0);
        // Both fields go out as "NA", so Kiran Shah's selections were cleared when the farmer
        // changed.
        assertEquals("NA NA", sent.get("atulProductUse") + " " + sent.get("activityDone"));
    }
}
