/*
 * Builds a dynamic proxy for CLXPlayerController that routes each call by a text signature. The
 * constructor creates the controller implementation and records the signature of each of its
 * public methods. invoke sends a call to that controller when the signature is known, otherwise to
 * the controller's current CLXPlayer. With no player it logs an error and returns a neutral
 * default.
 */
package com.v2.clsdk.player.clplayer;

import android.content.Context;

import com.v2.clsdk.player.common.CLLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class CLXPlayerProxyHandler implements InvocationHandler {
    private static final String TAG = "CLXPlayerInvocationHandler";
    public CLXPlayerControllerImpl controllerImpl;

    /**
     * Every value is the same controllerImpl, so the map works as a set of signatures the
     * controller handles.
     */
    public Map<String, Object> ctrlImplMap = new HashMap<>();
    public CLXPlayerProxyHandler(Context context,CLXPlayerControllerInterface.SurfaceViewInitCallback callback) {
        controllerImpl = new CLXPlayerControllerImpl(context, callback);

        // getMethods also returns public methods inherited from Object, so equals, hashCode and
        // toString on the proxy reach the controller.
        Method[] methods = controllerImpl.getClass().getMethods();
        for (Method method : methods) {
            String signature = getMethodSignature(method);
            ctrlImplMap.put(signature, controllerImpl);
        }
    }


    public static CLXPlayerController getController(Context context,
                                                    CLXPlayerControllerInterface.SurfaceViewInitCallback callback) {
        Class<CLXPlayerController> playerControllerClass = CLXPlayerController.class;
        CLXPlayerController playerController = (CLXPlayerController) Proxy.newProxyInstance(playerControllerClass.getClassLoader(),
                new Class[]{playerControllerClass},
                new CLXPlayerProxyHandler(context, callback));
        return playerController;
    }


    /**
     * Example: int getConfig(int, int[]) becomes "int_getConfig_int_int[]". Only simple names are
     * used, so parameter types from different packages with the same simple name give equal keys.
     */
    public static String getMethodSignature(Method method) {
        StringBuilder builder = new StringBuilder();
        builder.append(method.getReturnType().getSimpleName()).append("_");
        builder.append(method.getName());
        Class<?>[] parameterTypes = method.getParameterTypes();
        for (Class<?> parameterType : parameterTypes) {
            builder.append("_").append(parameterType.getSimpleName());
        }
        return builder.toString();
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object object = ctrlImplMap.get(getMethodSignature(method));
        if (object != null) {
            // The Method comes from the proxied interface, so the target must be an instance of
            // the type declaring it. An exception thrown by the target arrives wrapped in
            // InvocationTargetException.
            return method.invoke(object, args);
        }
        // The player is fetched on each call, so calls follow whichever player the controller
        // currently holds.
        CLXPlayer player = controllerImpl.getMediaPlayer();
        if (player != null) {
            return method.invoke(player, args);
        }
        CLLog.e(TAG, "CLXPlayer is null, please check the initialization code, error method=" + getMethodSignature(method));
        Class<?> returnType = method.getReturnType();
        // Returning null for a primitive return type would make the proxy throw
        // NullPointerException when unboxing, hence -1 for numeric types and false for boolean.
        // Object and void methods get null.
        if (returnType == int.class || returnType == float.class || returnType == double.class || returnType == long.class) {
            // -1 boxed as the method's own type, which the proxy unboxes
            return returnType == long.class ? (Object) (-1L) : returnType == float.class ? (Object) (-1f)
                    : returnType == double.class ? (Object) (-1d) : (Object) (-1);
        } else if (returnType == boolean.class) {
            return false;
        }
        return null;
    }
}
