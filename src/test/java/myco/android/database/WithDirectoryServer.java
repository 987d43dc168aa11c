/*
 * Gives every test a fresh DirectoryServer and points the app at it through the myco.domain
 * property before each test, stopping the server afterwards. The static helpers then act for a
 * person: they launch and start activities, click, type, and read texts, errors, dialogs and
 * snackbars. Because the app's requests run on other threads, the waitFor family repeatedly idles
 * the main looper until the expected state appears.
 */
package myco.android.database;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import directory.DirectoryServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh directory stand-in (stubs/) on one loopback port, which the app is
 * pointed at through URLConstants' setting, and moves the app along as a person would.
 */
public abstract class WithDirectoryServer {
    /**
     * Static, so after the first server takes a free port (0 asks the system for one), every later
     * test's server binds that same port and the property keeps naming it.
     */
    private static int port;
    /**
     * Package-visible so tests can stop it to simulate an unreachable server, or lock on it to
     * hold back its replies.
     */
    DirectoryServer server;

    @Before
    public void startServer() throws Exception {
        // companies.json is read anew for each test, so one test's edits never reach the next.
        server = new DirectoryServer(port, new File("stubs/companies.json"));
        port = server.getPort();
        System.setProperty("myco.domain", "http://127.0.0.1:" + port + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the activity that the manifest's launcher entry names, and waits for its list. */
    static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the activity that the manifest marks as the launcher.
        Activity activity = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        waitForList();
        return activity;
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) {
        try {
            // The intent carries only a class name, so the class is loaded by reflection. setup()
            // then drives the activity through create, start and resume.
            Class<?> activity = Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity((Class<Activity>) activity, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The details screen of the company in that row of a freshly loaded list. */
    static Activity openDetails(int row) {
        Activity list = launch();
        ListView listView = (ListView) list.findViewById(R.id.prodListView);
        // The row's view is built by the adapter, because performItemClick needs a view. The click
        // only records an intent, which start then opens.
        listView.performItemClick(listView.getAdapter().getView(row, null, listView), row, 0);
        return start(shadowOf(list).getNextStartedActivity());
    }

    /** Runs the main looper until done holds, while the app's requests run on their own threads. */
    static void waitFor(BooleanSupplier done) {
        // 400 rounds of 25 ms cap the wait at about ten seconds.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after idling and before sleeping. A condition that is
            // already true therefore returns after one looper pass, which is why some tests pass
            // () -> true.
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Waits until the list's loading dialog is gone. */
    static void waitForList() {
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                Dialog loading = ShadowDialog.getLatestDialog();
                // No dialog ever shown also counts as loaded. This relies on the loading dialog
                // being the latest dialog.
                return loading == null || !loading.isShowing();
            }
        });
    }

    /** Waits until a form closes or shows its error dialog. */
    static void waitForReply(final Activity form) {
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return form.isFinishing() || "Oops, Something Went Wrong".equals(dialogMessage());
            }
        });
    }

    static String dialogMessage() {
        // Returns null until an alert dialog has been shown.
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static String snackbar(Activity activity) {
        // findViewById gives null while no snackbar is on screen, and so does this method.
        TextView text = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        // Both INVISIBLE and GONE count as not shown.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Types the four checked fields of a form: name, contact, mobile and email. */
    static void fill(Activity form, String cname, String contact, String mobile, String email) {
        ((EditText) form.findViewById(R.id.cnameEditText)).setText(cname);
        ((EditText) form.findViewById(R.id.contactNameEditText)).setText(contact);
        ((EditText) form.findViewById(R.id.MobileNoEditText)).setText(mobile);
        ((EditText) form.findViewById(R.id.emailIdEditText)).setText(email);
    }

    /** The list's rows, each the texts of its row joined by " | ". */
    static List<String> rows(Activity list) {
        List<String> rows = new ArrayList<String>();
        screen(list.findViewById(R.id.prodListView), rows);
        return rows;
    }

    /** What a view shows: a line for each visible text, and one for each row of a list. */
    static void screen(View view, List<String> lines) {
        // A hidden view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add no line, so an empty field leaves no gap in a row.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(((TextView) view).getText().toString());
        }
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            // Rows are built from the adapter, not read from the on-screen children. Rows beyond
            // the visible area are included, and a ListView's children are not visited a second
            // time.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                List<String> row = new ArrayList<String>();
                screen(adapter.getView(i, null, (ViewGroup) view), row);
                lines.add(join(row));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                screen(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }

    private static String join(List<String> texts) {
        StringBuilder joined = new StringBuilder();
        for (String text : texts) {
            // The separator goes only before the second and later texts. For example, texts "A",
            // "B", "C" give "A | B | C", and no texts give "".
            joined.append(joined.length() > 0 ? " | " : "").append(text);
        }
        return joined.toString();
    }
}
