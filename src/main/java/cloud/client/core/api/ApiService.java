/*
 * Declares the broker's HTTP endpoints for Retrofit. Each one is a form-encoded POST to a path
 * under the base URL that BrokerRequest builds, and Gson parses each answer into a BrokerResult
 * subtype. Callers get a Call that has not been sent and enqueue it with a BrokerCallback, which
 * sorts accepted answers from refused ones by the code field.
 */
package cloud.client.core.api;

import cloud.client.core.api.result.BrokerResult;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
    @FormUrlEncoded
    @POST("signIn")
    Call<BrokerResult> signIn(@Field("os") String os, @Field("loginId") String loginId, @Field("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("vmList")
    Call<VmList> vmList(@Field("loginId") String loginId);

    @FormUrlEncoded
    @POST("appList")
    Call<StationList> appList(@Field("loginId") String loginId);

    @FormUrlEncoded
    @POST("vmStatus")
    Call<VmStatusRequest> vmStatus(@Field("loginId") String loginId, @Field("vmId") String vmId);

    @FormUrlEncoded
    @POST("session")
    Call<VmSession.Result> session(@Field("loginId") String loginId, @Field("vmId") String vmId);

    /** vdCmd: start, stop or restart. */
    @FormUrlEncoded
    @POST("changeVmStatus")
    Call<VmStatusRequest> changeVmStatus(@Field("os") String os, @Field("deviceId") String deviceId,
                                         @Field("vmId") String vmId, @Field("vdCmd") String vdCmd);

    @FormUrlEncoded
    @POST("clientInfo")
    Call<VmSession.Result> requestClientInfo(@Field("os") String os, @Field("info") String info, @Field("deviceInfo") String deviceInfo,
                                             @Field("deviceId") String deviceId, @Field("flag") String flag);
}
