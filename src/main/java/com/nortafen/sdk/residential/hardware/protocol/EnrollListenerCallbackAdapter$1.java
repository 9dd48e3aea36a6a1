package com.nortafen.sdk.residential.hardware.protocol;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for a Void call that ignores both the result and any failure.
 */
class EnrollListenerCallbackAdapter$1 implements Callback<Void> {
  EnrollListenerCallbackAdapter$1() {
  }

  @Override
  public void onResponse(Call<Void> call, Response<Void> response) {

  }

  @Override
  public void onFailure(Call<Void> call, Throwable t) {

  }
}
