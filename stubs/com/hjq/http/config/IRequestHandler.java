// Stand-in for EasyHttp's com.hjq.http.config.IRequestHandler (EasyHttp is not served by any registry).
package com.hjq.http.config;

import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.HttpRequest;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/** Turns responses into results and exceptions, and reads / writes the cache. */
public interface IRequestHandler {

    Object requestSuccess(HttpRequest<?> httpRequest, Response response, Type type) throws Exception;

    Exception requestFail(HttpRequest<?> httpRequest, Exception e);

    Exception downloadFail(HttpRequest<?> httpRequest, Exception e);

    Object readCache(HttpRequest<?> httpRequest, Type type, long cacheTime);

    boolean writeCache(HttpRequest<?> httpRequest, Response response, Object result);

    void clearCache();

    /**
     * Result type of a listener: the type argument it gives OnHttpListener (or its generic
     * superclass); a raw type argument such as OnHttpListener<HttpData> gives HttpData.class.
     */
    default Type getGenericType(Object object) {
        Class<?> clazz = object.getClass();
        while (clazz != null && clazz != Object.class) {
            for (Type t : clazz.getGenericInterfaces()) {
                if (t instanceof ParameterizedType
                        && ((ParameterizedType) t).getRawType() == OnHttpListener.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            clazz = clazz.getSuperclass();
        }
        return Object.class;
    }

    default void downloadStart(HttpRequest<?> httpRequest, File file) {
    }

    default void downloadSucceed(HttpRequest<?> httpRequest, Response response, File file) {
    }
}
