/*
 * Keeps the model, view and projection 4x4 matrices used for OpenGL ES drawing. setInitStack must
 * run before any model transform, push or getFinalMatrix, because the model matrix is null until
 * then. pushMatrix and popMatrix save and restore copies of the model matrix. getFinalMatrix
 * combines all three into one matrix for the shader.
 */
package com.v2.clsdk.player.clplayer.videoview;

import android.opengl.Matrix;

import java.util.Stack;

public class MatrixState2 {
    private float[] mProjMatrix = new float[16];
    private float[] mVMatrix = new float[16];
    /**
     * Model matrix, null until setInitStack; rotate, scale, translate, pushMatrix and
     * getFinalMatrix throw NullPointerException before that.
     */
    private float[] currMatrix;
    public float[] lightLocationSun = new float[] { 0, 0, 0 };

    public Stack<float[]> mStack = new Stack<float[]>();

    public MatrixState2() {
    }

    public void camRotate(float angle, float x, float y, float z) {
        Matrix.rotateM(mVMatrix, 0, angle, x, y, z);
    }

    public void camTranslate(float x, float y, float z) {
        Matrix.translateM(mVMatrix, 0, x, y, z);
    }

    /**
     * The result is projection × view × model in column-major order, so a vertex is moved by the
     * model matrix first and projected last.
     */
    public float[] getFinalMatrix() {
        float[] viewModelMatrix = new float[16];
        Matrix.multiplyMM(viewModelMatrix, 0, this.mVMatrix, 0, this.currMatrix, 0);

        // multiplyMM must not write into one of its inputs, so use a separate result
        float[] rMatrix = new float[16];
        Matrix.multiplyMM(rMatrix, 0, this.mProjMatrix, 0, viewModelMatrix, 0);

        return rMatrix;
    }

    /**
     * Returns the live array, so later rotate, scale or translate calls show up in it until
     * setInitStack replaces the array.
     */
    public float[] getMMatrix() {
        return this.currMatrix;
    }

    public void popMatrix() {
        // Throws EmptyStackException if called more often than pushMatrix.
        this.currMatrix = this.mStack.pop();
    }

    public void pushMatrix() {
        // Cloned so the in-place transforms that follow cannot change the saved copy.
        this.mStack.push(this.currMatrix.clone());
    }

    public void rotate(float angle, float x, float y, float z) {
        Matrix.rotateM(this.currMatrix, 0, angle, x, y, z);
    }

    public void scale(float x, float y, float z) {
        Matrix.scaleM(this.currMatrix, 0, x, y, z);
    }

    /**
     * setLookAtM overwrites the view matrix, so camRotate and camTranslate must come after this
     * call or their effect is lost.
     */
    public void setCamera(float cx, float cy, float cz, float tx, float ty,
            float tz, float upx, float upy, float upz) {
        Matrix.setLookAtM(mVMatrix, 0, cx, cy, cz, tx, ty, tz, upx, upy, upz);
    }


    public void setInitStack() {
        this.currMatrix = new float[16];
        // A rotation of 0 degrees yields the identity matrix in a fresh array.
        Matrix.setRotateM(currMatrix, 0, 0, 1, 0, 0);
    }


    /**
     * Frustum and ortho write the same projection array, so whichever runs last wins.
     */
    public void setProjectFrustum(float left, float right, float bottom,
            float top, float near, float far) {
        Matrix.frustumM(mProjMatrix, 0, left, right, bottom, top, near, far);
    }

    public void setProjectOrtho(float left, float right, float bottom,
            float top, float near, float far) {
        Matrix.orthoM(mProjMatrix, 0, left, right, bottom, top, near, far);
    }

    public void translate(float x, float y, float z) {
        Matrix.translateM(this.currMatrix, 0, x, y, z);
    }
}
