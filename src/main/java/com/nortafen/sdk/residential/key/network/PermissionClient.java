/*
 * Retrofit interface for the GET of one user's locks, returning a MultiLock call and sending the
 * Etag and X-unikey-ndt values as request headers.
 */
package com.nortafen.sdk.residential.key.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

/**
 * @hide
 */

public interface PermissionClient {

    @GET("Users/{userId}/Locks")
    Call<MultiLock> getPermissions(@Header("Etag") String etag,
                                   @Header("X-unikey-ndt") String ndt,
                                   @Path("userId") String userId);
}
