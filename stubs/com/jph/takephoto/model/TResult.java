// Replacement of TakePhoto (TResult) for this project.
package com.jph.takephoto.model;

import java.util.ArrayList;

public class TResult {
    private final ArrayList<TImage> images = new ArrayList<>();

    private TResult(TImage image) { images.add(image); }

    public static TResult of(TImage image) { return new TResult(image); }

    public ArrayList<TImage> getImages() { return images; }

    public TImage getImage() { return images.isEmpty() ? null : images.get(0); }
}
