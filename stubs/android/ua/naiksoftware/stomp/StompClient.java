/*
 * Stand-in for the STOMP client library, which no registry reachable here serves: a STOMP 1.2
 * client over an OkHttp websocket. lifecycle() reports OPENED once the server's CONNECTED frame
 * arrives, CLOSED and ERROR; topic() subscribes and hands on each MESSAGE of that destination.
 */
package ua.naiksoftware.stomp;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompMessage;

public class StompClient {
    private final String url;
    private final PublishProcessor<LifecycleEvent> lifecycle = PublishProcessor.create();
    private final PublishProcessor<StompMessage> messages = PublishProcessor.create();
    private final AtomicInteger subscriptionIds = new AtomicInteger();
    private int serverHeartbeat;
    private int clientHeartbeat;
    private WebSocket webSocket;
    private Disposable heartbeat;

    StompClient(String url) {
        this.url = url;
    }

    public StompClient withServerHeartbeat(int ms) {
        serverHeartbeat = ms;
        return this;
    }

    public StompClient withClientHeartbeat(int ms) {
        clientHeartbeat = ms;
        return this;
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle;
    }

    public void connect() {
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                Map<String, String> headers = new LinkedHashMap<>();
                headers.put("accept-version", "1.2");
                headers.put("host", response.request().url().host());
                headers.put("heart-beat", clientHeartbeat + "," + serverHeartbeat);
                socket.send(new StompMessage("CONNECT", headers, null).compile());
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                StompMessage frame = StompMessage.from(text);
                if (frame == null) return;
                if ("CONNECTED".equals(frame.getCommand())) {
                    startHeartbeat(frame.findHeader("heart-beat"));
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED, null));
                } else if ("MESSAGE".equals(frame.getCommand())) {
                    messages.onNext(frame);
                } else if ("ERROR".equals(frame.getCommand())) {
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR,
                            new Exception(frame.findHeader("message"))));
                }
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                stopHeartbeat();
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED, null));
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                stopHeartbeat();
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR,
                        t instanceof Exception ? (Exception) t : new Exception(t)));
            }
        });
    }

    /** Sends an end of line every max(client, server) ms, as both sides agreed in their frames. */
    private void startHeartbeat(String serverHeader) {
        int wanted = 0;
        if (serverHeader != null && serverHeader.contains(",")) {
            wanted = Integer.parseInt(serverHeader.split(",")[1].trim());
        }
        if (clientHeartbeat <= 0 || wanted <= 0) return;
        long every = Math.max(clientHeartbeat, wanted);
        heartbeat = Flowable.interval(every, every, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribe(tick -> webSocket.send("\n"));
    }

    private void stopHeartbeat() {
        if (heartbeat != null) heartbeat.dispose();
    }

    public Flowable<StompMessage> topic(String destination) {
        return Flowable.<StompMessage>defer(() -> {
            String id = String.valueOf(subscriptionIds.incrementAndGet());
            Map<String, String> headers = new LinkedHashMap<>();
            headers.put("id", id);
            headers.put("destination", destination);
            webSocket.send(new StompMessage("SUBSCRIBE", headers, null).compile());
            return messages.filter(m -> destination.equals(m.findHeader("destination")))
                    .doOnCancel(() -> {
                        Map<String, String> unsubscribe = new LinkedHashMap<>();
                        unsubscribe.put("id", id);
                        webSocket.send(new StompMessage("UNSUBSCRIBE", unsubscribe, null).compile());
                    });
        }).onBackpressureBuffer();
    }

    public void disconnect() {
        stopHeartbeat();
        if (webSocket != null) {
            webSocket.send(new StompMessage("DISCONNECT", new LinkedHashMap<>(), null).compile());
            webSocket.close(1000, "disconnect");
        }
    }
}
