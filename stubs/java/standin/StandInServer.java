// Stand-in for the servers the app reaches over the network, which can't be had here: the
// tracking pages, the price and delivery-time service, the address (CEP) search and the remote
// package list and site. One HTTP server on 127.0.0.1 answers for all of them, computing every
// answer from the request and the small data files in stubs/data. The fixed https addresses the
// app names are sent to it by a URL stream handler, as a hosts entry would (see routeHttps).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** The hosts whose https addresses the app names. */
    public static final String CONFIG_HOST = "config-host.example";
    public static final String CEP_HOST = "buscacepinter.correios.com.br";

    private final HttpServer server;
    private final List<String[]> events = read("rastreio.txt");
    private final List<String[]> addresses = read("enderecos.txt");
    private final List<String> packages = new CopyOnWriteArrayList<>();
    private String site;

    private StandInServer() throws IOException {
        for (String[] line : read("config.txt")) {
            if (line[0].equals("package")) packages.add(line[1]);
            if (line[0].equals("site")) site = line[1];
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/sro/rastreamento.php", ex -> answer(ex, "text/html", trackingPage(form(ex).get("tracking_field"))));
        server.createContext("/sro/detalhes.php", ex -> answer(ex, "text/html", detailsPage(query(ex).get("objeto"))));
        server.createContext("/calculador/precoprazo.php", ex -> answer(ex, "text/xml", PriceRule.reply(form(ex))));
        server.createContext("/app/endereco/carrega-cep-endereco.php", ex -> answer(ex, "application/json", cepReply(form(ex))));
        server.createContext("/rastreio/package.html", ex -> answer(ex, "text/html; charset=ISO-8859-15", packagePage()));
        server.createContext("/rastreio/site.html", ex -> answer(ex, "text/html; charset=ISO-8859-15", "<site>" + site + "</site>"));
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1 and sends the app's fixed https hosts to it. */
    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer();
        routeHttps(CONFIG_HOST, s.port());
        routeHttps(CEP_HOST, s.port());
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The URLs the app keeps as DataStore "var": 1 the tracking page, 2 the details page (as
     * "correios.php", which the app turns into "detalhes.php"), 4 the price service. */
    public List<String> varList() {
        String base = "http://127.0.0.1:" + port();
        return Arrays.asList(base + "/app/endereco/carrega-cep-endereco.php", base + "/sro/rastreamento.php",
                base + "/sro/correios.php?objeto=", base + "/", base + "/calculador/precoprazo.php");
    }

    /** Puts a package on the remote list, or takes it off. */
    public void setListed(String packageName, boolean listed) {
        if (listed) packages.add(packageName); else packages.remove(packageName);
    }

    public String site() {
        return site;
    }

    /**
     * Sends https requests for host to 127.0.0.1:port over plain http; other https hosts answer as
     * unknown, as they do on this machine. The mapping is kept in a system property so that it
     * holds for every class loader of the JVM.
     */
    public static synchronized void routeHttps(String host, int port) {
        System.setProperty("standin.route." + host, String.valueOf(port));
        try {
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    String to = System.getProperty("standin.route." + u.getHost());
                    if (to == null) throw new UnknownHostException(u.getHost());
                    return new URL("http", "127.0.0.1", Integer.parseInt(to), u.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // installed before, by this or another class loader: the property above is enough
        }
    }

    // ---- tracking --------------------------------------------------------------------------

    /** rastreio.txt: code|pages (both, post or detalhes)|date time|place|status, newest first. */
    private List<String[]> eventsOf(String code, String page) {
        List<String[]> r = new ArrayList<>();
        for (String[] e : events) {
            if (e[0].equalsIgnoreCase(code == null ? "" : code.trim()) && (e[1].equals("both") || e[1].equals(page))) r.add(e);
        }
        return r;
    }

    private String trackingPage(String code) {
        StringBuilder html = new StringBuilder("<html><body>");
        List<String[]> found = eventsOf(code, "post");
        if (found.isEmpty()) html.append("<p>Objeto não encontrado na base de dados.</p>");
        for (String[] e : found) {
            html.append("<table><tr><td>").append(e[2]).append(' ').append(e[3]).append("</td><td>")
                    .append(e[4]).append("</td></tr></table>");
        }
        return html.append("</body></html>").toString();
    }

    private String detailsPage(String code) {
        List<String[]> found = eventsOf(code, "detalhes");
        if (found.isEmpty()) return "<html><body><p>Nenhum evento para " + code + "</p></body></html>";
        StringBuilder html = new StringBuilder("<html><body><table><tr><td>Data / Localidade</td><td>Situação</td></tr>");
        for (String[] e : found) {
            String[] dateTime = e[2].split(" ");
            html.append("<tr><td>").append(dateTime[0]).append("<br>").append(dateTime[1]).append("<label>").append(e[3])
                    .append("</label></td><td>").append(e[4]).append("</td></tr>");
        }
        return html.append("</table></body></html>").toString();
    }

    // ---- address search ------------------------------------------------------------------

    static String plain(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }

    /** enderecos.txt: cep|street|neighbourhood|city|uf. */
    private String cepReply(Map<String, String> form) {
        String text = plain(form.getOrDefault("endereco", "").trim());
        String digits = text.replaceAll("[-.]", "");
        List<String[]> found = new ArrayList<>();
        for (String[] a : addresses) {
            boolean cep = !digits.isEmpty() && digits.matches("\\d+") && a[0].contains(digits);
            if (!text.isEmpty() && (cep || plain(a[1]).contains(text) || plain(a[2]).contains(text) || plain(a[3]).contains(text))) found.add(a);
        }
        int from = Integer.parseInt(form.getOrDefault("inicio", "1")), to = Integer.parseInt(form.getOrDefault("final", "50"));
        StringBuilder json = new StringBuilder("{\"erro\":false,\"total\":" + found.size() + ",\"dados\":[");
        for (int i = Math.max(from, 1) - 1; i < Math.min(to, found.size()); i++) {
            String[] a = found.get(i);
            if (json.charAt(json.length() - 1) == '}') json.append(',');
            json.append("{\"logradouroDNEC\":\"").append(a[1]).append("\",\"bairro\":\"").append(a[2]).append("\",\"localidade\":\"")
                    .append(a[3]).append("\",\"uf\":\"").append(a[4]).append("\",\"cep\":\"").append(a[0]).append("\"}");
        }
        return json.append("]}").toString();
    }

    // ---- remote package list -------------------------------------------------------------

    private String packagePage() {
        StringBuilder html = new StringBuilder("<packages>");
        for (String p : packages) html.append("<package>").append(p).append("</package>");
        return html.append("</packages>").toString();
    }

    // ---- plumbing ------------------------------------------------------------------------

    private static List<String[]> read(String name) {
        List<String[]> lines = new ArrayList<>();
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/" + name);
             BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (!line.isBlank() && !line.startsWith("#")) lines.add(line.split("\\|"));
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data " + name, e);
        }
        return lines;
    }

    private static Map<String, String> decode(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> m = query(ex);
        m.putAll(decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        return m;
    }

    private static Map<String, String> query(HttpExchange ex) {
        return decode(ex.getRequestURI().getRawQuery());
    }

    private static void answer(HttpExchange ex, String type, String body) throws IOException {
        Charset cs = type.contains("ISO-8859-15") ? Charset.forName("ISO-8859-15") : StandardCharsets.UTF_8;
        byte[] bytes = body.getBytes(cs);
        ex.getResponseHeaders().set("Content-Type", type.contains("charset") ? type : type + "; charset=UTF-8");
        ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
