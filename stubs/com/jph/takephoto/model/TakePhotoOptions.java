// Replacement of TakePhoto (TakePhotoOptions) for this project.
package com.jph.takephoto.model;

public class TakePhotoOptions {
    private boolean correctImage;

    public boolean isCorrectImage() { return correctImage; }

    /**
     * The library's setWithOwnGallery is not offered.
     */
    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setCorrectImage(boolean correctImage) { options.correctImage = correctImage; return this; }

        public TakePhotoOptions create() { return options; }
    }
}
