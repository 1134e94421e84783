// Stand-in for xUtils 2 RequestParams: body parameters, sent by HttpUtils as a form or, with a file, as multipart.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        names.add(name);
        values.add(value);
    }

    public void addBodyParameter(String name, File file) {
        names.add(name);
        values.add(file);
    }

    /** Writes the parameters as the request body of conn. */
    public void writeTo(HttpURLConnection conn) throws IOException {
        // xUtils' RequestParams has no such writer; it hands HttpUtils an Apache HttpEntity from
        // getEntity(), while this stub writes the body straight to an HttpURLConnection.
        conn.setDoOutput(true);
        if (values.stream().noneMatch(v -> v instanceof File)) {
            StringBuilder sb = new StringBuilder();
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            for (int i = 0; i < names.size(); i++) {
                sb.append(i > 0 ? "&" : "").append(URLEncoder.encode(names.get(i), "UTF-8"));
                if (values.get(i) != null) {
                    sb.append('=').append(URLEncoder.encode((String) values.get(i), "UTF-8"));
                }
            }
            try (OutputStream out = conn.getOutputStream()) {
                out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        String boundary = "xUtils" + System.nanoTime();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = conn.getOutputStream()) {
            for (int i = 0; i < names.size(); i++) {
                Object value = values.get(i);
                String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + names.get(i) + "\"";
                head += value instanceof File
                        ? "; filename=\"" + ((File) value).getName() + "\"\r\nContent-Type: application/octet-stream"
                        : "\r\nContent-Type: text/plain; charset=utf-8";
                out.write((head + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                if (value instanceof File) {
                    Files.copy(((File) value).toPath(), out);
                } else if (value != null) {
                    out.write(((String) value).getBytes(StandardCharsets.UTF_8));
                }
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
    }
}
