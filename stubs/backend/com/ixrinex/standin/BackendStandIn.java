/*
 * Stand-in for the app's backend at https://webapi.portal.example/, which cannot be had here.
 * An HTTPS server on 127.0.0.1:443, or on the loopback address -Dstandin.address names (the test
 * JVM resolves webapi.portal.example to it and trusts its certificate), that answers the requests
 * the app sends, doing the work on what it is sent: accounts with balances in memory, recorded
 * transactions, OTPs made per request.
 * Each area's endpoints are registered by a class of its own beside this one.
 */
package com.ixrinex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendStandIn {

    /** One request as the handlers see it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final String body;
        public final String authorization;
        /** The account whose token the Authorization header carries; null without one. */
        public final Store.Account account;
        /** The form body's fields, read at the first call of field. */
        private Map<String, String> fields;

        Request(String method, String path, String query, String body, String authorization, Store.Account account) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.authorization = authorization;
            this.account = account;
            if (query != null) {
                pairs(query, params, false);
            }
        }

        /** A query parameter, its name matched without regard to case; "" when absent. */
        public String param(String name) {
            String value = params.get(name.toLowerCase(Locale.ROOT));
            return value == null ? "" : value;
        }

        /** A field of a URL-encoded form body, its name matched without regard to case; "" when absent. */
        public String field(String name) {
            if (fields == null) {
                fields = new HashMap<>();
                pairs(body, fields, true);
            }
            String value = fields.get(name.toLowerCase(Locale.ROOT));
            return value == null ? "" : value;
        }

        private static void pairs(String text, Map<String, String> into, boolean form) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    into.put(pair.substring(0, eq).toLowerCase(Locale.ROOT), decode(pair.substring(eq + 1), form));
                }
            }
        }

        /** A form body encodes a space as '+'; the app's query strings carry a '+' as it is. */
        private static String decode(String value, boolean form) {
            try {
                return URLDecoder.decode(form ? value : value.replace("+", "%2B"), "UTF-8");
            } catch (Exception e) {
                return value;
            }
        }
    }

    /** The answer to one request: a JSON text. */
    public interface Route {
        String handle(Request request) throws Exception;
    }

    /** Thrown by a handler to answer with an HTTP error status. */
    public static class HttpError extends RuntimeException {
        final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static BackendStandIn instance;

    public final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpsServer server;

    /** Starts the stand-in once for this JVM and returns it. */
    public static synchronized BackendStandIn start() throws Exception {
        if (instance == null) {
            instance = new BackendStandIn();
        }
        return instance;
    }

    private BackendStandIn() throws Exception {
        store = new Store(System.getProperty("standin.data", "stubs/backend/data"));
        AccountEndpoints.register(this);
        ServiceEndpoints.register(this);
        ProfileEndpoints.register(this);
        ReportEndpoints.register(this);
        RechargeEndpoints.register(this);
        MoneyEndpoints.register(this);

        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/stand-in.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        String address = System.getProperty("standin.address", "127.0.0.1");
        server = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        log("listening on https://" + address + ":443/ as webapi.portal.example");
    }

    /** Registers a handler for a path such as "api/data/Retailer_remain", matched without regard to case. */
    public void route(String path, Route route) {
        routes.put(path.toLowerCase(Locale.ROOT), route);
    }

    /** Registers a handler that answers only requests carrying a known account's token. */
    public void authorized(String path, Route route) {
        route(path, request -> {
            if (request.account == null) {
                throw new HttpError(401, "Authorization has been denied for this request.");
            }
            return route.handle(request);
        });
    }

    static void log(String line) {
        System.out.println("[backend stand-in] " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().replaceAll("^/+", "");
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        int status = 200;
        String answer;
        try {
            Route route = routes.get(path.toLowerCase(Locale.ROOT));
            if (route == null) {
                throw new HttpError(404, "No HTTP resource was found that matches the request URI.");
            }
            Request request = new Request(exchange.getRequestMethod(), path,
                    exchange.getRequestURI().getRawQuery(), body, authorization, store.byToken(authorization));
            synchronized (store) {
                answer = route.handle(request);
            }
        } catch (HttpError e) {
            status = e.status;
            answer = "{\"Message\":\"" + e.getMessage() + "\"}";
        } catch (Exception e) {
            status = 500;
            answer = "{\"Message\":\"An error has occurred.\"}";
            e.printStackTrace();
        }
        log(exchange.getRequestMethod() + " /" + path + " -> " + status);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
