/*
 * Builds a Retrofit ApiService aimed at a session's broker. The base URL comes from the session's
 * scheme, address and port, and an OkHttp interceptor adds a Host header to every request.
 * Subclasses only carry extra data beside the session.
 */
package cloud.client.core.api;

import android.content.Context;

import cloud.client.core.session.SessionInfo;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BrokerRequest {
    public final Context context;
    public final SessionInfo session;
    public String host;

    public BrokerRequest(Context context, SessionInfo session) {
        this.context = context;
        this.session = session;
    }

    /** The Host header that the request carries. */
    public void setHost(String host) {
        this.host = host;
    }

    public String buildBaseUrl(String address, String scheme, String port, String path) {
        return scheme + "://" + address + ":" + port + "/" + path;
    }

    public OkHttpClient buildClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("Host", host).build()))
                .build();
    }

    /** The broker's API for this request, built as MainActivity builds it. */
    public ApiService service() {
        // The Host header gets the bare address, without the port.
        setHost(session.serverAddress);
        return new Retrofit.Builder()
                .baseUrl(buildBaseUrl(session.serverAddress, session.scheme, String.valueOf(session.port), ""))
                .client(buildClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiService.class);
    }
}
