// Stand-in for the translation and speech web service the apps call. /translate hands the text to
// Debian's apertium (pairs installed by .ci/run: Italian <-> Spanish, Italian <-> Catalan,
// Russian <-> Ukrainian; any other pair answers an error); /tts answers a WAV spoken by Debian's
// espeak-ng. Loopback only.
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
import java.util.Locale;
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
                String sl = params.get("sl");
                String tl = params.get("tl");
                if (q == null || sl == null || tl == null) {
                    send(exchange, 400, "text/plain; charset=utf-8", "missing q, sl or tl".getBytes("UTF-8"));
                    return;
                }
                byte[] answer = translate(sl, tl, q);
                if (answer == null) {
                    send(exchange, 500, "text/plain; charset=utf-8", "apertium failed".getBytes("UTF-8"));
                    return;
                }
                send(exchange, 200, "text/plain; charset=utf-8", answer);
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

    /** Runs apertium's mode for the two ISO 639-1 codes on text; the trimmed translation, or null when it fails. */
    private static byte[] translate(String sl, String tl, String text) throws UnsupportedEncodingException {
        String mode = new Locale(sl).getISO3Language() + "-" + new Locale(tl).getISO3Language();
        byte[] out = run(text.getBytes("UTF-8"), "apertium", "-u", mode);
        if (out == null) {
            return null;
        }
        String answer = new String(out, "UTF-8").trim();
        return answer.isEmpty() ? null : answer.getBytes("UTF-8");
    }

    /** Runs espeak-ng and returns its WAV output, or null when it fails. */
    private static byte[] speak(String lang, String text) {
        return run(new byte[0], "espeak-ng", "-v", lang, "--stdout", text);
    }

    /** Runs command with input on its standard input; its output, or null on a non-zero exit or no output. */
    private static byte[] run(byte[] input, String... command) {
        try {
            ProcessBuilder pb = new ProcessBuilder(Arrays.asList(command));
            pb.redirectError(ProcessBuilder.Redirect.INHERIT);
            Process process = pb.start();
            OutputStream stdin = process.getOutputStream();
            stdin.write(input);
            stdin.close();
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
