// Stand-in for the Facebook SDK (a sign-in service; not served by any registry here): the answer
// to a Graph request, with the HTTP connection it (notionally) came over.
package com.facebook;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class GraphResponse {

    private final int code;
    private final HttpURLConnection connection;
    private final JSONObject graphObject;

    GraphResponse(String graphPath, int code, JSONObject body) {
        this.code = code;
        this.connection = new AnsweredConnection(graphUrl(graphPath), code, body.toString());
        this.graphObject = code == HttpURLConnection.HTTP_OK ? body : null;
    }

    private static URL graphUrl(String graphPath) {
        try {
            return new URL("https", "graph.facebook.com", "/" + (graphPath == null ? "" : graphPath.replaceAll("^/+", "")));
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The answer's JSON, or null when the request failed.
     */
    public JSONObject getJSONObject() {
        return graphObject;
    }

    public HttpURLConnection getConnection() {
        return connection;
    }

    @Override
    public String toString() {
        return "GraphResponse{code=" + code + ", body=" + graphObject + "}";
    }

    /**
     * A connection that has already been answered: it only reports the status and the body.
     */
    private static final class AnsweredConnection extends HttpURLConnection {
        private final String body;

        AnsweredConnection(URL url, int code, String body) {
            super(url);
            this.responseCode = code;
            this.body = body;
            this.connected = true;
        }

        @Override
        public int getResponseCode() {
            return responseCode;
        }

        @Override
        public InputStream getInputStream() {
            return new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public void connect() {
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }
}
