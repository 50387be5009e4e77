/*
 * Serves HTTP on a free loopback port (port 0) and sends every request through one synchronized
 * handler, so requests run one at a time, and code that also locks the instance, as signIn does,
 * can change users and boxes between them. The handler gathers parameters from three places in
 * order: name/value pairs in the path after the two route segments, then the query string, then a
 * form body, so a later source overwrites an earlier one with the same key. The route, at most two
 * segments such as "Boilers/TSP", picks a case in call, where for TSP, program, dhw_program and
 * setting a GET reads and any other method writes. Each failed check or parse error is a
 * RuntimeException that becomes errorCode 1 with the exception's text, while whatever call returns
 * becomes errorCode 0. Thermostats/data takes the current half-hour slot as seconds of the day
 * divided by 1800 (13:15 is 47700 / 1800 = slot 26) and, in mode 1, reports that slot's program
 * value as the target.
 */
package stubs.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stands in for the thermostat cloud service (NetWorkApi.baseUrl). A small HTTP server on
 * 127.0.0.1; users, boxes, thermostats and boilers are kept in memory and every reply is computed
 * from the requests it has had. Replies use the envelope {"errorCode":int,"message":T}, always
 * HTTP 200; only getTSPList.php answers with a bare array, and a GET of "en" with the help page.
 */
public class ThermostatCloud {

    public static class User {
        public String id, username, password, email = "", phone = "", city = "", address = "", token = "";
    }

    public static class Box {
        public String id, name, owner; // owner: user id, null when unbound
        public int time_zone, auto_daylight;
        public String weather_temp = "12.0", weather_icon = "01d";
        public List<Thermostat> thermostats = new ArrayList<>();
        public Boiler boiler; // null: a box without boiler

        /** A box as hardware reports it: one thermostat and a boiler. */
        public Box(String id) {
            this.id = id;
            name = id;
            thermostats.add(new Thermostat(id + "-T1"));
            boiler = new Boiler(id + "-B1");
        }
    }

    /** Field names are the JSON keys of ThermostatDataBean and SettingsBean. */
    public static class Thermostat {
        public String id, name = "Thermostat";
        public int online = 1, mode = 2, model = 1, unit, temp_adjustable = 1, temp_control_mode;
        public String comfort_temp = "21.0", economy_temp = "17.0", out_temp = "8.0",
                current_temp = "20.0", target_temp = "21.0", address = "",
                climatic_curve = "1.5", sensor_influence = "0";
        /** Per day (Sunday = 0) 48 half-hour slots, temperature = 5 + 0.2 * value. */
        public transient int[][] program = new int[7][48];

        public Thermostat(String id) {
            this.id = id;
            for (int[] day : program) {
                for (int s = 0; s < 48; s++) day[s] = s >= 12 && s < 44 ? 80 : 60; // 21.0 / 17.0
            }
        }
    }

    /** Field names are the JSON keys of BoilerData and BoilerTechBean. */
    public static class Boiler {
        public String id, name = "Boiler";
        public int online = 1, error, lock, error_status, dhw_enable = 1, program_enable;
        public String error_status_all = "", heating_max_temp = "75.0", pressure = "1.5",
                temp_now = "55.0", temp_out = "8.0", temp_target = "75.0", dhw_temp_now = "45.0",
                dhw_temp_target = "50", fire = "0", warm_enable = "1", warm_status = "1",
                dhw_active = "0", workmode = "1", unit = "0", return_temp = "40.0",
                flue_temp = "60.0", dome_hot_temp = "45.0", dome_hot_rate = "0.0",
                modu_ratio = "0", room_temp = "20.0", dome_hot_point = "50.0",
                flow_temp_low = "30.0", heat_hours = "0", tsp = "";
        public transient Map<Integer, Integer> tsps = new TreeMap<>();
        /** Per day (Sunday = 0) 6 bytes; bit j of byte i is slot i*8+j, 1 = on. */
        public transient int[][] dhw_program = new int[7][6];
        public transient List<Alarm> alarms = new ArrayList<>();

        public Boiler(String id) {
            this.id = id;
        }
    }

    public static class Alarm {
        public String date, time, code, des;

        public Alarm(String date, String time, String code, String des) {
            this.date = date;
            this.time = time;
            this.code = code;
            this.des = des;
        }
    }

    /** The help page that HelpWebUI opens at the base URL plus the app's language. */
    private static final String HELP_EN = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Help</title></head><body>"
            + "<h1>Help</h1><p>Log in, then tap a WiFi box to open its room thermostat or boiler.</p>"
            + "<p>Room: tap the target to change it, or choose Manual, Program or Standby; in Program mode"
            + " tap the chart to edit the day's 48 half-hour slots.</p>"
            + "<p>Boiler: set the hot water target, the maximum heating temperature, the work mode and the hot water program,"
            + " and read the technical data, TSPs and alarms from the menu.</p>"
            + "<p>A new box: choose WiFi setup in the menu and enter your network's password.</p></body></html>";

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Box> boxes = new LinkedHashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    public static ThermostatCloud start() throws IOException {
        ThermostatCloud c = new ThermostatCloud();
        c.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        c.server.createContext("/", c::handle);
        c.server.start();
        return c;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/common/App/Android/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/(common/App/Android/)?", "");
        String[] seg = path.split("/", -1);
        Map<String, String> p = new HashMap<>();
        for (int i = 2; i + 1 < seg.length; i += 2) p.put(decode(seg[i]), decode(seg[i + 1]));
        form(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        form(body.toString("UTF-8"), p);
        String route = seg[0] + (seg.length > 1 ? "/" + seg[1] : "");
        Object reply;
        try {
            reply = route.equals("getTSPList.php") ? tspList(p.get("uid"))
                    : envelope(0, call(route, ex.getRequestMethod(), p));
        } catch (RuntimeException e) {
            reply = envelope(1, String.valueOf(e.getMessage()));
        }
        boolean help = ex.getRequestMethod().equals("GET") && path.equals("en");
        byte[] out = (help ? HELP_EN : gson.toJson(reply)).getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", (help ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object call(String route, String method, Map<String, String> p) {
        switch (route) {
            case "Users":
                check(method.equals("POST"), "Unknown call");
                return register(p);
            case "Users/login": {
                User u = null;
                for (User x : users.values()) if (x.username.equals(p.get("username"))) u = x;
                check(u != null, "Unknown user");
                check(u.password.equals(p.get("password")), "Wrong password");
                u.token = UUID.randomUUID().toString();
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("id", u.id);
                user.put("token", u.token);
                user.put("email", u.email);
                user.put("phone", u.phone);
                user.put("username", u.username);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("user", user);
                m.put("boxes", boxList(u));
                return m;
            }
            case "Users/boxes":
                return boxList(user(p));
            case "Users/bind": {
                User u = user(p);
                String id = p.get("wifi_box_id");
                check(id != null && !id.isEmpty(), "Box id missing");
                Box b = boxes.get(id);
                if (b == null) boxes.put(id, b = new Box(id));
                check(b.owner == null, "Box already bound");
                b.owner = u.id;
                if (p.get("name") != null && !p.get("name").isEmpty()) b.name = p.get("name");
                return "ok";
            }
            case "Users/unbind":
                owned(p).owner = null;
                return "ok";
            case "Wifi_boxes/name":
                owned(p).name = p.get("name");
                return "ok";
            case "Users/update_info": {
                User u = user(p);
                if (p.containsKey("address")) u.address = p.get("address");
                if (p.containsKey("phone")) u.phone = p.get("phone");
                return "ok";
            }
            case "Wifi_boxes/info": {
                User u = user(p);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", p.get("wifi_box_id"));
                m.put("username", u.username);
                m.put("email", u.email);
                m.put("address", u.address);
                m.put("phone", u.phone);
                return m;
            }
            case "Wifi_boxes/devices":
                return devices(box(p));
            case "Wifi_boxes/weather": {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("icon", box(p).weather_icon);
                return m;
            }
            case "Wifi_boxes/time": {
                Box b = box(p);
                b.time_zone = Integer.parseInt(p.get("second"));
                b.auto_daylight = Integer.parseInt(p.get("daylight"));
                return "ok";
            }
            case "Thermostats/data": {
                Box b = box(p);
                Thermostat t = ther(b, p);
                String d = p.get("day");
                int[] prog = t.program[d == null || d.isEmpty() ? 0 : day(d)];
                int now = prog[LocalTime.now().toSecondOfDay() / 1800];
                String target = t.mode == 1 ? String.format(Locale.ROOT, "%.1f", 5 + 0.2 * now) : t.target_temp;
                JsonObject o = gson.toJsonTree(t).getAsJsonObject();
                o.addProperty("target_temp", target);
                o.addProperty("heating_status", t.mode != 0
                        && Float.parseFloat(t.current_temp) < Float.parseFloat(target) ? 1 : 0);
                o.add("program", gson.toJsonTree(prog));
                o.addProperty("time_zone", String.valueOf(b.time_zone));
                o.addProperty("auto_daylight", b.auto_daylight);
                o.addProperty("weather_temp", b.weather_temp);
                o.addProperty("weather_icon", b.weather_icon);
                return o;
            }
            case "Thermostats/temperature": {
                Thermostat t = ther(box(p), p);
                String v = p.get("integer_part") + "." + p.get("fraction_part");
                Float.parseFloat(v);
                t.target_temp = t.comfort_temp = v;
                return "ok";
            }
            case "Thermostats/mode":
                ther(box(p), p).mode = Integer.parseInt(p.get("mode"));
                return "ok";
            case "Thermostats/program": {
                Thermostat t = ther(box(p), p);
                if (method.equals("GET")) return t.program[day(p.get("day"))];
                int[] a = ints(p.get("program"), 4);
                check(a[1] >= 0 && a[1] <= a[2] && a[2] < 48 && a[3] >= 0 && a[3] <= 150, "Bad program");
                for (int s = a[1]; s <= a[2]; s++) t.program[day("" + a[0])][s] = a[3];
                return "ok";
            }
            case "Thermostats/program_apply":
                apply(ther(box(p), p).program, p);
                return "ok";
            case "Thermostats/setting": {
                Thermostat t = ther(box(p), p);
                if (method.equals("GET")) return t;
                String v = p.get("temp_control_mode");
                if (v != null) t.temp_control_mode = Integer.parseInt(v);
                if ((v = p.get("unit")) != null) t.unit = Integer.parseInt(v);
                if ((v = p.get("climatic_curve")) != null) t.climatic_curve = v;
                if ((v = p.get("temp_adjust")) != null) t.temp_adjustable = Integer.parseInt(v);
                return "ok";
            }
            case "Boilers/data":
            case "Boilers/technical_datas":
                return boiler(p);
            case "Boilers/warm_enable": {
                Boiler o = boiler(p);
                String v = p.containsKey("enable") ? p.get("enable") : p.get("we");
                o.warm_enable = o.warm_status = String.valueOf(Integer.parseInt(v));
                return "ok";
            }
            case "Boilers/dhw_program_enable":
                boiler(p).program_enable = Integer.parseInt(p.get("enable"));
                return "ok";
            case "Boilers/dhw_enable":
                boiler(p).dhw_enable = Integer.parseInt(p.get("enable"));
                return "ok";
            case "Boilers/dhw_target_temp": {
                Boiler o = boiler(p);
                float v = Float.parseFloat(p.containsKey("tempSet") ? p.get("tempSet") : p.get("temp"));
                int t = Math.max(30, Math.min(60, Math.round(v)));
                o.dhw_temp_target = String.valueOf(t);
                o.dome_hot_point = t + ".0";
                return "ok";
            }
            case "Boilers/work_mode":
                boiler(p).workmode = String.valueOf(Integer.parseInt(p.get("mode")));
                return "ok";
            case "Boilers/max_heating_temp": {
                Boiler o = boiler(p);
                o.heating_max_temp = o.temp_target = String.valueOf(Float.parseFloat(p.get("temp")));
                return "ok";
            }
            case "Boilers/reset": {
                Boiler o = boiler(p);
                o.lock = o.error = o.error_status = 0;
                o.error_status_all = "";
                return "ok";
            }
            case "Boilers/TSP": {
                Boiler o = boiler(p);
                int i = Integer.parseInt(p.get("index"));
                check(i >= 0 && i <= 255, "Bad index");
                if (method.equals("GET")) return String.valueOf(o.tsps.containsKey(i) ? o.tsps.get(i) : 0);
                int v = Integer.parseInt(p.get("value"));
                check(v >= 0 && v <= 255, "Bad value");
                o.tsps.put(i, v);
                return "ok";
            }
            case "Boilers/dhw_program": {
                Boiler o = boiler(p);
                if (method.equals("GET")) return o.dhw_program[day(p.get("day"))];
                int[] a = ints(p.get("program"), 7);
                for (int i = 1; i < 7; i++) check(a[i] >= 0 && a[i] <= 255, "Bad program");
                o.dhw_program[day("" + a[0])] = Arrays.copyOfRange(a, 1, 7);
                return "ok";
            }
            case "Boilers/dhw_program_apply":
                apply(boiler(p).dhw_program, p);
                return "ok";
            case "Boilers/alarm_records":
                return boiler(p).alarms;
            default:
                throw new IllegalArgumentException("Unknown call: " + route);
        }
    }

    private Object register(Map<String, String> p) {
        String name = p.get("username");
        check(name != null && !name.isEmpty() && p.get("password") != null, "Username and password needed");
        for (User x : users.values()) check(!x.username.equals(name), "Username already exists");
        User u = new User();
        int n = users.size() + 1;
        while (users.containsKey("" + n)) n++;
        u.id = "" + n;
        u.username = name;
        u.password = p.get("password");
        if (p.get("email") != null) u.email = p.get("email");
        if (p.get("phone") != null) u.phone = p.get("phone");
        if (p.get("city") != null) u.city = u.address = p.get("city");
        users.put(u.id, u);
        return u.id;
    }

    private List<Object> boxList(User u) {
        List<Object> list = new ArrayList<>();
        for (Box b : boxes.values()) {
            if (!u.id.equals(b.owner)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", b.id);
            m.put("name", b.name);
            m.put("devices", devices(b));
            list.add(m);
        }
        return list;
    }

    /** Thermostats first: the app takes devices[0] as the thermostat. */
    private List<Object> devices(Box b) {
        List<Object> list = new ArrayList<>();
        for (Thermostat t : b.thermostats) list.add(device(t.id, t.name, t.online));
        if (b.boiler != null) list.add(device(b.boiler.id, b.boiler.name, b.boiler.online));
        return list;
    }

    private static Map<String, Object> device(String id, String name, int online) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("online", online);
        return m;
    }

    /** Bare array of {error, name, code}: one row per TSP written on the user's boilers. */
    private List<Object> tspList(String uid) {
        List<Object> list = new ArrayList<>();
        for (Box b : boxes.values()) {
            if (b.boiler == null || uid == null || !uid.equals(b.owner)) continue;
            for (Map.Entry<Integer, Integer> e : b.boiler.tsps.entrySet()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("error", "0");
                m.put("name", "TSP " + e.getKey());
                m.put("code", String.valueOf(e.getValue()));
                list.add(m);
            }
        }
        return list;
    }

    /** days = [srcDay, f0..f6]: copies the source day to each flagged day. */
    private void apply(int[][] prog, Map<String, String> p) {
        int[] a = ints(p.get("days"), 8);
        int src = day("" + a[0]);
        for (int i = 0; i < 7; i++) if (a[i + 1] == 1) prog[i] = prog[src].clone();
    }

    private User user(Map<String, String> p) {
        User u = users.get(p.get("user_id"));
        check(u != null, "Unknown user");
        return u;
    }

    private Box box(Map<String, String> p) {
        String id = p.get("wifi_box_id");
        Box b = boxes.get(id == null || id.isEmpty() ? p.get("deviceId") : id);
        check(b != null, "Unknown box");
        return b;
    }

    private Box owned(Map<String, String> p) {
        User u = user(p);
        Box b = box(p);
        check(u.id.equals(b.owner), "Box not bound");
        return b;
    }

    /** The thermostat asked for, else (empty, unknown or the boiler's id) the box's first. */
    private Thermostat ther(Box b, Map<String, String> p) {
        check(!b.thermostats.isEmpty(), "No thermostat");
        for (Thermostat t : b.thermostats) if (t.id.equals(p.get("thermostat_id"))) return t;
        return b.thermostats.get(0);
    }

    private Boiler boiler(Map<String, String> p) {
        Boiler o = box(p).boiler;
        check(o != null, "No boiler");
        return o;
    }

    private int[] ints(String json, int n) {
        check(json != null, "Missing array");
        int[] a = gson.fromJson(json, int[].class);
        check(a != null && a.length == n, "Bad array");
        return a;
    }

    private static int day(String d) {
        int i = Integer.parseInt(d);
        check(i >= 0 && i < 7, "Bad day");
        return i;
    }

    private static void check(boolean ok, String message) {
        if (!ok) throw new IllegalArgumentException(message);
    }

    private static Map<String, Object> envelope(int code, Object message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errorCode", code);
        m.put("message", message);
        return m;
    }

    private static void form(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
    }

    private static String decode(String seg) throws UnsupportedEncodingException {
        return URLDecoder.decode(seg.replace("+", "%2B"), "UTF-8");
    }
}
