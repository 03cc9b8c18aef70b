/*
 * Binds certificates into clickable cards for the picker. The rows come from this class's own data
 * field, not from the base list adapter. getItem, getItemCount and bind all index into that field.
 * Assigning a new list redraws every row. A card is coloured when its pk matches the session's
 * certificateId, and a click hands that certificate to the callback.
 */
package com.zalranex.luyenthigplx.ui.settings.certificate

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.Session
import com.zalranex.luyenthigplx.databinding.LicenseItemBinding
import com.zalranex.luyenthigplx.ui.common.DataBoundListAdapter
import com.zalranex.luyenthigplx.util.AppExecutors
import com.zalranex.luyenthigplx.vo.Certificate

class CertificateAdapter(
    appExecutors: AppExecutors,
    private val session: Session,
    private val callback: ((certificate: Certificate) -> Unit)?
) : DataBoundListAdapter<Certificate, ViewDataBinding>(appExecutors, CertificateDiffCallback()) {

    /**
     * Only assigning a new list triggers a refresh. Adding to or removing from the current list in
     * place does not notify the view.
     */
    var data = arrayListOf<Certificate>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItem(position: Int) = data[position]

    override fun getItemCount() = data.size

    override fun createBinding(parent: ViewGroup, viewType: Int): ViewDataBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.license_item,
            parent, false
        )

    override fun bind(binding: ViewDataBinding, position: Int) {
        val certificate = data[position]
        // This cast relies on createBinding always inflating license_item, whose generated binding
        // is LicenseItemBinding.
        binding as LicenseItemBinding
        binding.tvName.text =
            binding.root.context.getString(R.string.bang_s, certificate.name)
        binding.tvDescription.text = certificate.description

        // For example, if certificateId is 3, only the card whose pk is 3 gets colorPrimary. Both
        // branches set a colour because recycled cards keep their last colour.
        if (session.certificateId == certificate.pk) {
            binding.cardView.setCardBackgroundColor(session.colorPrimary)
        } else {
            binding.cardView.setCardBackgroundColor(Color.WHITE)
        }

        binding.cardView.setOnClickListener {
            // With a null callback, tapping a card does nothing.
            callback?.invoke(certificate)
        }
    }
}
