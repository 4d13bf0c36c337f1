// Part of the stand-in shop server for tests and local runs.
package shopserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One part of a multipart/form-data body: text parts have no filename.
 */
final class Multipart {
    final String filename;
    final byte[] data;

    private Multipart(String filename, byte[] data) {
        this.filename = filename;
        this.data = data;
    }

    String text() {
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Splits the body on the boundary named in the Content-Type header; parts are keyed by their
     * Content-Disposition name.
     */
    static Map<String, Multipart> parse(byte[] body, String contentType) {
        Map<String, Multipart> parts = new HashMap<>();
        String boundary = null;
        for (String s : contentType.split(";")) {
            s = s.trim();
            if (s.startsWith("boundary="))
                boundary = s.substring(9).replace("\"", "");
        }
        if (boundary == null)
            return parts;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
                break;
            int headEnd = indexOf(body, blank, start);
            int next = headEnd < 0 ? -1 : indexOf(body, delimiter, headEnd + 4);
            if (next < 0)
                break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = attribute(head, "name");
            if (name != null)
                parts.put(name, new Multipart(attribute(head, "filename"), Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2))));
            pos = next;
        }
        return parts;
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = from; i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++)
                if (data[i + j] != needle[j])
                    continue outer;
            return i;
        }
        return -1;
    }
}
