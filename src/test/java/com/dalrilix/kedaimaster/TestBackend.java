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

import org.robolectric.RuntimeEnvironment;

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
    /**
     * Set only when this JVM started the backend. It stays null when one was already listening.
     */
    private static Process process;

    private TestBackend() {
    }

    public static synchronized void start() throws Exception {
        // A backend already on the port, for example from another test JVM, is reused rather than
        // started again.
        if (process != null || reachable()) return;
        // The backend needs Gson, and the last classpath entry naming gson is passed. When no
        // entry names it, gson stays null and start() below throws.
        String gson = null;
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (entry.contains("gson")) gson = entry;
        }
        // Runs the single source file with the java launcher. Both paths are relative, so tests
        // must run from the project root, and target must exist for the log.
        process = new ProcessBuilder("java", "-cp", gson, "stubs/backend/BackendServer.java")
                .redirectErrorStream(true).redirectOutput(new File("target/backend.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // Polls every 200 ms for up to 30 s, and gives up at once if the process has already
        // exited.
        long deadline = System.currentTimeMillis() + 30000;
        while (!reachable()) {
            if (System.currentTimeMillis() > deadline || !process.isAlive()) {
                throw new IllegalStateException("stand-in backend did not start, see target/backend.log");
            }
            Thread.sleep(200);
        }
    }

    private static boolean reachable() {
        // Any listener on loopback port 443 counts as the backend.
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
        // A null token sends no Authorization header.
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Codes of 400 and up throw IllegalStateException with the code and body, so a refused
        // call fails the test unless it is caught.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (c.getResponseCode() >= 400) throw new IllegalStateException(c.getResponseCode() + " " + text);
            return JsonParser.parseString(text);
        }
    }

    public static JsonObject login(String username, String password) throws Exception {
        // Values go into the JSON unescaped, so they must hold no quote or backslash.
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

    /** A category and a product in it with its price, made through the backend; the product's id. */
    public static String product(String token, String name, int price) throws Exception {
        String category = multipart("/api/v1/productCategories", token, "name", "Kategori " + name)
                .get("id").getAsString();
        String id = multipart("/api/v1/products", token, "name", name, "categoryId", category, "stocking", "false")
                .get("id").getAsString();
        // The price goes as a JSON string, not a number.
        call("PUT", "/api/v1/products/" + id + "/price", token, "{\"unitPrice\":\"" + price + "\"}");
        return id;
    }

    /** An order posted as the shop's web page does (token null) or by the cashier. */
    public static JsonObject order(String token, String productId, int qty, String customer) throws Exception {
        // The customer name is put in unescaped, and qty is a JSON number.
        return call("POST", "/api/v1/transactions", token, "{\"paymentType\":\"CASH\",\"servingType\":\"DINE_IN\","
                + "\"customerName\":\"" + customer + "\",\"transactionDetails\":[{\"productId\":\"" + productId
                + "\",\"qty\":" + qty + "}]}").getAsJsonObject();
    }

    /**
     * Fields are name, value pairs, and an odd count throws ArrayIndexOutOfBoundsException. No
     * value may contain the fixed boundary line --xyz.
     */
    public static JsonObject multipart(String path, String token, String... fields) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://api.example" + path).openConnection();
        c.setRequestMethod("POST");
        // A null token is sent as the text Bearer null.
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=xyz");
        c.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append("--xyz\r\nContent-Disposition: form-data; name=\"").append(fields[i]).append("\"\r\n\r\n")
                    .append(fields[i + 1]).append("\r\n");
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.append("--xyz--\r\n").toString().getBytes(StandardCharsets.UTF_8));
        }
        // Unlike call, an error code throws IOException from getInputStream here.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A bound holder of the first row of the list whose texts start with the text; null when none. */
    public static androidx.recyclerview.widget.RecyclerView.ViewHolder holder(
            androidx.recyclerview.widget.RecyclerView list, String text) {
        @SuppressWarnings("unchecked")
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter =
                (androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>) list.getAdapter();
        // Each holder is made and bound afresh apart from the list, so rows off screen are found
        // without scrolling. The holder is not one the list shows.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder =
                    adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (texts(holder.itemView).startsWith(text)) return holder;
        }
        return null;
    }

    /** The laid-out row of a list whose texts start with the text, scrolled to when off screen. */
    public static androidx.recyclerview.widget.RecyclerView.ViewHolder shown(
            androidx.recyclerview.widget.RecyclerView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // Rows not laid out have no holder. Scrolling to them and idling lays them out, so the
            // holder returned is the one on screen.
            if (list.findViewHolderForAdapterPosition(i) == null) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
            }
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).startsWith(text)) return holder;
        }
        return null;
    }

    /** The texts of all rows of a list, each row bound as the list binds it. */
    public static String rows(androidx.recyclerview.widget.RecyclerView list) {
        StringBuilder all = new StringBuilder();
        @SuppressWarnings("unchecked")
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter =
                (androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // One line per row, with a row's own line breaks turned into spaces: TextViews Gula
            // and 5 kg give Gula 5 kg.
            all.append(texts(holder.itemView).replace('\n', ' ').trim()).append('\n');
        }
        return all.toString();
    }

    /**
     * Pairs a printer with the device and grants the Bluetooth permissions; the socket that the
     * printer's connection will write to.
     */
    public static android.bluetooth.BluetoothSocket pairPrinter() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN);
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        android.bluetooth.BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(adapter).setBondedDevices(new java.util.HashSet<>(java.util.List.of(printer)));
        // The well-known serial port profile UUID.
        return printer.createRfcommSocketToServiceRecord(java.util.UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
    }

    /** What the printer received, read until it holds the text. */
    public static String printed(android.bluetooth.BluetoothSocket socket, String text) throws Exception {
        java.io.PipedInputStream sink = shadowOf(socket).getOutputStreamSink();
        java.io.ByteArrayOutputStream received = new java.io.ByteArrayOutputStream();
        until(() -> {
            try {
                // Reads only what is already in the pipe, so it never blocks. With nothing there
                // it reads 0 bytes.
                byte[] chunk = new byte[sink.available()];
                received.write(chunk, 0, sink.read(chunk, 0, chunk.length));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // ISO-8859-1 maps each byte to one char, so ESC/POS control bytes pass through
            // unchanged.
            return received.toString(java.nio.charset.StandardCharsets.ISO_8859_1).contains(text);
        });
        return received.toString(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** The positive button of the latest alert dialog, framework or AppCompat. */
    public static android.widget.Button positiveButton() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Any other dialog type fails the cast. With no dialog at all, getButton is called on
        // null.
        return dialog instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
    }

    /** The texts of the visible TextViews under a view, joined by new lines. */
    public static String texts(android.view.View view) {
        // A hidden view adds nothing, and neither do its children. TextView also covers Button and
        // EditText, whose text is read the same way.
        if (view.getVisibility() != android.view.View.VISIBLE) return "";
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) all.append(texts(group.getChildAt(i)));
        }
        return all.toString();
    }

    /** The app's process-wide singletons start afresh in each test, as in a new process. */
    public static void resetSingletons() throws Exception {
        // Each class must hold its singleton in a static field named instance, or getDeclaredField
        // throws.
        for (Class<?> type : new Class<?>[]{com.dalrilix.kedaimaster.managers.AuthManager.class,
                com.dalrilix.kedaimaster.network.RequestQueueSingleton.class,
                com.dalrilix.kedaimaster.utils.CartManager.class,
                com.dalrilix.kedaimaster.utils.WebSocketManager.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /**
     * Waits, without running the main looper, until a Volley answer is queued on it (read under
     * the queue's lock); fails after 15 s.
     */
    public static void awaitQueuedAnswer() throws InterruptedException {
        android.os.MessageQueue queue = Looper.getMainLooper().getQueue();
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            // The queue is read under its own lock, since Volley's threads post to it from outside
            // the main thread.
            synchronized (queue) {
                for (android.os.Message m = org.robolectric.util.ReflectionHelpers.getField(queue, "mMessages"); m != null;
                        m = org.robolectric.util.ReflectionHelpers.getField(m, "next")) {
                    // Only messages whose callback class is from Volley count. The looper is never
                    // run, so the answer stays undelivered.
                    if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith("com.android.volley")) return;
                }
            }
            if (System.currentTimeMillis() > deadline) throw new AssertionError("no answer queued");
            Thread.sleep(10);
        }
    }

    /**
     * Runs the main looper until the app's request queue has delivered every answer, then 500 ms
     * more, as the answers' parsing threads hand their results back.
     */
    public static void answered() throws InterruptedException {
        // Volley's set of unfinished requests, read by reflection. Volley guards it with its own
        // lock, so it is read under that lock.
        java.util.Set<?> current = org.robolectric.util.ReflectionHelpers.getField(
                com.dalrilix.kedaimaster.network.RequestQueueSingleton.getInstance(RuntimeEnvironment.getApplication())
                        .getRequestQueue(), "mCurrentRequests");
        until(() -> {
            synchronized (current) {
                return current.isEmpty();
            }
        });
        // The extra 500 ms keeps the looper running, so results handed back late still arrive.
        long end = System.currentTimeMillis() + 500;
        until(() -> System.currentTimeMillis() > end);
    }

    /**
     * Runs the main looper, its clock moving on 20 ms a turn as a device's frames do, until the
     * condition holds; fails after 15 s.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // The deadline is in real time, not looper time.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            // The real sleep lets network and parsing threads move on between turns.
            Thread.sleep(20);
        }
    }
}
