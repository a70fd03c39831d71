/*
 * Retrofit interface whose two calls both POST the map entries as form-encoded fields to the same
 * path, relative to the base URL. They differ only in the type the response body is converted to.
 */
package com.sylelin.microexpress.utils.net;

import com.sylelin.microexpress.entity.DistinguishResult;
import com.sylelin.microexpress.entity.TrackResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface KuaidiniaoApi {

    @FormUrlEncoded
    @POST("EbusinessOrderHandle.aspx")
    Call<TrackResult> getTrackJson(@FieldMap Map<String, String> paramMap);

    @FormUrlEncoded
    @POST("EbusinessOrderHandle.aspx")
    Call<DistinguishResult> getDistinguishJson(@FieldMap Map<String, String> paramMap);


}
