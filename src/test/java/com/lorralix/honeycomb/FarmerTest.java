/*
 * Drives the farmer registration screen through the app as a user would. Each test reaches
 * FarmerActivity from a checked-in Home, or from the Demo and Field Day screens, and fills or
 * skips fields. It then taps save and checks the screen it lands on, the toast and what the server
 * stored. Stored values are read back from entryMasterDetails.php as a FARMER_MASTER_ENTRY_DET
 * request for row 1, the first farmer saved in the test. They are matched as text fragments of the
 * reply.
 */
package com.lorralix.honeycomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.lorralix.honeycomb.activity.DemoActivity;
import com.lorralix.honeycomb.activity.FarmerActivity;
import com.lorralix.honeycomb.activity.FieldDayActivity;
import com.lorralix.honeycomb.spinner.SmartMaterialSpinner;

import org.junit.Test;

/** J13: registering a farmer (FARMER_MASTER_ENTRY) from Home, Demo and Field Day. */
public class FarmerTest extends FarmerJobsTest {

    @Test
    public void registersFarmerWhoseDecisionMakerIsSomeoneElse() throws Exception {
        tap(checkedIn(), R.id.imgFarmerDetails);
        FarmerActivity farmer = next(FarmerActivity.class);
        // The state and the dry land checked next are not typed here, so they come from what
        // fillFarmer entered.
        fillFarmer(farmer, "Ramesh Patel", "9812345678");
        assertEquals("Gujarat", text(farmer, R.id.txtState));
        assertEquals("6.5", text(farmer, R.id.txtLandDry));
        pick(farmer.findViewById(R.id.spAtulProductUse), "Regular User");
        pick(farmer.findViewById(R.id.spActivityDone), "Farmer Meeting");
        type(farmer, R.id.txtRemark, "Interested in a demo");
        cameraPhoto(farmer, R.id.layoutPhotoUpload);
        // The photo name is "farmer_1_" followed by eight digits, an underscore, six digits and
        // ".jpg".
        assertTrue(text(farmer, R.id.txtPhotoUpload).matches("farmer_1_\\d{8}_\\d{6}\\.jpg"));
        tap(farmer, R.id.btnSave);
        next(HomeActivity.class);
        assertEquals(string(R.string.msg_data_submitted_successfully), toast());
        // The flag is "Y" because a photo was attached before saving; the Clear test below expects
        // "N" for the same form without a photo.
        assertEquals("Y", server.posted("farmer").get(0).get("attachmentFlag"));
        String saved = post("entryMasterDetails.php", "userId", "1", "requestName", "FARMER_MASTER_ENTRY_DET", "rowId", "1");
        // Each entry is a key and value as they appear together in the reply's JSON text, so a
        // plain contains() check works without parsing. Two crops are stored joined by " | ", and
        // DECISION_MAKER_SELF is "No" because the decision maker differs from the farmer.
        for (String field : new String[]{"FARMER_NAME\":\"Ramesh Patel", "DOB\":\"1990-02-28", "DECISION_MAKER_NAME\":\"Suresh Patel",
                "DECISION_MAKER_SELF\":\"No", "PIN_CODE\":\"395007", "CITY\":\"Surat", "IRRIGATED_LAND\":\"3.5", "DRY_LAND\":\"6.5",
                "CROP\":\"Cotton | Wheat", "ATUL_PRODUCT_USE\":\"Regular User", "ACTIVITY_DONE\":\"Farmer Meeting"}) {
            // The failure message carries the whole reply, so a missing field can be seen next to
            // what was actually stored.
            assertTrue(field + " in " + saved, saved.contains(field));
        }
    }

    @Test
    public void clearDropsThePhotoOfTheFarmerBefore() throws Exception {
        tap(checkedIn(), R.id.imgFarmerDetails);
        FarmerActivity farmer = next(FarmerActivity.class);
        awaitReplies();
        cameraPhoto(farmer, R.id.layoutPhotoUpload);
        // Clear runs after a photo was taken, to show that it drops that photo and not only the
        // typed fields.
        tap(farmer, R.id.btnClear);
        assertEquals("", text(farmer, R.id.txtPhotoUpload));
        fillFarmer(farmer, "Ramesh Patel", "9812345678");
        tap(farmer, R.id.btnSave);
        next(HomeActivity.class);
        // The flag is "N" even though a photo was taken earlier, because Clear dropped it before
        // the form was filled and saved.
        assertEquals("N", server.posted("farmer").get(0).get("attachmentFlag"));
    }

    @Test
    public void newFarmerIconsReturnToDemoAndFieldDay() throws Exception {
        // One farmer exists before the Demo screen opens, so the list should hold two once the new
        // farmer is added.
        savedFarmer("Kiran Shah", "9812345600");
        savedRetailer();
        tap(checkedIn(), R.id.imgDemo);
        tap(next(DemoActivity.class), R.id.imgNewFarmer);
        FarmerActivity farmer = next(FarmerActivity.class);
        fillFarmer(farmer, "Ramesh Patel", "9812345678");
        tap(farmer, R.id.btnSave);
        // Saving a farmer opened from the Demo screen's New Farmer icon returns to DemoActivity,
        // not to Home.
        DemoActivity demo = next(DemoActivity.class);
        awaitReplies();
        // 2 is Kiran Shah, saved beforehand, plus Ramesh Patel, just added, so the Demo screen
        // reloaded its farmer list on return.
        assertEquals(2, ((SmartMaterialSpinner<?>) demo.findViewById(R.id.spFarmerName)).getItem().size());
        tap(demo, R.id.btnFloatingHome);
        tap(next(HomeActivity.class), R.id.imgFieldDay);
        tap(next(FieldDayActivity.class), R.id.imgNewFarmer);
        farmer = next(FarmerActivity.class);
        fillFarmer(farmer, "Mina Desai", "9812345690");
        tap(farmer, R.id.btnSave);
        // Landing on FieldDayActivity rather than Home is the check for this path.
        next(FieldDayActivity.class);
    }

    @Test
    public void warnsForEachMissingFieldInOrder() throws Exception {
        tap(checkedIn(), R.id.imgFarmerDetails);
        FarmerActivity farmer = next(FarmerActivity.class);
        awaitReplies();
        assertEquals(string(R.string.msg_enter_farmer_name), warningOn(farmer, R.id.btnSave));
        type(farmer, R.id.txtFarmer, "Ramesh Patel");
        assertEquals(string(R.string.msg_select_year_of_dob), warningOn(farmer, R.id.btnSave));
        pick(farmer.findViewById(R.id.spYear), "1990");
        assertEquals(string(R.string.msg_select_month_of_dob), warningOn(farmer, R.id.btnSave));
        pick(farmer.findViewById(R.id.spMonth), "02");
        assertEquals(string(R.string.msg_select_day_of_dob), warningOn(farmer, R.id.btnSave));
        pick(farmer.findViewById(R.id.spDay), "28");
        assertEquals(string(R.string.msg_enter_mobile_number), warningOn(farmer, R.id.btnSave));
        // Nine digits get past the empty check but not the length check, so the ten-digit message
        // comes before any later field is reported.
        type(farmer, R.id.txtMobileNumber, "981234567");
        assertEquals(string(R.string.msg_enter_ten_digit_mobile_number), warningOn(farmer, R.id.btnSave));
        type(farmer, R.id.txtMobileNumber, "9812345678");
        assertEquals(string(R.string.msg_enter_decision_maker_name), warningOn(farmer, R.id.btnSave));
        type(farmer, R.id.txtDecisionMakerName, "Suresh Patel");
        assertEquals(string(R.string.msg_enter_decision_maker_number), warningOn(farmer, R.id.btnSave));
        type(farmer, R.id.txtDecisionMakerNumber, "981234567");
        assertEquals(string(R.string.msg_enter_ten_digit_mobile_number), warningOn(farmer, R.id.btnSave));
        type(farmer, R.id.txtDecisionMakerNumber, "9812345679");
        assertEquals(string(R.string.msg_enter_village_name), warningOn(farmer, R.id.btnSave));
        type(farmer, R.id.txtFarmerVillageName, "Kamrej");
        assertEquals(string(R.string.msg_enter_pin_code), warningOn(farmer, R.id.btnSave));
        type(farmer, R.id.txtPinCode, "39500");
        assertEquals(string(R.string.msg_enter_six_digit_pin_code), warningOn(farmer, R.id.btnSave));
        // "111111" has six digits but the pin lookup rejects it. An alert appears at once, before
        // any save, and after confirming it the city is still unset.
        type(farmer, R.id.txtPinCode, "111111");
        assertEquals(string(R.string.msg_check_pin_code), alert());
        confirmAlert();
        assertEquals(string(R.string.msg_select_city), warningOn(farmer, R.id.btnSave));
        // A pin the lookup knows fills the city after its reply, which is why the replies are
        // awaited before the next save.
        type(farmer, R.id.txtPinCode, "395007");
        awaitReplies();
        assertEquals(string(R.string.msg_enter_land_acre), warningOn(farmer, R.id.btnSave));
        type(farmer, R.id.txtLandAcre, "10");
        assertEquals(string(R.string.msg_enter_irrigated_land), warningOn(farmer, R.id.btnSave));
        // The land fields react to the field that has focus. Typing 4 in irrigated land with a
        // total of 10 fills dry land with 6.0, so dry land is focused and emptied to reach its own
        // warning.
        farmer.findViewById(R.id.txtLandIrrigated).requestFocus();
        type(farmer, R.id.txtLandIrrigated, "4");
        farmer.findViewById(R.id.txtLandDry).requestFocus();
        type(farmer, R.id.txtLandDry, "");
        assertEquals(string(R.string.msg_enter_dry_land), warningOn(farmer, R.id.btnSave));
        type(farmer, R.id.txtLandDry, "6");
        assertEquals(string(R.string.msg_select_crop), warningOn(farmer, R.id.btnSave));
        tap(farmer, R.id.txtCrop);
        // Choosing Other as a crop also makes the typed crop in txtCropOther required.
        choose("Cotton", string(R.string.other));
        assertEquals(string(R.string.msg_enter_crop), warningOn(farmer, R.id.btnSave));
        type(farmer, R.id.txtCropOther, "Castor");
        tap(farmer, R.id.btnSave);
        next(HomeActivity.class);
        // The stored crop keeps the "Other" label rather than the typed "Castor".
        assertTrue(post("entryMasterDetails.php", "userId", "1", "requestName", "FARMER_MASTER_ENTRY_DET", "rowId", "1").contains("\"CROP\":\"Cotton | Other\""));
    }

    @Test
    public void selfBoxLandSplitDaysAndCropLimit() {
        tap(checkedIn(), R.id.imgFarmerDetails);
        FarmerActivity farmer = next(FarmerActivity.class);
        awaitReplies();
        CheckBox self = farmer.findViewById(R.id.chDecisionMakerSelf);
        // Ticking the self box checks the farmer name, then the mobile number, then its length,
        // each reported as a toast; the box stays unticked while any check fails.
        tap(farmer, R.id.chDecisionMakerSelf);
        assertEquals(string(R.string.msg_enter_farmer_name), toast());
        type(farmer, R.id.txtFarmer, "Ramesh Patel");
        tap(farmer, R.id.chDecisionMakerSelf);
        assertEquals(string(R.string.msg_enter_mobile_number), toast());
        type(farmer, R.id.txtMobileNumber, "981234567");
        tap(farmer, R.id.chDecisionMakerSelf);
        assertEquals(string(R.string.msg_enter_ten_digit_mobile_number), toast());
        assertFalse(self.isChecked());
        type(farmer, R.id.txtMobileNumber, "9812345678");
        // With a valid name and number the box copies both into the decision maker fields, and
        // unticking it at the next tap empties them again.
        tap(farmer, R.id.chDecisionMakerSelf);
        assertEquals("Ramesh Patel", text(farmer, R.id.txtDecisionMakerName));
        assertEquals("9812345678", text(farmer, R.id.txtDecisionMakerNumber));
        tap(farmer, R.id.chDecisionMakerSelf);
        assertEquals("", text(farmer, R.id.txtDecisionMakerName) + text(farmer, R.id.txtDecisionMakerNumber));

        // Irrigated land stays disabled until a total land is entered.
        assertFalse(farmer.findViewById(R.id.txtLandIrrigated).isEnabled());
        type(farmer, R.id.txtLandAcre, "10");
        farmer.findViewById(R.id.txtLandDry).requestFocus();
        type(farmer, R.id.txtLandDry, "4");
        // Worked example: a total of 10 with dry land 4 gives irrigated land 10 − 4 = 6, shown as
        // "6.0".
        assertEquals("6.0", text(farmer, R.id.txtLandIrrigated));
        farmer.findViewById(R.id.txtLandIrrigated).requestFocus();
        type(farmer, R.id.txtLandIrrigated, "12");
        // Irrigated 12 against a total of 10 would leave −2 dry, so an alert is shown and both
        // split fields are emptied.
        assertEquals(string(R.string.msg_negative_value_not_allow), alert());
        assertEquals("", text(farmer, R.id.txtLandIrrigated) + text(farmer, R.id.txtLandDry));
        confirmAlert();
        // A lone "." in irrigated land counts as zero, so dry land becomes 10 − 0 = "10.0".
        type(farmer, R.id.txtLandIrrigated, ".");
        assertEquals("10.0", text(farmer, R.id.txtLandDry));
        type(farmer, R.id.txtLandAcre, ".");
        // A total of only "." disables dry land again.
        assertFalse(farmer.findViewById(R.id.txtLandDry).isEnabled());

        SmartMaterialSpinner<?> days = farmer.findViewById(R.id.spDay);
        pick(farmer.findViewById(R.id.spYear), "2024");
        pick(farmer.findViewById(R.id.spMonth), "02");
        // 2024 is a leap year, so February offers 29 days; April then offers 30, showing the list
        // is rebuilt when the month changes.
        assertEquals(29, days.getItem().size());
        pick(farmer.findViewById(R.id.spMonth), "04");
        assertEquals(30, days.getItem().size());

        tap(farmer, R.id.txtCrop);
        // A fourth crop goes past the limit of three. The toast is shown and the crop field is
        // left empty rather than keeping the first three.
        choose("Cotton", "Wheat", "Soybean", "Groundnut");
        assertEquals(string(R.string.msg_only_three_problem_allowed), toast());
        assertEquals("", text(farmer, R.id.txtCrop));
    }
}
