/*
 * Drives the flash as a torch through the older android.hardware.Camera API. flicker is the entry
 * point: it sets flashOn at once and starts an AsyncTask that changes the flash mode or releases
 * the camera on the main thread after its background step. The camera and its parameters are
 * shared fields. prepareCamera and startCamera open the camera and start a preview only when none
 * is open. FlickerOffTask turns the flash off but keeps the camera open, while ReleaseFlashTask
 * and release close the camera and null the field so the next open starts afresh.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;

import java.io.IOException;

public final class FlashlightController {

    private String TAG = "FlashlightController";
    /**
     * Set in flicker before any task runs, so it holds the requested state and not whether the
     * flash actually changed.
     */
    public boolean flashOn = false;

    /**
     * Null whenever the camera is closed, and each open path checks it before calling Camera.open.
     */
    private Camera camera;
    private Camera.Parameters parameters;

    public final void flicker(boolean show, boolean forceTurnOff) {
        // forceTurnOff takes priority over show and closes the camera instead of only turning the
        // flash off.
        if (forceTurnOff) {
            flashOn = false;
            new ReleaseFlashTask().execute();
        } else {
            if (show) {
                flashOn = true;
                new FlickerOnTask().execute();
            } else {
                flashOn = false;
                new FlickerOffTask().execute();
            }
        }

    }

    /**
     * Opens the camera only once; when it is already open this reports success without checking it
     * again, so a camera whose preview failed is released rather than kept.
     */
    final boolean prepareCamera() {
        boolean result = true;

        if (camera == null)
            try {
                camera = Camera.open();
                parameters = camera.getParameters();
                try {
                    // attach a dummy preview texture on Nexus models
                    if (Build.MODEL.contains("Nexus"))
                        camera.setPreviewTexture(new SurfaceTexture(0));

                    // The tasks set torch mode on this running preview afterwards.
                    camera.startPreview();
                    result = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    // release sets camera back to null, so the next call tries to open it again.
                    release();
                    result = false;
                }
            } catch (Throwable ignored) {
                // This also catches a failing Camera.open, such as one for a camera already in
                // use, and closes whatever was opened.
                release();
                result = false;
            }

        return result;
    }

    /**
     * Takes the same steps as prepareCamera but returns true only when this call opened the
     * camera. With a camera already open it returns false, and OpenFlashTask then leaves the flash
     * mode as it is.
     */
    final boolean startCamera() {
        boolean result = false;

        if (camera == null)
            try {
                camera = Camera.open();
                parameters = camera.getParameters();
                try {
                    // attach a dummy preview texture on Nexus models
                    if (Build.MODEL.contains("Nexus"))
                        camera.setPreviewTexture(new SurfaceTexture(0));

                    camera.startPreview();
                    result = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    release();
                }
            } catch (Throwable ignored) {
                release();
            }

        return result;
    }

    /**
     * Does nothing when the camera is closed. An error from stopPreview is ignored so that release
     * and the null reset still run, and flashOn is cleared only when stopPreview succeeds.
     */
    public final void release() {
        if (camera != null) {

            try {
                camera.stopPreview();
                flashOn = false;
            } catch (Throwable t) {
            }

            camera.release();
            camera = null;
        }
    }

    /**
     * Does no background work, so turning the flash off and releasing the camera both happen in
     * onPostExecute on the main thread.
     */
    public final class ReleaseFlashTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected final Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if ((camera != null) && (parameters != null))
                try {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                } catch (Throwable t) {
                }

            // This runs even when turning the flash off failed or no parameters were read.
            release();
        }


    }

    /**
     * Opens the camera in the background and sets torch mode only when startCamera reports that it
     * opened the camera in this run.
     */
    public final class OpenFlashTask extends AsyncTask<Void, Void, Object> {

        @Override
        protected Object doInBackground(Void... voids) {
            return startCamera();
        }

        @Override
        protected void onPostExecute(Object result) {
            if ((Boolean) result) {
                if ((camera != null) && (parameters != null))
                    try {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(parameters);
                    } catch (Throwable t) {
                    }
            }
            super.onPostExecute(result);
        }
    }

    final class FlickerOnTask extends AsyncTask<Void, Void, Object> {

        @Override
        protected Object doInBackground(Void... params) {
            // The camera is opened on the background thread, and torch mode is set later on the
            // main thread.
            return prepareCamera();
        }

        @Override
        protected void onPostExecute(Object result) {

            if ((Boolean) result) { // !result means exception happened somewhere
                // This check is needed because a failed open calls release, which sets camera back
                // to null.
                if ((camera != null) && (parameters != null))
                    try {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(parameters);
                    } catch (Throwable t) {
                    }
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Turns only the flash mode off and leaves the camera open with its preview running, so a
     * later FlickerOnTask reuses it without reopening.
     */
    final class FlickerOffTask extends AsyncTask<Void, Void, Object> {

        @Override
        protected Object doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            if ((camera != null) && (parameters != null))
                try {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                } catch (Throwable t) {
                }
        }
    }
}
