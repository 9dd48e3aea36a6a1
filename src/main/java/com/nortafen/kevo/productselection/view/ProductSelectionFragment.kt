/*
 * Hosts the product picker: ProductModelAdapter lists the models and passes each tap to the
 * presenter, which the activity injects and which is attached in onViewCreated, then detached in
 * onDestroyView. navigate reports success with the chosen product and the guide flag.
 */
package com.nortafen.kevo.productselection.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.nortafen.kevo.R
import com.nortafen.kevo.databinding.FragmentLockSelectBinding
import com.nortafen.kevo.fragments.ResultFragment
import com.nortafen.kevo.productselection.ProductSelectionContract
import com.nortafen.kevo.productselection.model.ProductSelectModel
import com.nortafen.kevo.productselection.presenter.ProductSelectionPresenterInjector
import com.nortafen.kevo.util.ItemDecorationSpacing

class ProductSelectionFragment : ResultFragment() {

    /**
     * Set by the activity's inject call; it is lateinit, so reading it before onViewCreated
     * throws.
     */
    lateinit var presenter: ProductSelectionContract.Presenter

    /**
     * Created with the fragment, so the same adapter outlives view recreation and is set on the
     * new list in onCreateView.
     */
    private val adapter =
        ProductModelAdapter { onProductSelected(it) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentLockSelectBinding.inflate(layoutInflater)
        binding.productList.addItemDecoration(
            ItemDecorationSpacing(
                R.dimen.product_selection_columns,
                resources.getDimensionPixelSize(R.dimen.default_small_spacing)
            )
        )
        binding.productList.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as ProductSelectionPresenterInjector).inject(this)
        presenter.attachView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    fun showProducts(models: List<ProductSelectModel>) {
        adapter.update(models)
    }

    fun onProductSelected(product: ProductSelectModel) {
        presenter.selectProduct(product)
    }

    fun navigate(selectedProduct: String, isInstallationGuide: Boolean) {
        // Reuses the fragment's arguments when they exist, so the result bundle carries them along
        // with the two keys added here.
        val bundle = arguments ?: Bundle()
        bundle.putString("com.nortafen.kevo.PRODUCT_NAME_KEY", selectedProduct)
        bundle.putBoolean("INSTALLATION_GUIDE_KEY", isInstallationGuide)

        reportSuccess(bundle)
    }

    fun showCompatibilityDialog() {}
}
