package unnamed;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap cheaply: it is shrunk by the scale, then each pixel becomes the mean of the
 * pixels within the radius, first along the rows and then along the columns.
 */
public final class BitmapBlur {

    public static Bitmap blur(Bitmap image, float scale, int radius) {
        // Each side keeps at least 1 px, so a tiny scale never gives an empty bitmap; 1080 px at
        // 0.1 rounds to 108.
        int width = Math.max(1, Math.round(image.getWidth() * scale));
        int height = Math.max(1, Math.round(image.getHeight() * scale));
        // A mutable ARGB_8888 copy, so getPixels yields 32-bit colors and setPixels is allowed.
        Bitmap bitmap = Bitmap.createScaledBitmap(image, width, height, true).copy(Bitmap.Config.ARGB_8888, true);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        pixels = boxBlur(pixels, width, height, radius, 1, width);
        // Second pass over columns: each line is height long, steps by a whole row (width) and
        // lines lie 1 apart.
        pixels = boxBlur(pixels, height, width, radius, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages along lines of the given length; step moves along a line, lineStep to the next.
     */
    private static int[] boxBlur(int[] in, int length, int lines, int radius, int step, int lineStep) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is cut at the edges, so edge pixels average fewer samples: radius 2
                // at i = 0 uses 3 pixels.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int color = in[line * lineStep + k * step];
                    a += color >>> 24;
                    r += (color >> 16) & 0xFF;
                    g += (color >> 8) & 0xFF;
                    b += color & 0xFF;
                    count++;
                }
                // Each channel is averaged on its own; alpha was read with >>> so it stays within
                // 0 to 255.
                out[line * lineStep + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
        return out;
    }
}
