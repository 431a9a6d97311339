/*
 * Implements the EGL wrapper with the EGL10 API on a SurfaceHolder window. initOpenGL gets and
 * initializes the default display, chooses one config, creates an OpenGL ES 2 context and a window
 * surface, and makes them current, stopping at the first failed step. suspendOpenGL unbinds and
 * destroys only the window surface, keeping display, context and config, so resumeOpenGL can build
 * a new surface on a fresh holder and rebind the same context. uninitOpenGL unbinds and frees
 * everything, and the handle getters read named fields from the platform's EGL implementation
 * classes by reflection.
 */
package com.pelderex.MediaPlayer.glrender;

import android.opengl.EGL14;
import android.util.Log;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class MOpenGL10 extends MOpenGL {

	private static final String EGLDISPLAY = "com.google.android.gles_jni.EGLDisplayImpl";
	private static final String EGLSURFACE = "com.google.android.gles_jni.EGLSurfaceImpl";
	private static final String EGLCONTEXT = "com.google.android.gles_jni.EGLContextImpl";
	private static final String EGLCONFIG = "com.google.android.gles_jni.EGLConfigImpl";
	
	/**
	 * Set only by initOpenGL, so every other EGL call here needs that to have run first.
	 */
	private EGL10 mEGL;
	
	/**
	 * A class that cannot be found arrives as null; getFieldValue then fails inside its own try
	 * and returns null, so each handle getter yields null instead of throwing.
	 */
	private Object getObjectHandle(Class cls, Object obj, String name) {
		Class handleClass = cls;
		Object handle = null;
		try {
			handle = getFieldValue(handleClass, obj, name);
		} catch (Exception e) {
			handle = null;
			e.printStackTrace();
		}
		return handle;
	}
	
	@Override
	public Object getContextHandle(Object obj) {
		return getObjectHandle(findClass(EGLCONTEXT), obj, "mEGLContext");
	}

	@Override
	public Object getDisplayHandle(Object obj) {
		return getObjectHandle(findClass(EGLDISPLAY), obj, "mEGLDisplay");
	}

	@Override
	public Object getSurfaceHandle(Object obj) {
		return getObjectHandle(findClass(EGLSURFACE), obj, "mEGLSurface");
	}
	
	@Override
	public Object getConfigHandle(Object obj) {
		return getObjectHandle(findClass(EGLCONFIG), obj, "mEGLConfig");
	}
	
	@Override
	public Object createEGLSurface(Object holder) {
		Object objRet = null;
		// Returns null for a missing, non-SurfaceHolder or invalid holder, and also for
		// EGL_NO_SURFACE, so callers test only for null.
		if( holder == null || !(holder instanceof SurfaceHolder) || !((SurfaceHolder)holder).getSurface().isValid() ) {
			return objRet;
		}
		SurfaceHolder surfaceHolder = (SurfaceHolder) holder;
		boolean valid = true;
		EGLSurface tempSurface = mEGL.eglCreateWindowSurface((EGLDisplay)mDisplay, (EGLConfig)mConfig, surfaceHolder, null);
		if( tempSurface == EGL10.EGL_NO_SURFACE ) {
			valid = false;
		}
		if( valid ) {
			objRet = tempSurface;
		}
		return objRet;
	}
	
	@Override
	public void destroyEGLSurface(Object surface) {
		mEGL.eglDestroySurface((EGLDisplay)mDisplay, (EGLSurface)surface);
	}
	
	@Override
	public boolean initOpenGL(Object holder, int[] pbufListAttr) {
		boolean valid = true;
		// An unusable holder returns false before any EGL call, leaving mEGL and mDisplay unset.
		if( holder == null || !(holder instanceof SurfaceHolder) || !((SurfaceHolder)holder).getSurface().isValid() ) {
			return !valid;
		}
		mEGL = (EGL10) EGLContext.getEGL();
		mDisplay = mEGL.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		int[] version = new int[2];
		valid = mEGL.eglInitialize((EGLDisplay)mDisplay, version);
		if( !valid ){
			Log.e("MOpenGL10", "failed to eglInitialize");
			return valid;
		}
		// Requests RGBA 8888 with a 24-bit depth buffer and 2-sample multisampling. Only one
		// config is asked for, and configs[0] is used; none matching fails the init.
		int[] attribList = {
		    EGL10.EGL_RED_SIZE, 8,
		    EGL10.EGL_GREEN_SIZE, 8,
		    EGL10.EGL_BLUE_SIZE, 8,
		    EGL10.EGL_ALPHA_SIZE, 8,
		    EGL10.EGL_DEPTH_SIZE, 24,
			EGL10.EGL_SAMPLE_BUFFERS, 1, 
			EGL10.EGL_SAMPLES, 2, 
		    EGL10.EGL_NONE
		};
		EGLConfig[] configs = new EGLConfig[1];
		int[] configsNum = new int[1];
		valid = mEGL.eglChooseConfig((EGLDisplay)mDisplay, attribList, configs, 1, configsNum) && configsNum[0] > 0;
		if( !valid ) {
			Log.e("MOpenGL10", "failed to eglChooseConfig");
			return valid;
		}
		mConfig = configs[0];
		int[] contextAttribList = {
			EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
			EGL14.EGL_NONE
		};
		// The attribute list asks for a client version 2 context, and EGL_NO_CONTEXT means it
		// shares objects with no other context.
		mContext = mEGL.eglCreateContext((EGLDisplay)mDisplay, (EGLConfig)mConfig, EGL10.EGL_NO_CONTEXT, contextAttribList);
		if( mContext == EGL10.EGL_NO_CONTEXT ) {
			valid = false;
			Log.e("MOpenGL10", "failed to create context");
			return valid;
		}
		EGLSurface surf = (EGLSurface) createEGLSurface(holder);
		mSurface = surf;
		// A failed surface or bind returns false with the context already created, and mSuspend is
		// left as it was.
		if( mSurface == null ) {
			valid = false;
			Log.e("MOpenGL10", "failed to create egl surface");
			return valid;
		} else {
			valid = makeEGLSurfaceCurrent(surf);
			if( !valid ) {
				Log.e("MOpenGL10", "failed to make current surface");
				return valid;
			}
		}
		mSuspend = false;
		return valid;
	}

	@Override
	public void uninitOpenGL() {
		EGL10 egl = mEGL;
		// The context is released from this thread before its surface and context are destroyed,
		// and the display is terminated last.
		egl.eglMakeCurrent((EGLDisplay)mDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
		if( mSurface != null ) {
            destroyEGLSurface(mSurface);
            mSurface = null;
		}
		if( mContext != null ) {
			mEGL.eglDestroyContext((EGLDisplay) mDisplay, (EGLContext) mContext);
			mContext = null;
		}
		mEGL.eglTerminate((EGLDisplay)mDisplay);
	}
	
	@Override
	public boolean resumeOpenGL(Object holder) {
		// Acts only after suspendOpenGL. A second resume returns false, and so does one whose
		// surface cannot be created or made current, which leaves it suspended.
		if( !mSuspend ) {
			return false;
		}
		if( holder == null || !(holder instanceof SurfaceHolder) || !((SurfaceHolder)holder).getSurface().isValid() ) {
			return false;
		}
		// Reuses mDisplay, mConfig and mContext kept through suspend; only the window surface is
		// new.
		EGLSurface surf = (EGLSurface) createEGLSurface( holder );
		mSurface = surf;
		if( surf == null || !makeEGLSurfaceCurrent( surf ) ) {
			return false;
		}
		mSuspend = false;
		return true;
	}
	
	@Override
	public boolean suspendOpenGL() {
		if( mSuspend ) {
			return false;
		}
		// Unbinds before destroying the surface, and clears mCurSurf so getSurface reports none
		// while suspended.
		mEGL.eglMakeCurrent((EGLDisplay)mDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
		mCurSurf = null;
        destroyEGLSurface(mSurface);
        mSurface = null;
        mSuspend = true;
        return true;
	}
	
	@Override
	public boolean makeEGLSurfaceCurrent(Object surface) {
		// mCurSurf is recorded before the bind, so it holds the surface even when eglMakeCurrent
		// returns false.
		mCurSurf = surface;
		return mEGL.eglMakeCurrent( (EGLDisplay)mDisplay, (EGLSurface)surface, (EGLSurface)surface, (EGLContext) mContext );
	}

}
