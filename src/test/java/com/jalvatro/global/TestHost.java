/*
 * Builds the host environment the SDK tests run in and the JSON payloads they feed it. The
 * constructor must run first. It sets the manifest meta-data on Robolectric's package manager,
 * makes a fresh config folder and starts an HTTP server on a free loopback port. That server's
 * URL, kept in base, is built into every atom the helpers produce. Tests compose JSON strings,
 * write them as one properties file per key into the folder, then pump the main looper until the
 * SDK has stored its data; stop shuts the server.
 */
package com.jalvatro.global;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.jalvatro.global.data.AdDbo;
import com.jalvatro.global.model.JalvatroBaseManager;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/**
 * What a host gives the SDK in the tests: the manifest meta-data keys, a config folder for the
 * analytics stand-in, the download folder and a local HTTP server for pictures and APKs.
 */
public class TestHost {
    /**
     * A separate folder for each instance, made unique by System.nanoTime, so files one test
     * writes are not read by another test that shares the same application cache folder.
     */
    public final File configDir;
    public final HttpServer server;
    public final String base;

    public TestHost(Context context) throws Exception {
        configDir = new File(context.getCacheDir(), "umeng-config-" + System.nanoTime());
        configDir.mkdirs();
        // Set JVM-wide, so each new TestHost replaces the folder that any reader of this property
        // sees.
        System.setProperty("umeng.config.dir", configDir.getPath());
        Bundle meta = new Bundle();
        meta.putString("UMENG_APPKEY", "appkey");
        meta.putString("UMENG_WALLKEY", "wallkey");
        meta.putString("UMENG_POINTKEY", "pointkey");
        meta.putString("UMENG_CHANNEL", "test");
        meta.putString("GDT_APPID", "gdtapp");
        meta.putString("GDT_BANNER_ID", "x1001");
        meta.putString("GDT_TABLE_ID", "x2002");
        meta.putString("MOGO_ID", "mogo1");
        meta.putString("INMOBI_ID", "inmobi1");
        meta.putString("INMOBI_TABLE_ID", "inmobi2");
        // These two keys are stored as ints, unlike the others; Bundle.getInt on a string entry
        // gives 0, and getString on these gives null.
        meta.putInt("DJ_APP_ID", 11);
        meta.putString("DJ_APP_KEY", "djkey");
        meta.putInt("DJ_CN_ID", 22);
        // Edits the PackageInfo that the shadow package manager keeps internally, so later lookups
        // of this package see the meta-data without a reinstall.
        PackageInfo info = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName());
        info.applicationInfo.metaData = meta;
        // Creates the download folder in external storage ahead of time; mkdirs also makes the
        // parent folders and just returns false if the folder already exists.
        new File(Environment.getExternalStorageDirectory(), "MOGO/download").mkdirs();

        // Port 0 lets the OS choose a free port, so hosts made one after another never collide; a
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // One handler serves every path: a path ending in .apk gets the three bytes APK, and
            // any other path gets the same PNG whatever its name, so /com.test.alpha_icon.png and
            // /com.test.alpha_big.png return identical images.
            byte[] body = exchange.getRequestURI().getPath().endsWith(".apk")
                    ? "APK".getBytes(StandardCharsets.UTF_8) : png();
            // The exact length is sent first, so the response is not chunked; closing the body
            // through try-with-resources ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // No executor is set, so the server's own thread handles requests one at a time, apart
        // from the main looper.
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        // Delay 0 closes the server at once without waiting for exchanges still running.
        server.stop(0);
    }

    private static byte[] png() throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes a fresh all-black 4x4 RGB image on every request, so each image URL returns a
        // PNG that can be decoded.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** A JSON atom whose pictures and APK are served by this host. */
    public String atom(String name, String pkg, int coin) {
        // Values are pasted in without escaping, so name and pkg must not contain quotes or
        // backslashes. For Alpha, com.test.alpha and 10 this gives PDesc DescAlpha, IconUrl base
        // plus com.test.alpha_icon.png, ApkUrl base plus com.test.alpha.apk, and Coin as a bare
        // number.
        return "{\"AppName\":\"" + name + "\",\"PackageName\":\"" + pkg + "\",\"IconUrl\":\"" + base
                + pkg + "_icon.png\",\"BigImageUrl\":\"" + base + pkg + "_big.png\",\"PDesc\":\"Desc"
                + name + "\",\"Coin\":" + coin + ",\"ApkUrl\":\"" + base + pkg + ".apk\"}";
    }

    public String bin(String... atoms) {
        // Wraps atoms that are already JSON into the DispListAll array; with no atoms the array is
        // empty.
        return "{\"DispListAll\":[" + String.join(",", atoms) + "]}";
    }

    public static String platforms(String switcher, String... platforms) {
        return "{\"switcher\":\"" + switcher + "\",\"platforms\":[" + String.join(",", platforms) + "]}";
    }

    /**
     * params alternate names and values, and an odd count throws ArrayIndexOutOfBoundsException.
     * For example, platform("x", 50, "a", "1") gives
     * {"name":"x","percent":50,"params":[{"pname":"a","pvalue":"1"}]}.
     */
    public static String platform(String name, int percent, String... params) {
        StringBuilder p = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            // The comma goes only before the second and later pairs.
            p.append(i > 0 ? "," : "").append("{\"pname\":\"").append(params[i])
                    .append("\",\"pvalue\":\"").append(params[i + 1]).append("\"}");
        }
        return "{\"name\":\"" + name + "\",\"percent\":" + percent + ",\"params\":[" + p + "]}";
    }

    public static String config(String type, String onOff) {
        // All five slots (Start, Quit, Pause, Pass, Other) get the same on/off flag and the same
        // type.
        return "{\"StartOnOff\":\"" + onOff + "\",\"StartType\":\"" + type + "\",\"QuitOnOff\":\"" + onOff
                + "\",\"QuitType\":\"" + type + "\",\"PauseOnOff\":\"" + onOff + "\",\"PauseType\":\""
                + type + "\",\"PassOnOff\":\"" + onOff + "\",\"PassType\":\"" + type
                + "\",\"OtherOnOff\":\"" + onOff + "\",\"OtherType\":\"" + type + "\"}";
    }

    /** The app key's parameters for a full data set, the ones a test changes given after. */
    public Map<String, String> appParams(String... overrides) {
        // LinkedHashMap writes the entries in this order, and a put on an existing key replaces
        // the value while keeping its position.
        Map<String, String> p = new LinkedHashMap<>();
        p.put("AdVersion", "3");
        p.put("OnOff", "1");
        p.put("ConfigPara", config("FullScreen_Jalvatro", "1"));
        p.put("JalvatroAdList", bin(atom("Alpha", "com.test.alpha", 10)));
        p.put("JalvatroAdList_1", bin(atom("Beta", "com.test.beta", 20)));
        p.put("JalvatroBanner", bin(atom("Banner", "com.test.banner", 0)));
        p.put("JalvatroTable", bin(atom("Table", "com.test.table", 0)));
        p.put("BannerData", platforms("on", platform("jalvatro", 100)));
        p.put("TableData", platforms("on", platform("jalvatro", 100)));
        p.put("OpenData", platforms("on", platform("jalvatro", 100)));
        p.put("WallData", platforms("on", platform("jalvatro", 100)));
        p.put("PointData", platforms("on", platform("jalvatro", 100)));
        p.put("MarketData", platforms("on", platform("wandoujia", 100), platform("360help", 0)));
        p.put("PayData", "{\"switcher\":\"on\",\"platforms\":[{\"gold\":\"5000\",\"givegold\":\"500\",\"money\":\"30\",\"discount\":\"8\"},"
                + "{\"gold\":\"1500\",\"givegold\":\"100\",\"money\":\"10\",\"discount\":\"0\"}]}");
        p.put("AppTips", "{\"On\":\"1\",\"AppList\":[{\"AppName\":\"Quiet\",\"PackageName\":\"com.test.quiet\",\"ApkUrl\":\""
                + base + "com.test.quiet.apk\"}]}");
        p.put("Push", bin(atom("Push", "com.test.push", 0)));
        // Overrides are key/value pairs applied after the defaults, so they can replace an entry
        // (for example PointData with "") or add a new one; an odd count throws on the last key.
        for (int i = 0; i < overrides.length; i += 2) {
            p.put(overrides[i], overrides[i + 1]);
        }
        return p;
    }

    public void write(String key, Map<String, String> params) throws Exception {
        // Writes key.properties in UTF-8 with one raw key=value line per entry and replaces any
        // earlier file. Since nothing is escaped, java.util.Properties reads a value back as
        // written only while it holds no backslash or line break.
        try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(configDir, key + ".properties")),
                StandardCharsets.UTF_8)) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                w.write(e.getKey() + "=" + e.getValue() + "\n");
            }
        }
    }

    /** Writes the wall, point and app keys' files of a full data set. */
    public void writeAll(String... appOverrides) throws Exception {
        Map<String, String> wall = new LinkedHashMap<>();
        wall.put("JalvatroWallVersion", "2");
        wall.put("JalvatroWall", bin(atom("Wall", "com.test.wall", 0)));
        write("wallkey", wall);
        Map<String, String> point = new LinkedHashMap<>();
        point.put("JalvatroPointVersion", "2");
        point.put("JalvatroPoint", bin(atom("Point", "com.test.point", 100)));
        write("pointkey", point);
        // Only the app key's file takes the overrides; the wall and point files are always the
        // same.
        write("appkey", appParams(appOverrides));
    }

    /** Runs the main looper until the condition holds, letting worker threads go on between. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is ten seconds of wall-clock time, and the condition is checked at least
        // once even if that time has already passed.
        long end = System.currentTimeMillis() + 10000;
        do {
            // Runs the tasks queued on Robolectric's paused main looper, so callbacks posted by
            // background work land before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Background threads are not driven by the looper, so this pause gives them time to
            // finish; about 500 rounds fit into the ten seconds.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("condition not met in 10 s");
    }

    /** The start job in a new host Activity, run until the app key's data are stored. */
    public static JalvatroBaseManager start(Activity activity) throws Exception {
        // The new AdDbo is only used for polling; if the version number never becomes positive,
        // the call fails after ten seconds with idleUntil's AssertionError.
        JalvatroBaseManager manager = new JalvatroBaseManager(activity);
        AdDbo dbo = new AdDbo(activity);
        idleUntil(() -> dbo.getAppVersionNum() > 0);
        return manager;
    }

    public static void install(Context context, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registers a bare PackageInfo that holds only the package name, which is enough for the
        // shadow package manager to list the package as installed.
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    public static boolean logged(String tag, String message) {
        // True only if some line logged under tag equals message exactly; ShadowLog holds the
        // lines logged so far in the test.
        return org.robolectric.shadows.ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(message));
    }

    public static Activity activity() {
        // setup() takes the Activity through create, start, resume and visible, so it is resumed
        // and attached to a window.
        return org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
    }
}
