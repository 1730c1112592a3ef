/*
 * Stand-in for the STOMP-over-websocket client library, which no registry reachable here serves:
 * written from the app's calls. Stomp.over gives a StompClient that speaks STOMP 1.2 over OkHttp.
 */
package ua.naiksoftware.stomp;

public class Stomp {
    public enum ConnectionProvider { OKHTTP }

    public static StompClient over(ConnectionProvider provider, String url) {
        return new StompClient(url);
    }
}
