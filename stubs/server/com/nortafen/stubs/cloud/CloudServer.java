// Stand-in for the lock cloud API (HTTPS and WebSocket on loopback), for tests and the launcher; not part of the app.
package com.nortafen.stubs.cloud;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * One TLS port on 127.0.0.1 serving both the REST paths (HTTP/1.1, keep-alive) and the WebSocket
 * {@code /mobile/{userId}}. Certificate: {@code cloud.p12} (CN=localhost, SAN localhost/127.0.0.1).
 */
public final class CloudServer extends CloudStore {
    public static final int DEFAULT_PORT = 47443;
    public static final String PASSWORD = "changeit";
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static CloudServer shared;
    private static boolean trusted;

    private final ServerSocket server;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cloud-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private final Map<String, List<OutputStream>> sockets = new ConcurrentHashMap<>();

    private CloudServer(int port) throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore(), PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        server = ctx.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool.execute(this::acceptLoop);
    }

    /** Starts a server on the port (0 = any free port). */
    public static CloudServer start(int port) {
        try {
            return new CloudServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server of this JVM (class loader) on DEFAULT_PORT (waiting while another run holds it), with this JVM trusting its certificate. */
    public static synchronized CloudServer shared() {
        if (shared == null) {
            trustThisJvm();
            // several test runs on one machine take turns on the port the app's resources name
            for (long until = System.currentTimeMillis() + 15 * 60_000; shared == null; ) {
                try {
                    shared = start(DEFAULT_PORT);
                } catch (UncheckedIOException e) {
                    if (!(e.getCause() instanceof java.net.BindException) || System.currentTimeMillis() > until) throw e;
                    try { Thread.sleep(500); } catch (InterruptedException i) { throw e; }
                }
            }
        }
        return shared;
    }

    private volatile boolean offline;

    /** Takes the network down (connections drop unanswered) or brings it back. */
    public void offline(boolean down) { offline = down; }

    public int port() { return server.getLocalPort(); }

    public String baseUrl() { return "https://localhost:" + port() + "/"; }

    public void stop() {
        try { server.close(); } catch (IOException ignored) { }
        for (Socket s : open) try { s.close(); } catch (IOException ignored) { }
        pool.shutdownNow();
        shutdown();
        synchronized (CloudServer.class) { if (shared == this) shared = null; }
    }

    /**
     * Makes this JVM trust the stand-in's certificate (besides the JDK's own CAs): the default SSLContext,
     * HttpsURLConnection's default socket factory, and the javax.net.ssl.trustStore properties that
     * OkHttp's platform trust manager reads.
     */
    public static synchronized void trustThisJvm() {
        if (trusted) return;
        try {
            KeyStore own = keyStore();
            Certificate cert = own.getCertificate(own.aliases().nextElement());
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            Path cacerts = Path.of(System.getProperty("java.home"), "lib", "security", "cacerts");
            if (Files.isReadable(cacerts)) {
                KeyStore jdk = KeyStore.getInstance(cacerts.toFile(), PASSWORD.toCharArray());
                for (String alias : Collections.list(jdk.aliases()))
                    if (jdk.isCertificateEntry(alias)) trust.setCertificateEntry(alias, jdk.getCertificate(alias));
            }
            trust.setCertificateEntry("nortafen-cloud-stand-in", cert);
            Path copy = Files.createTempFile("cloud-stand-in-trust", ".p12");
            copy.toFile().deleteOnExit();
            try (OutputStream out = Files.newOutputStream(copy)) { trust.store(out, PASSWORD.toCharArray()); }
            System.setProperty("javax.net.ssl.trustStore", copy.toString());
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            tmf.init(trust);
            SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
            ctx.init(null, tmf.getTrustManagers(), null);
            SSLContext.setDefault(ctx);
            HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
            trusted = true;
        } catch (Exception e) {
            throw new IllegalStateException("cannot trust the cloud stand-in certificate", e);
        }
    }

    /** Runs the stand-in alone: {@code CloudServer [port]}; it seeds nothing. */
    public static void main(String[] args) throws InterruptedException {
        CloudServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Cloud stand-in at " + s.baseUrl());
        Thread.currentThread().join();
    }

    private static KeyStore keyStore() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        InputStream in = CloudServer.class.getResourceAsStream("/cloud.p12");
        try (InputStream s = in != null ? in : new FileInputStream("stubs/server/cloud.p12")) {
            ks.load(s, PASSWORD.toCharArray());
        }
        return ks;
    }

    // ---------------------------------------------------------------- transport

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                open.add(s);
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                if (server.isClosed()) return;
            }
        }
    }

    private void serve(Socket s) {
        try (s) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            // While the network is down, a request, also on a kept-alive connection, drops unanswered.
            for (String head; !offline && (head = readHead(in)) != null && !offline; ) {
                String[] lines = head.split("\r\n");
                String[] start = lines[0].split(" ");
                Map<String, String> headers = new LinkedHashMap<>();
                for (int i = 1; i < lines.length; i++) {
                    int c = lines[i].indexOf(':');
                    if (c > 0) headers.put(lines[i].substring(0, c).trim().toLowerCase(), lines[i].substring(c + 1).trim());
                }
                if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                }
                String body = new String(readBody(in, headers), StandardCharsets.UTF_8);
                Req r = request(start[0], start.length > 1 ? start[1] : "/", headers, body);
                if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                    webSocket(r, in, out);
                    return;
                }
                Res res;
                try {
                    res = handle(r);
                } catch (RuntimeException e) {
                    res = err(500, 0, String.valueOf(e));
                }
                write(out, res);
                if ("close".equalsIgnoreCase(headers.get("connection"))) return;
            }
        } catch (IOException ignored) {
            // the client went away
        } finally {
            open.remove(s);
        }
    }

    private static Req request(String method, String target, Map<String, String> headers, String body) {
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        Map<String, String> query = new LinkedHashMap<>();
        if (q >= 0) for (String kv : target.substring(q + 1).split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) query.put(decode(kv.substring(0, e)), decode(kv.substring(e + 1)));
        }
        List<String> segs = new ArrayList<>();
        for (String seg : path.split("/")) if (!seg.isEmpty()) segs.add(decode(seg));
        return new Req(method, path, segs.toArray(new String[0]), query, headers, body);
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private void write(OutputStream out, Res res) throws IOException {
        byte[] body = res.body() == null ? new byte[0] : res.body().toString().getBytes(StandardCharsets.UTF_8);
        StringBuilder h = new StringBuilder("HTTP/1.1 ").append(res.code()).append(' ').append(reason(res.code())).append("\r\n");
        h.append("X-unikey-nonce: ").append(b64(bytes(32))).append("\r\n");
        if (res.sub() != 0) h.append("X-unikey-response-substatuscode: ").append(res.sub()).append("\r\n");
        res.headers().forEach((k, v) -> h.append(k).append(": ").append(v).append("\r\n"));
        if (res.code() != 304) h.append("Content-Type: application/json\r\nContent-Length: ").append(body.length).append("\r\n");
        out.write(h.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    private static String reason(int code) {
        // Codes not listed, such as 403 and 500, go out with the phrase "Error" rather than HTTP's
        // "Forbidden" or "Internal Server Error"; clients go by the code.
        return switch (code) {
            case 200 -> "OK"; case 304 -> "Not Modified"; case 400 -> "Bad Request"; case 401 -> "Unauthorized";
            case 404 -> "Not Found"; case 409 -> "Conflict"; default -> "Error";
        };
    }

    /** The request head up to the blank line, or null at end of stream. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c, state = 0;
        while ((c = in.read()) != -1) {
            if (b.size() == 0 && (c == '\r' || c == '\n')) continue;
            b.write(c);
            state = (c == '\r' && (state == 0 || state == 2)) || (c == '\n' && (state == 1 || state == 3)) ? state + 1 : 0;
            if (state == 4) return b.toString(StandardCharsets.ISO_8859_1).trim();
            if (b.size() > 65536) throw new IOException("head too large");
        }
        return null;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if (String.valueOf(headers.get("transfer-encoding")).toLowerCase().contains("chunked")) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int n; (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) b.write(in.readNBytes(n));
            while (!line(in).isEmpty()) { } // trailers
            return b.toByteArray();
        }
        String length = headers.get("content-length");
        return length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length.trim()));
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder s = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c == -1) throw new IOException("end of stream");
            if (c != '\r') s.append((char) c);
        }
        return s.toString();
    }

    // ---------------------------------------------------------------- WebSocket

    private void webSocket(Req r, InputStream in, OutputStream out) throws IOException {
        String key = r.header("Sec-WebSocket-Key");
        com.google.gson.JsonObject auth = socketCaller(r);
        if (auth == null || key == null) {
            write(out, err(401, 30, "not signed in as this user"));
            return;
        }
        String userId = str(auth, "userId");
        String accept;
        try {
            accept = b64(MessageDigest.getInstance("SHA-1").digest((key.trim() + WS_GUID).getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        List<OutputStream> mine = sockets.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
        mine.add(out);
        try {
            while (true) {
                int b0 = in.read(), b1 = in.read();
                if (b0 < 0 || b1 < 0) return;
                // Fragmented messages are not joined as a WebSocket server joins them: each frame,
                // a continuation frame (opcode 0) too, is read and handled on its own.
                long len = b1 & 0x7f;
                if (len == 126) len = (in.read() << 8) | in.read();
                else if (len == 127) len = java.nio.ByteBuffer.wrap(in.readNBytes(8)).getLong();
                byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
                byte[] payload = in.readNBytes((int) len);
                if (mask != null) for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                int opcode = b0 & 0x0f;
                if (opcode == 8) { frame(out, 8, payload); return; }
                // A WebSocket peer answers only a ping (9) with a pong (10); here a text frame (1)
                // also gets a pong, carrying its payload back.
                if (opcode == 9 || opcode == 1) frame(out, 10, payload); // pong to a ping frame or a "kevo" text ping
            }
        } finally {
            mine.remove(out);
        }
    }

    /** Sends a text frame to every live WebSocket of the user. */
    @Override
    protected void push(String userId, String text) {
        for (OutputStream out : sockets.getOrDefault(userId, List.of())) {
            try {
                frame(out, 1, text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                sockets.get(userId).remove(out);
            }
        }
    }

    /** Number of live WebSocket connections of the user. */
    public int socketCount(String userId) { return sockets.getOrDefault(userId, List.of()).size(); }

    private static void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        synchronized (out) {
            out.write(0x80 | opcode);
            if (payload.length < 126) out.write(payload.length);
            else if (payload.length < 65536) { out.write(126); out.write(payload.length >> 8); out.write(payload.length & 0xff); }
            else { out.write(127); out.write(java.nio.ByteBuffer.allocate(8).putLong(payload.length).array()); }
            out.write(payload);
            out.flush();
        }
    }
}
