/*
 * Drives the add flow the way a person would. It opens the form from the list's plus image, fills
 * the four checked fields and reveals and fills a second contact row. It then submits and waits
 * for the form to close. Finally it searches a freshly launched list, to show that DirectoryServer
 * really stored the company.
 */
package myco.android.database;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddDetailsActivityTest extends WithDirectoryServer {

    /** The add form as a person reaches it: the plus image on the list. */
    static Activity openAddForm() {
        Activity list = launch();
        click(list, R.id.plusImage);
        // Clicking the plus image only records an intent in Robolectric. Starting that intent here
        // is what actually opens the add form.
        return start(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void addPostsANewCompanyAndCloses() {
        Activity add = openAddForm();
        // The email is padded with spaces, but the row asserted below expects it without them. The
        // test therefore needs the padding removed somewhere between the form and the list.
        fill(add, "Coastal Traders", "Leela Nair", "9012345678", " hello@coastal.example ");
        click(add, R.id.contactTextView);
        assertTrue(shown(add, R.id.contactName1Layout));
        ((EditText) add.findViewById(R.id.contactName1EditText)).setText("Vikram Nair");
        click(add, R.id.submitTextView);
        waitForReply(add);
        assertTrue(add.isFinishing());
        assertEquals("Submitted Successfully", ShadowToast.getTextOfLatestToast());

        // A new launch fetches the list again from DirectoryServer. This proves the company was
        // saved, not merely shown.
        Activity list = launch();
        CompanyListActivityTest.search(list, "coastal");
        assertEquals(Collections.singletonList(
                "Coastal Traders | Leela Nair | 9012345678 | hello@coastal.example"), rows(list));
    }
}
