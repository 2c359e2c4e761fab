/*
 * Opens the competitor form from Home after a check-in and checks its three spinner lists. It
 * walks the save warnings for a missing competitor and, once Other is picked, for a missing name.
 * It then saves and reads the stored entry back from entryMasterDetails.php.
 */
package com.lorralix.honeycomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lorralix.honeycomb.activity.CompetitorsActivity;

import org.junit.Test;

/** J18: the competitor activity form (Home's Competitors tile), COMPETITOR_MASTER_ENTRY. */
public class CompetitorTest extends EntryFormTest {

    @Test
    public void otherCompetitorIsAskedForThenSaved() throws Exception {
        tap(checkedIn(), R.id.txtCompetitors);
        CompetitorsActivity competitors = next(CompetitorsActivity.class);
        awaitReplies();
        assertEquals("[Cotton, Wheat, Soybean, Groundnut, Chilli]", items(competitors, R.id.spCrop));
        assertEquals("[Farmer Meeting, Field Demo, Price Discount, Dealer Scheme, Other]", items(competitors, R.id.spActivity));
        assertEquals("[Greenfield Crop Care, Kisan Shakti Chemicals, Rainbow Agrotech, Other]", items(competitors, R.id.spCompetitor));
        tap(competitors, R.id.btnSave);
        assertEquals(string(R.string.msg_enter_competitor_name), alert());
        confirmAlert();
        // Position 3 is Other in the competitor list above, which reveals the field for another
        // name.
        pick(competitors.findViewById(R.id.spCompetitor), 3);
        assertEquals(View.VISIBLE, competitors.findViewById(R.id.layoutOtherCompetitor).getVisibility());
        tap(competitors, R.id.btnSave);
        assertEquals(string(R.string.msg_enter_other_competitor_name), alert());
        confirmAlert();
        type(competitors, R.id.txtOtherCompetitor, "Local Agro");
        // Position 4 is Chilli and position 3 is Dealer Scheme, by the lists checked above.
        pick(competitors.findViewById(R.id.spCrop), 4);
        pick(competitors.findViewById(R.id.spActivity), 3);
        type(competitors, R.id.txtProduct, "Thripsol 100 ml");
        tap(competitors, R.id.btnSave);
        awaitReplies();
        assertEquals(string(R.string.msg_data_submitted_successfully), toast());
        next(HomeActivity.class);
        String saved = post("entryMasterDetails.php", "requestName", "COMPETITOR_MASTER_ENTRY_DET", "userId", "1", "rowId", "1");
        // The competitor is stored as Other with the typed name kept apart, and the untouched
        // remarks as an empty string.
        for (String value : new String[]{"\"COMPETITOR_NAME\":\"Other\"", "\"CROP\":\"Chilli\"", "\"PRODUCT\":\"Thripsol 100 ml\"",
                "\"ACTIVITY\":\"Dealer Scheme\"", "\"REMARKS\":\"\"", "\"OTHER_COMPETITOR_NAME\":\"Local Agro\""}) {
            assertTrue(saved, saved.contains(value));
        }
    }
}
