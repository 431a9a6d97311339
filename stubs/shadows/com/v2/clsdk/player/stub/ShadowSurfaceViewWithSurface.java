/*
 * Stand-in for a part that the host lacks: under Robolectric a SurfaceView's holder has no Surface
 * (getSurface() is null), while on a device it has one. This shadow gives every SurfaceView a
 * holder whose Surface is a valid one over a SurfaceTexture.
 */
package com.v2.clsdk.player.stub;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowSurfaceViewWithSurface extends ShadowSurfaceView {
    private final HolderWithSurface holder = new HolderWithSurface();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    public static class HolderWithSurface extends FakeSurfaceHolder {
        private Surface surface;

        @Override
        public Surface getSurface() {
            if (surface == null) {
                surface = new Surface(new SurfaceTexture(0));
            }
            return surface;
        }
    }
}
