// Stand-in for the utility's portal server: a test/host stand-in, not part of the app.
// The real portal server can't be had; this small server answers the app's requests from state in
// memory, seeded from stubs/server/seed.json. Tests start it in-process on a free port; the README's
// start command runs main().
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The stand-in portal server. Routing is by URL path only (case-insensitive; the app keeps path
 * and query and swaps scheme, host and port for {@link #baseUrl()}). Client credentials
 * (Authorization header) are not checked.
 *
 * <p>Routes: {@link StartupRoutes} plus every other public class named *Routes implementing
 * {@link Routes} in package standin, found at start; requests are added by adding such a
 * class, without editing this one.
 */
public final class StandInServer {
    /** Always registered, even where the package cannot be listed. */
    private static final List<Class<? extends Routes>> BUILT_IN = List.of(StartupRoutes.class);

    private final HttpServer http;
    private final ExecutorService pool;
    private final State state;
    private final Map<String, Routes.Handler> routes = new LinkedHashMap<>();
    private final Map<String, String> routeOwners = new HashMap<>();
    private final Map<String, Deque<Integer>> failures = new HashMap<>();
    private final List<Request> log = Collections.synchronizedList(new ArrayList<>());
    private String registering;

    private StandInServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
    }

    /** Starts on 127.0.0.1:{@code port} (0 = a free port) with the default seed. */
    public static StandInServer start(int port) {
        return start(port, State.defaultSeed());
    }

    public static StandInServer start(int port, Path seed) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StandInServer s = new StandInServer(http, new State(seed));
            for (Routes r : discoverRoutes()) {
                s.registering = r.getClass().getSimpleName();
                r.register(s);
            }
            s.registering = null;
            http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not bind port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:8089", without trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Lets the answers being written finish (a second at most), so a test's last requests don't fail as refused. */
    public void stop() {
        http.stop(1);
        pool.shutdownNow();
    }

    public State state() {
        return state;
    }

    // ---- routes ----

    /**
     * Answers {@code path} (any method) with {@code handler}. While route classes register, a path
     * claimed twice is an error; afterwards (tests) a later call replaces the earlier handler.
     */
    public synchronized void on(String path, Routes.Handler handler) {
        String key = Request.normalise(path);
        if (registering != null && routes.containsKey(key)) {
            throw new IllegalStateException(path + " registered by both " + routeOwners.get(key) + " and " + registering);
        }
        routes.put(key, handler);
        routeOwners.put(key, registering == null ? "test" : registering);
    }

    /** The registered paths (normalised), in registration order. */
    public synchronized List<String> paths() {
        return new ArrayList<>(routes.keySet());
    }

    // ---- test controls ----

    /** The next request to {@code path} gets HTTP 500 (the app's retry can then be checked). */
    public void failNext(String path) {
        failNext(path, 500);
    }

    /** The next request to {@code path} gets HTTP {@code status}; calls queue up. */
    public synchronized void failNext(String path, int status) {
        failures.computeIfAbsent(Request.normalise(path), k -> new ArrayDeque<>()).add(status);
    }

    /** Site status "2" puts the site in maintenance, "0" back to normal. */
    public void setSiteStatus(String status) {
        state.setSiteStatus(status);
    }

    /** Requests answered so far (each is logged once its answer is made, with the state it changed), oldest first. */
    public List<Request> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** Requests received for {@code path}. */
    public List<Request> requests(String path) {
        String key = Request.normalise(path);
        return requests().stream().filter(r -> r.key.equals(key)).collect(Collectors.toList());
    }

    public int hits(String path) {
        return requests(path).size();
    }

    /** State back to the seed, request log and pending failures cleared; routes stay. */
    public synchronized void reset() {
        state.reload();
        failures.clear();
        log.clear();
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Map<String, String> headers = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k, v.isEmpty() ? "" : v.get(0)));
            byte[] body = ex.getRequestBody().readAllBytes();
            Request req = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(), headers, body);
            if (Boolean.getBoolean("standin.verbose")) System.err.println("[standin] " + req);
            try {
                reply = answer(req);
            } finally {
                log.add(req); // once answered: a test that sees the request sees the state its answer left
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, Envelopes.error(500, "Stand-in server error: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply answer(Request req) throws Exception {
        Routes.Handler handler;
        synchronized (this) {
            Deque<Integer> pending = failures.get(req.key);
            Integer fail = pending == null ? null : pending.poll();
            if (fail != null) {
                return Reply.json(fail, Envelopes.error(fail, "Stand-in failure requested by failNext"));
            }
            handler = routes.get(req.key);
        }
        if (handler == null) {
            System.err.println("[standin] no route for " + req.method + " " + req.path);
            return Reply.json(404, Envelopes.error(404, "No stand-in route for " + req.path));
        }
        synchronized (state) {
            return handler.handle(req);
        }
    }

    // ---- route discovery ----

    /** BUILT_IN plus the classes named *Routes in this package, in name order. */
    static List<Routes> discoverRoutes() {
        TreeSet<String> names = new TreeSet<>();
        BUILT_IN.forEach(c -> names.add(c.getName()));
        String pkg = StandInServer.class.getPackageName();
        try {
            URL self = StandInServer.class.getResource(StandInServer.class.getSimpleName() + ".class");
            if (self != null && "file".equals(self.getProtocol())) {
                try (Stream<Path> files = Files.list(Paths.get(self.toURI()).getParent())) {
                    files.map(p -> p.getFileName().toString())
                            .filter(n -> n.endsWith("Routes.class") && !n.contains("$"))
                            .forEach(n -> names.add(pkg + "." + n.substring(0, n.length() - ".class".length())));
                }
            } else if (self != null && "jar".equals(self.getProtocol())) {
                JarURLConnection c = (JarURLConnection) self.openConnection();
                c.setUseCaches(false);
                try (JarFile jar = c.getJarFile()) {
                    String prefix = pkg.replace('.', '/') + "/";
                    for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                        String n = en.nextElement().getName();
                        if (n.startsWith(prefix) && n.endsWith("Routes.class") && !n.contains("$") && n.indexOf('/', prefix.length()) < 0) {
                            names.add(n.substring(0, n.length() - ".class".length()).replace('/', '.'));
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("[standin] could not list package " + pkg + ", using built-in routes only: " + e);
        }
        List<Routes> found = new ArrayList<>();
        for (String name : names) {
            try {
                Class<?> c = Class.forName(name, true, StandInServer.class.getClassLoader());
                if (!Routes.class.isAssignableFrom(c) || c.isInterface() || Modifier.isAbstract(c.getModifiers())) continue;
                found.add((Routes) c.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("route class " + name + " needs a public no-argument constructor", e);
            }
        }
        return found;
    }

    /** Runs the server on the port given as first argument (default 8089) until killed. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StandInServer s = start(port);
        System.out.println("Stand-in portal server on " + s.baseUrl() + " (" + s.paths().size() + " routes, seed "
                + State.defaultSeed().toAbsolutePath() + ")");
        CountDownLatch forever = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        forever.await();
    }
}
