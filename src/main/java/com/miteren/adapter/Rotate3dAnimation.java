/*
 * Animation for one view that computes a camera matrix for each frame from the interpolated time.
 * The view is kept so its current size gives the pivot point.
 */
package com.miteren.adapter;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical centre line from fromDegrees to toDegrees, pushed back by
 * depthZ at the start, or at the end when reverse is true.
 */
public class Rotate3dAnimation extends Animation {

    private final float fromDegrees;
    private final float toDegrees;
    private final float depthZ;
    private final boolean reverse;
    private final View view;
    private final Camera camera = new Camera();

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float depthZ, boolean reverse, View view) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.depthZ = depthZ;
        this.reverse = reverse;
        this.view = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Read on every frame, so a size change during the animation is picked up. A view of zero
        // size turns about its top-left corner.
        float centerX = view.getWidth() / 2f;
        float centerY = view.getHeight() / 2f;
        Matrix matrix = t.getMatrix();
        // save and restore keep one frame's translate and rotate from adding to the next frame's.
        camera.save();
        // Without reverse the depth falls from depthZ to 0; with reverse it rises from 0 to
        // depthZ. For example, depthZ 300 at time 0.5 gives 150 either way.
        camera.translate(0, 0, depthZ * (reverse ? interpolatedTime : 1 - interpolatedTime));
        // Linear in time: turning from 0 to 90 degrees at time 0.5 gives 45 degrees.
        camera.rotateY(fromDegrees + (toDegrees - fromDegrees) * interpolatedTime);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the centre to the origin before the camera matrix and back after it makes the
        // turn happen about the centre rather than the corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
