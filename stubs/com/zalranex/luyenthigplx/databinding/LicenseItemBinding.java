// Stands in for the binding class the data-binding generator writes for
// res/layout/license_item.xml (the generator can't run in this build): the layout's views by id.
package com.zalranex.luyenthigplx.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zalranex.luyenthigplx.R;

public class LicenseItemBinding extends ItemBinding {
    public final CardView cardView;
    public final TextView tvName;
    public final TextView tvDescription;

    public LicenseItemBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        cardView = root.findViewById(R.id.card_view);
        tvName = root.findViewById(R.id.tv_name);
        tvDescription = root.findViewById(R.id.tv_description);
    }
}
