package org.example.billing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

/**
 * Stand-in for the billing SDK's billing server (billing.example, the server that Charge.xml names),
 * which cannot be had: a small HTTP server on 127.0.0.1:28080.
 * Charge.xml's server address is http://127.0.0.1:28080/charging. A test starts and stops it.
 * POST /charging answers the SDK's reply format &lt;response&gt;&lt;status/&gt;&lt;message/&gt;&lt;/response&gt;:
 * a verify-code request (phone number, no code) is accepted, but no code is sent; every payment
 * (WAP pay, or phone number with code) is answered unpaid. Anything else gets "ok".
 */
public class BillingServer implements HttpHandler {

    public static final int PORT = 28080;

    private HttpServer server;

    public static BillingServer start() throws IOException {
        BillingServer standIn = new BillingServer();
        standIn.server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        standIn.server.createContext("/", standIn);
        standIn.server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        String reply = "ok";
        if ("POST".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().startsWith("/charging")) {
            boolean phone = param(body, "uAccount") != null;
            boolean code = param(body, "VERICODE") != null;
            reply = phone && !code ? "<response><status>0</status><message>code requested</message></response>"
                    : "<response><status>1</status><message>unpaid</message></response>";
        }
        byte[] bytes = reply.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String param(String body, String name) throws IOException {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name))
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
        }
        return null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }
}
