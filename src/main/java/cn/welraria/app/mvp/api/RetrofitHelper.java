package cn.welraria.app.mvp.api;

import cn.welraria.app.HttpConn;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例：接口返回 String 时给原文，其余用 Gson 解析；支持 RxJava2 Observable。
 */
public class RetrofitHelper {

    private static volatile RetrofitHelper instance;

    /** Hands raw bodies to methods declared with a String result. */
    private static final Converter.Factory STRING_FACTORY = new Converter.Factory() {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type != String.class) {
                return null;
            }
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody body) throws java.io.IOException {
                    return body.string();
                }
            };
        }
    };

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static RetrofitHelper getInstance() {
        if (instance == null) {
            synchronized (RetrofitHelper.class) {
                if (instance == null) {
                    instance = new RetrofitHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The service always talks to the configured backend (HttpConn.API_URL); the address a caller
     * passes is not used, so no fixed outside address can be reached.
     */
    public IApiService createApiService(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(HttpConn.API_URL + "/")
                .client(client)
                .addConverterFactory(STRING_FACTORY)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(IApiService.class);
    }
}
