// Stand-in for the YouTube Data API v3, which can't be reached here: an HTTP server on 127.0.0.1
// that answers search.list and videos.list from the catalogue videos.json beside this file.
package standin;

import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.model.ResourceId;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class YouTubeStandIn {
    private static final GsonFactory JSON = GsonFactory.getDefaultInstance();
    private static HttpServer server;

    /** Serves on a free loopback port and gives the root URL for the client. */
    public static String start() throws IOException {
        List<Video> catalogue;
        try (FileReader reader = new FileReader("stubs/youtube/standin/videos.json")) {
            catalogue = JSON.fromReader(reader, VideoListResponse.class).getItems();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/youtube/v3/search", exchange -> answer(exchange, search(catalogue, exchange)));
        server.createContext("/youtube/v3/videos", exchange -> answer(exchange, videos(catalogue, exchange)));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void stop() {
        server.stop(0);
    }

    /** A page from the offset pageToken of the videos whose title or description holds each word of q. */
    private static SearchListResponse search(List<Video> catalogue, HttpExchange request) {
        List<SearchResult> found = new ArrayList<>();
        for (Video video : catalogue) {
            String text = (video.getSnippet().getTitle() + " " + video.getSnippet().getDescription()).toLowerCase();
            boolean all = true;
            // Matching is a plain test that every word occurs in the title or description, unlike
            // YouTube search, which orders results by relevance.
            for (String word : first(request, "q", "").toLowerCase().split("\\s+")) all &= text.contains(word);
            if (all) found.add(new SearchResult().setId(new ResourceId().setKind("youtube#video").setVideoId(video.getId())));
        }
        // pageToken here is a decimal offset into the matches, where the YouTube Data API gives
        // opaque tokens; for example 12 matches, token 10 and maxResults 10 give items 10 and 11
        // and a null next token.
        int offset = Math.min(found.size(), Integer.parseInt(first(request, "pageToken", "0")));
        int end = Math.min(found.size(), offset + Integer.parseInt(first(request, "maxResults", "5")));
        return new SearchListResponse().setItems(found.subList(offset, end))
                .setNextPageToken(end < found.size() ? String.valueOf(end) : null);
    }

    /** The videos named by the id parameters, in that order. */
    private static VideoListResponse videos(List<Video> catalogue, HttpExchange request) {
        List<Video> items = new ArrayList<>();
        for (String ids : params(request, "id")) {
            for (String id : ids.split(",")) {
                for (Video video : catalogue) if (video.getId().equals(id)) items.add(video);
            }
        }
        return new VideoListResponse().setItems(items);
    }

    /** The values of a query parameter, in order. */
    private static List<String> params(HttpExchange exchange, String name) {
        List<String> values = new ArrayList<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(name)) values.add(URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
        }
        return values;
    }

    private static String first(HttpExchange exchange, String name, String otherwise) {
        List<String> values = params(exchange, name);
        return values.isEmpty() ? otherwise : values.get(0);
    }

    private static void answer(HttpExchange exchange, Object response) throws IOException {
        byte[] body = JSON.toByteArray(response);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
