/*
 * Drives the product selection screen. In installation-guide mode, attachView filters the injected
 * models synchronously; otherwise it loads products on the IO scheduler and delivers them on the
 * main thread. Either list then goes to onProductsRetrieved, which fails on an empty list, selects
 * a single product automatically, or shows several products. Selection runs through the
 * select-product input port and ends in navigation or a compatibility dialog. Every subscription
 * goes into one CompositeDisposable, which detachView disposes.
 */
package com.nortafen.kevo.productselection.presenter

import androidx.annotation.VisibleForTesting

import com.nortafen.kevo.productselection.ProductSelectionContract
import com.nortafen.kevo.productselection.model.ProductSelectModel
import com.nortafen.kevo.productselection.usecase.GetProductsInputPort
import com.nortafen.kevo.productselection.usecase.SelectProductInputPort
import com.nortafen.kevo.productselection.view.ProductSelectionFragment
import com.nortafen.sdk.support.logging.Unilog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class ProductSelectionPresenter(
    private val models: List<ProductSelectModel>,
    private val isInstallationGuide: Boolean,
    private val productExclusionList: List<String>,
    private val getProductsInputPort: GetProductsInputPort,
    private val selectProductInputPort: SelectProductInputPort,
    @VisibleForTesting
    val view: ProductSelectionFragment
) : ProductSelectionContract.Presenter {

    /**
     * Once detachView disposes this container, any disposable added later is disposed immediately,
     * so work started after detaching never delivers results.
     */
    private val disposableContainer = CompositeDisposable()

    override fun attachView() {
        if (isInstallationGuide) {
            val products = mutableListOf<ProductSelectModel>()
            // Example: three models with one uriPath on the exclusion list leave two, which are
            // shown; if only one remains, it is selected automatically.
            models.forEach { model ->
                if (!productExclusionList.contains(model.uriPath)) {
                    products.add(model)
                }
            }
            onProductsRetrieved(products)
        } else {
            val disposable =
                getProductsInputPort.getProducts()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = this::onProductRetrievalFailed,
                        onSuccess = this::onProductsRetrieved
                    )

            disposableContainer.add(disposable)
        }
    }

    override fun detachView() {
        disposableContainer.dispose()
    }

    override fun selectProduct(model: ProductSelectModel) {
        val disposable =
            selectProductInputPort.execute(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = this::onProductIncompatible,
                    onSuccess = this::onProductSelected
                )

        disposableContainer.add(disposable)
    }

    @VisibleForTesting
    internal fun onProductsRetrieved(products: List<ProductSelectModel>) {
        // An empty list throws IllegalStateException, so callers must never pass zero products.
        when (products.size) {
            0 -> error("No products provided!")
            1 -> selectProduct(products.single())
            else -> view.showProducts(products)
        }
    }

    @VisibleForTesting
    internal fun onProductRetrievalFailed(throwable: Throwable) {
        throwable.printStackTrace()
        Unilog.wtf(throwable)

        // The fallback uses the full injected model list and does not apply the exclusion list.
        onProductsRetrieved(models)
    }

    @VisibleForTesting
    internal fun onProductSelected(productName: String) {
        view.navigate(productName, isInstallationGuide)
    }

    @VisibleForTesting
    internal fun onProductIncompatible(throwable: Throwable) {
        // Any error from the selection check is logged as a warning and shows the compatibility
        // dialog.
        Unilog.w(throwable)
        view.showCompatibilityDialog()
    }
}
