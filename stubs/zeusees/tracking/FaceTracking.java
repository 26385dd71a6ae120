// Stand-in for the zeusees native face-tracking library in this project: no native tracker, so no face is ever found.
package zeusees.tracking;

import java.util.ArrayList;
import java.util.List;

public class FaceTracking {
    private static final FaceTracking INSTANCE = new FaceTracking();

    public static FaceTracking getInstance() {
        return INSTANCE;
    }

    public void FaceTrackingInit(String modelPath, byte[] nv21, int height, int width) {
    }

    public void Update(byte[] nv21, int height, int width, boolean track) {
    }

    public List<Face> getTrackingInfo() {
        return new ArrayList<>();
    }

    public void relesaseJni() {
    }
}
