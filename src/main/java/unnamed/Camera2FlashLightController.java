/*
 * Switches the camera torch on and off through the camera2 CameraManager, which requires API 23.
 * The constructor picks the first camera ID the device lists, and turning the torch on repeats
 * that lookup if it found nothing before. Errors are swallowed, so torchOn changes only after
 * setTorchMode returns without one. TorchOnTask does the lookup on a background thread and
 * TorchOffTask does no background work; each switches the torch afterwards on the main thread.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.AsyncTask;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.M)
public final class Camera2FlashLightController {

    public boolean torchOn = false;
    private String TAG = "Camera2FlashLight";
    private Context context;
    private CameraManager cameraManager;
    private String cameraId;

    public Camera2FlashLightController(Context context) {
        try {
            this.context = context;
            initCamera();
        } catch (Throwable t) {
        }
    }

    final Boolean initCamera() {
        Boolean result = false;

        try {
            cameraManager = (CameraManager) this.context.getSystemService(Context.CAMERA_SERVICE);
            // An empty ID list throws here; the error is caught below and result stays false.
            cameraId = cameraManager.getCameraIdList()[0];
            result = true;
        } catch (Throwable t) {
        }

        return result;
    }

    public final void setFlashLight(boolean lightOn) {
        if (lightOn)
            turnOnFlashLight();
        else
            turnOffFlashLight();
    }

    final void turnOnFlashLight() {
        try {
            // A lookup that fails again leaves the fields null, so the call below throws and is
            // swallowed.
            if ((cameraManager == null) || (cameraId == null))
                initCamera();

            cameraManager.setTorchMode(cameraId, true);
            // This is set only after setTorchMode succeeds, so it tracks the last request that
            // worked.
            torchOn = true;
        } catch (Throwable t) {
        }
    }

    final void turnOffFlashLight() {
        try {
            cameraManager.setTorchMode(cameraId, false);
            torchOn = false;
        } catch (Throwable t) {
        }
    }

    public final class TorchOnTask extends AsyncTask<Void, Void, Object> {

        @Override
        protected Object doInBackground(Void... voids) {
            // The Boolean from initCamera is boxed as the task's Object result.
            return initCamera();
        }

        @Override
        protected void onPostExecute(Object result) {
            // The torch is turned on only when the background lookup found a camera.
            if ((Boolean) result)
                turnOnFlashLight();
            super.onPostExecute(result);
        }
    }

    public final class TorchOffTask extends AsyncTask<Void, Void, Object> {

        @Override
        protected Object doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            turnOffFlashLight();
        }
    }
}
