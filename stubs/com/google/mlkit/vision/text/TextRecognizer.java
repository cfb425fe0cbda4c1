// Stand-in for ML Kit's on-device TextRecognizer, which no registry serves. The reading is handed
// on to Tesseract (tess4j over the system libtesseract, Debian package tesseract-ocr): the bitmap
// is copied into a java.awt image, Tesseract finds the words, and they are grouped into
// column-wise blocks; each becomes a Text.TextBlock with its lines joined by '\n' and its box in
// bitmap pixels. The work runs on the calling thread and the result comes back as an
// already-completed Task, so listeners still run later on the main thread as with ML Kit.
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.Tesseract;
import net.sourceforge.tess4j.Word;

public final class TextRecognizer {

    // Where Debian's tesseract-ocr-* packages put the language files (5.x, then 4.x).
    private static final String[] SYSTEM_TESSDATA = {
            "/usr/share/tesseract-ocr/5/tessdata",
            "/usr/share/tesseract-ocr/4.00/tessdata",
            "/usr/share/tessdata",
    };

    TextRecognizer() {
    }

    public Task<Text> process(InputImage image) {
        try {
            BufferedImage picture = toBufferedImage(image.getBitmapInternal(), image.getRotationDegrees());
            return Tasks.forResult(new Text(readBlocks(picture)));
        } catch (Exception e) {
            return Tasks.forException(e);
        } catch (LinkageError e) {
            // libtesseract missing or not found by JNA.
            return Tasks.forException(new IllegalStateException("Tesseract is not available: " + e, e));
        }
    }

    /** Copies the bitmap's pixels (alpha laid over white) and turns them clockwise by rotationDegrees. */
    static BufferedImage toBufferedImage(Bitmap bitmap, int rotationDegrees) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        boolean sideways = rotationDegrees == 90 || rotationDegrees == 270;
        BufferedImage out = new BufferedImage(sideways ? height : width, sideways ? width : height,
                BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = overWhite(pixels[y * width + x]);
                switch (rotationDegrees) {
                    case 90:
                        out.setRGB(height - 1 - y, x, rgb);
                        break;
                    case 180:
                        out.setRGB(width - 1 - x, height - 1 - y, rgb);
                        break;
                    case 270:
                        out.setRGB(y, width - 1 - x, rgb);
                        break;
                    default:
                        out.setRGB(x, y, rgb);
                }
            }
        }
        return out;
    }

    private static int overWhite(int argb) {
        int alpha = (argb >>> 24) & 0xff;
        if (alpha == 0xff) {
            return argb & 0xffffff;
        }
        int r = blend((argb >> 16) & 0xff, alpha);
        int g = blend((argb >> 8) & 0xff, alpha);
        int b = blend(argb & 0xff, alpha);
        return (r << 16) | (g << 8) | b;
    }

    private static int blend(int channel, int alpha) {
        return (channel * alpha + 255 * (255 - alpha)) / 255;
    }

    /**
     * Runs Tesseract for words and groups them the way ML Kit's blocks come out: words on one line
     * split wherever a wide horizontal gap opens (so a receipt's name and price columns stay apart),
     * and those line pieces stacked into a block while the next one sits right below and overlaps
     * it sideways. Blocks are ordered top to bottom, then left to right.
     */
    static List<Text.TextBlock> readBlocks(BufferedImage picture) {
        File tessdata = findTessdata();
        Tesseract tesseract = new Tesseract();
        tesseract.setDatapath(tessdata.getPath());
        tesseract.setLanguage(languages(tessdata));
        // Bitmaps carry no resolution; this only silences Tesseract's "Invalid resolution" warning.
        tesseract.setVariable("user_defined_dpi", "300");

        List<Word> words = new ArrayList<>();
        for (Word word : tesseract.getWords(Collections.singletonList(picture),
                ITessAPI.TessPageIteratorLevel.RIL_WORD)) {
            if (!word.getText().trim().isEmpty()) {
                words.add(word);
            }
        }

        List<Piece> pieces = new ArrayList<>();
        for (List<Word> line : groupIntoLines(words)) {
            pieces.addAll(splitAtGaps(line));
        }
        pieces.sort(Comparator.comparingInt((Piece p) -> p.box.top).thenComparingInt(p -> p.box.left));

        List<List<Piece>> stacks = new ArrayList<>();
        for (Piece piece : pieces) {
            List<Piece> target = null;
            for (List<Piece> stack : stacks) {
                if (continues(stack.get(stack.size() - 1), piece)) {
                    target = stack;
                    break;
                }
            }
            if (target == null) {
                target = new ArrayList<>();
                stacks.add(target);
            }
            target.add(piece);
        }

        List<Text.TextBlock> blocks = new ArrayList<>();
        for (List<Piece> stack : stacks) {
            StringBuilder text = new StringBuilder();
            Rect box = new Rect(stack.get(0).box);
            for (Piece piece : stack) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(piece.text);
                box.union(piece.box);
            }
            blocks.add(new Text.TextBlock(text.toString(), box));
        }
        return blocks;
    }

    /** A run of words on one line with no wide gap inside. */
    private static final class Piece {
        final String text;
        final Rect box;

        Piece(String text, Rect box) {
            this.text = text;
            this.box = box;
        }
    }

    private static Rect toRect(Rectangle r) {
        return new Rect(r.x, r.y, r.x + r.width, r.y + r.height);
    }

    /** Words whose vertical extents mostly overlap share a line; each line is sorted left to right. */
    private static List<List<Word>> groupIntoLines(List<Word> words) {
        List<Word> byTop = new ArrayList<>(words);
        byTop.sort(Comparator.comparingInt((Word w) -> w.getBoundingBox().y));
        List<List<Word>> lines = new ArrayList<>();
        List<Rectangle> spans = new ArrayList<>();
        for (Word word : byTop) {
            Rectangle box = word.getBoundingBox();
            int found = -1;
            for (int i = 0; i < lines.size() && found < 0; i++) {
                Rectangle span = spans.get(i);
                int overlap = Math.min(span.y + span.height, box.y + box.height) - Math.max(span.y, box.y);
                if (overlap * 2 >= Math.min(span.height, box.height)) {
                    found = i;
                }
            }
            if (found < 0) {
                lines.add(new ArrayList<>());
                spans.add(new Rectangle(box));
                found = lines.size() - 1;
            } else {
                spans.set(found, spans.get(found).union(box));
            }
            lines.get(found).add(word);
        }
        for (List<Word> line : lines) {
            line.sort(Comparator.comparingInt((Word w) -> w.getBoundingBox().x));
        }
        return lines;
    }

    /** Breaks a line where the space between two words is wider than one and a half word heights. */
    private static List<Piece> splitAtGaps(List<Word> line) {
        List<Piece> pieces = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        Rect box = null;
        for (Word word : line) {
            Rect next = toRect(word.getBoundingBox());
            if (box != null && next.left - box.right > 3 * Math.max(box.height(), next.height()) / 2) {
                pieces.add(new Piece(text.toString(), box));
                text.setLength(0);
                box = null;
            }
            if (box == null) {
                box = new Rect(next);
            } else {
                text.append(' ');
                box.union(next);
            }
            text.append(word.getText().trim());
        }
        if (box != null) {
            pieces.add(new Piece(text.toString(), box));
        }
        return pieces;
    }

    /** True when below starts under above, no further down than one line height, and overlaps it sideways. */
    private static boolean continues(Piece above, Piece below) {
        int gap = below.box.top - above.box.bottom;
        int lineHeight = Math.max(above.box.height(), below.box.height());
        boolean sideways = below.box.left < above.box.right && above.box.left < below.box.right;
        return below.box.top > above.box.top && gap <= lineHeight && sideways;
    }

    /** TESSDATA_PREFIX (system property, then environment) if set, else Debian's location. */
    private static File findTessdata() {
        String configured = System.getProperty("TESSDATA_PREFIX", System.getenv("TESSDATA_PREFIX"));
        if (configured != null && !configured.isEmpty()) {
            File dir = new File(configured);
            File nested = new File(dir, "tessdata");
            return new File(dir, "eng.traineddata").isFile() || !nested.isDirectory() ? dir : nested;
        }
        for (String path : SYSTEM_TESSDATA) {
            File dir = new File(path);
            if (new File(dir, "eng.traineddata").isFile()) {
                return dir;
            }
        }
        throw new IllegalStateException("No Tesseract language data found; install tesseract-ocr-eng "
                + "or set TESSDATA_PREFIX");
    }

    /** Latin receipts in Spanish or English: use whichever of the two are installed. */
    private static String languages(File tessdata) {
        List<String> found = new ArrayList<>();
        for (String lang : new String[] {"spa", "eng"}) {
            if (new File(tessdata, lang + ".traineddata").isFile()) {
                found.add(lang);
            }
        }
        if (found.isEmpty()) {
            throw new IllegalStateException("Neither spa nor eng language data in " + tessdata);
        }
        return String.join("+", found);
    }
}
