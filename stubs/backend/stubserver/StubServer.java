/*
 * Stand-in for the app's backend: the PHP service behind ApiConstant.baseUrlApi, which can't be reached from here.
 * It answers the same form POSTs under /api/ with JSON shaped like the app's beans, keeping users, wallets, task
 * state, referrals, payment details and Paytm OTPs in memory. Tasks and social tasks come from data.json beside
 * this file. It also serves the pages the task links open (/page/N), the social share links that count clicks
 * (/share/TASK/USER) and the task images (/img/NAME.png).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public class StubServer {

    private static final String DATA_FILE = "stubs/backend/stubserver/data.json";
    private static final int PAGE_SIZE = 5;

    private static class User {
        String id, firstname, lastname, email, mobileno, password, code, paytm;
        User referrer;
        boolean referralPaid;
        LocalDate joined = LocalDate.now();
        BigDecimal total = BigDecimal.ZERO;
        Map<String, String> taskState = new HashMap<>();
        Map<String, String> bank;
        Map<String, List<LocalDate>> clicks = new HashMap<>();
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final HttpServer server;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, String> otpUsers = new HashMap<>();
    private final Random random = new Random();
    private int nextTrackId = 1;

    private StubServer() throws IOException {
        data = gson.fromJson(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts on a free port and points the app at it through the "api.base.url" system property. */
    public static StubServer start() {
        try {
            StubServer stubServer = new StubServer();
            stubServer.server.start();
            System.setProperty("api.base.url", stubServer.baseUrl());
            return stubServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return root() + "api/";
    }

    public void stop() {
        server.stop(0);
        if (baseUrl().equals(System.getProperty("api.base.url"))) {
            System.clearProperty("api.base.url");
        }
    }

    /** The OTP last sent to this Paytm number and not yet verified, or null (no SMS leaves this machine). */
    public synchronized String otpFor(String paytmNumber) {
        return otps.get(paytmNumber);
    }

    private String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.substring(1).split("/");
        Object reply = null;
        String type = "text/html; charset=utf-8";
        if (parts.length == 2 && parts[0].equals("api")) {
            reply = api(parts[1], form(exchange.getRequestBody()));
            type = "application/json; charset=utf-8";
            reply = reply == null ? null : gson.toJson(reply);
        } else if (parts.length == 2 && parts[0].equals("page")) {
            reply = "<html><body><h1>Task page " + parts[1] + "</h1><p>Thanks for visiting.</p></body></html>";
        } else if (parts.length == 3 && parts[0].equals("share")) {
            reply = click(parts[1], parts[2]);
        } else if (parts.length == 2 && parts[0].equals("img")) {
            reply = image(parts[1]);
            type = "image/png";
        }
        byte[] body = reply == null ? "Not found".getBytes(StandardCharsets.UTF_8)
                : reply instanceof byte[] ? (byte[]) reply : ((String) reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private Object api(String name, Map<String, String> f) {
        switch (name) {
            case "setting":
                return obj("basepath", baseUrl());
            case "login":
                return login(f);
            case "signup":
                return signup(f, false);
            case "sociallogin":
                return signup(f, true);
            case "forget_password":
                return byEmail(f.get("email")) == null ? obj("status", 0, "message", "This e-mail is not registered")
                        : obj("status", 1, "message", "Password reset instructions have been sent to " + f.get("email"));
        }
        User u = users.get(f.get("userid"));
        if (u == null) {
            return name.equals("today_tasks") ? obj("status", 0, "message", "User not found") : status("0", "User not found");
        }
        switch (name) {
            case "change_password":
                if (u.password == null || !u.password.equals(f.get("currentpassword"))) {
                    return status("0", "Current password is wrong");
                }
                if (blank(f.get("newpassword"))) {
                    return status("0", "Please enter the new password");
                }
                u.password = f.get("newpassword");
                return status("1", "Password changed successfully");
            case "today_tasks":
                return todayTasks(u, f);
            case "start_task_tracking":
            case "taskstracking":
            case "special_task_tracking":
                return tracking(name, u, f.get("taskid"));
            case "social_task":
                return socialTasks(u, f);
            case "social_report":
                return socialReport(u, f);
            case "refer_and_earn":
                return reply("1", "Success", "result", obj("reffercode", u.code, "referralAmount", text("referralamount"),
                        "message", "Sign up with my referral code <b>" + u.code + "</b> and earn money from daily tasks: " + root()));
            case "reffered_earning_report":
                return referredReport(u, f);
            case "getbankdetail":
                return bankDetail(u);
            case "add_bank_detail":
                return addBankDetail(u, f);
            case "add_paytm_number_nd_send_otp":
            case "resendotpforpaytm":
            case "paytmnumber_otp_verify":
                return paytm(name, u, f.get("paytm_number"), f.get("otp"));
        }
        return null;
    }

    private Object login(Map<String, String> f) {
        User u = byEmail(f.get("email"));
        if (u == null || u.password == null || !u.password.equals(f.get("password"))) {
            return status("0", "Invalid e-mail or password");
        }
        return session(u, "Login successful");
    }

    /** Signup needs a new e-mail; social login finds the user by e-mail or creates one without password. */
    private Object signup(Map<String, String> f, boolean social) {
        String email = f.get("email") == null ? "" : f.get("email").trim();
        if (!email.contains("@") || (!social && (blank(f.get("firstname")) || blank(f.get("password"))))) {
            return status("0", "Please enter your name, a valid e-mail and a password");
        }
        User u = byEmail(email);
        if (u != null) {
            return social ? session(u, "Login successful") : status("0", "This e-mail is already registered");
        }
        User referrer = null;
        if (!blank(f.get("referrerid"))) {
            for (User other : users.values()) {
                if (other.code.equalsIgnoreCase(f.get("referrerid").trim())) {
                    referrer = other;
                }
            }
            if (referrer == null) {
                return status("0", "Invalid referral code");
            }
        }
        u = new User();
        u.id = String.valueOf(users.size() + 1);
        u.firstname = f.get("firstname") == null ? "" : f.get("firstname").trim();
        u.lastname = f.get("lastname") == null ? "" : f.get("lastname").trim();
        u.email = email;
        u.mobileno = f.get("mobileno");
        u.password = social ? null : f.get("password");
        u.code = (u.firstname.replaceAll("[^A-Za-z]", "") + "XXXX").substring(0, 4).toUpperCase() + (1000 + users.size() + 1);
        u.referrer = referrer;
        users.put(u.id, u);
        return session(u, social ? "Login successful" : "Sign up successful");
    }

    private Object session(User u, String message) {
        return reply("1", message, "result", obj("userid", u.id));
    }

    private Object todayTasks(User u, Map<String, String> f) {
        String type = f.get("type") == null ? "" : f.get("type");
        if (!type.matches("|all|bounce|pending|complete")) {
            return obj("status", 0, "message", "Unknown task type");
        }
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            String id = t.get("taskid").getAsString();
            String state = u.taskState.getOrDefault(id, "");
            if ((type.equals("bounce") && !state.equals("1")) || (type.equals("pending") && !state.isEmpty())
                    || (type.equals("complete") && !state.equals("0"))) {
                continue;
            }
            rows.add(obj("taskid", id, "title", t.get("title").getAsString(), "imageurl", root() + "img/task" + id + ".png",
                    "link", root() + "page/" + t.get("page").getAsInt(), "rate", t.get("rate").getAsString(),
                    "tasktime", t.get("tasktime").getAsString(), "isbounce", state,
                    "isbrowseropen", t.get("isbrowseropen").getAsString()));
        }
        List<Object> page = page(rows, f.get("pageno"));
        if (page == null) {
            return obj("status", 0, "message", "Invalid page number");
        }
        return obj("status", 1, "message", rows.isEmpty() ? "No task found" : "Success", "totalpoint", money(u.total),
                "totalPage", pages(rows), "result", page);
    }

    /** start_task_tracking marks the task bounced ("1"), taskstracking completes it ("0") and pays its rate. */
    private Object tracking(String name, User u, String taskId) {
        JsonObject task = find("tasks", taskId);
        if (task == null) {
            return status("0", "Task not found");
        }
        String state = u.taskState.getOrDefault(taskId, "");
        if (state.equals("0")) {
            return status("0", "Task already completed");
        }
        if (name.equals("taskstracking")) {
            if (!state.equals("1")) {
                return status("0", "Task not started");
            }
            u.taskState.put(taskId, "0");
            BigDecimal rate = new BigDecimal(task.get("rate").getAsString());
            earn(u, rate);
            return status("1", "Task completed, Rs " + money(rate) + " added to your wallet");
        }
        if (name.equals("special_task_tracking") && !task.get("isbrowseropen").getAsString().equals("1")) {
            return status("0", "This task opens in the app");
        }
        u.taskState.put(taskId, "1");
        if (name.equals("special_task_tracking")) {
            return reply("1", "Task started", "tastinstertid", String.valueOf(nextTrackId++));
        }
        return status("1", "Task started");
    }

    private Object socialTasks(User u, Map<String, String> f) {
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("socialtasks")) {
            JsonObject t = e.getAsJsonObject();
            String id = t.get("taskid").getAsString();
            rows.add(obj("title", t.get("title").getAsString(), "imageurl", root() + "img/social" + id + ".png",
                    "content", t.get("content").getAsString(), "linkurl", root() + "share/" + id + "/" + u.id,
                    "noofclicks", String.valueOf(u.clicks.getOrDefault(id, new ArrayList<>()).size()),
                    "totaltaskpoint", t.get("rate").getAsString()));
        }
        List<Object> page = page(rows, f.get("pageno"));
        if (page == null) {
            return status("0", "Invalid page number");
        }
        return reply("1", "Success", "totalpoint", money(u.total), "processMsg", text("processmsg"), "result", page);
    }

    /** The user's social tasks whose links were clicked between startdate and enddate (yyyy-MM-dd, inclusive). */
    private Object socialReport(User u, Map<String, String> f) {
        LocalDate start, end;
        try {
            start = LocalDate.parse(f.get("startdate"));
            end = LocalDate.parse(f.get("enddate"));
        } catch (DateTimeParseException | NullPointerException e) {
            return status("0", "Invalid date");
        }
        if (start.isAfter(end)) {
            return status("0", "Start date is after end date");
        }
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("socialtasks")) {
            JsonObject t = e.getAsJsonObject();
            String id = t.get("taskid").getAsString();
            int count = 0;
            for (LocalDate day : u.clicks.getOrDefault(id, new ArrayList<>())) {
                count += day.isBefore(start) || day.isAfter(end) ? 0 : 1;
            }
            if (count > 0) {
                rows.add(obj("title", t.get("title").getAsString(), "imageurl", root() + "img/social" + id + ".png",
                        "noofclicks", String.valueOf(count),
                        "rate", money(new BigDecimal(t.get("rate").getAsString()).multiply(BigDecimal.valueOf(count)))));
            }
        }
        List<Object> page = page(rows, f.get("pageno"));
        if (page == null) {
            return status("0", "Invalid page number");
        }
        return reply("1", rows.isEmpty() ? "No record found" : "Success", "totalPage", pages(rows), "result", page);
    }

    /** Users who signed up with u's code; each pays u the referral amount when it first earns. */
    private Object referredReport(User u, Map<String, String> f) {
        List<Object> rows = new ArrayList<>();
        int pending = 0;
        BigDecimal earned = BigDecimal.ZERO;
        for (User r : users.values()) {
            if (r.referrer == u) {
                BigDecimal amount = r.referralPaid ? new BigDecimal(text("referralamount")) : BigDecimal.ZERO;
                pending += r.referralPaid ? 0 : 1;
                earned = earned.add(amount);
                rows.add(obj("firstname", r.firstname, "lastname", r.lastname, "joindate", r.joined.toString(),
                        "earningbythisuser", money(amount)));
            }
        }
        List<Object> page = page(rows, f.get("pageno"));
        if (page == null) {
            return status("0", "Invalid page number");
        }
        return reply("1", rows.isEmpty() ? "No record found" : "Success", "totalpendingref", String.valueOf(pending),
                "totalearningbyreffer", money(earned), "totalPage", String.valueOf(pages(rows)), "result", page);
    }

    private Object bankDetail(User u) {
        if (u.bank == null && u.paytm == null) {
            return reply("0", "No payment detail saved yet", "totalamount", money(u.total), "paymentterms", text("paymentterms"));
        }
        Map<String, Object> result = obj("paytmmobileno", u.paytm);
        if (u.bank != null) {
            result.putAll(u.bank);
        }
        return reply("1", "Success", "totalamount", money(u.total), "paymentterms", text("paymentterms"), "result", result);
    }

    private Object addBankDetail(User u, Map<String, String> f) {
        for (String key : new String[]{"bankname", "accountholdername", "accountno", "ifsccode", "branch"}) {
            if (blank(f.get(key))) {
                return status("0", "Please enter all bank details");
            }
        }
        u.bank = new HashMap<>();
        u.bank.put("bankname", f.get("bankname"));
        u.bank.put("accountname", f.get("accountholdername"));
        u.bank.put("accountno", f.get("accountno"));
        u.bank.put("ifsccode", f.get("ifsccode"));
        u.bank.put("swiftCode", f.get("swift_code") == null ? "" : f.get("swift_code"));
        u.bank.put("branch", f.get("branch"));
        return status("1", "Bank detail saved");
    }

    /** Adding a number (or resending) sends a fresh 6-digit OTP; verifying it saves the number as the user's Paytm. */
    private Object paytm(String name, User u, String number, String otp) {
        if (number == null || !number.matches("\\d{10}")) {
            return status("0", "Please enter a valid 10 digit mobile number");
        }
        boolean pending = u.id.equals(otpUsers.get(number));
        if (!name.equals("add_paytm_number_nd_send_otp") && !pending) {
            return status("0", "Please add the number first");
        }
        if (name.equals("paytmnumber_otp_verify")) {
            if (!otps.get(number).equals(otp)) {
                return status("0", "Invalid OTP");
            }
            otps.remove(number);
            otpUsers.remove(number);
            u.paytm = number;
            return status("1", "Paytm number verified");
        }
        otps.put(number, String.format("%06d", random.nextInt(1000000)));
        otpUsers.put(number, u.id);
        return status("1", "OTP sent to " + number);
    }

    /** A click on a user's share link: counts it for today and pays the task's rate per click. */
    private String click(String taskId, String userId) {
        JsonObject task = find("socialtasks", taskId);
        User u = users.get(userId);
        if (task == null || u == null) {
            return null;
        }
        u.clicks.computeIfAbsent(taskId, k -> new ArrayList<>()).add(LocalDate.now());
        earn(u, new BigDecimal(task.get("rate").getAsString()));
        return "<html><body><h1>" + task.get("title").getAsString() + "</h1>" + task.get("content").getAsString() + "</body></html>";
    }

    private static byte[] image(String name) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private void earn(User u, BigDecimal amount) {
        u.total = u.total.add(amount);
        if (u.referrer != null && !u.referralPaid) {
            u.referralPaid = true;
            u.referrer.total = u.referrer.total.add(new BigDecimal(text("referralamount")));
        }
    }

    private User byEmail(String email) {
        for (User u : users.values()) {
            if (email != null && u.email.equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    private JsonObject find(String list, String taskId) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("taskid").getAsString().equals(taskId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Rows of page pageno (from 1), or null when pageno is not a page number. */
    private static List<Object> page(List<Object> rows, String pageno) {
        int page;
        try {
            page = Integer.parseInt(pageno);
        } catch (NumberFormatException e) {
            return null;
        }
        if (page < 1) {
            return null;
        }
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    private static int pages(List<Object> rows) {
        return (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    private String text(String key) {
        return data.get(key).getAsString();
    }

    private static String money(BigDecimal amount) {
        return amount.stripTrailingZeros().toPlainString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Map<String, Object> status(String status, String message) {
        return obj("status", status, "message", message);
    }

    private static Map<String, Object> reply(String status, String message, Object... more) {
        Map<String, Object> map = status(status, message);
        map.putAll(obj(more));
        return map;
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
