/*
 * Contract that asynchronously supplies the product models shown for selection.
 */
package com.nortafen.kevo.productselection.usecase

import com.nortafen.kevo.productselection.model.ProductSelectModel
import io.reactivex.Single

interface GetProductsInputPort {
    fun getProducts(): Single<List<ProductSelectModel>>
}
