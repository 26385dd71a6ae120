// Replacement of TakePhoto (CompressConfig) for this project: the largest file size (bytes) and side (pixels) of a compressed image.
package com.jph.takephoto.compress;

public class CompressConfig {
    private int maxSize = 100 * 1024;
    private int maxPixel = 1200;
    private boolean enablePixelCompress = true;
    private boolean enableQualityCompress = true;

    public static CompressConfig ofDefaultConfig() { return new CompressConfig(); }

    public int getMaxSize() { return maxSize; }

    public int getMaxPixel() { return maxPixel; }

    public boolean isEnablePixelCompress() { return enablePixelCompress; }

    public boolean isEnableQualityCompress() { return enableQualityCompress; }

    public CompressConfig enablePixelCompress(boolean enable) { enablePixelCompress = enable; return this; }

    public CompressConfig enableQualityCompress(boolean enable) { enableQualityCompress = enable; return this; }

    /**
     * The library's enableReserveRaw is not offered; compressing here writes a new file and keeps
     * the original.
     */
    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) { config.maxSize = maxSize; return this; }

        public Builder setMaxPixel(int maxPixel) { config.maxPixel = maxPixel; return this; }

        public CompressConfig create() { return config; }
    }
}
