package com.dalrilix.kedaimaster;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dalrilix.kedaimaster.managers.AuthManager;
import com.dalrilix.kedaimaster.models.User;
import com.dalrilix.kedaimaster.utils.SessionManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

/**
 * Test helper: starts the stand-in backend (stubs/backend) in its own process once per test JVM
 * and stops it at exit; calls it directly to set up data; waits for the app's callbacks.
 */
public final class TestBackend {
    private static Process process;

    private TestBackend() {
    }

    public static synchronized void start() throws Exception {
        if (process != null || reachable()) return;
        String gson = null;
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (entry.contains("gson")) gson = entry;
        }
        process = new ProcessBuilder("java", "-cp", gson, "stubs/backend/BackendServer.java")
                .redirectErrorStream(true).redirectOutput(new File("target/backend.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        long deadline = System.currentTimeMillis() + 30000;
        while (!reachable()) {
            if (System.currentTimeMillis() > deadline || !process.isAlive()) {
                throw new IllegalStateException("stand-in backend did not start, see target/backend.log");
            }
            Thread.sleep(200);
        }
    }

    private static boolean reachable() {
        try (Socket ignored = new Socket("127.0.0.1", 443)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** A call to the backend: path under https://api.example, body JSON or null. */
    public static JsonElement call(String method, String path, String token, String body) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://api.example" + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (c.getResponseCode() >= 400) throw new IllegalStateException(c.getResponseCode() + " " + text);
            return JsonParser.parseString(text);
        }
    }

    public static JsonObject login(String username, String password) throws Exception {
        return call("POST", "/authenticate", null,
                "{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}").getAsJsonObject();
    }

    /** Stores a session of the seed user kasir, as LoginActivity does after a login. */
    public static String signIn(Context context) throws Exception {
        start();
        JsonObject answer = login("kasir", "rahasia123");
        User user = new Gson().fromJson(answer, User.class);
        new SessionManager(context).createLoginSession(user);
        AuthManager.getInstance(context).saveTokens(user.getAccessToken(), user.getRefreshToken());
        return user.getAccessToken();
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
