// Replacement server written for this project's tests and runs: not the product's server.
package stub.http;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import stub.StubStore;

/**
 * GET of every URL the server hands out: {@code /static/captcha/<id>.png} (drawn now), {@code /static/upload/*}
 * (uploaded pictures), files under {@code stub/static/} (class path, else stubs/server/stub/static), for
 * {@code /static/icons/*.png} a drawn placeholder icon and for {@code /static/h5/*.html} a small module page.
 * {@code /common/static/...} (the about page URL) maps to {@code /static/...}.
 */
final class Static {

    private Static() {
    }

    static void serve(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/common/")) {
            path = path.substring("/common".length());
        }
        if (path.contains("..")) {
            ApiServer.send(ex, 400, "text/plain", "bad path".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = null;
        if (path.startsWith("/static/captcha/")) {
            String id = path.substring("/static/captcha/".length()).replaceAll("\\.png$", "");
            String text = StubStore.captchaById(id);
            bytes = text == null ? null : Png.captcha(text);
        } else if (path.startsWith("/static/upload/")) {
            bytes = StubStore.upload(path);
        } else {
            bytes = file(path);
            if (bytes == null && path.startsWith("/static/icons/") && path.endsWith(".png")) {
                bytes = Png.icon(path, 96);
            } else if (bytes == null && path.startsWith("/static/h5/") && path.endsWith(".html")) {
                bytes = modulePage(path.substring("/static/h5/".length()).replaceAll("\\.html$", ""));
            }
        }
        if (bytes == null) {
            ApiServer.send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Type", type(path));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ApiServer.send(ex, 200, type(path), bytes);
    }

    private static byte[] file(String path) throws IOException {
        try (InputStream in = Static.class.getResourceAsStream("/stub" + path)) {
            if (in != null) {
                return StubStore.readAll(in);
            }
        }
        File f = StubStore.findFile("stubs/server/stub" + path);
        return f == null ? null : Files.readAllBytes(f.toPath());
    }

    private static byte[] modulePage(String name) {
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + name + "</title></head>\n<body>\n<h1 id=\"title\">" + name + "</h1>\n"
                + "<p>Module page of the replacement server.</p>\n<p id=\"token\"></p>\n"
                + "<script>document.getElementById('token').textContent = document.cookie;</script>\n"
                + "</body></html>\n";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    static String type(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (p.endsWith(".html") || p.endsWith(".htm")) {
            return "text/html; charset=utf-8";
        }
        if (p.endsWith(".css")) {
            return "text/css; charset=utf-8";
        }
        if (p.endsWith(".js")) {
            return "application/javascript; charset=utf-8";
        }
        if (p.endsWith(".json")) {
            return "application/json; charset=utf-8";
        }
        return "application/octet-stream";
    }
}
