// Stand-in backend: the app's start-up endpoints (config, switches, version, pop layers, splash ad, VR ad, device report, H5 preload),
// and the files the data names under /static (the update's APK, the H5 packages, pages).
package motv.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class AppEndpoints {
    private AppEndpoints() {
    }

    static void register(Router r, Store s) {
        r.on("/app/config", AppEndpoints::config);
        r.on("/app/systemSwitch", AppEndpoints::systemSwitch);
        r.on("/app/version", AppEndpoints::version);
        r.on("/app/popplayer", AppEndpoints::popLayer);
        r.on("/app/getGeneralPopPlayer", AppEndpoints::generalPops);
        r.on("/index/getStarPage", AppEndpoints::splashAd);
        r.on("/vr/advertise", AppEndpoints::vrAdvertise);
        r.on("/ad/aso/reportDeviceInfo", AppEndpoints::reportDevice);
        r.on("/preload/scapp", AppEndpoints::h5Preload);
    }

    /** Android unless the caller names iOS ("2" or "ios") in the platform field or header. */
    static String platform(Req r) {
        String p = r.param("platform", r.header("platformType")).toLowerCase();
        return p.equals("2") || p.contains("ios") ? "2" : "1";
    }

    static boolean live(JsonObject o, long now) {
        return (!o.has("startTime") || o.get("startTime").getAsLong() <= now)
                && (!o.has("endTime") || o.get("endTime").getAsLong() >= now);
    }

    static boolean listed(JsonObject o, String field, String value) {
        if (!o.has(field) || o.get(field).getAsString().isEmpty()) return true;
        for (String v : o.get(field).getAsString().split(",")) if (v.trim().equals(value)) return true;
        return false;
    }

    static Object config(Req r) {
        JsonObject sw = r.store.obj("switches");
        JsonObject c = r.withUrls(r.store.obj("appConfig"), "userAgreementUrl", "privacyAgreementUrl", "feedbackUrl",
                "zipUrl", "topIcon", "cdpfTopIcon");
        c.add("oneClickLogin", sw.get("oneClickLogin"));
        c.add("messagePopSwitch", sw.get("messagePopSwitch"));
        c.add("h5PreloadSwitch", sw.get("h5PreloadSwitch"));
        c.add("isShowScreenHall", sw.get("showPlayTab"));
        boolean white = "1".equals(sw.get("fansTab").getAsString());
        if (!white && r.user != null) {
            for (JsonElement m : r.store.array("fansWhiteList")) white |= m.getAsString().equals(r.user.uMobile);
        }
        c.addProperty("isInWhiteList", white ? "1" : "0");
        return c;
    }

    static Object systemSwitch(Req r) {
        JsonObject sw = r.store.obj("switches");
        if (sw.get("maintenance").getAsInt() == 1) {
            throw Router.fail(Router.SERVICE_ERROR, sw.get("maintenanceMsg").getAsString(), sw);
        }
        return sw;
    }

    static Object version(Req r) {
        String platform = platform(r);
        String channel = r.param("channel");
        JsonObject best = null;
        for (JsonElement e : r.store.array("releases")) {
            JsonObject o = e.getAsJsonObject();
            if (!listed(o, "platform", platform) || !listed(o, "channels", channel)) continue;
            if (best == null || o.get("latestVersion").getAsInt() > best.get("latestVersion").getAsInt()) best = o;
        }
        if (best == null) return null;
        JsonObject v = r.withUrls(best, "downloadUrl");
        int mine = r.intParam("version", 0);
        int latest = best.get("latestVersion").getAsInt();
        v.addProperty("updateType", mine >= latest ? 0 : mine < best.get("minVersion").getAsInt() ? 2 : 1);
        v.remove("minVersion");
        v.remove("platform");
        v.remove("channels");
        return v;
    }

    static Object popLayer(Req r) {
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store.array("popLayers")) {
            JsonObject o = e.getAsJsonObject();
            if (live(o, now) && listed(o, "channels", r.param("channel"))) list.add(r.withUrls(o, "url", "bsUrl"));
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    static Object generalPops(Req r) {
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store.array("pops")) {
            JsonObject o = e.getAsJsonObject();
            if (live(o, now) && listed(o, "page", platform(r))) list.add(r.withUrls(o, "url"));
        }
        return list;
    }

    static Object splashAd(Req r) {
        long now = System.currentTimeMillis();
        JsonObject best = null;
        for (JsonElement e : r.store.array("splashAds")) {
            JsonObject o = e.getAsJsonObject();
            if (!live(o, now) || !listed(o, "channels", r.header("X-Channel-Id"))) continue;
            if (best == null || o.get("priority").getAsInt() > best.get("priority").getAsInt()) best = o;
        }
        if (best == null) return null;
        JsonObject ad = r.withUrls(best, "starPageLink", "channel_image");
        ad.addProperty("starPageEndtime", best.get("endTime").getAsLong());
        return ad;
    }

    static Object vrAdvertise(Req r) {
        long now = System.currentTimeMillis();
        for (JsonElement e : r.store.array("vrAdverts")) {
            JsonObject o = e.getAsJsonObject();
            if (live(o, now)) return r.withUrls(o, "banner", "bannerV2");
        }
        return null;
    }

    static Object reportDevice(Req r) {
        String id = r.header("X-Device-Id");
        JsonObject d = r.store.devices.get(id);
        boolean first = d == null;
        if (first) {
            d = new JsonObject();
            d.addProperty("deviceId", id);
            d.addProperty("firstReportTime", System.currentTimeMillis());
            d.addProperty("reports", 0);
            r.store.devices.put(id, d);
        }
        for (String h : new String[]{"X-Dbrand", "X-Dtype", "X-Os-v", "X-Channel-Id", "X-Version"}) d.addProperty(h, r.header(h));
        d.addProperty("reports", d.get("reports").getAsInt() + 1);
        d.addProperty("firstReport", first);
        return d;
    }

    static Object h5Preload(Req r) {
        JsonObject out = new JsonObject();
        JsonArray apps = new JsonArray();
        List<String> times = new ArrayList<>();
        if (r.store.obj("switches").get("h5PreloadSwitch").getAsInt() == 1) {
            for (JsonElement e : r.store.array("h5Packages")) {
                JsonObject app = r.withUrls(e.getAsJsonObject(), "package");
                app.remove("base");
                app.remove("files");
                apps.add(app);
                times.add(e.getAsJsonObject().get("updateTime").getAsString());
            }
        }
        out.addProperty("updateTime", times.isEmpty() ? "" : times.stream().max(String::compareTo).get());
        out.add("apps", apps);
        return out;
    }

    /** Content type and bytes of a file the data names: a release's APK, an H5 package's zip, a page; null for a picture. */
    static Map.Entry<String, byte[]> staticFile(Store s, String path) throws IOException {
        for (JsonElement e : s.array("releases")) {
            JsonObject o = e.getAsJsonObject();
            if (path.equals(o.get("downloadUrl").getAsString())) {
                String manifest = "<manifest package=\"cn.melvono.mingzhi.motv\" versionCode=\"" + o.get("latestVersion").getAsInt()
                        + "\" versionName=\"" + o.get("versionName").getAsString() + "\"/>\n";
                return Map.entry("application/vnd.android.package-archive", zip(Map.of("AndroidManifest.xml", manifest)));
            }
        }
        for (JsonElement e : s.array("h5Packages")) {
            JsonObject o = e.getAsJsonObject();
            if (path.equals(o.get("package").getAsString())) return Map.entry("application/zip", h5Zip(s, o));
        }
        if (path.endsWith(".html")) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            return Map.entry("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name
                    + "</title></head><body></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    /** The package's files with its manifest.json: each file's name, the URL it stands in for (base + name), type and size. */
    static byte[] h5Zip(Store s, JsonObject pkg) throws IOException {
        JsonObject manifest = new JsonObject();
        for (String f : new String[]{"id", "appName", "version", "updateTime"}) manifest.add(f, pkg.get(f));
        JsonArray resources = new JsonArray();
        Map<String, String> files = new TreeMap<>();
        for (Map.Entry<String, JsonElement> f : pkg.getAsJsonObject("files").entrySet()) {
            String text = f.getValue().getAsString();
            JsonObject res = new JsonObject();
            res.addProperty("name", f.getKey());
            res.addProperty("url", s.baseUrl + pkg.get("base").getAsString() + f.getKey());
            res.addProperty("type", f.getKey().endsWith(".css") ? "text/css" : f.getKey().endsWith(".js") ? "application/javascript" : "text/html");
            res.addProperty("size", text.getBytes(StandardCharsets.UTF_8).length);
            resources.add(res);
            files.put(f.getKey(), text);
        }
        manifest.add("resources", resources);
        files.put("manifest.json", manifest.toString());
        return zip(files);
    }

    /** The files zipped with a fixed time, so a file served twice (a resumed or split download) has the same bytes. */
    static byte[] zip(Map<String, String> files) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            for (Map.Entry<String, String> f : files.entrySet()) {
                ZipEntry entry = new ZipEntry(f.getKey());
                entry.setTime(0); // a file the same from request to request, as one stored would be
                z.putNextEntry(entry);
                z.write(f.getValue().getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            }
        }
        return out.toByteArray();
    }
}
