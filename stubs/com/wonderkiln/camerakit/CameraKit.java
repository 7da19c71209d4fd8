// Stand-in for the camera library's constants.
package com.wonderkiln.camerakit;

public final class CameraKit {

    public static final class Constants {
        public static final int FACING_BACK = 0;
        public static final int FACING_FRONT = 1;
    }
}
