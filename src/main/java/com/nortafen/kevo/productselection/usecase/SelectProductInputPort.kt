/*
 * Contract that asynchronously resolves a selected product model to a string.
 */
package com.nortafen.kevo.productselection.usecase

import com.nortafen.kevo.productselection.model.ProductSelectModel
import io.reactivex.Single

interface SelectProductInputPort {
    fun execute(model: ProductSelectModel): Single<String>
}
