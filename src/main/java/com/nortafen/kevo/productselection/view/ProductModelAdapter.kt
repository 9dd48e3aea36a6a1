/*
 * Shows product models in a RecyclerView and sends taps on a row to a listener supplied by the
 * caller. update replaces the whole list and redraws every row, and each bind sets the icon,
 * label, opacity, click handler and content description from its model.
 */
package com.nortafen.kevo.productselection.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nortafen.kevo.databinding.ViewLockProductBinding
import com.nortafen.kevo.productselection.model.ProductSelectModel

class ProductModelAdapter(
    private val listener: (ProductSelectModel) -> Unit
) : RecyclerView.Adapter<ProductModelAdapter.ProductModelViewHolder>() {

    /**
     * The adapter's own copy of the last list given to update, which getItemCount and
     * onBindViewHolder read.
     */
    private val models = mutableListOf<ProductSelectModel>()

    fun update(data: List<ProductSelectModel>) {
        models.clear()
        models.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * The second parameter is the view type; it is not used because every row uses the same
     * binding.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, layoutId: Int): ProductModelViewHolder {
        val itemBinding: ViewLockProductBinding =
            ViewLockProductBinding.inflate(LayoutInflater.from(viewGroup.context))
        return ProductModelViewHolder(itemBinding)
    }

    override fun getItemCount() = models.size

    override fun onBindViewHolder(holder: ProductModelViewHolder, position: Int) {
        holder.bind(models[position], listener)
    }

    class ProductModelViewHolder(
        private val binding: ViewLockProductBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(model: ProductSelectModel, listener: (ProductSelectModel) -> Unit) {
            val ctx = itemView

            binding.lockProductIcon.setImageResource(model.productIcon)
            binding.lockProductLabel.setText(model.productTitle)

            // Alpha comes from selectionAlpha when it is non-null and is fully opaque otherwise, so a
            // recycled view does not keep the alpha of whatever it showed before.
            ctx.alpha = model.selectionAlpha?.let { selectionAlpha ->
                ctx.context.resources.getFraction(selectionAlpha, 1, 1)
            } ?: 1f

            // The listener gets the model captured at bind time, so a recycled row reports the
            // item it shows now.
            itemView.setOnClickListener { listener(model) }

            itemView.contentDescription = model.uriPath
        }
    }
}
