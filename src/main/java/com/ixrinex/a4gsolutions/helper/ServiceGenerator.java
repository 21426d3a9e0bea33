/*
 * Builds one Retrofit instance on the first getClient call and returns that same instance
 * afterwards. It sits on OkHttp with 25-second connect and read timeouts and an interceptor that
 * adds the Authorization header. The interceptor reads CommonUtils each time a request runs, so a
 * token set after the client is built is still sent.
 */
package com.ixrinex.a4gsolutions.helper;

import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.a4gsolutions.utils.ServerUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client on the backend's base URL, sending the account's Authorization header.
 */
public class ServiceGenerator {

    /**
     * Null until the first getClient call builds it.
     */
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(25, TimeUnit.SECONDS)
                    .readTimeout(25, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // The header is "<type> <access_token>"; a null field is written as
                            // the text "null".
                            Request request = chain.request().newBuilder()
                                    .addHeader("Authorization", CommonUtils.type + " " + CommonUtils.access_token)
                                    .build();
                            return chain.proceed(request);
                        }
                    }).build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(ServerUtils.BaseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
