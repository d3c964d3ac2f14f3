// Stand-in (stubs/) for the app's web server (the hosts of common.ServerUrls), which is not rebuilt; see README "stubs/".
package com.obdefen.manger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's web server, the same server as the one behind the native PPCP client,
 * which is not rebuilt: a plain HTTP server on this machine's loopback, on a port of its own,
 * started with the PPCP stand-in, whose getWebCfg reply points every web host of the app here.
 * Every call is answered with success (code 0) and the call's own parameters back: the json
 * query or form field, the other query and form fields, a JSON body, the json part of a
 * multipart body. An uploaded file (a raw body or a multipart file part) is kept in
 * target/web-uploads under a new name, which the answer gives under the names the uploaders read
 * (file_name, filename, attach_name, path, and url_info as its address); a GET whose path holds
 * that name gets the file back. A custom emoji a user adds is kept under a new id (emoticon_id),
 * listed in that user's custom emoji list (mData) until a delete names its id. Each call and its
 * answer are printed as {@code web: <path> <json>}.
 * It reads HTTP/1.1 itself and closes each connection after its answer: some of the app's queries
 * carry raw JSON, which the JDK's HttpServer refuses.
 */
public class WebApiServer {
    /** Every key that DomainResponse.parseGetWebCfgJson knows. */
    private static final String[] HOST_KEYS = {"www", "log", "rs", "rvdl", "rvupd", "client", "ppws", "ppwsfs",
            "cdn", "pay", "amx", "mts", "ws", "moment", "momentdl", "momentfs", "upd", "url", "wds", "wdscdn",
            "ip-location", "activity", "wus", "mtds", "mtus", "mtdscdn"};
    /**
     * Queries for a setting the server keeps per user, where the app holds a default of its own:
     * a server with no such setting for this user answers them with a failure and no fields.
     */
    private static final Set<String> NO_SETTING = new HashSet<>(Arrays.asList(
            "/service/get_tabbar_module_set_info.php"));
    private static final String[] UPLOAD_NAMES = {"file_name", "filename", "attach_name", "path"};
    private static final Pattern STORED_NAME = Pattern.compile("[0-9a-f]{32}");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final File UPLOADS = new File("target/web-uploads");
    /** The custom emojis each user added, by user id, as /emoji/custom_list gives them. */
    private static final Map<String, JSONArray> EMOJIS = new HashMap<>();
    private static long emojiIds;
    private static String address;

    /** Starts the server once; returns its address (127.0.0.1:port). */
    public static synchronized String start() {
        if (address == null) {
            try {
                ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
                ExecutorService calls = Executors.newCachedThreadPool(WebApiServer::daemon);
                daemon(() -> {
                    try {
                        while (true) {
                            Socket socket = server.accept();
                            calls.execute(() -> serve(socket));
                        }
                    } catch (IOException e) {
                        System.out.println("web: stopped " + e);
                    }
                }).start();
                address = "127.0.0.1:" + server.getLocalPort();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return address;
    }

    /** The getWebCfg reply's _list: every web host key, each pointing at this server. */
    public static JSONArray hostList() throws JSONException {
        JSONArray list = new JSONArray();
        for (String key : HOST_KEYS) {
            list.put(new JSONObject().put("_key", key).put("_addr", start()).put("_scheme", "http"));
        }
        return list;
    }

    private static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "web-stand-in");
        thread.setDaemon(true);
        return thread;
    }

    private static void serve(Socket socket) {
        String path = "";
        try (Socket connection = socket) {
            InputStream in = new BufferedInputStream(connection.getInputStream());
            String[] request = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line; !(line = readLine(in)).isEmpty(); ) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
            byte[] body = readBody(in, headers);
            int question = request[1].indexOf('?');
            path = question < 0 ? request[1] : request[1].substring(0, question);
            String type = headers.get("content-type");
            JSONObject answer = new JSONObject();
            if (NO_SETTING.contains(path)) {
                answer.put("code", 1);
                System.out.println("web: " + path + " " + answer);
                send(connection, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            putFields(answer, question < 0 ? null : request[1].substring(question + 1));
            String stored = null;
            if (type != null && type.startsWith("multipart/")) {
                MultipartReader reader = new MultipartReader(ResponseBody.Companion.create(body, MediaType.get(type)));
                for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                    String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                    Matcher name = PART_NAME.matcher(disposition);
                    if (disposition.contains("filename=")) {
                        stored = store(part.body().readByteArray());
                    } else if (name.find()) {
                        putField(answer, name.group(1), part.body().readUtf8());
                    }
                }
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                putFields(answer, new String(body, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("application/json")) {
                putAll(answer, new JSONObject(new String(body, StandardCharsets.UTF_8)));
            } else if (body.length > 0) {
                stored = store(body);
            } else if ("GET".equals(request[0])) {
                Matcher names = STORED_NAME.matcher(path);
                while (names.find()) {
                    File file = new File(UPLOADS, names.group());
                    if (file.isFile()) {
                        System.out.println("web: " + path + " " + file);
                        send(connection, "application/octet-stream", Files.readAllBytes(file.toPath()));
                        return;
                    }
                }
            }
            if (stored != null) {
                for (String key : UPLOAD_NAMES) {
                    answer.put(key, stored);
                }
                answer.put("url_info", "http://" + address + "/" + stored);
            }
            keepEmojis(path, answer);
            answer.put("code", 0);
            System.out.println("web: " + path + " " + answer);
            send(connection, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.out.println("web: " + path + " " + e);
        }
    }

    /**
     * A custom emoji added is kept with a new id, which the answer gives; the list gives the user's
     * emojis; a delete removes the ids it lists.
     */
    private static synchronized void keepEmojis(String path, JSONObject answer) throws JSONException {
        JSONArray emojis = EMOJIS.computeIfAbsent(answer.optString("user_id"), user -> new JSONArray());
        JSONArray gone = answer.optJSONArray("list");
        if (path.endsWith("/emoji/custom_add")) {
            emojis.put(new JSONObject().put("emoticon_id", ++emojiIds).put("file_name", answer.opt("file_name"))
                    .put("aspect_ratio", answer.opt("aspect_ratio")));
            answer.put("emoticon_id", emojiIds);
        } else if (path.endsWith("/emoji/custom_list")) {
            answer.put("mData", emojis);
        } else if (path.endsWith("/emoji/custom_delete") && gone != null) {
            for (int i = emojis.length() - 1; i >= 0; i--) {
                for (int j = 0; j < gone.length(); j++) {
                    if (gone.getLong(j) == emojis.getJSONObject(i).getLong("emoticon_id")) {
                        emojis.remove(i);
                        break;
                    }
                }
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b < 0) {
                throw new IOException("connection closed");
            }
            line.write(b);
        }
        return line.toString(StandardCharsets.ISO_8859_1.name()).trim();
    }

    /** The body by its Content-Length, or its chunks. */
    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int size; (size = Integer.parseInt(readLine(in).split(";")[0], 16)) > 0; readLine(in)) {
                body.write(in.readNBytes(size));
            }
            while (!readLine(in).isEmpty()) {
                // trailer fields
            }
            return body.toByteArray();
        }
        String length = headers.get("content-length");
        return in.readNBytes(length == null ? 0 : Integer.parseInt(length));
    }

    private static String store(byte[] content) throws IOException {
        UPLOADS.mkdirs();
        String name = UUID.randomUUID().toString().replace("-", "");
        Files.write(new File(UPLOADS, name).toPath(), content);
        return name;
    }

    /** The fields of a query or form body; a json field's object gives its own fields. */
    private static void putFields(JSONObject answer, String encoded) throws Exception {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
            putField(answer, name, equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
        }
    }

    private static void putField(JSONObject answer, String name, String value) throws Exception {
        if ("json".equals(name) && value.trim().startsWith("{")) {
            putAll(answer, new JSONObject(value));
        } else {
            answer.put(name, value);
        }
    }

    private static void putAll(JSONObject answer, JSONObject fields) throws Exception {
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            answer.put(key, fields.get(key));
        }
    }

    private static void send(Socket connection, String type, byte[] content) throws IOException {
        OutputStream out = connection.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + content.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(content);
        out.flush();
    }
}
