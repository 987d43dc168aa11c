/*
 * Checks the rules shared by both forms: the add form and the details screen after Edit. These are
 * required-field and format errors, the email label's count of free slots, how each form reads the
 * reply's success value, and what happens when the post fails or no network is active.
 * openEditForm and error are small helpers that the tests reuse.
 */
package myco.android.database;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Hashtable;

import myco.android.database.Utils.HelperHttp;
import myco.android.database.Utils.URLConstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules that both forms, Add and the details screen after Edit, rest on. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest extends WithDirectoryServer {

    /**
     * The details screen becomes a form only once Edit is clicked.
     */
    static Activity openEditForm(int row) {
        Activity details = openDetails(row);
        click(details, R.id.editTextView);
        return details;
    }

    /**
     * getError gives null when no error is set, so a field without an error compares equal to
     * null.
     */
    static String error(Activity form, int id) {
        CharSequence error = ((EditText) form.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void submitChecksNameContactMobileAndEmail() {
        // The same checks run on both kinds of form, one after the other.
        for (Activity form : new Activity[] {AddDetailsActivityTest.openAddForm(), openEditForm(1)}) {
            // Submitting with all four fields empty must mark each of them with "Required Field
            // !!!".
            fill(form, "", "", "", "");
            click(form, R.id.submitTextView);
            for (int id : new int[] {R.id.cnameEditText, R.id.contactNameEditText, R.id.MobileNoEditText, R.id.emailIdEditText}) {
                assertEquals("Required Field !!!", error(form, id));
            }
            // The mobile number has a leading space and only eight digits, and the email has no
            // dot after its @. Both must be rejected, while the name and contact now pass.
            fill(form, "Bharat Steel", "Meena Shah", " 99887766", "info@bharatsteel");
            click(form, R.id.submitTextView);
            assertEquals("Please enter valid number !!!", error(form, R.id.MobileNoEditText));
            assertEquals("Please enter a valid email id..", error(form, R.id.emailIdEditText));
            // One looper pass then lets any submission show, and the form must still be open.
            waitFor(() -> true);
            assertFalse(form.isFinishing());
        }
    }

    @Test
    public void emailLabelCountsTheFreeSlots() {
        Activity add = AddDetailsActivityTest.openAddForm();
        assertEquals("  + 4 More", text(add, R.id.emailTextView));
        click(add, R.id.emailTextView);
        click(add, R.id.emailTextView);
        assertTrue(shown(add, R.id.emailId1Layout) && shown(add, R.id.emailId2Layout));
        assertEquals("  + 2 More", text(add, R.id.emailTextView));
        click(add, R.id.email2minus);
        assertFalse(shown(add, R.id.emailId2Layout));
        assertEquals("  + 3 More", text(add, R.id.emailTextView));
        // From here, only slot 1 is shown. This click must fill slot 2, the lowest hidden one, so
        // that once email1minus hides slot 1 and the next click refills it, slots 1 and 2 are the
        // ones shown.
        click(add, R.id.emailTextView);
        click(add, R.id.email1minus);
        click(add, R.id.emailTextView);
        assertTrue(shown(add, R.id.emailId1Layout) && shown(add, R.id.emailId2Layout));
        assertEquals("  + 2 More", text(add, R.id.emailTextView));
        click(add, R.id.emailTextView);
        click(add, R.id.emailTextView);
        // Slots 3 and 4 are already shown after the two clicks before this one, so this third
        // click finds no free slot and changes nothing. Hiding slot 4 then leaves three shown: "
        // + 1 More".
        click(add, R.id.emailTextView);
        click(add, R.id.email4minus);
        assertEquals("  + 1 More", text(add, R.id.emailTextView));

        // Row 0 already has two extra emails, so its label starts at "  + 2 More".
        Activity details = openEditForm(0);
        assertEquals("  + 2 More", text(details, R.id.emailTextView));
        click(details, R.id.emailTextView);
        assertTrue(shown(details, R.id.emailId3Layout));
        assertEquals("  + 1 More", text(details, R.id.emailTextView));
        click(details, R.id.emailTextView);
        assertTrue(shown(details, R.id.emailId4Layout));
        // With all four slots shown, the label is empty rather than "  + 0 More".
        assertEquals("", text(details, R.id.emailTextView));
        click(details, R.id.email1minus);
        assertFalse(shown(details, R.id.emailId1Layout));
        assertEquals("  + 1 More", text(details, R.id.emailTextView));
        click(details, R.id.emailTextView);
        assertTrue(shown(details, R.id.emailId1Layout));
    }

    @Test
    public void replyClosesTheFormOrShowsTheDialog() {
        AddDetailsActivity add = (AddDetailsActivity) AddDetailsActivityTest.openAddForm();
        fill(add, "Bharat Steel", "Meena Shah", "9988776655", "info@bharatsteel.example");
        // The name matches an existing company, so DirectoryServer updates it and answers success
        // 2. The add form must still close with its success toast.
        click(add, R.id.submitTextView);
        waitForReply(add);
        assertTrue(add.isFinishing());
        assertEquals("Submitted Successfully", ShadowToast.getTextOfLatestToast());

        Activity details = openEditForm(2);
        ((EditText) details.findViewById(R.id.cnameEditText)).setText("Acme Foods Ltd");
        click(details, R.id.submitTextView);
        waitForReply(details);
        assertFalse(details.isFinishing());
        assertEquals("Oops, Something Went Wrong", dialogMessage());

        AddDetailsActivity other = (AddDetailsActivity) AddDetailsActivityTest.openAddForm();
        // Calling the reply parser directly checks the success-0 case without any request.
        other.parseJsonString("{\"success\":0}");
        assertFalse(other.isFinishing());
        assertEquals("Oops, Something Went Wrong", dialogMessage());
    }

    @Test
    public void aFailedPostShowsTheSnackbarAndEndsTheSpinner() {
        for (final Activity form : new Activity[] {AddDetailsActivityTest.openAddForm(), openEditForm(1)}) {
            fill(form, "Bharat Steel", "Meena Shah", "9988776655", "info@bharatsteel.example");
            // Stopping the server after filling, but before submitting, makes only the post fail.
            server.stop();
            click(form, R.id.submitTextView);
            Dialog spinner = ShadowDialog.getLatestDialog();
            assertTrue(spinner instanceof ProgressDialog && spinner.isShowing());
            waitFor(() -> snackbar(form) != null);
            assertEquals("Check your network connection...", snackbar(form));
            // After the failure, the spinner must be dismissed and the form must stay open.
            assertFalse(spinner.isShowing() || form.isFinishing());
        }
    }

    @Test
    public void withoutANetworkNothingIsSent() {
        Activity add = AddDetailsActivityTest.openAddForm();
        Activity details = openEditForm(1);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // This changes only what Robolectric's ConnectivityManager reports. Java sockets are
        // unaffected.
        shadowOf(connectivity).setDefaultNetworkActive(false);

        fill(add, "Coastal Traders", "Leela Nair", "9012345678", "hello@coastal.example");
        click(add, R.id.submitTextView);
        waitFor(() -> true);
        assertEquals("Check your network connection...", snackbar(add));
        fill(details, "Bharat Steel", "Meena Iyer", "9988776655", "info@bharatsteel.example");
        click(details, R.id.submitTextView);
        waitFor(() -> true);
        assertEquals("Check your network connection...", snackbar(details));
        // A list launched without a network must show a toast and no rows.
        Activity list = launch();
        // The add form was filled in correctly, so no validation error blocked it. Only the
        // network check did.
        assertNull(error(add, R.id.cnameEditText));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(list).isEmpty());
        // HelperHttp ignores the connectivity setting, so this direct fetch still reaches
        // DirectoryServer. It shows that neither form's data was stored.
        String companies = HelperHttp.getJSONResponseFromURL(URLConstants.COMPANY_DETAILS, new Hashtable<String, String>());
        assertFalse(companies.contains("Coastal Traders") || companies.contains("Meena Iyer"));
    }
}
