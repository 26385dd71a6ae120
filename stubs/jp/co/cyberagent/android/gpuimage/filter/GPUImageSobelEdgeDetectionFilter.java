// Stand-in for GPUImage in this project (the served library renders with OpenGL ES 2.0): Sobel edges in software,
// white where the brightness changes, sampled lineSize pixels apart.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSobelEdgeDetectionFilter extends GPUImageFilter {
    private float lineSize = 1f;

    public void setLineSize(float size) {
        lineSize = size;
    }

    @Override
    public int[] apply(int[] pixels, int width, int height) {
        // Rounded to whole pixels and never below one, whereas GPUImage allows fractional texel
        // steps.
        int step = Math.max(1, Math.round(lineSize));
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float[][] l = new float[3][3];
                for (int j = 0; j < 3; j++) {
                    for (int i = 0; i < 3; i++) {
                        int sx = Math.max(0, Math.min(width - 1, x + (i - 1) * step));
                        int sy = Math.max(0, Math.min(height - 1, y + (j - 1) * step));
                        int p = pixels[sy * width + sx];
                        l[j][i] = 0.2125f * (p >> 16 & 0xFF) + 0.7154f * (p >> 8 & 0xFF) + 0.0721f * (p & 0xFF);
                    }
                }
                float h = -l[0][0] - 2 * l[1][0] - l[2][0] + l[0][2] + 2 * l[1][2] + l[2][2];
                float v = -l[0][0] - 2 * l[0][1] - l[0][2] + l[2][0] + 2 * l[2][1] + l[2][2];
                float m = (float) Math.sqrt(h * h + v * v);
                // Keeps the source alpha, whereas GPUImage's shader outputs opaque pixels.
                out[y * width + x] = argb(pixels[y * width + x] >>> 24, m, m, m);
            }
        }
        return out;
    }
}
