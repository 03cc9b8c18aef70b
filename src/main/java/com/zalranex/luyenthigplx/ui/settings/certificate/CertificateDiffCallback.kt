package com.zalranex.luyenthigplx.ui.settings.certificate

import androidx.recyclerview.widget.DiffUtil
import com.zalranex.luyenthigplx.vo.Certificate

/**
 * Rows are matched by licence pk.
 */
class CertificateDiffCallback : DiffUtil.ItemCallback<Certificate>() {

    override fun areItemsTheSame(oldItem: Certificate, newItem: Certificate): Boolean {
        return oldItem.pk == newItem.pk
    }

    /**
     * Relies on Certificate's equals to compare every field.
     */
    override fun areContentsTheSame(oldItem: Certificate, newItem: Certificate): Boolean {
        return oldItem == newItem
    }
}
