/*
 * Stand-in for the broker, the server that commands the VDs (VMs) and grants their sessions, which
 * can't be had here. JDK only: java stubs/broker/standin/BrokerStandIn.java PORT DATAFILE
 * On 127.0.0.1:PORT it answers the app's ApiService from DATAFILE, read again on each request (the
 * statuses live here). A status change puts the VM in "4", then SETTLE_SECONDS later in its target
 * status. Only a running VM gets a session (else 501): a ticket for this stand-in's display port.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BrokerStandIn {
    public static final int SETTLE_SECONDS = 3;

    record Vm(String id, String owner, String os, String memory, String disk, String name) { }

    record App(String id, String owner, String vmId, String group, String name) { }

    final Path data;
    final HttpServer http;
    final ServerSocket display;
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    final Map<String, Integer> users = new LinkedHashMap<>();
    final Map<String, Vm> vms = new LinkedHashMap<>();
    final Map<String, String> statuses = new ConcurrentHashMap<>();
    final Map<String, App> apps = new LinkedHashMap<>();
    final Map<String, String> signIns = new HashMap<>();
    final Map<String, String> devices = new HashMap<>();
    final Map<String, String> tickets = new ConcurrentHashMap<>();
    int sequence;

    public static void main(String[] args) throws IOException {
        BrokerStandIn broker = new BrokerStandIn(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("broker stand-in on 127.0.0.1:" + broker.port() + ", display port " + broker.display.getLocalPort());
    }

    public BrokerStandIn(int port, Path data) throws IOException {
        this.data = data;
        InetAddress host = InetAddress.getByName("127.0.0.1");
        display = new ServerSocket(0, 50, host);
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", this::handle);
        http.start();
        new Thread(this::acceptDisplays).start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() throws IOException {
        http.stop(0);
        display.close();
        timer.shutdownNow();
    }

    private synchronized void load() throws IOException {
        for (String line : Files.readAllLines(data)) {
            String[] f = line.split("\\|");
            switch (f[0]) {
                case "user" -> users.putIfAbsent(f[1], Integer.parseInt(f[2]));
                case "vm" -> {
                    vms.putIfAbsent(f[1], new Vm(f[1], f[2], f[4], f[5], f[6], f[7]));
                    statuses.putIfAbsent(f[1], f[3]);
                }
                case "app" -> apps.putIfAbsent(f[1], new App(f[1], f[2], f[3], f[4], f[5]));
                default -> { } // a comment
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> in = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) in.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        load();
        byte[] answer = answer(exchange.getRequestURI().getPath().substring(1), in).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The JSON answer to one call. */
    public synchronized String answer(String call, Map<String, String> in) {
        String user = in.get("loginId");
        String vmId = in.get("vmId");
        if (call.equals("signIn")) {
            if (!users.containsKey(user)) return refuse(401, "unknown user " + user);
            String logSequence = String.valueOf(++sequence);
            signIns.put(user, logSequence);
            devices.put(in.get("deviceId"), user);
            return json("code", 0, "logSequence", logSequence);
        }
        if (call.equals("clientInfo")) {
            String[] info = in.getOrDefault("info", "").split("\\|");
            if (info.length < 4 || !info[3].equals(signIns.get(info[0]))) return refuse(401, "not signed in");
            App app = apps.get(info[1]);
            if (app == null || !app.owner.equals(info[0])) return refuse(404, "no app " + info[1]);
            return grant(app.vmId, app.name);
        }
        if (call.equals("changeVmStatus")) user = devices.get(in.get("deviceId"));
        else if (!signIns.containsKey(user)) return refuse(401, "not signed in");
        List<String> list = new ArrayList<>();
        if (call.equals("vmList")) {
            for (Vm v : vms.values())
                if (v.owner.equals(user))
                    list.add(json("id", v.id, "name", v.name, "status", statuses.get(v.id), "osName", v.os,
                            "memorySize", v.memory, "diskSize", v.disk));
            return json("code", 0, "vmList", list);
        }
        if (call.equals("appList")) {
            Set<String> groups = new LinkedHashSet<>();
            for (App a : apps.values())
                if (a.owner.equals(user)) {
                    list.add(json("appId", a.id, "appName", a.name, "groupName", a.group, "vmId", a.vmId));
                    groups.add(json("name", a.group));
                }
            return json("code", 0, "stationList", list, "groups", new ArrayList<>(groups));
        }
        Vm vm = vms.get(vmId);
        if (vm == null || !vm.owner.equals(user)) return refuse(404, "no VD " + vmId);
        if (call.equals("vmStatus")) return json("code", 0, "vmId", vmId, "status", statuses.get(vmId));
        if (call.equals("session")) return grant(vmId, vm.name);
        String command = in.get("vdCmd");
        String target = "stop".equals(command) ? "1" : "start".equals(command) || "restart".equals(command) ? "0" : null;
        if (!call.equals("changeVmStatus") || target == null) return refuse(400, "no call " + call + " " + command);
        statuses.put(vmId, "4");
        timer.schedule(() -> statuses.put(vmId, target), SETTLE_SECONDS, TimeUnit.SECONDS);
        return json("code", 0, "vmId", vmId, "status", "4", "message", "Changing (" + command + ")");
    }

    /** A session on the VM, for the display named by its ticket; refused while the VM isn't running. */
    private String grant(String vmId, String name) {
        if (!"0".equals(statuses.get(vmId))) return json("code", 501, "message", "VD " + vmId + " is not running", "vmId", vmId);
        String ticket = UUID.randomUUID().toString();
        tickets.put(ticket, name);
        return json("code", 0, "vmId", vmId, "vdCmd", "127.0.0.1:" + display.getLocalPort() + "/" + ticket);
    }

    private void acceptDisplays() {
        while (true) {
            try {
                Socket connection = display.accept();
                new Thread(() -> showDisplay(connection)).start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** One display connection: the ticket's name while the client stays, or NO for an unknown ticket. */
    private void showDisplay(Socket connection) {
        try (connection) {
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), UTF_8));
            String name = tickets.remove(in.readLine());
            connection.getOutputStream().write((name == null ? "NO\n" : "OK " + name + "\n").getBytes(UTF_8));
            while (name != null && in.readLine() != null) ; // open until the client leaves
        } catch (IOException ignored) {
            // the client left
        }
    }

    private static String refuse(int code, String message) {
        return json("code", code, "message", message);
    }

    /** A JSON object of name, value pairs: strings are quoted; lists hold JSON already. */
    private static String json(Object... pairs) {
        StringBuilder out = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            out.append(i > 0 ? "," : "").append(quote(pairs[i])).append(':')
                    .append(value instanceof String ? quote(value) : value.toString());
        }
        return out.append('}').toString();
    }

    private static String quote(Object text) {
        return '"' + text.toString().replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
