package com.nortafen.kevo.productselection.usecase

import com.nortafen.kevo.R
import com.nortafen.kevo.productselection.model.ProductSelectModel
import com.nortafen.sdk.residential.network.legacy.accounts.Account
import com.nortafen.sdk.residential.persistence.LockManager
import io.reactivex.Single

class GetProductsForEnrollmentUseCase(
    private val models: List<ProductSelectModel>,
    private val productExclusionList: List<String>,
    private val account: Account?,
    private val databaseLockManager: LockManager,
    private val determineIsAdvertisingCapableUseCase: DetermineIsAdvertisingCapableUseCase
) : GetProductsInputPort {

    /**
     * Owner-only models are removed first, then alphas are applied to what remains.
     */
    override fun getProducts(): Single<List<ProductSelectModel>> {
        // Determine eligible lock model to be displayed
        val models = if (isOwnerPermission(databaseLockManager, account)) {
            // Owners of at least one lock see every model
            models
        } else {
            // Otherwise, hide models that are in the exclusion list
            models.filter {
                // Matches on uriPath, so an exclusion entry must equal a model's uriPath exactly.
                !productExclusionList.contains(it.uriPath)
            }
        }

        // Determine whether to grey out incompatible products for advertising
        return determineIsAdvertisingCapableUseCase
            .isAdvertisingCapable()
            .flatMap {
                // When advertising is unsupported, the passed-in models are mutated in place, so
                // the change persists across later calls.
                if (!it) {
                    // Products with a null selectionAlpha keep it null, which later lets them be
                    // selected anyway.
                    models
                        // Products without a selection alpha ignore selection filters
                        .filter { product ->
                            product.selectionAlpha != null
                        }
                        .forEach { product ->
                            product.selectionAlpha = R.fraction.unsupported_product_icon_alpha
                        }
                }

                Single.just(models)
            }
    }

    /**
     * A null account is never an owner; otherwise one lock with an "Owner" permission for this
     * user is enough.
     */
    private fun isOwnerPermission(databaseLockManager: LockManager, account: Account?): Boolean {
        return account
            ?.let {
                databaseLockManager.getLocks().any {
                    it.getPermissionForUser(account.userId)?.type == "Owner"
                }
            } ?: false
    }
}
