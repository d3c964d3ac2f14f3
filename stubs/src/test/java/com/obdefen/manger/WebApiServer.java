// Stand-in (stubs/) for the app's web server (the hosts of common.ServerUrls), which is not rebuilt; see README "stubs/".
package com.obdefen.manger;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.ResponseBody;

import org.json.JSONArray;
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
 * that name gets the file back. Each call and its answer are printed as {@code web: <path> <json>}.
 */
public class WebApiServer {
    /** Every key that DomainResponse.parseGetWebCfgJson knows. */
    private static final String[] HOST_KEYS = {"www", "log", "rs", "rvdl", "rvupd", "client", "ppws", "ppwsfs",
            "cdn", "pay", "amx", "mts", "ws", "moment", "momentdl", "momentfs", "upd", "url", "wds", "wdscdn",
            "ip-location", "activity", "wus", "mtds", "mtus", "mtdscdn"};
    private static final String[] UPLOAD_NAMES = {"file_name", "filename", "attach_name", "path"};
    private static final Pattern STORED_NAME = Pattern.compile("[0-9a-f]{32}");
    private static final File UPLOADS = new File("target/web-uploads");
    private static String address;

    /** Starts the server once; returns its address (127.0.0.1:port). */
    public static synchronized String start() {
        if (address == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", WebApiServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                    Thread thread = new Thread(runnable, "web-stand-in");
                    thread.setDaemon(true);
                    return thread;
                }));
                server.start();
                address = "127.0.0.1:" + server.getAddress().getPort();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return address;
    }

    /** The getWebCfg reply's _list: every web host key, each pointing at this server. */
    public static JSONArray hostList() throws Exception {
        JSONArray list = new JSONArray();
        for (String key : HOST_KEYS) {
            list.put(new JSONObject().put("_key", key).put("_addr", start()).put("_scheme", "http"));
        }
        return list;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JSONObject answer = new JSONObject();
            putFields(answer, exchange.getRequestURI().getRawQuery());
            String stored = null;
            if (type != null && type.startsWith("multipart/")) {
                MultipartReader reader = new MultipartReader(ResponseBody.Companion.create(body, MediaType.get(type)));
                for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                    String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                    Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(disposition);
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
            } else if ("GET".equals(exchange.getRequestMethod())) {
                Matcher names = STORED_NAME.matcher(path);
                while (names.find()) {
                    File file = new File(UPLOADS, names.group());
                    if (file.isFile()) {
                        System.out.println("web: " + path + " " + file);
                        send(exchange, "application/octet-stream", Files.readAllBytes(file.toPath()));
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
            answer.put("code", 0);
            System.out.println("web: " + path + " " + answer);
            send(exchange, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.out.println("web: " + path + " " + e);
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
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

    private static void send(HttpExchange exchange, String type, byte[] content) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, content.length == 0 ? -1 : content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }
}
