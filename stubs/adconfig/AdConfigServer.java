// Stand-in for the maker's ad-config server, which can't be had here. It answers each request
// (the screens POST) on localhost with the JSON read from a file: the banner and interstitial
// unit ids under the keys b5, i5, b6 and i6 that the screens read. R.string.url points at it.
// By hand: java stubs/adconfig/AdConfigServer.java [port [json file]]
package adconfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AdConfigServer {

    public static HttpServer start(int port, final Path json) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = Files.readAllBytes(json);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8719;
        Path json = Paths.get(args.length > 1 ? args[1] : "stubs/adconfig/adconfig.json");
        start(port, json);
        System.out.println("ad-config stand-in on http://localhost:" + port + "/ serving " + json);
    }
}
