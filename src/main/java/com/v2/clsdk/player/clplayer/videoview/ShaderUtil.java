/*
 * Compiles vertex and fragment shader source and links them into an OpenGL ES program. It returns
 * 0 when either compile or the link fails, after logging the driver's info log and deleting the
 * objects it created. glCheckGlError turns a pending GL error into a RuntimeException. All calls
 * need a current GL context on the calling thread.
 */
package com.v2.clsdk.player.clplayer.videoview;

import android.opengl.GLES20;

import com.v2.clsdk.player.common.CLLog;

public class ShaderUtil {

    public static final String TAG = "ShaderUtil";

    /**
     * glGetError reports a flag left by any earlier GL call, not only op, and each call clears one
     * flag.
     */
    public static void glCheckGlError(String op) {
        int error = GLES20.glGetError();
        if (error != 0) {
            String mesg = op + ": glError " + error;
            CLLog.e(TAG, mesg);
            throw new RuntimeException(mesg);
        }
    }

    public static int glCreateProgram(String vertexSource, String fragmentSource) {
        int vertexShader = glLoadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        // 0 means either creation or compilation failed; the info log was already logged.
        if (vertexShader == 0) {
            return 0;
        }
        int fragmentShader = glLoadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (fragmentShader == 0) {
            // The vertex shader is deleted so a fragment failure leaves no compiled shader behind.
            GLES20.glDeleteShader(vertexShader);
            return 0;
        }

        int program = GLES20.glCreateProgram();
        if (program != 0) {
            GLES20.glAttachShader(program, vertexShader);
            // A failed attach leaves by exception rather than by returning 0.
            glCheckGlError("glAttachShader");
            GLES20.glAttachShader(program, fragmentShader);
            glCheckGlError("glAttachShader");
            GLES20.glLinkProgram(program);
            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
            // On link failure the program is deleted and 0 returned, so callers test only for 0.
            if (linkStatus[0] != GLES20.GL_TRUE) {
                CLLog.e(TAG, "Could not link program: ");
                CLLog.e(TAG, GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }
        return program;
    }

    private static int glLoadShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        if (shader != 0) {
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            // A compile status of 0 means failure; the shader is deleted and 0 returned.
            if (compiled[0] == 0) {
                CLLog.e(TAG, "Could not compile shader " + shaderType + ":");
                CLLog.e(TAG, GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }

}
