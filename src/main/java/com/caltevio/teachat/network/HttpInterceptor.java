/*
 * Runs around each call: it may rewrite the request, passes it on with chain.proceed, then reads
 * the reply for the log and returns the reply unchanged.
 */
package com.caltevio.teachat.network;

import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.util.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * First interceptor of every API call: tells the server who is asking by the saved user id (header
 * "userid", left out while nobody is logged in) and logs each reply.
 */
public class HttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int userId = AppSettings.getUserId();
        // header() replaces rather than adds, so a request never carries two userid values.
        if (userId != 0) {
            request = request.newBuilder()
                    .header("userid", String.valueOf(userId))
                    .build();
        }
        // The logged URL has its query removed, and peekBody copies at most 1 MiB, so a longer
        // body appears cut short in the log.
        Response response = chain.proceed(request);
        // peekBody leaves the body unread for the converter.
        Logger.logLong("RetrofitSource", String.format("收到响应\nurl：%s\ncode：%d\nbody：%s",
                request.url().newBuilder().query(null).build(), response.code(),
                response.peekBody(1024 * 1024).string()));
        return response;
    }
}
