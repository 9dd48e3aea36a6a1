/*
 * Exposes a NonceClient to Dagger by building it from the injected base Retrofit instance.
 */
package com.nortafen.sdk.common.dagger.swapablemodules;

import com.nortafen.sdk.residential.network.authorization.NonceClient;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class CommonApiClientModule {

	@Provides
	static NonceClient provideNonceClient(Retrofit baseRetrofit) {
		return baseRetrofit.create(NonceClient.class);
	}
}
