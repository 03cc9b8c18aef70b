// Stands in for the binding class the data-binding generator writes for
// res/layout/signal_item.xml (the generator can't run in this build): the layout's views by id.
package com.zalranex.luyenthigplx.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.zalranex.luyenthigplx.R;

public class SignalItemBinding extends ItemBinding {
    public final ImageView listImage;
    public final TextView tvTitle;
    public final TextView tvContent;
    public final ImageView arrow;

    public SignalItemBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        listImage = root.findViewById(R.id.list_image);
        tvTitle = root.findViewById(R.id.tv_title);
        tvContent = root.findViewById(R.id.tv_content);
        arrow = root.findViewById(R.id.arrow);
    }
}
