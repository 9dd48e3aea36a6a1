package com.nortafen.kevo.productselection

import com.nortafen.kevo.productselection.model.ProductSelectModel

/**
 * Contract between the product selection view and presenter
 */
interface ProductSelectionContract {

    /**
     * Presenter operations.
     */
    interface Presenter {

        /** Loads the products and updates the display. */
        fun attachView()

        /** Cancels any pending work started by the presenter. */
        fun detachView()

        /**
         * Starts the selection check; the outcome is either navigation or the compatibility
         * dialog.
         */
        fun selectProduct(model: ProductSelectModel)
    }
}
