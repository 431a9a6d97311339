package com.pelderex.MediaPlayer.glrender;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Base for an EGL wrapper whose subclasses create and bind window surfaces, start, suspend, resume
 * and end EGL, and pull handles out of EGL objects. The reflection helpers find classes, public
 * methods and public fields, and each returns null and prints the stack trace on failure instead
 * of throwing. The shared fields hold the display, created surface, surface last made current,
 * context, config and suspend state, and the getters expose them.
 */
public abstract class MOpenGL {

	public Object mDisplay;
	public Object mSurface;
	/**
	 * Set by makeEGLSurfaceCurrent and cleared on suspend; getSurface returns this rather than
	 * mSurface.
	 */
	public Object mCurSurf;
	public Object mContext;
	public Object mConfig;
	public boolean mSuspend;
	
	public abstract Object createEGLSurface(Object holder);
	public abstract void destroyEGLSurface(Object surface);
	public abstract Object getContextHandle(Object obj);
	public abstract Object getDisplayHandle(Object obj);
	public abstract Object getSurfaceHandle(Object obj);
	public abstract Object getConfigHandle(Object obj);
	public abstract boolean initOpenGL(Object holder, int[] pbufListAttr);
	public abstract boolean makeEGLSurfaceCurrent(Object surface);
	public abstract boolean resumeOpenGL(Object holder);
	public abstract boolean suspendOpenGL();
	public abstract void uninitOpenGL();
	
	public Class findClass( String className ) {
		Class cls = null;
		try {
			cls = Class.forName(className);
		} catch (ClassNotFoundException e) {
			cls = null;
			e.printStackTrace();
		}
		return cls;
	}
	
	/**
	 * getMethod finds only public methods, inherited ones included; invokeStaticMethod calls them
	 * with a null receiver, which suits static methods only.
	 */
	public Method getStaticMethod( Class cls, String methodName, Class...parameterTypes ) {
		Method method = null;
		try {
			method = cls.getMethod( methodName, parameterTypes );
		} catch (Exception e) {
			method = null;
			e.printStackTrace();
		}
		return method;
	}
	
	public Object invokeStaticMethod( Method method, Object...obj ) {
		if( method == null ) {
			return null;
		}
		Object objRet = null;
		try {
			objRet = method.invoke(null, obj);
		} catch (Exception e) {
			objRet = null;
			e.printStackTrace();
		}
		return objRet;
	}
	
	/**
	 * getField also sees only public fields; a null cls throws NullPointerException inside the try
	 * and yields null.
	 */
	public Object getFieldValue( Class cls, Object obj, String field ) {
		Object objRet = null;
		Field returnedField = null;
		Object returnedObject = null;
		try {
			returnedField = cls.getField( field );
			returnedObject = returnedField.get(obj);
			
			if( returnedObject != null ) {
				objRet = returnedObject;
			} else {
				objRet = null;
			}
		} catch (Exception e) {
			objRet = null;
			e.printStackTrace();
		}
		return objRet;
	}
	
	public Object getStaticFieldValue( Class cls, String field ) {
		Object objRet = null;
		Field returnedField = null;
		Object returnedObject = null;
		try {
			returnedField = cls.getField( field );
			returnedObject = returnedField.get(null);
			
			if( returnedObject != null ) {
				objRet = returnedObject;
			} else {
				objRet = null;
			}
		} catch (Exception e) {
			objRet = null;
			e.printStackTrace();
		}
		return objRet;
	}
	
	public Object getContext() {
		return mContext;
	}
	
	public Object getDisplay() {
		return mDisplay;
	}
	
	public Object getSurface() {
		return mCurSurf;
	}
	
	public Object getConfig() {
		return mConfig;
	}
	
	/**
	 * Each call returns a new MOpenGL10, so instances share no EGL state.
	 */
	public static MOpenGL getIntance() {
		return new MOpenGL10();
	}
	
}
