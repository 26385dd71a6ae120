// Stand-in for the zeusees native face-tracking library in this project: no face model; in a camera frame (NV21) it
// tracks one face, the bounds of what differs from the frame's background (its most common brightness), and none in a
// blank frame.
package zeusees.tracking;

import java.util.ArrayList;
import java.util.List;

public class FaceTracking {
    private static final FaceTracking INSTANCE = new FaceTracking();
    /** How far a pixel's brightness must be from the background's to count as part of a face. */
    private static final int CONTRAST = 24;

    private final List<Face> faces = new ArrayList<>();

    public static FaceTracking getInstance() {
        return INSTANCE;
    }

    public void FaceTrackingInit(String modelPath, byte[] nv21, int height, int width) {
        Update(nv21, height, width, false);
    }

    /** Tracks the faces of a frame: its first width*height bytes are the brightness of each pixel, row by row. */
    public synchronized void Update(byte[] nv21, int height, int width, boolean track) {
        faces.clear();
        if (nv21 == null || width <= 0 || height <= 0 || nv21.length < width * height) {
            return;
        }
        int[] counts = new int[256];
        for (int i = 0; i < width * height; i++) {
            counts[nv21[i] & 0xFF]++;
        }
        int background = 0;
        for (int v = 1; v < 256; v++) {
            if (counts[v] > counts[background]) {
                background = v;
            }
        }
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Math.abs((nv21[y * width + x] & 0xFF) - background) > CONTRAST) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return;
        }
        Face face = new Face();
        face.left = left;
        face.top = top;
        face.right = right + 1;
        face.bottom = bottom + 1;
        face.width = face.right - left;
        face.height = face.bottom - top;
        faces.add(face);
    }

    public synchronized List<Face> getTrackingInfo() {
        return new ArrayList<>(faces);
    }

    public synchronized void relesaseJni() {
        faces.clear();
    }
}
