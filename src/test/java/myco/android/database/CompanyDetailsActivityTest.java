/*
 * Covers the details screen's edit mode. The first test checks that Edit enables the fields and
 * the submit button, and that a changed contact is saved. The second checks that rows hidden with
 * their minus buttons are posted as empty values, while visible rows keep theirs. Every save is
 * verified by opening a freshly loaded list or details screen.
 */
package myco.android.database;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CompanyDetailsActivityTest extends WithDirectoryServer {

    @Test
    public void editSavesTheCompanyAndCloses() {
        // Row 1 is the second company in companies.json's order.
        Activity details = openDetails(1);
        click(details, R.id.editTextView);
        assertTrue(details.findViewById(R.id.submitTextView).isEnabled());
        assertTrue(shown(details, R.id.contactTextView) && shown(details, R.id.email1minus));
        EditText contact = (EditText) details.findViewById(R.id.contactNameEditText);
        assertTrue(contact.isEnabled());
        contact.setText("Meena Iyer");
        click(details, R.id.submitTextView);
        waitForReply(details);
        assertTrue(details.isFinishing());
        assertEquals("Data Updated Successfully", ShadowToast.getTextOfLatestToast());
        // DirectoryServer updates a known name in place, so the edited company keeps its position
        // as row 1 in a fresh list.
        assertEquals("Bharat Steel | Meena Iyer | 9988776655 | info@bharatsteel.example", rows(launch()).get(1));
    }

    @Test
    public void submitSendsAnEmptyValueForAHiddenRow() {
        Activity details = openDetails(0);
        click(details, R.id.editTextView);
        // Hiding the row does not clear its text, as the next assertion shows. Any emptying must
        // therefore happen on submit.
        click(details, R.id.contactminus);
        assertEquals("Asha Rao", text(details, R.id.contactName1EditText));
        // This reveals a row that was empty, fills it and hides it again. A value typed into a row
        // that ends up hidden must also be sent empty.
        click(details, R.id.TelephoneTextView);
        ((EditText) details.findViewById(R.id.Telephone1EditText)).setText("0207654321");
        click(details, R.id.telephoneminus);
        click(details, R.id.submitTextView);
        waitForReply(details);

        // Reopening reloads the company from DirectoryServer, so these assertions check what was
        // stored.
        Activity again = openDetails(0);
        assertFalse(shown(again, R.id.contactName1Layout));
        assertEquals("", text(again, R.id.contactName1EditText));
        assertFalse(shown(again, R.id.Telephone1Layout));
        assertEquals("", text(again, R.id.Telephone1EditText));
        // MobileNo1's row was never hidden, so it must keep its value. Only the hidden rows are
        // cleared.
        assertEquals("9123456780", text(again, R.id.MobileNo1EditText));
    }
}
