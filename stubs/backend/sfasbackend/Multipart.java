/*
 * Part of the backend stand-in (see BackendServer): reads a multipart/form-data body (the app's
 * api/FileUpload) into text parts and files.
 */
package sfasbackend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a multipart body at each boundary, then stores parts whose header has a filename as raw
 * bytes and parts with only a name as UTF-8 text fields of the request.
 */
class Multipart {

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile("filename=\"([^\"]*)\"");

    static BackendServer.Request parse(String page, String contentType, byte[] raw) {
        BackendServer.Request req = new BackendServer.Request(page, new HashMap<String, Object>());
        String boundary = contentType.replaceFirst(".*boundary=", "").replace("\"", "");
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            int next = indexOf(raw, sep, start);
            if (next < 0) break;
            byte[] part = Arrays.copyOfRange(raw, start + 2, next - 2); // drop the CRLFs around the part
            int headEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            String head = new String(part, 0, headEnd, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(part, headEnd + 4, part.length);
            Matcher name = NAME.matcher(head);
            Matcher file = FILE.matcher(head);
            if (file.find()) {
                req.files.put(file.group(1), content);
            } else if (name.find()) {
                req.body.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        return req;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
