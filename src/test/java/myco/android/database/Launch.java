/*
 * Runs as a single JUnit test so that Robolectric and WithDirectoryServer's per-test server setup
 * apply, then dumps the first screen's text to standard output.
 */
package myco.android.database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start, not a test: under Robolectric, the app's host here, it starts the directory stand-in
 * (stubs/) on a free loopback port, points the app at it, launches the activity that the
 * manifest's launcher entry names and prints what that first screen shows. README: the start.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch extends WithDirectoryServer {

    @Test
    public void start() {
        List<String> lines = new ArrayList<String>();
        // The decor view covers the whole window, not just the list. Each list row prints as one "
        // | "-joined line.
        screen(launch().getWindow().getDecorView(), lines);
        for (String line : lines) {
            System.out.println(line);
        }
    }
}
