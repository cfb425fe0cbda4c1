package app.dates;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Draws the round colour swatches of the colour pickers. */
public final class LetterAvatar {
    public final Context context;

    public LetterAvatar(Context context) {
        this.context = context;
    }

    /** A width x height bitmap holding a filled circle of the given colour on a clear ground. */
    public Bitmap createLetterIcon(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
        return bitmap;
    }
}
