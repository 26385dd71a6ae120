// Stand-in for GPUImage in this project (the served library renders with OpenGL ES 2.0): a bilateral blur in software,
// a horizontal then a vertical pass of nine samples, each weighted less the more its colour differs from the centre's.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageBilateralBlurFilter extends GPUImageFilter {
    private static final float[] WEIGHTS = {0.05f, 0.09f, 0.12f, 0.15f, 0.18f, 0.15f, 0.12f, 0.09f, 0.05f};
    private final float distanceNormalizationFactor;

    public GPUImageBilateralBlurFilter(float distanceNormalizationFactor) {
        this.distanceNormalizationFactor = distanceNormalizationFactor;
    }

    @Override
    public int[] apply(int[] pixels, int width, int height) {
        return pass(pass(pixels, width, height, 1, 0), width, height, 0, 1);
    }

    private int[] pass(int[] in, int width, int height, int dx, int dy) {
        int[] out = new int[in.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = in[y * width + x];
                float sum = 0, r = 0, g = 0, b = 0;
                for (int k = 0; k < WEIGHTS.length; k++) {
                    int sx = Math.max(0, Math.min(width - 1, x + (k - 4) * dx));
                    int sy = Math.max(0, Math.min(height - 1, y + (k - 4) * dy));
                    int s = in[sy * width + sx];
                    float dr = ((s >> 16 & 0xFF) - (c >> 16 & 0xFF)) / 255f, dg = ((s >> 8 & 0xFF) - (c >> 8 & 0xFF)) / 255f;
                    float db = ((s & 0xFF) - (c & 0xFF)) / 255f;
                    float distance = (float) Math.sqrt(dr * dr + dg * dg + db * db);
                    float w = WEIGHTS[k] * (1 - Math.min(distance * distanceNormalizationFactor, 1));
                    sum += w;
                    r += w * (s >> 16 & 0xFF);
                    g += w * (s >> 8 & 0xFF);
                    b += w * (s & 0xFF);
                }
                out[y * width + x] = argb(c >>> 24, r / sum, g / sum, b / sum);
            }
        }
        return out;
    }
}
