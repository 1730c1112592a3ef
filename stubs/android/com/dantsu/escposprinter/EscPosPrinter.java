/*
 * Stand-in for the ESC/POS printer library, which no registry reachable here serves: prints
 * formatted text. Each line holds columns opened by [L], [C] or [R] (left, centre, right);
 * <b>..</b> prints bold, <u>..</u> underlined, and <img>HEX</img> sends the image command that
 * PrinterTextParserImg wrote. The text becomes ESC/POS bytes written to the connection.
 */
package com.dantsu.escposprinter;

import com.dantsu.escposprinter.connection.DeviceConnection;
import com.dantsu.escposprinter.exceptions.EscPosConnectionException;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EscPosPrinter extends EscPosPrinterSize {
    private static final byte[] INIT = {0x1B, 0x40};
    private static final byte[] CUT = {0x1D, 0x56, 0x41, 0x00};
    private static final Pattern COLUMN = Pattern.compile("\\[([LCR])\\]");
    private static final Pattern TAG = Pattern.compile("</?[bu]>");
    private static final Pattern IMAGE = Pattern.compile("<img>([0-9A-Fa-f]*)</img>");
    private static final Charset CHARSET = Charset.forName("windows-1252");

    private final DeviceConnection connection;

    public EscPosPrinter(DeviceConnection connection, int printerDpi, float printerWidthMM, int printerNbrCharactersPerLine)
            throws EscPosConnectionException {
        super(printerDpi, printerWidthMM, printerNbrCharactersPerLine);
        this.connection = connection;
        connection.connect();
    }

    public EscPosPrinter printFormattedTextAndCut(String text) throws EscPosConnectionException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(INIT);
        for (String line : text.split("\n", -1)) {
            writeLine(out, line);
        }
        out.writeBytes(new byte[]{0x1B, 0x64, 0x03});
        out.writeBytes(CUT);
        connection.write(out.toByteArray());
        connection.send();
        return this;
    }

    public void disconnectPrinter() {
        connection.disconnect();
    }

    /**
     * Only [L], [C], [R], <b>, <u> and <img> are interpreted in this stub; other tags of the
     * library, such as <font>, <barcode> and <qrcode>, are written out as plain text here and
     * counted in the column widths.
     */
    private void writeLine(ByteArrayOutputStream out, String line) {
        Matcher image = IMAGE.matcher(line);
        if (image.find()) {
            out.writeBytes(new byte[]{0x1B, 0x61, (byte) (line.startsWith("[C]") ? 1 : line.startsWith("[R]") ? 2 : 0)});
            out.writeBytes(hexToBytes(image.group(1)));
            out.writeBytes(new byte[]{0x1B, 0x61, 0x00, '\n'});
            return;
        }
        List<Character> aligns = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        Matcher column = COLUMN.matcher(line);
        int start = -1;
        while (column.find()) {
            if (start >= 0) texts.add(line.substring(start, column.start()));
            aligns.add(column.group(1).charAt(0));
            start = column.end();
        }
        if (start < 0) {
            aligns.add('L');
            start = 0;
        }
        texts.add(line.substring(start));

        // Spaces before each column so that left columns start the line, a centred one sits in
        // the middle and a right one ends at the last character.
        int width = printerNbrCharactersPerLine;
        int total = 0;
        for (String t : texts) total += visibleLength(t);
        int used = 0;
        for (int i = 0; i < texts.size(); i++) {
            int length = visibleLength(texts.get(i));
            int target = used;
            if (aligns.get(i) == 'C') target = Math.max(used, (width - length) / 2);
            if (aligns.get(i) == 'R') {
                int rest = 0;
                for (int j = i + 1; j < texts.size(); j++) rest += visibleLength(texts.get(j));
                target = Math.max(used, width - length - rest);
            }
            if (total > width && i > 0 && target == used) target = used + 1;
            out.writeBytes(" ".repeat(target - used).getBytes(CHARSET));
            writeStyled(out, texts.get(i));
            used = target + length;
        }
        out.writeBytes(new byte[]{0x1B, 0x45, 0x00, 0x1B, 0x2D, 0x00, '\n'});
    }

    private void writeStyled(ByteArrayOutputStream out, String text) {
        Matcher tag = TAG.matcher(text);
        int from = 0;
        while (tag.find()) {
            out.writeBytes(text.substring(from, tag.start()).getBytes(CHARSET));
            boolean on = !tag.group().startsWith("</");
            out.writeBytes(new byte[]{0x1B, (byte) (tag.group().contains("b") ? 0x45 : 0x2D), (byte) (on ? 1 : 0)});
            from = tag.end();
        }
        out.writeBytes(text.substring(from).getBytes(CHARSET));
    }

    private static int visibleLength(String text) {
        return TAG.matcher(text).replaceAll("").length();
    }

    private static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
