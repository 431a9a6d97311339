/*
 * Plain stand-in for the SDK's GL video view, the renderer of the hardware path, which is not
 * rebuilt here. It is a SurfaceView whose SurfaceTexture exists from construction on, so the player
 * can render into a Surface over it at once. It draws nothing, keeps only the zoom that the player
 * reads back, and leaves touches to its parent (CLXPlayerView).
 */
package com.v2.clsdk.player.clplayer.videoview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.SurfaceView;

import com.v2.clsdk.player.CLXPlayerViewCallback;

public class CommonVideoView extends SurfaceView {

    public interface IEdgeReachedCallBack {
        void onNotify(int stream_no);
    }

    private final SurfaceTexture mSurfaceTexture = new SurfaceTexture(0);
    private float mScaleRatio = 1f;
    private float mMaxScale = 10f;

    public CommonVideoView(Context context) {
        super(context);
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    /** Zoom within [1, max scale]. */
    public void SetScaleRatio(float scaleRatio) {
        mScaleRatio = Math.max(1f, Math.min(scaleRatio, mMaxScale));
    }

    public float GetScaleRatio() {
        return mScaleRatio;
    }

    public boolean SetMaxScale(float maxScale) {
        if (maxScale < 1f) {
            return false;
        }
        mMaxScale = maxScale;
        SetScaleRatio(mScaleRatio);
        return true;
    }

    // Nothing is drawn, so the view and video geometry, the scale mode, the distortion and the
    // callbacks have nothing to act on; nothing pans, so no edge is ever reached.
    public void SetEdgeReachedCallBack(IEdgeReachedCallBack callBack) {
    }

    public void setmPlayerViewCallback(CLXPlayerViewCallback callback) {
    }

    public void setTouchEnabled(boolean touchEnabled) {
    }

    public void setDisplay(int width, int height) {
    }

    public void setVideoWidthHeight(int width, int height) {
    }

    public void setVideoDegree(int degree) {
    }

    public void setScaleMode(int scaleMode) {
    }

    public void setDistortionParam(double[] param) {
    }

    public void requestRender() {
    }

    public void stopRendering() {
    }
}
