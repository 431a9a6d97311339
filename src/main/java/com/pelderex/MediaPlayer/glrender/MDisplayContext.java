/*
 * Holds the output rectangle and surface for frame display, plus optional EGL state taken from an
 * MOpenGL. newInstance is the only way to build one, and it starts with OpenGL off. The private
 * methods initialize, suspend, resume and tear down the MOpenGL, then copy its context, display,
 * current surface and config into this object.
 */
package com.pelderex.MediaPlayer.glrender;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.SurfaceHolder;

public final class MDisplayContext {
	
	private MRect mFrameOutputRect;
	private Object mHolderOrSurface; 
	private boolean bUseOpenGL;
	private MOpenGL mOpenGL;
	private Object mEglCtx;
	private Object mEglDpy;
	private Object mEglSur;
	private Object mEglCfg;
	
	@SuppressLint("NewApi")
	public static MDisplayContext newInstance(MRect rect, Object holder) {
		// A null rect gives null, an invalid surface throws, and a holder that is not a
		// SurfaceHolder fails the cast; the Surface, not the holder, is stored.
		if( rect == null ) {
			return null;
		}
		SurfaceHolder surfaceHolder = (SurfaceHolder) holder;
		SurfaceHolder currentHolder = null;
		if( surfaceHolder.getSurface().isValid() ) {
			currentHolder = surfaceHolder;
		} else {
			throw new RuntimeException( "SurfaceHolder is invalid!!!" );
		}
		MDisplayContext context = new MDisplayContext();
		context.mFrameOutputRect = rect;
		context.mHolderOrSurface = currentHolder.getSurface();
		context.bUseOpenGL = false;
		return context;
	}
	
	public boolean isUseOpenGL() {
		return bUseOpenGL;
	}
	
	private int createEGL( Object holder ) {
		boolean valid = false;
		// Only the first call creates and initializes the MOpenGL; the four handles are then
		// copied whether or not init succeeded.
		if( mOpenGL == null ) {
			mOpenGL = MOpenGL.getIntance();
			valid = mOpenGL.initOpenGL(holder, null);
		}
		get4Components();
		if( !valid ) {
			Log.e("MDisplayContext", "createEgl MOpenGL initOpenGL failed");
			this.bUseOpenGL = false;
			return -1;
		} else {
			this.bUseOpenGL = true;
			return 0;
		}
	}
	
	private void destroyEGL() {
		if( mOpenGL != null ) {
			mOpenGL.uninitOpenGL();
			mOpenGL = null;
		}
	}
	
	private void resume( Object holder ) {
		if( mOpenGL != null ) {
			mOpenGL.resumeOpenGL(holder);
		}
		get4Components();
	}
	
	private void suspend() {
		if( mOpenGL != null ) {
			mOpenGL.suspendOpenGL();
		}
	}
	
	private void get4Components() {
		if( mOpenGL != null ) {
			this.mEglCtx = mOpenGL.getContext();
			this.mEglDpy = mOpenGL.getDisplay();
			this.mEglSur = mOpenGL.getSurface();
			this.mEglCfg = mOpenGL.getConfig();
		}
	}
	
	public int getWidth() {
		if( mFrameOutputRect == null ) {
			return 0;
		} else {
			// Width is right minus left, so left 10 and right 110 give 100; height uses bottom
			// minus top the same way, and a null rect gives 0.
			return mFrameOutputRect.right - mFrameOutputRect.left;
		}
	}
	
	public int getHeight() {
		if( mFrameOutputRect == null ) {
			return 0;
		} else {
			return mFrameOutputRect.bottom - mFrameOutputRect.top;
		}
	}
	
	private MDisplayContext() {
		
	}
}
