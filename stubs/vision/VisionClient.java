// Stand-in for the app's language-model client, whose service is not served here. It does the work of
// one request for real: the receipt reading sent by ListDataObserver (the recognised texts as
// 'text': [top,bottom,left,right]; and a "Categorias: a, b, c." list). Each price is paired with the
// product text on its left on the same line (totals and taxes are skipped, a price with no text gets
// S/N), each product gets the list's category whose name shares most whole words with it (with none,
// the request's default: one named other/misc, else the first), a date found on the ticket goes with
// every item, and the answer is {"message": "<product>;<category>;<price>;<date>" lines} through Callback.onResponse. Every other
// request (the assistant chat) fails with "No assistant is available" through Callback.onFailure. Both
// arrive on a background thread, as okhttp delivers them.
package vision;

import android.graphics.Bitmap;

import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.recognition.TaskRecord;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class VisionClient {
    public static final String NOT_AVAILABLE = "No assistant is available";

    private static final String RECEIPT_HEADER = "Producto;Categoria;Precio total;Fecha";
    private static final Pattern LINE = Pattern.compile("'(.*?)': \\[(-?\\d+),(-?\\d+),(-?\\d+),(-?\\d+)\\];");
    private static final Pattern CATEGORIES = Pattern.compile("Categorias: (.*?)(?:\\. |$)");
    private static final String NUMBER = "-?\\d{1,3}(?:[.,]\\d{3})*[.,]\\d{2}|-?\\d+[.,]\\d{2}";
    private static final Pattern PRICE = Pattern.compile("(?:[$€£]|EUR|USD)?\\s*(" + NUMBER + ")\\s*(?:[$€£]|EUR|USD)?");
    private static final Pattern TEXT_THEN_PRICE = Pattern.compile("(.*[\\p{L}].*?)\\s+" + PRICE.pattern());
    private static final Pattern DATE = Pattern.compile("\\b(\\d{1,2}[/-]\\d{1,2}[/-]\\d{2,4}|\\d{4}-\\d{2}-\\d{2})\\b");
    private static final Pattern NOT_AN_ITEM = Pattern.compile(
            "\\b(sub ?total|total|iva|igv|vat|tax|taxes|impuestos?|cambio|change|efectivo|cash)\\b");
    private static final Pattern GENERAL = Pattern.compile("\\b(other|others|otro|otros|otras|varios|misc|general)\\b");

    private VisionClient() {
    }

    /**
     * Sends the messages (app.recognition.TaskRecord, oldest first) and the optional image. A receipt
     * reading (the last message carries the CSV header and the texts with their coordinates) is answered
     * from those texts; anything else fails. The Call argument is null since no call is made.
     */
    public static void send(List messages, Bitmap image, Callback callback) {
        String prompt = messages.isEmpty() ? "" : ((TaskRecord) messages.get(messages.size() - 1)).message;
        new Thread(() -> {
            if (prompt == null || !prompt.contains(RECEIPT_HEADER) || !LINE.matcher(prompt).find()) {
                callback.onFailure(null, new IOException(NOT_AVAILABLE));
                return;
            }
            try {
                String body = new JSONObject().put("message", readReceipt(prompt)).toString();
                Response response = new Response.Builder()
                        .request(new Request.Builder().url("http://localhost/").build())
                        .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(body, MediaType.get("application/json")))
                        .build();
                callback.onResponse(null, response);
            } catch (IOException | JSONException e) {
                callback.onFailure(null, new IOException(e));
            }
        }, "VisionClient").start();
    }

    /** One text line of the ticket and its box. */
    private static final class Line {
        final String text;
        final int top;
        final int bottom;
        final int left;
        final int right;

        Line(String text, int top, int bottom, int left, int right) {
            this.text = text.trim();
            this.top = top;
            this.bottom = bottom;
            this.left = left;
            this.right = right;
        }
    }

    /** The CSV rows (no header) for the receipt in the prompt. */
    static String readReceipt(String prompt) {
        List<Line> prices = new ArrayList<>();
        List<Line> texts = new ArrayList<>();
        String date = "";
        Matcher m = LINE.matcher(prompt);
        while (m.find()) {
            Line line = new Line(m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                    Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)));
            Matcher dated = DATE.matcher(line.text);
            if (date.isEmpty() && dated.find()) {
                date = dated.group(1);
                continue;
            }
            Matcher price = PRICE.matcher(line.text);
            Matcher both = TEXT_THEN_PRICE.matcher(line.text);
            if (price.matches()) {
                prices.add(new Line(price.group(1), line.top, line.bottom, line.left, line.right));
            } else if (both.matches()) {
                // Product and price read as one piece: the price sits at its right end.
                int split = line.left + (line.right - line.left) * both.start(2) / line.text.length();
                texts.add(new Line(both.group(1), line.top, line.bottom, line.left, split));
                prices.add(new Line(both.group(2), line.top, line.bottom, split, line.right));
            } else if (line.text.matches(".*\\p{L}.*")) {
                texts.add(line);
            }
        }
        List<String> categories = new ArrayList<>();
        Matcher c = CATEGORIES.matcher(prompt);
        if (c.find()) {
            for (String name : c.group(1).split(", ")) {
                if (!name.trim().isEmpty()) {
                    categories.add(name.trim());
                }
            }
        }

        // Product line -> its price; a line with two prices (unit and total) keeps the right-most one.
        Map<Line, Line> items = new LinkedHashMap<>();
        for (Line price : prices) {
            Line product = null;
            for (Line text : texts) {
                if (text.right <= price.left + (price.bottom - price.top) && sameRow(text, price)
                        && (product == null || text.right > product.right)) {
                    product = text;
                }
            }
            Line key = product != null ? product : new Line("S/N", price.top, price.bottom, price.left, price.left);
            if (!items.containsKey(key) || items.get(key).right < price.right) {
                items.put(key, price);
            }
        }
        StringBuilder csv = new StringBuilder();
        for (Map.Entry<Line, Line> item : items.entrySet()) {
            String name = item.getKey().text.replace(';', ',');
            if (NOT_AN_ITEM.matcher(fold(name)).find()) {
                continue;
            }
            csv.append(name).append(';').append(category(name, categories)).append(';')
                    .append(item.getValue().text).append(';').append(date).append('\n');
        }
        return csv.toString();
    }

    /** True when the two boxes share at least half of the lower one's height. */
    private static boolean sameRow(Line a, Line b) {
        int overlap = Math.min(a.bottom, b.bottom) - Math.max(a.top, b.top);
        return overlap * 2 >= Math.min(a.bottom - a.top, b.bottom - b.top);
    }

    private static String category(String product, List<String> categories) {
        if (categories.isEmpty()) {
            return "";
        }
        Set<String> words = words(product);
        String best = null;
        int bestScore = 0;
        for (String category : categories) {
            int score = 0;
            for (String word : words(category)) {
                if (words.contains(word)) {
                    score++;
                }
            }
            if (score > bestScore) {
                best = category;
                bestScore = score;
            }
        }
        if (best == null) {
            for (String category : categories) {
                if (GENERAL.matcher(fold(category)).find()) {
                    return category;
                }
            }
        }
        return best != null ? best : categories.get(0);
    }

    /** The text's whole words, folded. */
    private static Set<String> words(String text) {
        Set<String> words = new HashSet<>();
        for (String word : fold(text).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    /** Lower case without accents. */
    private static String fold(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
}
