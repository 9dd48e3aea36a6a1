/*
 * Resolves a chosen product to its URI path after the advertising check, which runs on the IO
 * scheduler; when none of the allowances holds, the returned Single fails instead.
 */
package com.nortafen.kevo.productselection.usecase

import com.nortafen.kevo.productselection.model.ProductSelectModel
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class SelectProductForEnrollmentUseCase(
    private val isInstallationGuide: Boolean,
    private val determineIsAdvertisingCapableUseCase: DetermineIsAdvertisingCapableUseCase
) : SelectProductInputPort {

    override fun execute(model: ProductSelectModel): Single<String> {
        return determineIsAdvertisingCapableUseCase
            .isAdvertisingCapable()
            .subscribeOn(Schedulers.io())
            .flatMap { isAdvertisable ->
                if (isInstallationGuide || isAdvertisable || getIgnoreSelectionFilters(model)) {
                    Single.just(model.uriPath)
                } else {
                    Single.error(Exception("Incompatible product selected"))
                }
            }
    }

    private fun getIgnoreSelectionFilters(ignoreSelectionFilters: ProductSelectModel) =
        ignoreSelectionFilters.selectionAlpha == null
}
