/*
 * Builds a GET URL by appending every entry of params to url's query, reads the whole reply into
 * memory and decodes it as UTF-8. Any IOException becomes a logged null result. That includes a
 * malformed URL, a refused connection, and the exception getInputStream raises for an HTTP error
 * status. Callers must therefore treat null as "no reply".
 */
package myco.android.database.Utils;

import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;

/**
 * Fetches a server reply. Runs on the caller's thread, so call it off the main thread.
 */
public class HelperHttp {

    /**
     * Private, so the class is used only through its static method.
     */
    private HelperHttp(){
    }

    /**
     * Requests url with params added to its query, and returns the reply's body, or null when the
     * request fails.
     */
    public static String getJSONResponseFromURL(String url, Hashtable<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // A Hashtable iterates its entries in no fixed order, so the order of the query parameters
        // is not fixed either. A Hashtable cannot hold null keys or values, so no parameter is
        // ever null.
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 only at the end of the stream, so the loop copies the complete body,
            // however many 4096-byte chunks it takes.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } catch (IOException e) {
            Log.d("HelperHttp", url + " failed: " + e);
            return null;
        } finally {
            // connection is still null only when openConnection itself threw. Otherwise it is
            // disconnected after both success and failure.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
