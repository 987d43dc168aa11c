/*
 * Stand-in for the company directory's PHP server, which can't be had here. It serves the three
 * scripts that the app calls under MYCO/cate/ on a loopback port and keeps the companies in memory:
 * viewdetails.php lists them all, search2.php?name= those whose name holds the term (any case), and
 * editdetails.php takes a form post of one company, keyed by its name: a known name is updated
 * ({"success":2}), a new one added ({"success":1}). Replies use the posted field names, trimmed.
 */
package directory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DirectoryServer {
    private final List<Map<String, String>> companies = new ArrayList<Map<String, String>>();
    private final HttpServer server;

    /** Starts on port (0 for a free one) with the companies of data, a JSON array as viewdetails.php gives. */
    public DirectoryServer(int port, File data) throws IOException, JSONException {
        JSONArray array = new JSONArray(new String(Files.readAllBytes(data.toPath()), "UTF-8"));
        for (int i = 0; i < array.length(); i++) {
            Map<String, String> company = new LinkedHashMap<String, String>();
            for (Iterator<String> keys = array.getJSONObject(i).keys(); keys.hasNext(); ) {
                String key = keys.next();
                company.put(key, array.getJSONObject(i).getString(key));
            }
            save(company);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/MYCO/cate/viewdetails.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, list(""));
            }
        });
        server.createContext("/MYCO/cate/search2.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = form(exchange.getRequestURI().getRawQuery()).get("name");
                reply(exchange, list(name == null ? "" : name));
            }
        });
        server.createContext("/MYCO/cate/editdetails.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                reply(exchange, "{\"success\":" + save(form(body.toString("UTF-8"))) + "}");
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized String list(String name) {
        JSONArray array = new JSONArray();
        for (Map<String, String> company : companies) {
            if (company.get("companyname").toLowerCase().contains(name.toLowerCase())) {
                array.put(new JSONObject(company));
            }
        }
        return array.toString();
    }

    /** Updates the company of that name, or adds it with the next id; gives the reply's success. */
    private synchronized int save(Map<String, String> fields) {
        Map<String, String> company = new LinkedHashMap<String, String>();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            company.put(field.getKey().trim(), field.getValue());
        }
        for (Map<String, String> known : companies) {
            if (known.get("companyname").equals(company.get("companyname"))) {
                known.putAll(company);
                return 2;
            }
        }
        company.put("id", String.valueOf(companies.size() + 1));
        companies.add(company);
        return 1;
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] field = pair.split("=", 2);
                fields.put(URLDecoder.decode(field[0], "UTF-8"), field.length > 1 ? URLDecoder.decode(field[1], "UTF-8") : "");
            }
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
