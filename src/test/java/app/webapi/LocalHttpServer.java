package app.webapi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test helper: a plain HTTP server on localhost that answers each request with the next queued
 * JSON body and keeps the decoded path and query (and form body) of every request it got.
 */
public class LocalHttpServer implements AutoCloseable {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final ConcurrentLinkedQueue<String> replies = new ConcurrentLinkedQueue<>();
    private final ServerSocket socket;

    public LocalHttpServer() throws Exception {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "local-http");
        thread.setDaemon(true);
        thread.start();
    }

    /** The base url, e.g. http://127.0.0.1:4711, for the app's host settings. */
    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public void reply(String json) {
        replies.add(json);
    }

    /** Reverse order: of two keys where one starts with the other, the longer (the more specific) is asked first. */
    private final java.util.Map<String, String> fixed = new java.util.concurrent.ConcurrentSkipListMap<>(java.util.Comparator.reverseOrder());

    /** Every request whose target starts with this path gets this JSON, before the queue is asked. */
    public LocalHttpServer replyTo(String path, String json) {
        fixed.put(path, json);
        return this;
    }

    /** Every request whose target starts with this path and whose decoded query holds this part gets this JSON. */
    public LocalHttpServer replyTo(String path, String part, String json) {
        return replyTo(path + " " + part, json);
    }

    private String next(String target) throws Exception {
        for (java.util.Map.Entry<String, String> e : fixed.entrySet()) {
            String[] key = e.getKey().split(" ", 2);
            if (target.startsWith(key[0]) && (key.length == 1 || URLDecoder.decode(target, "UTF-8").contains(key[1]))) {
                return e.getValue();
            }
        }
        return replies.poll();
    }

    /**
     * Only requests to these paths are kept and answered from the queue; the others (sent by
     * screens that earlier tests left open) get a failure and leave the queue alone.
     */
    public LocalHttpServer only(String... paths) {
        only = paths;
        return this;
    }

    private volatile String[] only;

    private boolean wanted(String target) {
        if (only == null) {
            return true;
        }
        for (String path : only) {
            if (target.startsWith(path)) {
                return true;
            }
        }
        return false;
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket s = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                String line = in.readLine();
                String target = line == null ? "" : line.split(" ")[1];
                int length = 0;
                while ((line = in.readLine()) != null && !line.isEmpty()) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                char[] body = new char[length];
                for (int n = 0; n < length; ) {
                    n += in.read(body, n, length - n);
                }
                // The form body, if any, follows the target after a blank.
                boolean wanted = wanted(target);
                if (wanted) {
                    requests.add(URLDecoder.decode(target, "UTF-8") + (length > 0 ? " " + URLDecoder.decode(new String(body), "UTF-8") : ""));
                }
                String reply = wanted ? next(target) : null;
                byte[] bytes = (reply == null ? "{\"code\":-1}" : reply).getBytes(StandardCharsets.UTF_8);
                OutputStream out = s.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nConnection: close\r\nContent-Length: "
                        + bytes.length + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(bytes);
                out.flush();
            } catch (Exception e) {
                // closed
            }
        }
    }

    @Override
    public void close() throws Exception {
        socket.close();
    }
}
