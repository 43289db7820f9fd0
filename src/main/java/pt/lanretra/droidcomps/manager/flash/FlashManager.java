/*
 * Turns the camera flash into a torch through the legacy android.hardware.Camera API. Call
 * initCamera first: it opens the camera and caches its Parameters. flashLight then edits those
 * cached Parameters to switch torch mode on or off. finishCamera releases the camera, after which
 * isAvailable reports false.
 */
package pt.lanretra.droidcomps.manager.flash;

import android.content.Context;
import android.hardware.Camera;

public class FlashManager {

    private Camera cam;
    private Camera.Parameters parameters;
    private final Context context;

    public FlashManager(final Context context) {
        this.context = context;
    }

    /**
     * Retries Camera.open up to ten times, ignoring each failure, then returns whether a camera
     * was obtained.
     */
    public boolean initCamera() {
        int tryCount = 0;
        do {
            try {
                if (cam == null) {
                    cam = Camera.open();
                }
            } catch (Exception e) {

            }
            tryCount++;
        } while (cam == null && tryCount < 10);
        if (cam != null) {
            parameters = cam.getParameters();
        }

        return isAvailable();
    }

    /**
     * Stops after the first successful release. Each exception counts as one failure, and the loop
     * repeats until five have occurred. If cam is already null, tryCount stays 0 and the loop body
     * runs once.
     */
    public void finishCamera() {
        int tryCount = 0;
        do {
            try {
                if (cam != null) {
                    cam.stopPreview();
                    cam.setPreviewCallback(null);
                    cam.release();
                    cam = null;
                    break;
                }
            } catch (Exception e) {
                tryCount++;
            }
        } while (tryCount > 0 && tryCount < 5);
    }

    public boolean isAvailable() {
        return cam != null;
    }


    /**
     * Does nothing until initCamera has opened the camera; exceptions from setParameters or
     * startPreview reach the caller.
     */
    public void flashLight(boolean open) throws Exception {

        if (cam != null) {
            if (open) {
                parameters
                        .setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

                cam.setParameters(parameters);
                cam.startPreview();
            } else {

                parameters
                        .setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                cam.setParameters(parameters);
                cam.startPreview();
            }
        }
    }

}
