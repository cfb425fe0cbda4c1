/*
 * Stand-in for the exchange-rate service that TransferViewModel.fetchRate calls through
 * app.api.ApiService.getRate (GET historical?access_key&date&source&currencies), which the code
 * names no host for: a small HTTP server on 127.0.0.1 (a free port) that answers in the reply shape
 * the app reads (Services/ExchangeRateDTs/ERRootNew: success, timestamp, source, date, historical,
 * quotes keyed by source + target code). It computes each quote for the date from a rates file
 * (rates.csv beside this file: date, currency, units per US dollar, each row holding until the next
 * row of that currency). A currency or date the file doesn't cover is answered with HTTP 404 and
 * success false. Tests and the start command start it and point the setting exchange.rates.url
 * (TransferViewModel.RATES_URL_PROPERTY) at url().
 */
package rates;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class RateServer {
    /** The rates file of the source tree, read when the server starts. */
    public static final File RATES = new File("stubs/rates/rates.csv");

    /** For each currency, its units per US dollar by the date ("yyyy-MM-dd") they start. */
    private final Map<String, TreeMap<String, BigDecimal>> perDollar = new HashMap<>();
    private final HttpServer server;

    private RateServer(File rates) throws IOException {
        for (String line : Files.readAllLines(rates.toPath(), StandardCharsets.UTF_8)) {
            String[] field = line.trim().split(",");
            if (field.length == 3 && !line.startsWith("#")) {
                perDollar.computeIfAbsent(field[1].trim(), c -> new TreeMap<>()).put(field[0].trim(), new BigDecimal(field[2].trim()));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/historical", this::answer);
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1 that answers from the rates file. */
    public static RateServer start(File rates) throws IOException {
        return new RateServer(rates);
    }

    /** The base URL to give the app's setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String date = query.get("date");
        String source = query.get("source");
        BigDecimal sourceRate = rateOn(source, date);
        StringBuilder quotes = new StringBuilder();
        boolean known = sourceRate != null && query.get("currencies") != null;
        for (String target : known ? query.get("currencies").split(",") : new String[0]) {
            BigDecimal targetRate = rateOn(target.trim(), date);
            if (targetRate == null) {
                known = false;
                break;
            }
            quotes.append(quotes.length() == 0 ? "" : ",").append('"').append(source).append(target.trim()).append("\":")
                    .append(targetRate.divide(sourceRate, MathContext.DECIMAL64).stripTrailingZeros().toPlainString());
        }
        String body = known
                ? "{\"success\":true,\"historical\":true,\"date\":\"" + date + "\",\"timestamp\":" + System.currentTimeMillis() / 1000
                + ",\"source\":\"" + source + "\",\"quotes\":{" + quotes + "}}"
                : "{\"success\":false,\"error\":{\"code\":404,\"info\":\"No rate for these currencies on this date.\"}}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(known ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The currency's units per dollar on that date: its latest row on or before it, or null. */
    private BigDecimal rateOn(String currency, String date) {
        TreeMap<String, BigDecimal> rows = currency == null || date == null ? null : perDollar.get(currency);
        Map.Entry<String, BigDecimal> row = rows == null ? null : rows.floorEntry(date);
        return row == null ? null : row.getValue();
    }
}
