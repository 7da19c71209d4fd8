// Stand-in for the camera library's error.
package com.wonderkiln.camerakit;

public class CameraKitError {

    private final String message;

    CameraKitError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
