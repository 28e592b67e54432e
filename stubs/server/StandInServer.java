// Stand-in for the app's server, which can't be had here: a small working replacement answering the
// main domain (POST /api), micro-ATM (POST /microatm), AEPS (POST /aeps), plans (GET /plans) and banner
// images (GET /images/<file>) from the data in server/data.json. Balances, BC activation and settlements
// are kept in memory, fresh for each server instance.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.math.*;
import java.net.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("d/M/yyyy"),
            STAMP = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
    private static final String JSON = "application/json; charset=utf-8";
    private static final Set<String> HIDDEN = Set.of("Kind", "UserID", "DaysAgo", "Time");

    private record Row(String key, LocalDateTime at, JsonObject o) {}
    private static class Refusal extends RuntimeException { Refusal(String m) { super(m); } }

    private final HttpServer http;
    private final JsonObject data, merchant;
    private final List<Row> txns = new ArrayList<>(), settlements = new ArrayList<>();
    private int nextSettlement = 1001;

    private StandInServer(int port) throws IOException {
        try (Reader r = new InputStreamReader(resource("server/data.json"), UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        merchant = data.getAsJsonObject("merchant");
        LocalDate today = LocalDate.now();
        for (JsonObject o : list("transactions"))
            txns.add(new Row(s(o, "Kind") + ":" + s(o, "UserID"), at(today, o), o));
        for (JsonObject o : list("settlements")) {
            settlements.add(new Row(s(o, "BC_Id"), at(today, o), o));
            nextSettlement++;
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api", x -> send(x, 200, JSON, api(form(body(x))).getBytes(UTF_8)));
        http.createContext("/microatm", x -> send(x, 200, JSON, bcDomain(true, form(body(x))).getBytes(UTF_8)));
        http.createContext("/aeps", x -> send(x, 200, JSON, bcDomain(false, form(body(x))).getBytes(UTF_8)));
        http.createContext("/plans", x -> send(x, 200, JSON, plans(form(x.getRequestURI().getRawQuery())).getBytes(UTF_8)));
        http.createContext("/images/", x -> {
            String name = x.getRequestURI().getPath().substring("/images/".length());
            InputStream in = name.isEmpty() ? null : resource("server/images/" + name);
            if (in == null) send(x, 404, "text/plain", new byte[0]);
            else try (in) { send(x, 200, "image/png", in.readAllBytes()); }
        });
        http.start();
    }

    public static StandInServer start(int port) throws IOException { return new StandInServer(port); }
    public int port() { return http.getAddress().getPort(); }
    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
        System.out.println("Stand-in server running at http://127.0.0.1:" + s.port() + "/");
    }

    // ---- main domain ----
    private synchronized String api(Map<String, String> f) {
        try {
            JsonObject q = JsonParser.parseString(f.getOrDefault("Request", "")).getAsJsonObject();
            JsonObject u = first("users", o -> s(o, "UserID").equals(s(q, "UserID")) && s(o, "Password").equals(s(q, "Password")));
            if (u == null) throw new Refusal("Invalid UserID or Password");
            String uid = s(u, "UserID"), m = s(q, "MethodName");
            JsonArray out = new JsonArray();
            switch (m) {
                case "Login" -> out.add(pick(u, "UserID", "FirstName", "LastName", "Mobile", "PackageID", "MemberTypeID", "MemberID"));
                case "GetOperators" -> {
                    int t = num(s(q, "ServiceTypeID"));
                    for (JsonObject o : list("operators"))
                        if (t == 0 || o.get("SeviceTypeID").getAsInt() == t)
                            out.add(pick(o, "OperatorID", "OperatorCode", "OperatorName", "Description", "SeviceTypeID"));
                    need(out, "No operator found");
                }
                case "GetActiveServices" -> {
                    JsonArray types = data.getAsJsonObject("packages").getAsJsonArray(s(q, "PackageID"));
                    if (types == null) throw new Refusal("Invalid package");
                    for (JsonElement t : types) {
                        JsonObject r = row();
                        r.addProperty("ServiceTypeID", t.getAsInt());
                        r.addProperty("ServiceTypeName", s(data.getAsJsonObject("serviceTypes"), t.getAsString()));
                        out.add(r);
                    }
                }
                case "GetCircles" -> list("circles").forEach(o -> out.add(pick(o, "CircleID", "CircleName", "CircleCode")));
                case "GetBanner" -> {
                    for (JsonObject o : list("banners"))
                        if (s(o, "Type").equalsIgnoreCase(s(q, "Type")))
                            out.add(pick(o, "BannerDescription", "BannerName", "NavigateURL", "BannerDescriptionAlignment", "BannerImageURL"));
                    need(out, "No banner found");
                }
                case "GetBalance", "getaeps2balance" -> {
                    JsonObject r = row();
                    r.addProperty("Balance", money(bal(u, m.equals("GetBalance") ? "Wallet" : "AepsBalance")));
                    out.add(r);
                }
                case "getnews" -> {
                    for (JsonObject o : list("news"))
                        if (s(o, "MemberTypeName").equals(s(q, "MemberTypeName")) && s(o, "PackageID").equals(s(u, "PackageID")))
                            out.add(pick(o, "NewsID", "NewsTitle", "NewsDescription", "NewsDate"));
                    need(out, "No news found");
                }
                case "getaeps2history", "getpanhistory", "getmicroatmhistory" -> {
                    String kind = m.equals("getaeps2history") ? "aeps" : m.equals("getpanhistory") ? "pan" : "microatm";
                    need(page(dated(txns, kind + ":" + uid, s(q, "DateFrom"), s(q, "DateTo"), "TransactionDate"), s(q, "NoOfRecord"), out), "No Record Found");
                }
                case "getbcdetailsmicroatm" -> {
                    checkMerchant(s(q, "MerchantID"), s(q, "MerchantKey"), "MicroAtmKey", "Invalid merchant");
                    JsonArray a = new JsonArray();
                    a.add(bcInfo(userBc("microatm", uid, null, "BC not registered")).toString());
                    out.add(desc(a.toString()));
                }
                case "checkbcid" -> {
                    JsonArray a = new JsonArray();
                    a.add(bcInfo(userBc("aeps", uid, null, "BC not registered")));
                    out.add(desc(a.toString()));
                }
                case "microatmsettlement", "aepssettlement" -> {
                    String bcId = s(userBc(m.startsWith("micro") ? "microatm" : "aeps", uid, s(q, "BC_Id"), "Invalid BC"), "BCRegistrationId");
                    BigDecimal amt;
                    try { amt = new BigDecimal(s(q, "Amount").trim()).setScale(2, RoundingMode.HALF_UP); }
                    catch (NumberFormatException e) { amt = BigDecimal.ZERO; }
                    if (amt.signum() <= 0) throw new Refusal("Invalid amount");
                    String type = switch (s(q, "SettlementType")) {
                        case "0" -> "E-Wallet";
                        case "1" -> "Bank";
                        default -> throw new Refusal("Invalid settlement type");
                    };
                    if (amt.compareTo(bal(u, "AepsBalance")) > 0) throw new Refusal("Insufficient balance");
                    u.addProperty("AepsBalance", money(bal(u, "AepsBalance").subtract(amt)));
                    if (type.equals("E-Wallet")) u.addProperty("Wallet", money(bal(u, "Wallet").add(amt)));
                    JsonObject st = new JsonObject();
                    st.addProperty("SettlementId", "ST" + nextSettlement++);
                    st.addProperty("BC_Id", bcId);
                    st.addProperty("Amount", money(amt));
                    st.addProperty("SettlementType", type);
                    st.addProperty("SettlementStatus", "Success");
                    settlements.add(new Row(bcId, LocalDateTime.now(), st));
                    JsonObject res = new JsonObject();
                    res.addProperty("Result", "Settlement of " + money(amt) + " to " + type + " successful");
                    out.add(desc(res.toString()));
                }
                case "microatmsettlementreport", "aepssettlementreport" -> {
                    String bcId = s(userBc(m.startsWith("micro") ? "microatm" : "aeps", uid, s(q, "BC_Id"), "Invalid BC"), "BCRegistrationId");
                    need(page(dated(settlements, bcId, s(q, "fromDate"), s(q, "toDate"), "SettlementDate"), s(q, "NoofRecords"), out), "No Record Found");
                }
                case "GetRemitter" -> {
                    JsonObject r = first("remitters", o -> s(o, "mobile").equals(s(q, "RemitterMobile")));
                    if (r == null) throw new Refusal("Remitter not found");
                    out.add(pick(r, "name", "mobile", "address", "city", "state", "pincode", "kycstatus", "consumedlimit", "remaininglimit"));
                }
                default -> throw new Refusal("Unknown method");
            }
            return out.toString();
        } catch (Refusal r) {
            return refusal(r.getMessage());
        } catch (RuntimeException e) {
            return refusal("Invalid request");
        }
    }

    private static String refusal(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("Status", "1");
        r.addProperty("Error Description", msg);
        JsonArray a = new JsonArray();
        a.add(r);
        return a.toString();
    }

    private JsonObject userBc(String kind, String owner, String id, String refusal) {
        JsonObject bc = first("bcs", o -> s(o, "Kind").equals(kind) && s(o, "Owner").equals(owner)
                && (id == null || s(o, "BCRegistrationId").equals(id)));
        if (bc == null) throw new Refusal(refusal);
        return bc;
    }

    private static JsonObject bcInfo(JsonObject bc) {
        JsonObject r = new JsonObject();
        for (String k : List.of("SaltKey", "BCRegistrationId", "Email", "Mobile", "SecretKey", "CPId")) r.add(k, bc.get(k));
        return r;
    }

    private void checkMerchant(String id, String key, String keyName, String refusal) {
        if (!id.equals(s(merchant, "MerchantID")) || !key.equals(s(merchant, keyName))) throw new Refusal(refusal);
    }

    /** Rows of key dated within [from, to] (whole days), newest first, shaped for output. */
    private static List<JsonObject> dated(List<Row> rows, String key, String from, String to, String dateKey) {
        LocalDate a, b;
        try { a = LocalDate.parse(from.trim(), DAY); b = LocalDate.parse(to.trim(), DAY); }
        catch (RuntimeException e) { throw new Refusal("Invalid date"); }
        List<Row> hits = new ArrayList<>();
        for (Row r : rows)
            if (r.key.equals(key) && !r.at.toLocalDate().isBefore(a) && !r.at.toLocalDate().isAfter(b)) hits.add(0, r);
        hits.sort(Comparator.comparing(Row::at).reversed()); // stable: later-added first among equal times
        List<JsonObject> out = new ArrayList<>();
        for (Row r : hits) {
            JsonObject o = row();
            r.o.entrySet().forEach(e -> { if (!HIDDEN.contains(e.getKey())) o.add(e.getKey(), e.getValue()); });
            o.addProperty(dateKey, r.at.format(STAMP));
            out.add(o);
        }
        return out;
    }

    private static JsonArray page(List<JsonObject> rows, String index, JsonArray out) {
        int p = num(index);
        for (int i = p * 10; i >= 0 && i < rows.size() && i < p * 10 + 10; i++) out.add(rows.get(i));
        return out;
    }

    private static void need(JsonArray out, String refusal) { if (out.isEmpty()) throw new Refusal(refusal); }

    private static JsonObject desc(String s) {
        JsonObject r = row();
        r.addProperty("Description", s);
        return r;
    }

    // ---- micro-ATM and AEPS domains ----
    private synchronized String bcDomain(boolean micro, Map<String, String> f) {
        JsonObject r = new JsonObject();
        String status, payload = "";
        try {
            checkMerchant(f.getOrDefault("MerchantID", ""), f.getOrDefault("MerchantKey", ""),
                    micro ? "MicroAtmKey" : "AepsKey", "Invalid merchant credentials");
            String m = f.getOrDefault("MethodName", ""), id = f.getOrDefault("BCRegistrationId", "");
            JsonObject bc = first("bcs", o -> s(o, "Kind").equals(micro ? "microatm" : "aeps") && s(o, "BCRegistrationId").equals(id));
            boolean check = m.equals(micro ? "bcidcheck" : "bcidcheckviaMobile"), deduct = m.equals(micro ? "deductcharges" : "deductcharges_Mobile");
            if (micro && m.equals("validateuser")) status = "Merchant validated";
            else if (!check && !deduct) throw new Refusal("Unknown method");
            else if (bc == null) throw new Refusal("BC not found");
            else if (check) {
                status = bc.get("Active").getAsBoolean() ? "BC active" : "BC not active";
                payload = bc.get("Active").getAsBoolean() ? "1" : "0";
            } else if (bc.get("Active").getAsBoolean()) {
                status = "BC already active";
                payload = "000";
            } else {
                JsonObject owner = first("users", o -> s(o, "UserID").equals(s(bc, "Owner")));
                BigDecimal charge = new BigDecimal(s(merchant, "ActivationCharge"));
                if (bal(owner, "Wallet").compareTo(charge) < 0) throw new Refusal("Insufficient wallet balance");
                owner.addProperty("Wallet", money(bal(owner, "Wallet").subtract(charge)));
                bc.addProperty("Active", true);
                status = "Activation charge deducted";
                payload = "000";
            }
            r.addProperty("statuscode", "TXN");
        } catch (Refusal e) {
            r.addProperty("statuscode", "ERR");
            status = e.getMessage();
        }
        r.addProperty("status", status);
        r.addProperty("data", payload);
        return r.toString();
    }

    // ---- plans ----
    private String plans(Map<String, String> q) {
        String op = q.getOrDefault("Operator_Code", ""), circle = q.getOrDefault("Circle_Code", ""), type = q.getOrDefault("rctype", "");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : list("plans"))
            if (s(p, "operator_id").equals(op) && (s(p, "circle_id").equals(circle) || s(p, "circle_id").equals("0"))
                    && (type.isEmpty() || s(p, "recharge_type").equalsIgnoreCase(type))) hits.add(p);
        JsonArray a = page(hits, q.getOrDefault("PageID", "0"), new JsonArray());
        JsonObject r = new JsonObject();
        if (a.isEmpty()) {
            r.addProperty("Status", "1");
            r.addProperty("ErrorDescription", "No plans found");
        } else {
            r.addProperty("Status", "0");
            r.add("PlanDescription", a);
        }
        return r.toString();
    }

    // ---- helpers ----
    private List<JsonObject> list(String name) {
        List<JsonObject> l = new ArrayList<>();
        data.getAsJsonArray(name).forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    private JsonObject first(String name, Predicate<JsonObject> p) {
        return list(name).stream().filter(p).findFirst().orElse(null);
    }

    private static JsonObject row() {
        JsonObject r = new JsonObject();
        r.addProperty("Status", "0");
        return r;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject r = row();
        for (String k : keys) r.add(k, src.get(k));
        return r;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(String s) {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static BigDecimal bal(JsonObject u, String k) { return new BigDecimal(s(u, k)); }
    private static String money(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    private static LocalDateTime at(LocalDate today, JsonObject o) {
        return today.minusDays(o.get("DaysAgo").getAsInt()).atTime(LocalTime.parse(s(o, "Time")));
    }

    private static InputStream resource(String name) {
        return StandInServer.class.getClassLoader().getResourceAsStream(name);
    }

    private static String body(HttpExchange x) throws IOException {
        return new String(x.getRequestBody().readAllBytes(), UTF_8);
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null)
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
            }
        return m;
    }

    private static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream os = x.getResponseBody()) { os.write(b); }
    }
}
