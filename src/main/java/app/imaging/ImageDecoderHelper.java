/*
 * Static one-line wrappers that call ImageDecoder and PrecomputedText.Params.Builder methods on
 * the object passed in.
 */
package app.imaging;

import android.graphics.ImageDecoder;
import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class ImageDecoderHelper {
    public static void setSoftwareAllocator(ImageDecoder imageDecoder) {
        // Allocator 1 is ImageDecoder.ALLOCATOR_SOFTWARE.
        imageDecoder.setAllocator(1);
    }

    public static void setDefaultMemoryPolicy(ImageDecoder imageDecoder) {
        // Policy 0 is ImageDecoder.MEMORY_POLICY_LOW_RAM.
        imageDecoder.setMemorySizePolicy(0);
    }

    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void setHardwareAllocator(ImageDecoder imageDecoder) {
        // Allocator 3 is ImageDecoder.ALLOCATOR_HARDWARE.
        imageDecoder.setAllocator(3);
    }

    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    public static void checkSource(Object object) {
        // The cast throws ClassCastException when object is neither null nor an
        // ImageDecoder.Source.
        ImageDecoder.Source source = (ImageDecoder.Source) object;
    }
}
