package com.elvator.common.gesture;

/**
 * What the recognizer measured for one gesture. Coordinates are view-local pixels.
 */
public class GestureInfo {
    /** 1 up, 2 down, 3 left, 4 right; 0 when the touch had no swipe direction */
    private final int direction;
    private final float startX;
    private final float startY;
    private final float endX;
    private final float endY;
    private final float distance;

    GestureInfo(int direction, float startX, float startY, float endX, float endY, float distance) {
        this.direction = direction;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.distance = distance;
    }

    public int getDirection() {
        return direction;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    /**
     * For a swipe, the length travelled along its direction (always positive). For a move, a
     * short move and a release, the horizontal travel in pixels, positive to the right: a move
     * reports the travel since the previous move, the others the travel since the finger went
     * down.
     */
    public float getDistance() {
        return distance;
    }
}
