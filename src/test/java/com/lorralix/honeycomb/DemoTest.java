/*
 * Saves a farmer, opens the demo screen from Home and picks that farmer, then saves a new demo
 * with two photos. It then reopens that demo as a follow-up whose fields come back filled. A
 * second test fills the form one field at a time to check that Save warns for each missing field
 * in a fixed order before the entry is stored.
 */
package com.lorralix.honeycomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lorralix.honeycomb.activity.DemoActivity;

import org.junit.Test;

/** J14: a new demo and a follow-up of it (DEMO_MASTER_ENTRY) from Home's Demo tile. */
public class DemoTest extends FarmerJobsTest {

    /**
     * Waits twice: once for the screen's opening requests and again for whatever picking the
     * farmer loads.
     */
    private DemoActivity openDemoOfFarmer(HomeActivity home) {
        tap(home, R.id.imgDemo);
        DemoActivity demo = next(DemoActivity.class);
        awaitReplies();
        pick(demo.findViewById(R.id.spFarmerName), "Ramesh Patel");
        awaitReplies();
        return demo;
    }

    @Test
    public void newDemoIsSavedThenFollowedUp() throws Exception {
        savedFarmer("Ramesh Patel", "9812345678");
        DemoActivity demo = openDemoOfFarmer(checkedIn());
        // With no demo saved for the farmer yet, the demo spinner reads New Demo.
        assertEquals("New Demo", selected(demo.findViewById(R.id.spDemo)));
        tap(demo, R.id.txtCrop);
        choose("Cotton");
        awaitReplies();
        tap(demo, R.id.txtProblem);
        // Several problems can be chosen; they come back joined by " | ".
        choose("Pink Bollworm", "Whitefly");
        pick(demo.findViewById(R.id.spProblemStage), "Square Formation");
        pick(demo.findViewById(R.id.spProduct), "Vantaguard");
        pick(demo.findViewById(R.id.spDemoType), "Spot Demo");
        // The status spinner stays hidden while a new demo is filled in.
        assertEquals(View.GONE, demo.findViewById(R.id.spDemoStatus).getVisibility());
        pick(demo.findViewById(R.id.spVisitPurpose), "First Visit");
        pick(demo.findViewById(R.id.spInfestation), "Medium");
        type(demo, R.id.txtDemoName, "Cotton bollworm trial");
        type(demo, R.id.txtVillage, "Kamrej");
        type(demo, R.id.txtPinCode, "395007");
        // Entering the pin starts a lookup; the follow-up later shows the city as Surat.
        awaitReplies();
        galleryPhoto(demo, R.id.layoutPhotoUpload);
        cameraPhoto(demo, R.id.layoutPhotoUpload2);
        assertTrue(text(demo, R.id.txtPhotoUpload2).startsWith("demo_a2_1_"));
        tap(demo, R.id.btnSave);
        HomeActivity home = next(HomeActivity.class);
        assertEquals(string(R.string.msg_data_submitted_successfully), toast());

        demo = openDemoOfFarmer(home);
        // The demo saved as "Cotton bollworm trial" is listed as "Cotton Bollworm Trial".
        pick(demo.findViewById(R.id.spDemo), "Cotton Bollworm Trial");
        awaitReplies();
        assertEquals("Kamrej Cotton Pink Bollworm | Whitefly Surat",
                text(demo, R.id.txtVillage) + " " + text(demo, R.id.txtCrop) + " " + text(demo, R.id.txtProblem) + " " + selected(demo.findViewById(R.id.spCity)));
        pick(demo.findViewById(R.id.spVisitPurpose), "Follow Up 1");
        pick(demo.findViewById(R.id.spDemoStatus), "Completed");
        awaitReplies();
        pick(demo.findViewById(R.id.spResultTag), "Excellent");
        tap(demo, R.id.btnSave);
        next(HomeActivity.class);
        String saved = post("entryMasterDetails.php", "userId", "1", "requestName", "DEMO_MASTER_ENTRY_DET", "rowId", "1");
        assertTrue(saved, saved.contains("\"DEMO_STATUS\":\"Completed\"") && saved.contains("\"RESULT_TAG\":\"Excellent\""));
    }

    @Test
    public void warnsForEachMissingFieldInOrder() throws Exception {
        savedFarmer("Ramesh Patel", "9812345678");
        DemoActivity demo = openDemoOfFarmer(checkedIn());
        assertEquals(string(R.string.msg_enter_demo_name), warningOn(demo, R.id.btnSave));
        type(demo, R.id.txtDemoName, "Cotton bollworm trial");
        assertEquals(string(R.string.msg_enter_village_name), warningOn(demo, R.id.btnSave));
        type(demo, R.id.txtVillage, "Kamrej");
        tap(demo, R.id.txtCrop);
        // Choosing Other among the crops makes a crop description required.
        choose("Cotton", string(R.string.other));
        awaitReplies();
        assertEquals(string(R.string.msg_enter_crop), warningOn(demo, R.id.btnSave));
        type(demo, R.id.txtCropDescription, "Castor");
        tap(demo, R.id.txtProblem);
        choose(string(R.string.other));
        assertEquals(string(R.string.msg_enter_problem_name), warningOn(demo, R.id.btnSave));
        type(demo, R.id.txtOtherProblem, "Leaf folder");
        assertEquals(string(R.string.msg_select_infestation), warningOn(demo, R.id.btnSave));
        pick(demo.findViewById(R.id.spInfestation), "High");
        assertEquals(string(R.string.msg_select_demo_type), warningOn(demo, R.id.btnSave));
        pick(demo.findViewById(R.id.spDemoType), "Follow Up Demo");
        assertEquals(string(R.string.msg_enter_pin_code), warningOn(demo, R.id.btnSave));
        // Five digits give the six-digit warning; 111111 is six digits but brings a check-pin
        // alert, and the city stays unset until 395007 fills it.
        type(demo, R.id.txtPinCode, "39500");
        assertEquals(string(R.string.msg_enter_six_digit_pin_code), warningOn(demo, R.id.btnSave));
        type(demo, R.id.txtPinCode, "111111");
        assertEquals(string(R.string.msg_check_pin_code), alert());
        confirmAlert();
        assertEquals(string(R.string.msg_select_city), warningOn(demo, R.id.btnSave));
        type(demo, R.id.txtPinCode, "395007");
        awaitReplies();
        assertEquals(string(R.string.msg_select_visit_purpose), warningOn(demo, R.id.btnSave));
        pick(demo.findViewById(R.id.spVisitPurpose), "Follow Up 1");
        assertEquals(string(R.string.msg_select_demo_status), warningOn(demo, R.id.btnSave));
        pick(demo.findViewById(R.id.spDemoStatus), "In Progress");
        awaitReplies();
        tap(demo, R.id.btnSave);
        next(HomeActivity.class);
        String saved = post("entryMasterDetails.php", "userId", "1", "requestName", "DEMO_MASTER_ENTRY_DET", "rowId", "1");
        // The crop is stored as "Cotton | Other" with the typed description kept apart, and the
        // problem as Other.
        assertTrue(saved, saved.contains("\"CROP\":\"Cotton | Other\",\"PROBLEM\":\"Other\"") && saved.contains("\"CROP_DESCRIPTION\":\"Castor\""));
    }
}
