/*
 * Lets the user pick one of the injected brands and reports the choice through ResultFragment's
 * reportSuccess, as a bundle holding only the brand name. Injection runs in onAttach before
 * anything reads the brand list. onViewCreated rejects an empty list. When there is exactly one
 * brand it reports that brand at once and shows no list. Otherwise it fills a vertically spaced
 * RecyclerView, whose rows call back into onBrandSelected when tapped.
 */
package com.nortafen.kevo.locksetup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.nortafen.kevo.R
import com.nortafen.kevo.databinding.FragmentBrandSelectBinding
import com.nortafen.kevo.databinding.ViewBrandOptionBinding
import com.nortafen.kevo.domain.model.Brand
import com.nortafen.kevo.fragments.ResultFragment
import com.nortafen.kevo.util.ItemDecorationSpacing
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class BrandSelectFragment : ResultFragment() {

    @Inject
    lateinit var brands: List<Brand>

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so `brands` is already populated when
        // onViewCreated reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    private var _binding: FragmentBrandSelectBinding? = null
    /**
     * This is valid only while _binding is set, from onCreateView until onDestroy. Reading it
     * outside that window throws NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentBrandSelectBinding.inflate(layoutInflater)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // An empty list is treated as a setup error and crashes the screen, since there would be
        // nothing to choose.
        if (brands.isEmpty()) {
            throw IllegalStateException("No brands provided")
        }

        // For a list of size 1, no list is built at all and the single brand is reported straight
        // away, so the user never sees a choice.
        if (brands.size == 1) {
            onBrandSelected(brands.single())
        } else {
            val spacing = resources.getDimensionPixelSize(R.dimen.default_small_spacing)
            binding.brandsList.addItemDecoration(ItemDecorationSpacing(LinearLayout.VERTICAL, spacing))
            val brandsAdapter = BrandsAdapter(::onBrandSelected)
            binding.brandsList.adapter = brandsAdapter
            brandsAdapter.update(brands)
        }
    }

    private fun onBrandSelected(brand: Brand) {
        reportSuccess(Bundle().apply {
            // The brand name is the only value passed back, and the receiver reads it under this
            // key.
            putString("com.nortafen.kevo.BRAND_NAME_KEY", brand.name)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    private class BrandsAdapter(private val listener: ((Brand) -> Unit)) :
        RecyclerView.Adapter<BrandsAdapter.BrandViewHolder>() {

        /**
         * The adapter holds its own list, so later changes to the caller's list don't reach the
         * rows until update is called again.
         */
        private val brands = ArrayList<Brand>()

        fun update(data: List<Brand>) {
            brands.clear()
            brands.addAll(data)
            // The whole list is redrawn, since no per-item difference is computed.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): BrandViewHolder {
            return BrandViewHolder(
                ViewBrandOptionBinding.inflate(
                    LayoutInflater.from(parent.context)
                )
            )
        }

        override fun getItemCount() = brands.size

        override fun onBindViewHolder(holder: BrandViewHolder, position: Int) {
            holder.bind(brands[position], listener)
        }

        override fun getItemViewType(position: Int) = R.layout.view_brand_option

        class BrandViewHolder(private val binding: ViewBrandOptionBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(brand: Brand, brandSelectionListener: (Brand) -> Unit) {
                binding.apply {
                    root.setOnClickListener {
                        brandSelectionListener.invoke(brand)
                    }
                    brandLogo.setImageResource(brand.brandLogo)
                    // brandLogoTint is optional. When it is null the logo keeps its own colours.
                    // Otherwise the colour resource is resolved and applied as a filter.
                    brand.brandLogoTint?.let {
                        brandLogo.setColorFilter(ContextCompat.getColor(brandLogo.context, it))
                    }
                    brandLogo.contentDescription = brand.name
                }
            }
        }
    }

}
