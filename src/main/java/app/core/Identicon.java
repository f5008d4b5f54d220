package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.Random;

/**
 * A user's avatar drawn from a seed: a 5x5 pattern, mirrored left to right, in one colour on a
 * light background; equal seeds give equal images. Returned as PNG in Base64 (no "data:" prefix).
 */
public class Identicon {
    private static final int CELLS = 5;
    private static final int CELL_SIZE = 20;

    public static String generateBase64(int seed) {
        Random random = new Random(seed);
        Paint paint = new Paint();
        paint.setColor(Color.HSVToColor(new float[]{random.nextInt(360), 0.5f + random.nextFloat() * 0.3f, 0.6f + random.nextFloat() * 0.3f}));

        int size = CELLS * CELL_SIZE;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(240, 240, 240));
        for (int row = 0; row < CELLS; row++) {
            for (int col = 0; col <= CELLS / 2; col++) {
                if (random.nextBoolean()) {
                    drawCell(canvas, paint, row, col);
                    drawCell(canvas, paint, row, CELLS - 1 - col);
                }
            }
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static void drawCell(Canvas canvas, Paint paint, int row, int col) {
        canvas.drawRect(col * CELL_SIZE, row * CELL_SIZE, (col + 1) * CELL_SIZE, (row + 1) * CELL_SIZE, paint);
    }
}
