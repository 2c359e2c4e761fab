/*
 * Checks the field day screen, where a field day is recorded on one of a farmer's demos.
 * openFieldDay saves a farmer, one demo with the given crop and a retailer, then opens the screen
 * from a checked-in Home. pickDemo chooses the farmer and then the demo, waiting for replies after
 * each because the demo list and the demo details arrive from the server. Stored rows are read
 * back as FIELD_DAY_MASTER_ENTRY_DET row 1.
 */
package com.lorralix.honeycomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorralix.honeycomb.activity.FieldDayActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** J15: a field day (FIELD_DAY_MASTER_ENTRY) on one of a farmer's demos, from Home's Field Day tile. */
public class FieldDayTest extends FarmerJobsTest {

    /**
     * The crop given to savedDemo decides whether the form also requires a crop description, as
     * the "Others" test shows.
     */
    private FieldDayActivity openFieldDay(String crop) throws Exception {
        savedFarmer("Ramesh Patel", "9812345678");
        savedDemo(crop);
        savedRetailer();
        tap(checkedIn(), R.id.imgFieldDay);
        FieldDayActivity fieldDay = next(FieldDayActivity.class);
        awaitReplies();
        return fieldDay;
    }

    private void pickDemo(FieldDayActivity fieldDay) {
        // The farmer must come first, since the demo list is filled from the farmer's reply.
        pick(fieldDay.findViewById(R.id.spFarmerName), "Ramesh Patel");
        awaitReplies();
        pick(fieldDay.findViewById(R.id.spDemo), "Bollworm Trial");
        awaitReplies();
    }

    @Test
    public void fieldDayOnAFarmersDemoIsSaved() throws Exception {
        FieldDayActivity fieldDay = openFieldDay("Cotton");
        pickDemo(fieldDay);
        // Demo date, crop and product are not entered by the test and come from the chosen demo.
        assertEquals("2024-11-02 Cotton Vantaguard", text(fieldDay, R.id.txtDemoDate) + " "
                + selected(fieldDay.findViewById(R.id.spCrop)) + " " + selected(fieldDay.findViewById(R.id.spDemoProduct)));
        pick(fieldDay.findViewById(R.id.spRetailer), "Shree Agro");
        type(fieldDay, R.id.txtNoOfDealers, "3");
        type(fieldDay, R.id.txtNoOfFarmers, "25");
        type(fieldDay, R.id.txtFarmersFeedback, "Good control of bollworm");
        type(fieldDay, R.id.txtVillage, "Kamrej");
        // Pin 395007 resolves to the city Surat, which is stored as CITY once the reply arrives.
        type(fieldDay, R.id.txtPinCode, "395007");
        awaitReplies();
        // The two upload slots are filled from different sources, one from the gallery and one
        // from the camera.
        galleryPhoto(fieldDay, R.id.layoutPhotoUpload);
        cameraPhoto(fieldDay, R.id.layoutPhotoUpload2);
        tap(fieldDay, R.id.btnSave);
        next(HomeActivity.class);
        assertEquals(string(R.string.msg_data_submitted_successfully), toast());
        String saved = post("entryMasterDetails.php", "userId", "1", "requestName", "FIELD_DAY_MASTER_ENTRY_DET", "rowId", "1");
        for (String field : new String[]{"ATTACHED_DEALER\":\"Shree Agro", "DEMO_DATE\":\"2024-11-02", "NO_OF_DEALERS\":\"3",
                "NO_OF_FARMERS\":\"25", "CROP\":\"Cotton", "DEMO_PRODUCT\":\"Vantaguard", "CITY\":\"Surat"}) {
            assertTrue(field + " in " + saved, saved.contains(field));
        }
    }

    @Test
    public void warnsForEachMissingFieldInOrderAlsoWithACropDescription() throws Exception {
        FieldDayActivity fieldDay = openFieldDay("Others");
        // The demo date is the first check, made before any demo has been picked.
        assertEquals(string(R.string.msg_select_demo_date), warningOn(fieldDay, R.id.btnSave));
        pickDemo(fieldDay);
        assertEquals(string(R.string.msg_enter_village_name), warningOn(fieldDay, R.id.btnSave));
        type(fieldDay, R.id.txtVillage, "Kamrej");
        // With the demo's crop "Others", the crop description is checked between the village and
        // the pin code.
        assertEquals(string(R.string.msg_enter_crop_description), warningOn(fieldDay, R.id.btnSave));
        type(fieldDay, R.id.txtCropDescription, "Castor");
        assertEquals(string(R.string.msg_enter_pin_code), warningOn(fieldDay, R.id.btnSave));
        type(fieldDay, R.id.txtPinCode, "39500");
        assertEquals(string(R.string.msg_enter_six_digit_pin_code), warningOn(fieldDay, R.id.btnSave));
        type(fieldDay, R.id.txtPinCode, "111111");
        // As on the farmer screen, "111111" triggers the pin alert at once, and the city is still
        // unset after confirming it.
        assertEquals(string(R.string.msg_check_pin_code), alert());
        confirmAlert();
        assertEquals(string(R.string.msg_select_city), warningOn(fieldDay, R.id.btnSave));
        type(fieldDay, R.id.txtPinCode, "395007");
        awaitReplies();
        tap(fieldDay, R.id.btnSave);
        next(HomeActivity.class);
        assertTrue(post("entryMasterDetails.php", "userId", "1", "requestName", "FIELD_DAY_MASTER_ENTRY_DET", "rowId", "1").contains("\"CROP_DESCRIPTION\":\"Castor\""));
    }

    @Test
    @Config(shadows = CheckInOutTest.PlaceGeocoder.class)
    public void clearKeepsTheGeotaggedPlaceAndTheUsersTerritory() throws Exception {
        // The geocoder shadow returns this address for the geotag, so the screen starts with
        // Kamrej and 395007.
        CheckInOutTest.PlaceGeocoder.addresses = List.of(CheckInOutTest.address("Kamrej", "395007"));
        FieldDayActivity fieldDay = openFieldDay("Cotton");
        tap(fieldDay, R.id.btnClear);
        awaitReplies();
        // The shadow's address list is static, so it is emptied after use to keep it out of later
        // tests.
        CheckInOutTest.PlaceGeocoder.addresses = List.of();
        // After Clear, the geotagged village, pin and city remain, and so do the user's territory,
        // region and zone.
        assertEquals("Kamrej 395007 Surat Surat South Gujarat West", text(fieldDay, R.id.txtVillage) + " " + text(fieldDay, R.id.txtPinCode) + " "
                + selected(fieldDay.findViewById(R.id.spCity)) + " " + text(fieldDay, R.id.txtTerritory) + " " + text(fieldDay, R.id.txtRegion) + " " + text(fieldDay, R.id.txtZone));
    }
}
