/*
 * Splits a multipart body at the boundary taken from the content type and stops at the closing
 * delimiter. Each named part becomes either a saved file, listed with the last URL segment as its
 * id, or a text parameter.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend: reads a multipart/form-data body (the app's image uploads). Fields
 * become parameters; each file is kept in the store and listed in Req.files with the URL it is
 * served at.
 */
final class Multipart {

    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile("\\bfilename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?im)^content-type:\\s*(.+)$");

    private Multipart() {
    }

    static void parse(byte[] body, String contentType, Req q, Store store) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            part(Arrays.copyOfRange(body, start, next), q, store);
            pos = next;
        }
    }

    private static void part(byte[] p, Req q, Store store) {
        int headEnd = indexOf(p, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (headEnd < 0) {
            return;
        }
        String head = new String(p, 0, headEnd, StandardCharsets.UTF_8);
        int from = headEnd + 4;
        int to = p.length;
        if (to >= from + 2 && p[to - 2] == '\r' && p[to - 1] == '\n') {
            to -= 2;
        }
        byte[] content = Arrays.copyOfRange(p, from, to);
        Matcher name = NAME.matcher(head);
        if (!name.find()) {
            return;
        }
        Matcher file = FILE.matcher(head);
        if (file.find()) {
            Matcher type = TYPE.matcher(head);
            String url = store.saveFile(file.group(1), type.find() ? type.group(1).trim() : null, content);
            String id = url.substring(url.lastIndexOf('/') + 1);
            q.files.add(new Req.Upload(name.group(1), file.group(1), id, url));
        } else {
            q.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
