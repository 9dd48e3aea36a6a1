/*
 * Retrofit interface whose two POST calls, to Users and Authentications, both return
 * AuthenticationResponseJson.
 */
package com.nortafen.sdk.residential.auth.network;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserClient {

  @POST("Users")
  Call<AuthenticationResponseJson> register(@Body RegisterRequestJson request);

  @POST("Authentications")
  Call<AuthenticationResponseJson> login(@Body LoginRequestJson request);
}
