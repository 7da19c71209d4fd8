// Stand-in for the camera library's event.
package com.wonderkiln.camerakit;

public class CameraKitEvent {

    private final String type;

    CameraKitEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
