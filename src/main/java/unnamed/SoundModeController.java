/*
 * Wraps the AudioManager and NotificationManager to read stream volumes and the ringer mode, to
 * set the music volume and the ringer mode, and to check access to the notification policy. The
 * constructor reads the maximum ring and music volumes once. The setters swallow any error, so a
 * refused change fails without notice, such as silencing the ringer without policy access.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public final class SoundModeController {
    public Context context;
    public AudioManager audioManager;

    private int musicMaxVolume;
    private int ringMaxVolume;
    private String TAG = "SoundModeController";

    public SoundModeController(Context c) {
        context = c;
        audioManager = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);

        ringMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        musicMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public final int getMaxVolume(int streamType) {
        return audioManager.getStreamMaxVolume(streamType);
    }

    public final boolean isSilentMode() {
        // The null check makes this return false instead of throwing. Only silent mode counts, so
        // vibrate mode also gives false.
        return (audioManager != null) && (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT);
    }

    public final int getCurrentVolume(int streamType) {
        return audioManager.getStreamVolume(streamType);
    }

    public final boolean isDndAccessGranted() {
        // Starts as true because before API 23 there is no policy access to grant.
        boolean result = true;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            result = notificationManager.isNotificationPolicyAccessGranted();

        return result;
    }

    public final void setMusicVolume(int volume) {
        try {
            // The volume is a step from 0 up to the stream's maximum, as returned by getMaxVolume.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_ALLOW_RINGER_MODES);
        } catch (Throwable t) {
        }
    }

    /**
     * Entering or leaving silent mode needs notification policy access from API 23 on.
     */
    public final void setRingerMode(int mode) {
        try {
            audioManager.setRingerMode(mode);
        } catch (Throwable t) {
        }
    }
}
