// Stand-in for GPUImage in this project (the served library renders with OpenGL ES 2.0): brightness in software.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    private final float brightness;

    /** brightness from -1 (black) to 1 (white), added to each colour channel. */
    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    @Override
    public int[] apply(int[] pixels, int width, int height) {
        int[] out = new int[pixels.length];
        float add = brightness * 255;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            out[i] = argb(p >>> 24, (p >> 16 & 0xFF) + add, (p >> 8 & 0xFF) + add, (p & 0xFF) + add);
        }
        return out;
    }
}
