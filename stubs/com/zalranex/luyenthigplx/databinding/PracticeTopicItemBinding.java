// Stands in for the binding class the data-binding generator writes for
// res/layout/practice_topic_item.xml (the generator can't run in this build): the layout's views by id.
package com.zalranex.luyenthigplx.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zalranex.luyenthigplx.R;

public class PracticeTopicItemBinding extends ItemBinding {
    public final CardView cardView;
    public final ImageView ivItemIcon;
    public final TextView tvName;
    public final TextView tvNoBoom;
    public final TextView tvDescription;
    public final ProgressBar progressScore;

    public PracticeTopicItemBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        cardView = root.findViewById(R.id.card_view);
        ivItemIcon = root.findViewById(R.id.iv_item_icon);
        tvName = root.findViewById(R.id.tv_name);
        tvNoBoom = root.findViewById(R.id.tv_no_boom);
        tvDescription = root.findViewById(R.id.tv_description);
        progressScore = root.findViewById(R.id.progress_score);
    }
}
