/*
 * Exercises the company list screen. The tests cover the full list, case-insensitive name search,
 * a search started while the first load is still pending, opening a row's read-only details, the
 * exit dialog on back, and the messages shown for no match, a blank term and an unreachable
 * server. search and typeSearch are static so the other test classes reuse them.
 */
package myco.android.database;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompanyListActivityTest extends WithDirectoryServer {

    /**
     * Typing alone only starts the request. Waiting for the loading dialog to close ensures that
     * rows() reads the search's result.
     */
    static void search(Activity list, String term) {
        typeSearch(list, term);
        waitForList();
    }

    /** Types the term in the search box and presses the keyboard's search action. */
    static void typeSearch(Activity list, String term) {
        EditText searchEditText = (EditText) list.findViewById(R.id.searchEditText);
        searchEditText.setText(term);
        shadowOf(list).setCurrentFocus(searchEditText);
        // onEditorAction hands IME_ACTION_SEARCH to the box's editor-action listener, just as the
        // keyboard's search key would.
        searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void browseListsEveryCompany() {
        Activity list = launch();
        // Rows come back in companies.json's order, each row showing four texts joined by " | ".
        assertEquals(Arrays.asList(
                "Acme Tools | Ravi Kumar | 9876543210 | sales@acmetools.example",
                "Bharat Steel | Meena Shah | 9988776655 | info@bharatsteel.example",
                "Acme Foods | John Dsouza | 9090909090 | orders@acmefoods.example"), rows(list));
        assertFalse(shown(list, R.id.products_not_found));
    }

    @Test
    public void searchListsOnlyMatchingNames() {
        Activity list = launch();
        // The term is in upper case, and DirectoryServer lower-cases both sides. Two of the three
        // companies match.
        search(list, "ACME");
        assertEquals(Arrays.asList(
                "Acme Tools | Ravi Kumar | 9876543210 | sales@acmetools.example",
                "Acme Foods | John Dsouza | 9090909090 | orders@acmefoods.example"), rows(list));
    }

    @Test
    public void searchWhileTheFirstLoadIsFetchingListsOnlyMatchingNames() {
        Activity list;
        // Holding this lock makes both the first load and the search wait, so the two requests are
        // in flight together. Once the block ends, either reply may arrive first. The list must
        // still end up showing only the search's rows.
        synchronized (server) { // the stand-in answers no request until this block ends
            // start is used instead of launch because launch's waitForList would spin while the
            // lock is held, then fail with "timed out" after about ten seconds.
            list = start(new Intent(RuntimeEnvironment.getApplication(), CompanyListActivity.class));
            typeSearch(list, "bharat");
        }
        waitForList();
        assertEquals(Collections.singletonList(
                "Bharat Steel | Meena Shah | 9988776655 | info@bharatsteel.example"), rows(list));
    }

    @Test
    public void tappingARowShowsThatCompanyReadOnly() {
        Activity details = openDetails(0);
        // DirectoryServer numbers companies from 1 in load order, overriding any id in the file.
        // Row 0 therefore has id "1".
        assertEquals("1", ((CompanyDetailsActivity) details).id);
        assertEquals("Acme Tools", text(details, R.id.cnameEditText));
        assertEquals("Asha Rao", text(details, R.id.contactName1EditText));
        assertEquals("hr@acmetools.example", text(details, R.id.emailId2EditText));
        assertEquals("Hand tools", text(details, R.id.productInfoEditText));
        // In read-only mode, both the fields and the submit button are disabled.
        assertFalse(details.findViewById(R.id.cnameEditText).isEnabled());
        assertFalse(details.findViewById(R.id.submitTextView).isEnabled());
        // Only extra rows that hold data are shown. Row 0 has a second contact, a second mobile
        // and two extra emails, but no second telephone.
        assertTrue(shown(details, R.id.contactName1Layout) && shown(details, R.id.MobileNo1Layout));
        assertTrue(shown(details, R.id.emailId1Layout) && shown(details, R.id.emailId2Layout));
        assertFalse(shown(details, R.id.emailId3Layout) || shown(details, R.id.emailId4Layout));
        assertFalse(shown(details, R.id.Telephone1Layout) || shown(details, R.id.contactminus));
        // Four extra email slots minus the two shown gives "  + 2 More".
        assertEquals("  + 2 More", text(details, R.id.emailTextView));
    }

    @Test
    public void backAsksBeforeLeaving() {
        Activity list = launch();
        list.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit", dialogMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The condition is already true, so this just runs the main looper's pending work once
        // before checking the result.
        waitFor(() -> true);
        assertFalse(list.isFinishing());

        list.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        // Confirming sends a HOME-category intent and finishes the list.
        assertTrue(shadowOf(list).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(list.isFinishing());
    }

    @Test
    public void saysWhyNothingIsListed() {
        Activity list = launch();
        search(list, "no such company");
        assertTrue(rows(list).isEmpty());
        assertEquals("Sorry, No Data Found", text(list, R.id.products_not_found));

        // An empty term produces a snackbar instead of a list.
        search(list, "");
        assertEquals("Field Required !!!", snackbar(list));

        // With the server stopped, the connection fails and HelperHttp returns null. The fresh
        // launch must then report the network and list nothing.
        server.stop();
        Activity unreachable = launch();
        assertEquals("Check your network connection...", snackbar(unreachable));
        assertTrue(rows(unreachable).isEmpty());
    }
}
