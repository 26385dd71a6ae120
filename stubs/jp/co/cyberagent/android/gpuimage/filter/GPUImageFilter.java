// Stand-in for GPUImage in this project (the served library renders with OpenGL ES 2.0 and a native library, which the
// JVM lacks): the plain filter draws the image as it is.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {

    /** The filtered pixels (ARGB, row by row) of an image of the given size. */
    public int[] apply(int[] pixels, int width, int height) {
        return pixels.clone();
    }

    static int clamp(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }

    static int argb(int alpha, float r, float g, float b) {
        return alpha << 24 | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }
}
