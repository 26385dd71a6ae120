// Replacement of TakePhoto (CropOptions) for this project: crop aspect ratio and output size.
package com.jph.takephoto.model;

public class CropOptions {
    private int aspectX;
    private int aspectY;
    private int outputX;
    private int outputY;

    public int getAspectX() { return aspectX; }

    public int getAspectY() { return aspectY; }

    public int getOutputX() { return outputX; }

    public int getOutputY() { return outputY; }

    /**
     * The library's setWithOwnCrop is not offered; every crop here is done in process.
     */
    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int aspectX) { options.aspectX = aspectX; return this; }

        public Builder setAspectY(int aspectY) { options.aspectY = aspectY; return this; }

        public Builder setOutputX(int outputX) { options.outputX = outputX; return this; }

        public Builder setOutputY(int outputY) { options.outputY = outputY; return this; }

        public CropOptions create() { return options; }
    }
}
