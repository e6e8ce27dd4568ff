package unnamed;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's wallpaper: 400 x 200, the left half blue, the right half orange. Robolectric
 * 4.18.1's own WallpaperManager shadow cannot be loaded on SDK 35 (it names an SDK 36 class), so
 * without this one WallpaperManager.getInstance throws. A test may set its own wallpaper.
 */
@Implements(WallpaperManager.class)
public class HostWallpaper {
    /**
     * When a test sets this, getDrawable returns it; while it is null, every call builds a new
     * split bitmap.
     */
    static Drawable wallpaper;

    @Implementation
    protected Drawable getDrawable() {
        if (wallpaper != null) {
            return wallpaper;
        }
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // Columns 200 to 399 form the right half; 0xFFFF9800 has alpha FF, so it is opaque.
        for (int x = 200; x < 400; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, 0xFFFF9800);
            }
        }
        return new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
    }
}
