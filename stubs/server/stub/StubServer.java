// Stand-in server for the hosts the app reaches and that can't be reached here: the bus data host
// (apps.eshimin.com, HTTP), the device registry (registry.gj.local, HTTP) and the map host
// (api.map.baidu.com, HTTPS). It listens on 127.0.0.1:80 and :443 (stubs/hosts points the names
// here, stubs/stub.p12 is the map host's certificate) and works every answer out from the request
// and stubs/lines.txt: three lines, their stops in both directions and their timetables.
package stub;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.Clock;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    /** Time a bus takes from one stop to the next. */
    static final int STOP_SECONDS = 180;
    private static final Map<String, double[]> stations = new LinkedHashMap<>();
    private static final List<Line> lines = new ArrayList<>();
    private static final Set<String> allowedIds = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger failing = new AtomicInteger();
    private static volatile Clock clock = Clock.system(ZoneId.of("Asia/Shanghai"));
    private static boolean started;

    static final class Line {
        String name, id, platePrefix;
        int first, last, headway;
        final List<List<String[]>> stops = new ArrayList<>();
    }

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        Line line = null;
        for (String row : Files.readAllLines(Paths.get("stubs", "lines.txt"))) {
            String[] f = row.trim().split("\\s+");
            if (f[0].equals("station")) {
                stations.put(f[1], new double[]{Double.parseDouble(f[2]), Double.parseDouble(f[3])});
            } else if (f[0].equals("line")) {
                line = new Line();
                line.name = f[1];
                line.id = f[2];
                line.first = LocalTime.parse(f[3]).toSecondOfDay();
                line.last = LocalTime.parse(f[4]).toSecondOfDay();
                line.headway = Integer.parseInt(f[5]) * 60;
                line.platePrefix = f[6];
                lines.add(line);
            } else if (f[0].matches("[01]")) {
                List<String[]> direction = new ArrayList<>();
                for (int i = 1; i < f.length; i++) {
                    direction.add(f[i].split(":"));
                }
                line.stops.add(direction);
            }
        }
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        listen(new ServerSocket(80, 50, loopback));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        char[] password = "stubpass".toCharArray();
        try (InputStream in = new FileInputStream("stubs/stub.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        listen(ssl.getServerSocketFactory().createServerSocket(443, 50, loopback));
        started = true;
    }

    /** Tests: the clock that arrival times are worked out from. */
    public static void setClock(Clock fixed) {
        clock = fixed;
    }

    /** Tests: the device registry allows this id. */
    public static void allow(String id) {
        allowedIds.add(id);
    }

    /** Tests: the next n requests are answered 503 with no body. */
    public static void failNext(int n) {
        failing.set(n);
    }

    private static void listen(final ServerSocket server) {
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> serve(socket)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    private static void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String[] request = readLine(in).split(" ");
            while (!readLine(in).isEmpty()) {
                // headers are not needed
            }
            String target = request[1];
            int q = target.indexOf('?');
            Map<String, String> params = new HashMap<>();
            if (q >= 0) {
                for (String pair : target.substring(q + 1).split("&")) {
                    String[] kv = pair.split("=", 2);
                    params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
                target = target.substring(0, q);
            }
            String body = failing.getAndUpdate(n -> Math.max(0, n - 1)) > 0 ? "" : answer(target, params);
            String status = body == null ? "404 Not Found" : body.isEmpty() ? "503 Service Unavailable" : "200 OK";
            byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                    + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(bytes);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("UTF-8");
    }

    static String answer(String path, Map<String, String> p) {
        switch (path) {
            case "/traffic/gjc/getBusBase":
                return busBase(p.get("name"));
            case "/traffic/gjc/getBusStop":
                return busStop(p.get("lineid"));
            case "/traffic/gjc/getArriveBase":
                return arrival(p.get("lineid"), p.get("stopid"), p.get("direction"));
            case "/device":
                return "{\"allowed\":" + allowedIds.contains(p.get("id")) + "}";
            case "/place/v2/suggestion":
                // Baidu's place suggestion service needs an ak key and a region, and answers a
                // non-zero status when the key is missing or invalid. This stub reads only query
                // and always answers status 0. Each match carries only a name and a location,
                // without the uid, city and district that the real service adds.
                return "{\"status\":0,\"result\":" + candidates(p.get("query"), false) + "}";
            case "/direction/v1":
                // Baidu's direction service takes walking as well as driving and transit, and it
                // needs an ak key. This stub ignores any key and answers every mode other than
                // transit as driving.
                return "transit".equals(p.get("mode")) ? transit(p.get("origin"), p.get("destination"))
                        : driving(p.get("origin"), p.get("destination"));
            default:
                return null;
        }
    }

    private static Line line(String nameOrId) {
        for (Line line : lines) {
            if (line.id.equals(nameOrId) || line.name.equals(nameOrId)) {
                return line;
            }
        }
        return null;
    }

    private static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String time(int seconds) {
        return LocalTime.ofSecondOfDay(seconds).toString();
    }

    private static String busBase(String name) {
        Line line = line(name);
        if (line == null) {
            return "{}";
        }
        List<String[]> stops = line.stops.get(0);
        return "{\"line_id\":" + q(line.id) + ",\"line_name\":" + q(line.name) + ",\"start_stop\":" + q(stops.get(0)[1])
                + ",\"end_stop\":" + q(stops.get(stops.size() - 1)[1]) + ",\"start_earlytime\":" + q(time(line.first))
                + ",\"end_latetime\":" + q(time(line.last)) + "}";
    }

    private static String busStop(String lineId) {
        Line line = line(lineId);
        if (line == null) {
            return "{}";
        }
        StringBuilder out = new StringBuilder("{");
        for (int d = 0; d < 2; d++) {
            out.append(d == 0 ? "" : ",").append("\"lineResults").append(d).append("\":{\"stops\":[");
            List<String[]> stops = line.stops.get(d);
            for (int i = 0; i < stops.size(); i++) {
                out.append(i == 0 ? "" : ",").append("{\"zdmc\":").append(q(stops.get(i)[1])).append(",\"id\":")
                        .append(q(stops.get(i)[0])).append("}");
            }
            out.append("]}");
        }
        return out.append("}").toString();
    }

    /**
     * The bus that reaches the stop first among those that left the line's first stop and have
     * not passed it yet. Buses leave every headway from the first to the last departure.
     */
    private static String arrival(String lineId, String stopId, String direction) {
        Line line = line(lineId);
        if (line == null || !"0".equals(direction) && !"1".equals(direction)) {
            return "{\"cars\":[]}";
        }
        List<String[]> stops = line.stops.get(Integer.parseInt(direction));
        int k = 0;
        while (k < stops.size() && !stops.get(k)[0].equals(stopId)) {
            k++;
        }
        int now = LocalTime.now(clock).toSecondOfDay();
        int travel = k * STOP_SECONDS;
        int best = -1;
        if (k < stops.size() && now >= line.first) {
            for (int n = Math.min((now - line.first) / line.headway, (line.last - line.first) / line.headway); n >= 0; n--) {
                if (now - (line.first + n * line.headway) >= travel) {
                    break;
                }
                best = n;
            }
        }
        if (best < 0) {
            return "{\"cars\":[]}";
        }
        int elapsed = now - (line.first + best * line.headway);
        return "{\"cars\":[{\"terminal\":" + q(line.platePrefix + String.format("%03d", best + 1)) + ",\"stopdis\":\""
                + (k - elapsed / STOP_SECONDS) + "\",\"time\":\"" + (travel - elapsed) + "\"}]}";
    }

    /** Stations whose name holds the text (or, with loose, that the text holds), as a JSON list. */
    private static String candidates(String text, boolean loose) {
        StringBuilder out = new StringBuilder("[");
        for (Map.Entry<String, double[]> station : stations.entrySet()) {
            String name = station.getKey();
            if (!text.isEmpty() && (name.contains(text) || loose && text.contains(name))) {
                out.append(out.length() > 1 ? "," : "").append("{\"name\":").append(q(name)).append(",\"location\":{\"lat\":")
                        .append(station.getValue()[1]).append(",\"lng\":").append(station.getValue()[0]).append("}}");
            }
        }
        return out.append("]").toString();
    }

    private static String driving(String origin, String destination) {
        if (stations.containsKey(origin) && stations.containsKey(destination)) {
            // When both ends match, Baidu answers type 2 with the driving routes and their
            // distance and duration. This stub answers type 2 with an empty origin and destination
            // and no routes at all.
            return "{\"type\":2,\"result\":{\"origin\":{},\"destination\":{}}}";
        }
        String from = candidates(origin, true), to = candidates(destination, true);
        // For type 1 the real service lists candidate places with more fields than name and
        // location, such as address and uid. Here only stations from lines.txt appear, each with
        // those two fields.
        return "{\"type\":1,\"result\":{\"origin\":{" + (from.equals("[]") ? "" : "\"content\":" + from)
                + "},\"destination\":{" + (to.equals("[]") ? "" : "\"content\":" + to) + "}}}";
    }

    /** A side given as name, name|lat,lng or lat,lng: the station at the coordinates, else the name. */
    private static String station(String side) {
        int bar = side.indexOf('|');
        String[] latLng = side.substring(bar + 1).split(",");
        if (latLng.length == 2) {
            try {
                double lat = Double.parseDouble(latLng[0]), lng = Double.parseDouble(latLng[1]);
                for (Map.Entry<String, double[]> station : stations.entrySet()) {
                    if (Math.abs(station.getValue()[0] - lng) < 1e-4 && Math.abs(station.getValue()[1] - lat) < 1e-4) {
                        return station.getKey();
                    }
                }
            } catch (NumberFormatException e) {
                // a name, not coordinates
            }
        }
        return bar >= 0 ? side.substring(0, bar) : side;
    }

    /** One route for each line and direction that runs from the origin station to the destination. */
    private static String transit(String origin, String destination) {
        String from = station(origin), to = station(destination);
        StringBuilder routes = new StringBuilder();
        for (Line line : lines) {
            for (List<String[]> stops : line.stops) {
                int i = -1, j = -1;
                for (int n = 0; n < stops.size(); n++) {
                    i = stops.get(n)[1].equals(from) ? n : i;
                    j = stops.get(n)[1].equals(to) ? n : j;
                }
                if (i >= 0 && j > i) {
                    // Each scheme here holds only its steps. A Baidu transit scheme also carries
                    // its distance and duration, and its vehicle entry has more fields than this
                    // name, stop count and pair of end names.
                    routes.append(routes.length() > 0 ? "," : "").append("{\"scheme\":[{\"steps\":[[{\"type\":5,\"stepInstruction\":")
                            .append(q("步行至" + from)).append("}],[{\"type\":3,\"stepInstruction\":")
                            .append(q("乘坐" + line.name + "，经过" + (j - i) + "站，到达" + to)).append(",\"vehicle\":{\"name\":")
                            .append(q(line.name)).append(",\"stop_num\":").append(j - i).append(",\"start_name\":").append(q(from))
                            .append(",\"end_name\":").append(q(to)).append("}}],[{\"type\":5,\"stepInstruction\":\"步行至终点\"}]]}]}");
                }
            }
        }
        return "{\"type\":2,\"result\":{\"routes\":[" + routes + "]}}";
    }
}
