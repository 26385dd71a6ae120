/*
 * Supplies the bounds, in the touch view's coordinates, that keep a moving finger inside.
 */
package com.pribenix.videosession.im.audio;

public interface AudioView {
    int moveLeft();

    int moveRight();

    int moveTop();

    int moveBottom();
}
