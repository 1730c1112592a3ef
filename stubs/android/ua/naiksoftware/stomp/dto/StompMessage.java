/*
 * Stand-in for the STOMP client library, which no registry reachable here serves: one STOMP frame,
 * its command, headers and body.
 */
package ua.naiksoftware.stomp.dto;

import java.util.LinkedHashMap;
import java.util.Map;

public class StompMessage {
    private final String command;
    private final Map<String, String> headers;
    private final String payload;

    public StompMessage(String command, Map<String, String> headers, String payload) {
        this.command = command;
        this.headers = headers;
        this.payload = payload;
    }

    public String getCommand() {
        return command;
    }

    public String findHeader(String name) {
        return headers.get(name);
    }

    public String getPayload() {
        return payload;
    }

    /** The frame as sent: command, header lines, a blank line, the body and a NUL. */
    public String compile() {
        StringBuilder frame = new StringBuilder(command).append('\n');
        for (Map.Entry<String, String> header : headers.entrySet()) {
            frame.append(header.getKey()).append(':').append(header.getValue()).append('\n');
        }
        return frame.append('\n').append(payload == null ? "" : payload).append('\0').toString();
    }

    /** Reads a received frame; null for a heart-beat (an empty line). */
    public static StompMessage from(String data) {
        String frame = data.replace("\r\n", "\n");
        while (frame.startsWith("\n")) frame = frame.substring(1);
        if (frame.isEmpty()) return null;
        int end = frame.indexOf("\n\n");
        String head = end < 0 ? frame : frame.substring(0, end);
        String body = end < 0 ? "" : frame.substring(end + 2);
        int nul = body.indexOf('\0');
        if (nul >= 0) body = body.substring(0, nul);
        String[] lines = head.split("\n");
        Map<String, String> headers = new LinkedHashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) headers.putIfAbsent(lines[i].substring(0, colon), lines[i].substring(colon + 1));
        }
        return new StompMessage(lines[0].trim(), headers, body);
    }
}
