// Stand-in for the utility's portal server: a test/host stand-in, not part of the app.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One request as the routes see it: method, normalised path, and its fields (name -> value) taken
 * from the query string and from the body (multipart/form-data, x-www-form-urlencoded or a JSON
 * object). Body fields win over query fields of the same name. Files sent as multipart parts are in
 * {@link #files}. Field names keep their case; {@link #field} looks them up ignoring case.
 */
public final class Request {
    public final String method;
    /** Path as sent, e.g. "/API/UserLogin/GetId". */
    public final String path;
    /** Lower-case path without trailing slash or blanks: the routing key. */
    public final String key;
    public final Map<String, String> headers;
    public final Map<String, String> fields;
    public final Map<String, byte[]> files;
    public final byte[] body;

    Request(String method, String path, String rawQuery, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.path = path;
        this.key = normalise(path);
        this.headers = Collections.unmodifiableMap(headers);
        this.body = body;
        Map<String, String> f = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        parseUrlEncoded(rawQuery, f);
        String type = header("Content-Type");
        String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("multipart/")) {
            parseMultipart(body, boundary(type), f, files);
        } else if (lower.contains("json")) {
            parseJson(new String(body, StandardCharsets.UTF_8), f);
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), f);
        }
        expandUnencryptedQuery(f);
        this.fields = Collections.unmodifiableMap(f);
        this.files = Collections.unmodifiableMap(files);
    }

    /** The field's value, matched ignoring case, or null. */
    public String field(String name) {
        String v = fields.get(name);
        if (v != null) return v;
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        return null;
    }

    /** The field's value, or {@code fallback} when it is missing or blank. */
    public String field(String name, String fallback) {
        String v = field(name);
        return v == null || v.isBlank() ? fallback : v;
    }

    public String header(String name) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        return null;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return method + " " + path + " " + fields + (files.isEmpty() ? "" : " files=" + files.keySet());
    }

    static String normalise(String path) {
        String p = path == null ? "" : path.trim().toLowerCase(Locale.ROOT);
        p = p.replaceAll("/{2,}", "/");
        while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.startsWith("/") ? p : "/" + p;
    }

    static void parseUrlEncoded(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(name), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s; // a stray '%' is kept as sent
        }
    }

    private static void parseJson(String text, Map<String, String> into) {
        try {
            JsonElement root = JsonParser.parseString(text);
            if (!root.isJsonObject()) return;
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                into.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } catch (RuntimeException ignored) {
            // not JSON after all: only the raw body is kept
        }
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                return b.startsWith("\"") && b.endsWith("\"") && b.length() > 1 ? b.substring(1, b.length() - 1) : b;
            }
        }
        return null;
    }

    /**
     * Splits a multipart body on its boundary. The body is read as ISO-8859-1 so every byte is one
     * char and positions map back to bytes; text fields are then decoded as UTF-8.
     */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
        if (boundary == null) return;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = all.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (all.startsWith("--", start)) break; // closing delimiter
            int headersEnd = all.indexOf("\r\n\r\n", start);
            int next = all.indexOf("\r\n" + delimiter, start);
            if (headersEnd < 0 || next < 0 || headersEnd > next) break;
            String partHeaders = all.substring(start, headersEnd);
            byte[] content = all.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            String name = null;
            String fileName = null;
            for (String line : partHeaders.split("\r\n")) {
                if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) continue;
                name = dispositionParam(line, "name");
                fileName = dispositionParam(line, "filename");
            }
            if (name != null) {
                if (fileName != null) files.put(name, content);
                else fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String dispositionParam(String line, String param) {
        for (String piece : line.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith(param + "=")) {
                String v = p.substring(param.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() > 1 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    /**
     * With encrypt=true the app sends encType=A and EncQuery=k=v&k2=v2 encrypted with a key from
     * the native library. The stand-in library gives no key, so the app sends the query in plain
     * text; its pairs are then added as ordinary fields. Real ciphertext is left alone.
     */
    private static final String PLAIN_QUERY = "[A-Za-z0-9_.\\-]+=[^&]*(&[A-Za-z0-9_.\\-]+=[^&]*)*";

    private static void expandUnencryptedQuery(Map<String, String> f) {
        String q = null;
        for (Map.Entry<String, String> e : f.entrySet()) {
            if (e.getKey().equalsIgnoreCase("EncQuery")) q = e.getValue();
        }
        // Android's Base64.DEFAULT ends in a newline, a plain query has none.
        if (q == null || q.indexOf('\n') >= 0 || !q.matches(PLAIN_QUERY)) return;
        Map<String, String> inner = new LinkedHashMap<>();
        parseUrlEncoded(q.trim(), inner);
        inner.forEach(f::putIfAbsent);
    }

    /** JSON object of the fields, handy for logging or echoing. */
    public JsonObject fieldsJson() {
        JsonObject o = new JsonObject();
        fields.forEach(o::addProperty);
        return o;
    }
}
