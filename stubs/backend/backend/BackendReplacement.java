package backend;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (www.tracker-backend.example, www.route-tracker.example) and the
 * Roads snapToRoads service (roads.googleapis.com), because none of them can be reached here. It
 * serves HTTPS on 127.0.0.1:443; stubs/hosts points those names there and stubs/truststore.p12
 * trusts its certificate (stubs/README.md). Routes are kept in memory, per PhoneId and RouteId,
 * as the route objects the app uploads.
 */
public class BackendReplacement {

    private static final char[] PASSWORD = "changeit".toCharArray();

    private final Map<String, Map<Integer, JSONObject>> phones = new LinkedHashMap<>();
    private MockWebServer server;
    private int uploadFailure;

    /**
     * Starts serving on 127.0.0.1:443, which needs root. Call it from a test's @Before, so that the
     * SSLContext comes from the Conscrypt provider Robolectric has installed by then.
     */
    public void start() throws IOException {
        SSLContext sslContext;
        try (InputStream in = new FileInputStream("stubs/server.p12")) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, PASSWORD);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, PASSWORD);
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers.getKeyManagers(), null, null);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        server.useHttps(sslContext.getSocketFactory(), false);
        // Binds where stubs/hosts points the backend's host name (127.0.0.1).
        server.start(InetAddress.getByName("www.tracker-backend.example"), 443);
    }

    public void shutdown() throws IOException {
        if (server != null) {
            server.shutdown();
        }
    }

    /**
     * Test hook: from now on gps-upload answers this HTTP code and stores nothing.
     */
    public synchronized void failUploads(int code) {
        uploadFailure = code;
    }

    private synchronized MockResponse answer(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        try {
            Map<Integer, JSONObject> routes = phones.getOrDefault(url.queryParameter("PhoneId"), new LinkedHashMap<>());
            switch (url.encodedPath()) {
                case "/gps-upload":
                    return upload(request.getBody().readUtf8());
                case "/gps-getallroutes":
                    JSONObject gps = new JSONObject().put("PhoneId", url.queryParameter("PhoneId"))
                            .put("routes", new JSONArray(routes.values()));
                    return json(new JSONObject().put("gps", gps));
                case "/gps-rename-route":
                    JSONObject route = routes.get(Integer.valueOf(url.queryParameter("RouteId")));
                    if (route == null) {
                        return status(404);
                    }
                    route.put("RouteName", url.queryParameter("NewRouteName"));
                    return status(200);
                case "/gps-delete-route":
                    return status(routes.remove(Integer.valueOf(url.queryParameter("RouteId"))) == null ? 404 : 200);
                case "/gps-delete-all":
                    routes.clear();
                    return status(200);
                case "/v1/snapToRoads":
                    return snapToRoads(url.queryParameter("path"));
                default:
                    return status(404);
            }
        } catch (JSONException | RuntimeException e) {
            return status(400);
        }
    }

    /**
     * Appends each uploaded route's coordinates to the stored route and sets its name. The whole
     * body is read before anything is stored, so a bad route stores nothing.
     */
    private MockResponse upload(String body) throws JSONException {
        if (uploadFailure != 0) {
            return status(uploadFailure);
        }
        JSONObject gps = new JSONObject(body).getJSONObject("gps");
        String phoneId = gps.getString("PhoneId");
        JSONArray uploaded = gps.getJSONArray("routes");
        for (int i = 0; i < uploaded.length(); i++) {
            JSONObject route = uploaded.getJSONObject(i);
            route.getInt("RouteId");
            route.getString("RouteName");
            route.getJSONArray("coordinates");
        }
        Map<Integer, JSONObject> routes = phones.computeIfAbsent(phoneId, id -> new LinkedHashMap<>());
        for (int i = 0; i < uploaded.length(); i++) {
            JSONObject route = uploaded.getJSONObject(i);
            JSONObject stored = routes.get(route.getInt("RouteId"));
            if (stored == null) {
                stored = new JSONObject().put("RouteId", route.getInt("RouteId")).put("coordinates", new JSONArray());
                routes.put(route.getInt("RouteId"), stored);
            }
            stored.put("RouteName", route.getString("RouteName"));
            JSONArray coordinates = route.getJSONArray("coordinates");
            for (int j = 0; j < coordinates.length(); j++) {
                stored.getJSONArray("coordinates").put(coordinates.get(j));
            }
        }
        return status(200);
    }

    /**
     * There is no road data here: answers the path's own points ("lat,lng|lat,lng...") as the
     * snapped points.
     */
    private MockResponse snapToRoads(String path) throws JSONException {
        JSONArray snapped = new JSONArray();
        String[] points = path.split("\\|");
        for (int i = 0; i < points.length; i++) {
            String[] latLng = points[i].split(",");
            JSONObject location = new JSONObject()
                    .put("latitude", Double.parseDouble(latLng[0].trim()))
                    .put("longitude", Double.parseDouble(latLng[1].trim()));
            snapped.put(new JSONObject().put("location", location).put("originalIndex", i));
        }
        return json(new JSONObject().put("snappedPoints", snapped));
    }

    private static MockResponse json(JSONObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    private static MockResponse status(int code) {
        return new MockResponse().setResponseCode(code);
    }
}
