// Stand-in for the app's server (it can't be had here): a small HTTP file server on this machine's
// loopback that serves the folder stubs/server-data as it is, under the paths the app requests.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

import unnamed.ServerConfig;

public final class StubServer {
    /** The data folder: the property "server.data", by default stubs/server-data of the project. */
    public static final File DATA = new File(System.getProperty("server.data", "stubs/server-data")).getAbsoluteFile();
    private static HttpServer server;

    /** Starts serving on the port of ServerConfig.baseUrl; a server already there is left running. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        URI base = URI.create(ServerConfig.baseUrl);
        try {
            server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        } catch (BindException alreadyServing) {
            return;
        }
        server.createContext("/", exchange -> {
            File file = new File(DATA, exchange.getRequestURI().getPath()).getCanonicalFile();
            boolean found = file.isFile() && file.getPath().startsWith(DATA.getPath());
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Serving " + DATA + " at " + ServerConfig.baseUrl);
    }
}
