/*
 * Covers the farmer meeting form from Home's tile through to what the server stores. One test
 * fills every field, including a gallery photo. It then saves and reads the saved row back from
 * the server to check the joined crop, problem and product values. Another saves repeatedly with
 * fields missing to show the order of the checks, and shows that at most three crops or problems
 * are taken. A third test uses a shadowed geocoder to show that Clear keeps the pin code and
 * territory found from the location.
 */
package com.lorralix.honeycomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import com.lorralix.honeycomb.activity.FarmerMeetingActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

/** J17: the farmer meeting form (Home's Farmer Meeting tile), FARMER_MEETING_MASTER_ENTRY. */
public class FarmerMeetingTest extends EntryFormTest {

    /**
     * The form's lookups load after it opens, so the replies are awaited before any spinner is
     * used.
     */
    private FarmerMeetingActivity open() {
        tap(checkedIn(), R.id.txtFarmerMeeting);
        FarmerMeetingActivity meeting = next(FarmerMeetingActivity.class);
        awaitReplies();
        return meeting;
    }

    /**
     * The answer is the radio button's position in the group. Answer 0 needs a photo before saving
     * and answer 1 does not.
     */
    private void qualityFilm(Activity meeting, int answer) {
        ((RadioGroup) meeting.findViewById(R.id.rgAtulQualityFilm)).getChildAt(answer).performClick();
    }

    /** Picks a photo from the gallery for the first slot. */
    private void photo(Activity meeting) {
        // The first photo slot's end icon opens the options, and the gallery choice starts an
        // activity for result.
        meeting.findViewById(R.id.layoutPhotoUpload).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgGallery).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(meeting).getNextStartedActivityForResult();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // The registered stream is what the activity reads when the chosen URI comes back as the
        // result.
        shadowOf(meeting).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void meetingIsSavedWithItsCropsProblemsAndPhoto() throws Exception {
        retailer("Shiv Agro Centre", "9898012345");
        FarmerMeetingActivity meeting = open();
        pick(meeting.findViewById(R.id.spRetailer), 0);
        pick(meeting.findViewById(R.id.spDistributor), 1);
        type(meeting, R.id.txtNoOfDealers, "3");
        type(meeting, R.id.txtNoOfFarmers, "25");
        tap(meeting, R.id.txtCrop);
        // The crop choices offered before anything is ticked.
        assertEquals("[Cotton, Wheat, Soybean, Groundnut, Chilli, Other]", rows().toString());
        // Rows 0 and 1 are Cotton and Wheat. Ticking them fetches the problem stages for those
        // crops.
        choose(0, 1);
        awaitReplies();
        assertEquals("[Square Formation, Boll Development, Tillering, Flowering]", items(meeting, R.id.spProblemStage));
        tap(meeting, R.id.txtProblem);
        assertEquals("[Pink Bollworm, Whitefly, Root Rot, Yellow Rust, Aphid, Broadleaf Weeds, Other]", rows().toString());
        // Rows 0 and 4 are Pink Bollworm and Aphid, stored joined with " | ".
        choose(0, 4);
        pick(meeting.findViewById(R.id.spProblemStage), 3);
        pick(meeting.findViewById(R.id.spProduct), 3);
        type(meeting, R.id.txtPinCode, "395007");
        // The pin code lookup fills the state and the city list.
        awaitReplies();
        assertEquals("Gujarat", text(meeting, R.id.txtState));
        pick(meeting.findViewById(R.id.spCity), 1);
        qualityFilm(meeting, 0);
        photo(meeting);
        // Adding a photo to the first slot reveals the second slot.
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.layoutPhotoUpload2).getVisibility());
        tap(meeting, R.id.btnSave);
        awaitReplies();
        assertEquals(string(R.string.msg_data_submitted_successfully), toast());
        // A successful save returns to Home.
        next(HomeActivity.class);
        // Row 1 is the only meeting saved in this test, read back to check what was stored.
        String saved = post("entryMasterDetails.php", "requestName", "FARMER_MEETING_MASTER_ENTRY_DET", "userId", "1", "rowId", "1");
        for (String value : new String[]{"\"CROP\":\"Cotton | Wheat\"", "\"PROBLEM\":\"Pink Bollworm | Aphid\"", "\"PROBLEM_STAGE\":\"Flowering\"",
                "\"PRODUCT\":\"Vantaguard + Fungirest\"", "\"NO_OF_FARMER\":\"25\"", "\"CITY\":\"Kamrej\"",
                "\"DISTRIBUTOR_NAME\":\"Shree Ganesh Agencies\"", "\"RETAILER_NAME\":\"Shiv Agro Centre\""}) {
            assertTrue(saved, saved.contains(value));
        }
    }

    private String save(Activity meeting) {
        tap(meeting, R.id.btnSave);
        String message = alert();
        confirmAlert();
        return message;
    }

    @Test
    public void fieldsAreCheckedInOrderAndAtMostThreeCropsOrProblemsAreTaken() {
        FarmerMeetingActivity meeting = open();
        // The date field starts filled, so it is emptied to trigger the first check.
        type(meeting, R.id.txtMeetingDate, "");
        assertEquals(string(R.string.msg_select_meeting_date), save(meeting));
        type(meeting, R.id.txtMeetingDate, "2026-01-15");
        tap(meeting, R.id.txtCrop);
        // Four ticks are one too many. The dialog stays open with a toast, and the crop field
        // stays empty.
        assertTrue(choose(0, 1, 2, 5).isShowing());
        assertEquals(string(R.string.msg_only_three_problem_allowed), toast());
        assertEquals("", text(meeting, R.id.txtCrop));
        // Tapping rows 1 and 2 again unticks them, leaving rows 0 and 5, which are Cotton and
        // Other.
        choose(1, 2);
        awaitReplies();
        assertEquals("Cotton | Other", text(meeting, R.id.txtCrop));
        // Choosing Other requires its description.
        assertEquals(string(R.string.msg_enter_crop), save(meeting));
        type(meeting, R.id.txtCropDescription, "Okra");
        tap(meeting, R.id.txtProblem);
        // The same limit applies to problems. Unticking rows 1 and 2 of the four leaves rows 0 and
        // 3.
        assertTrue(choose(0, 1, 2, 3).isShowing());
        choose(1, 2);
        assertEquals("Pink Bollworm | Other", text(meeting, R.id.txtProblem));
        assertEquals(string(R.string.msg_enter_problem_name), save(meeting));
        type(meeting, R.id.txtOtherProblem, "Mealybug");
        assertEquals(string(R.string.msg_enter_pin_code), save(meeting));
        // Five digits are refused before any lookup.
        type(meeting, R.id.txtPinCode, "39500");
        assertEquals(string(R.string.msg_enter_six_digit_pin_code), save(meeting));
        // A six-digit code with no match raises an alert as soon as it is typed, with no save
        // needed, and leaves the city unset.
        type(meeting, R.id.txtPinCode, "999999");
        assertEquals(string(R.string.msg_check_pin_code), alert());
        confirmAlert();
        assertEquals(string(R.string.msg_select_city), save(meeting));
        // A known code fills the city, so the next check is the quality film answer.
        type(meeting, R.id.txtPinCode, "390001");
        awaitReplies();
        assertEquals(string(R.string.msg_select_atul_quality_film), save(meeting));
        qualityFilm(meeting, 0);
        assertEquals(string(R.string.msg_add_one_attachment_first), save(meeting));
        // Changing the answer to 1 removes the need for an attachment, so this save succeeds
        // without a photo.
        qualityFilm(meeting, 1);
        tap(meeting, R.id.btnSave);
        awaitReplies();
        assertEquals(string(R.string.msg_data_submitted_successfully), toast());
    }

    @Test
    @Config(shadows = CheckInOutTest.PlaceGeocoder.class)
    public void clearKeepsTheGeotaggedPinCode() {
        // The geocoder returns this address only while the form opens and clears. The list is then
        // emptied, so the values checked can only be the ones Clear kept. This also stops the
        // static list from carrying into other tests.
        CheckInOutTest.PlaceGeocoder.addresses = List.of(CheckInOutTest.address("Kamrej", "395007"));
        FarmerMeetingActivity meeting = open();
        tap(meeting, R.id.btnClear);
        awaitReplies();
        CheckInOutTest.PlaceGeocoder.addresses = List.of();
        // Clear keeps the located pin code and the territory found for it.
        assertEquals("395007 Surat", text(meeting, R.id.txtPinCode) + " " + text(meeting, R.id.txtTerritory));
        type(meeting, R.id.txtMeetingDate, "2026-01-15");
        qualityFilm(meeting, 1);
        // With the date and answer 1 set, the kept pin code alone is enough for the save to pass.
        tap(meeting, R.id.btnSave);
        awaitReplies();
        assertEquals(string(R.string.msg_data_submitted_successfully), toast());
    }
}
