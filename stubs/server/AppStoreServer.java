/*
 * Stands for the app store's web API that the app calls (/api/MoblieApiV2/..., /API/MoblieAPIV2/SaveComment,
 * /API/MemberApI/...) and for its file host: a small server on the JDK's com.sun.net.httpserver that answers
 * from the data file /server/apps.txt (stubs/server/apps.txt) and keeps comments, feedback and accounts in memory.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class AppStoreServer {

    static final Charset UTF8 = Charset.forName("UTF-8");

    static final class App {
        int id, type, versionCode, downloads, week, shots, forApp;
        long size, updated;
        String name, pkg, versionName, description;
    }

    /** A category; parent is 0 for a first-level one. */
    static final class Type {
        int code, parent;
        String name;
    }

    final List<App> apps = new ArrayList<App>();
    final List<Type> types = new ArrayList<Type>();
    final List<String[]> banners = new ArrayList<String[]>();
    final List<String> hotWords = new ArrayList<String>();
    /** Parameters of each SaveComment (seeded with the data file's comments; "CommentDate" added), oldest first. */
    public final List<Map<String, String>> comments = new CopyOnWriteArrayList<Map<String, String>>();
    /** Parameters of each Feedback request (Contact, Content), oldest first. */
    public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<Map<String, String>>();
    /** Parameters of each OpenStart request (VersionCode, IMEI, SoftAppID, packageName). */
    public final List<Map<String, String>> openStarts = new CopyOnWriteArrayList<Map<String, String>>();
    /** Lower-case user name to {name, password, email}. */
    public final Map<String, String[]> accounts = new ConcurrentHashMap<String, String[]>();

    private HttpServer http;
    private ExecutorService pool;
    private String base;

    public static AppStoreServer start(int port) throws IOException {
        final AppStoreServer s = new AppStoreServer();
        s.load();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.base = "http://127.0.0.1:" + s.http.getAddress().getPort();
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                s.handle(ex);
            }
        });
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        AppStoreServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- data

    private void load() throws IOException {
        InputStream in = AppStoreServer.class.getResourceAsStream("/server/apps.txt");
        if (in == null) in = new FileInputStream("stubs/server/apps.txt");
        BufferedReader r = new BufferedReader(new InputStreamReader(in, UTF8));
        for (String line; (line = r.readLine()) != null; ) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            if (f[0].equals("P") || f[0].equals("T")) {
                Type t = new Type();
                t.code = num(f[1], 0);
                t.parent = f[0].equals("P") ? 0 : num(f[2], 0);
                t.name = f[f.length - 1];
                types.add(t);
            } else if (f[0].equals("A")) {
                App a = new App();
                a.id = num(f[1], 0); a.type = num(f[2], 0); a.name = f[3]; a.pkg = f[4]; a.versionName = f[5];
                a.versionCode = num(f[6], 0); a.size = Long.parseLong(f[7]); a.downloads = num(f[8], 0);
                a.week = num(f[9], 0); a.updated = millis(f[10]); a.shots = num(f[11], 0);
                a.forApp = num(f[12], 0); a.description = f[13];
                apps.add(a);
            } else if (f[0].equals("B")) {
                banners.add(f);
            } else if (f[0].equals("H")) {
                hotWords.add(f[1]);
            } else if (f[0].equals("M")) {
                App a = app(num(f[1], 0));
                Map<String, String> c = copy(Collections.<String, String>emptyMap());
                c.put("AppID", f[1]); c.put("userName", f[2]); c.put("CommentDate", String.valueOf(millis(f[3])));
                // Comments seeded from the data file get a fixed SDK version of "19" and the app's
                // current version name, not the versions of whoever posted them.
                c.put("CommentContent", f[4]); c.put("AppVersionName", a.versionName); c.put("SdkVersionName", "19");
                comments.add(c);
            } else if (f[0].equals("U")) {
                accounts.put(f[1].toLowerCase(Locale.ROOT), new String[] {f[1], f[2], f[3]});
            }
        }
        r.close();
    }

    static long millis(String date) {
        return LocalDate.parse(date).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    App app(int id) {
        for (App a : apps) if (a.id == id) return a;
        return null;
    }

    Type type(int code) {
        for (Type t : types) if (t.code == code) return t;
        return null;
    }

    /** Apps of a first- or second-level category, all apps for code 0. */
    List<App> inCategory(int code) {
        List<App> out = new ArrayList<App>();
        for (App a : apps) {
            Type t = type(a.type);
            if (code == 0 || a.type == code || (t != null && t.parent == code)) out.add(a);
        }
        return out;
    }

    /** RankTypeID 0 newest first, 1 by week's downloads, anything else by all downloads. */
    static List<App> ranked(List<App> list, final int rank) {
        List<App> out = new ArrayList<App>(list);
        Collections.sort(out, new Comparator<App>() {
            public int compare(App a, App b) {
                long x = rank == 0 ? a.updated : rank == 1 ? a.week : a.downloads;
                long y = rank == 0 ? b.updated : rank == 1 ? b.week : b.downloads;
                return x != y ? (y > x ? 1 : -1) : a.id - b.id;
            }
        });
        return out;
    }

    // ---------------------------------------------------------------- JSON answers

    private Object answer(String name, Map<String, String> p) {
        if (name.equals("getindexlist")) {
            Map<String, Object> m = page(apps, p);
            for (Object o : (List<?>) m.get("applist")) {
                @SuppressWarnings("unchecked") Map<String, Object> j = (Map<String, Object>) o;
                // The recommendation picture here is always the app's first screenshot, and the
                // recommendation reason is its description.
                j.put("commendImageUrl", base + "/files/shot/" + j.get("appid") + "_1.png");
                j.put("commendReason", j.get("appcontent"));
            }
            List<Object> heads = new ArrayList<Object>();
            for (String[] b : banners) {
                Map<String, Object> h = new LinkedHashMap<String, Object>();
                int jump = num(b[2], 0);
                h.put("commendid", num(b[1], 0));
                h.put("commendtypeid", jump);
                h.put("commendcontentid", jump == 1 ? num(b[3], 0) : 0);
                h.put("commendtypename", b[4]);
                h.put("commendpicurl", base + "/files/banner/" + b[1] + ".png");
                h.put("commendurl", jump == 1 ? "" : base + "/files/page/" + b[3] + ".html");
                heads.add(h);
            }
            m.put("commendapplist", heads);
            return m;
        }
        if (name.equals("getranklist") || name.equals("appranklist"))
            return page(ranked(inCategory(num(p.get("AppTypeCodeID"), 0)), num(p.get("RankTypeID"), 2)), p);
        if (name.equals("getapptypelist")) return typeTree();
        if (name.equals("appdetailsv2")) return detail(app(num(p.get("AppID"), -1)));
        if (name.equals("savecomment")) {
            if (app(num(p.get("AppID"), -1)) == null || blank(p.get("CommentContent"))) return fail(1, "comment refused");
            Map<String, String> c = copy(p);
            c.put("CommentDate", String.valueOf(System.currentTimeMillis()));
            comments.add(c);
            return ok("comment saved");
        }
        if (name.equals("getsearchkey")) {
            List<Object> keys = new ArrayList<Object>();
            for (App a : matching(p.get("searchkey"))) {
                Map<String, Object> k = new LinkedHashMap<String, Object>();
                StringBuilder initials = new StringBuilder();
                for (String w : a.name.split(" ")) if (!w.isEmpty()) initials.append(w.charAt(0));
                k.put("keyname", a.name);
                // The pinyin fields are not a romanisation of Chinese characters. "pinyin" is the
                // name lower-cased with its spaces removed, and "jpinyin" is the lower-cased first
                // letter of each word, so "Maps Pro" gives "mapspro" and "mp".
                k.put("pinyin", a.name.replace(" ", "").toLowerCase(Locale.ROOT));
                k.put("jpinyin", initials.toString().toLowerCase(Locale.ROOT));
                keys.add(k);
            }
            Map<String, Object> m = ok("");
            m.put("keylist", keys);
            return m;
        }
        if (name.equals("gethotlist")) {
            List<Object> words = new ArrayList<Object>();
            for (String w : hotWords) words.add(one("hotname", w));
            Map<String, Object> m = ok("");
            m.put("hotlist", words);
            return m;
        }
        if (name.equals("appsearch")) return page(matching(p.get("SearchKey")), p);
        if (name.equals("updateapp")) return updates(p.get("AppList"));
        if (name.equals("openstart")) {
            openStarts.add(copy(p));
            return ok("");
        }
        if (name.equals("feedback")) {
            if (blank(p.get("Content"))) return fail(1, "empty feedback");
            feedback.add(copy(p));
            return ok("thank you");
        }
        if (name.equals("register")) return register(p);
        if (name.equals("login")) return login(p);
        if (name.equals("getpassword")) return password(p);
        return null;
    }

    /** A copy whose keys match case-insensitively, like the request's parameters. */
    static Map<String, String> copy(Map<String, String> p) {
        Map<String, String> m = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        m.putAll(p);
        return m;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static Map<String, Object> ok(String description) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("isok", true);
        m.put("statecodeid", 0);
        m.put("description", description);
        return m;
    }

    static Map<String, Object> fail(int code, String description) {
        Map<String, Object> m = ok(description);
        m.put("isok", false);
        m.put("statecodeid", code);
        return m;
    }

    static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put(key, value);
        return m;
    }

    /** Page PageIndex (from 0) of PageSize (20 when absent) apps. */
    Map<String, Object> page(List<App> list, Map<String, String> p) {
        int index = Math.max(0, num(p.get("PageIndex"), 0)), size = num(p.get("PageSize"), 20);
        if (size <= 0) size = 20;
        List<Object> out = new ArrayList<Object>();
        for (int i = index * size; i < list.size() && i < (index + 1) * size; i++) out.add(appJson(list.get(i)));
        Map<String, Object> m = ok("");
        m.put("total", list.size());
        m.put("pageindex", index);
        m.put("pagesize", size);
        m.put("applist", out);
        return m;
    }

    Map<String, Object> appJson(App a) {
        Type t = type(a.type);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("appid", a.id);
        m.put("appname", a.name);
        m.put("package", a.pkg);
        m.put("apppicurl", base + "/files/icon/" + a.id + ".png");
        m.put("appvername", a.versionName);
        m.put("appvercode", a.versionCode);
        m.put("appsize", a.size);
        m.put("downloadurl", base + "/files/apk/" + a.id + ".apk");
        m.put("downloadnum", a.downloads);
        m.put("weekdownloadnum", a.week);
        m.put("updatetime", a.updated);
        m.put("apptypeid", a.type);
        m.put("apptypename", t == null ? "" : t.name);
        m.put("appcontent", a.description);
        m.put("commentnum", appComments(a.id).size());
        return m;
    }

    List<App> matching(String key) {
        List<App> out = new ArrayList<App>();
        if (blank(key)) return out;
        for (App a : apps) if (a.name.toLowerCase(Locale.ROOT).contains(key.trim().toLowerCase(Locale.ROOT))) out.add(a);
        return ranked(out, 2);
    }

    Map<String, Object> typeTree() {
        List<Object> parents = new ArrayList<Object>();
        for (Type parent : types) {
            if (parent.parent != 0) continue;
            List<Object> children = new ArrayList<Object>();
            for (Type t : types) {
                if (t.parent != parent.code) continue;
                List<App> in = ranked(inCategory(t.code), 2);
                List<Object> hot = new ArrayList<Object>();
                for (App a : in) hot.add(one("hotname", a.name));
                Map<String, Object> c = new LinkedHashMap<String, Object>();
                c.put("apptypecodeid", t.code);
                c.put("apptypename", t.name);
                c.put("apptypepicurl", base + "/files/type/" + t.code + ".png");
                c.put("appnum", in.size());
                c.put("hotlist", hot);
                children.add(c);
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("parentapptypecodeid", parent.code);
            m.put("parentapptypename", parent.name);
            m.put("apptypelist", children);
            parents.add(m);
        }
        Map<String, Object> m = ok("");
        m.put("parentapptypelist", parents);
        return m;
    }

    Map<String, Object> detail(App a) {
        if (a == null) return fail(98, "no such app");
        Map<String, Object> m = ok("");
        m.putAll(appJson(a));
        List<Object> pictures = new ArrayList<Object>();
        for (int n = 1; n <= a.shots; n++) pictures.add(one("pictureurl", base + "/files/shot/" + a.id + "_" + n + ".png"));
        m.put("picturelist", pictures);
        List<Object> scripts = new ArrayList<Object>();
        for (App s : apps) {
            if (s.forApp != a.id) continue;
            Map<String, Object> j = appJson(s);
            j.put("commendreason", s.description);
            scripts.add(j);
        }
        m.put("cfglist", scripts);
        m.put("commentlist", commentJson(appComments(a.id)));
        return m;
    }

    /** The app's comments, newest first. */
    List<Map<String, String>> appComments(int appId) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (Map<String, String> c : comments) if (num(c.get("AppID"), -2) == appId) out.add(0, c);
        return out;
    }

    static List<Object> commentJson(List<Map<String, String>> list) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, String> c : list) {
            Map<String, Object> j = new LinkedHashMap<String, Object>();
            j.put("username", c.get("userName") == null ? "" : c.get("userName"));
            j.put("commentcontent", c.get("CommentContent"));
            j.put("commentdate", c.get("CommentDate"));
            j.put("sdkversionname", c.get("SdkVersionName") == null ? "" : c.get("SdkVersionName"));
            j.put("appversionname", c.get("AppVersionName") == null ? "" : c.get("AppVersionName"));
            out.add(j);
        }
        return out;
    }

    private static final Pattern PACKAGE = Pattern.compile("\"Package\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern CODE = Pattern.compile("\"VersionCode\"\\s*:\\s*\"?(-?\\d+)");

    /** AppList is {"AppList":[{"Package":..,"VersionCode":..,"VersionName":..}]}; apps of ours with a higher code answer. */
    Map<String, Object> updates(String appList) {
        List<Object> out = new ArrayList<Object>();
        for (String entry : (appList == null ? "" : appList).split("}")) {
            Matcher pkg = PACKAGE.matcher(entry), code = CODE.matcher(entry);
            if (!pkg.find() || !code.find()) continue;
            for (App a : apps) {
                if (!a.pkg.equals(pkg.group(1)) || a.versionCode <= Integer.parseInt(code.group(1))) continue;
                Map<String, Object> j = appJson(a);
                // The update notes are built from the version name and the app description, not
                // from real release notes.
                j.put("updateinfo", "What's new in " + a.versionName + ": " + a.description);
                j.put("updatedatetime", a.updated);
                out.add(j);
            }
        }
        Map<String, Object> m = ok("");
        m.put("applist", out);
        return m;
    }

    // ---------------------------------------------------------------- accounts

    static Map<String, Object> member(int code, String description) {
        Map<String, Object> m = ok(description);
        m.put("loginresultcode", code);
        return m;
    }

    String[] byEmail(String email) {
        for (String[] a : accounts.values()) if (a[2].equalsIgnoreCase(email.trim())) return a;
        return null;
    }

    /** 0 registered, 1 refused, 11 name taken, 12 e-mail taken. */
    synchronized Map<String, Object> register(Map<String, String> p) {
        String name = p.get("UserName"), pwd = p.get("Password"), email = p.get("Email");
        if (blank(name) || blank(pwd)) return member(1, "user name and password are needed");
        if (accounts.containsKey(name.trim().toLowerCase(Locale.ROOT))) return member(11, "user name exists");
        if (!blank(email) && byEmail(email) != null) return member(12, "e-mail exists");
        accounts.put(name.trim().toLowerCase(Locale.ROOT), new String[] {name.trim(), pwd, email == null ? "" : email.trim()});
        return member(0, "registered");
    }

    /** 0 signed in, 1 wrong password, 3 unknown user name, 4 unknown e-mail (a name with '@'). */
    Map<String, Object> login(Map<String, String> p) {
        String name = p.get("UserName") == null ? "" : p.get("UserName").trim();
        String[] a = accounts.get(name.toLowerCase(Locale.ROOT));
        if (a == null && name.contains("@")) {
            a = byEmail(name);
            if (a == null) return member(4, "e-mail not registered");
        }
        if (a == null) return member(3, "unknown user name");
        if (!a[1].equals(p.get("Password"))) return member(1, "wrong password");
        return member(0, "signed in");
    }

    /** 0 password sent, 3 unknown user name, 4 the e-mail is not the user's. */
    Map<String, Object> password(Map<String, String> p) {
        String name = p.get("UserName") == null ? "" : p.get("UserName").trim();
        String email = p.get("Email") == null ? "" : p.get("Email").trim();
        String[] a = accounts.get(name.toLowerCase(Locale.ROOT));
        if (a == null) return member(3, "unknown user name");
        if (!a[2].equalsIgnoreCase(email)) return member(4, "the e-mail does not belong to the user");
        // No e-mail is sent. The answer only says the password went to the given address.
        return member(0, "the password was sent to " + email);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), lower = path.toLowerCase(Locale.ROOT);
            if (lower.startsWith("/files/")) {
                file(ex, path.substring(7));
                return;
            }
            Map<String, String> p = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            decode(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.contains("x-www-form-urlencoded")) decode(new String(readAll(ex.getRequestBody()), UTF8), p);
            Object answer = lower.startsWith("/api/") ? answer(lower.substring(lower.lastIndexOf('/') + 1), p) : null;
            byte[] body = json(answer == null ? fail(404, "unknown address " + path) : answer).getBytes(UTF8);
            send(ex, answer == null ? 404 : 200, "application/json; charset=utf-8", body);
        } catch (IOException e) {
            // the client went away, as a paused download does
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
        } finally {
            ex.close();
        }
    }

    static void decode(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    /** icon/ID.png, shot/ID_N.png, type/CODE.png, banner/ID.png, page/NAME.html, apk/ID.apk */
    private void file(HttpExchange ex, String name) throws IOException {
        String[] f = name.split("[/_.]");
        if (f.length >= 3 && f[0].equals("apk") && app(num(f[1], -1)) != null) {
            apk(ex, app(num(f[1], -1)));
        } else if (f.length >= 3 && f[0].equals("page")) {
            // A banner page is a generated page that shows only the requested name as a heading,
            // whatever that name is.
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + f[1] + "</h1></body></html>").getBytes(UTF8));
        } else if (f.length >= 3 && f[0].equals("icon") && app(num(f[1], -1)) != null) {
            // Icons, screenshots, category pictures and banners are single-colour PNGs generated
            // on the fly. The colour is derived from the id by colour(), so they are not real
            // artwork.
            send(ex, 200, "image/png", png(72, 72, colour(num(f[1], 0))));
        } else if (f.length >= 4 && f[0].equals("shot") && app(num(f[1], -1)) != null) {
            send(ex, 200, "image/png", png(240, 400, colour(num(f[1], 0) * 7 + num(f[2], 0))));
        } else if (f.length >= 3 && f[0].equals("type") && type(num(f[1], -1)) != null) {
            send(ex, 200, "image/png", png(72, 72, colour(num(f[1], 0) * 3)));
        } else if (f.length >= 3 && f[0].equals("banner")) {
            send(ex, 200, "image/png", png(640, 230, colour(num(f[1], 0) * 13)));
        } else {
            send(ex, 404, "text/plain", ("no file " + name).getBytes(UTF8));
        }
    }

    static int colour(int seed) {
        return (seed * 0x9E3779B1) >>> 8;
    }

    /** Deterministic apk body of the app's size; "Range: bytes=N-" gets 206 with the rest, or all with 200 when N is past the end. */
    private static void apk(HttpExchange ex, App a) throws IOException {
        // The package body is bytes computed by apkByte from the app id and the offset, so it is
        // not a real installable package. Only its length, the app's size, matches the listing.
        long start = -1, size = a.size;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && range.indexOf('-') > 6) {
            long from = Long.parseLong(range.substring(6, range.indexOf('-')).trim());
            if (from < size) start = from;
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (start >= 0) ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (size - 1) + "/" + size);
        ex.sendResponseHeaders(start >= 0 ? 206 : 200, size - Math.max(start, 0));
        OutputStream out = ex.getResponseBody();
        byte[] buf = new byte[8192];
        for (long i = Math.max(start, 0); i < size; ) {
            int n = (int) Math.min(buf.length, size - i);
            for (int k = 0; k < n; k++) buf[k] = apkByte(a.id, i + k);
            out.write(buf, 0, n);
            i += n;
        }
    }

    static byte apkByte(int id, long i) {
        return (byte) (i * 31 + id * 17 + (i >>> 9));
    }

    static byte[] png(int w, int h, int rgb) throws IOException {
        byte[] raw = new byte[(w * 3 + 1) * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int o = y * (w * 3 + 1) + 1 + x * 3;
                raw[o] = (byte) (rgb >> 16);
                raw[o + 1] = (byte) (rgb >> 8);
                raw[o + 2] = (byte) rgb;
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        DeflaterOutputStream dz = new DeflaterOutputStream(z);
        dz.write(raw);
        dz.close();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(header);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[] {8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("ISO-8859-1");
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }

    // ---------------------------------------------------------------- tiny JSON writer

    static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o);
        return sb.toString();
    }

    static void write(StringBuilder sb, Object o) {
        if (o instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                sb.append(sep);
                sep = ",";
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof List) {
            sb.append('[');
            String sep = "";
            for (Object e : (List<?>) o) {
                sb.append(sep);
                sep = ",";
                write(sb, e);
            }
            sb.append(']');
        } else if (o instanceof String) {
            sb.append('"');
            for (char c : ((String) o).toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        } else {
            sb.append(o);
        }
    }
}
