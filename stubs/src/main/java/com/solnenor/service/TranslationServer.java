// Stand-in for the translation and speech web service the apps call: no service or package reachable
// here translates Italian or Russian offline. /translate answers the input marked with the target
// language; /tts answers a WAV spoken by Debian's espeak-ng. Loopback only.
package com.solnenor.service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class TranslationServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = start(port);
        InetSocketAddress address = server.getAddress();
        System.out.println("http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/");
    }

    /** Starts the server on the loopback address; port 0 picks any free port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/translate", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
                String q = params.get("q");
                String tl = params.get("tl");
                if (q == null || tl == null) {
                    send(exchange, 400, "text/plain; charset=utf-8", "missing q or tl".getBytes("UTF-8"));
                    return;
                }
                send(exchange, 200, "text/plain; charset=utf-8", ("[" + tl + "] " + q).getBytes("UTF-8"));
            }
        });
        server.createContext("/tts", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
                String q = params.get("q");
                String tl = params.get("tl");
                if (q == null || tl == null) {
                    send(exchange, 400, "text/plain; charset=utf-8", "missing q or tl".getBytes("UTF-8"));
                    return;
                }
                byte[] wav = speak(tl, q);
                if (wav == null) {
                    send(exchange, 500, "text/plain; charset=utf-8", "espeak-ng failed".getBytes("UTF-8"));
                    return;
                }
                send(exchange, 200, "audio/wav", wav);
            }
        });
        server.start();
        return server;
    }

    /** Runs espeak-ng and returns its WAV output, or null when it fails. */
    private static byte[] speak(String lang, String text) {
        try {
            ProcessBuilder pb = new ProcessBuilder(Arrays.asList("espeak-ng", "-v", lang, "--stdout", text));
            pb.redirectError(ProcessBuilder.Redirect.INHERIT);
            Process process = pb.start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            if (process.waitFor() != 0 || out.size() == 0) {
                return null;
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<String, String>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
            params.put(URLDecoder.decode(kv[0], "UTF-8"), value);
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }
}
