// Stands in for the binding class the data-binding generator writes for
// res/layout/test_item.xml (the generator can't run in this build): the layout's views by id.
package com.zalranex.luyenthigplx.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.zalranex.luyenthigplx.R;

/**
 * Unlike a generated binding class, this one has no static inflate or bind methods, so it must be
 * built from an already inflated root view.
 */
public class TestItemBinding extends ItemBinding {
    public final CardView cardView;
    public final ImageView ivItemIcon;
    public final TextView tvName;
    public final TextView tvCorrect;
    public final TextView tvWrong;
    public final TextView tvEmpty;
    public final TextView tvBang;
    public final CircleProgress circleProgress;

    public TestItemBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        cardView = root.findViewById(R.id.card_view);
        ivItemIcon = root.findViewById(R.id.iv_item_icon);
        tvName = root.findViewById(R.id.tv_name);
        tvCorrect = root.findViewById(R.id.tv_correct);
        tvWrong = root.findViewById(R.id.tv_wrong);
        tvEmpty = root.findViewById(R.id.tv_empty);
        tvBang = root.findViewById(R.id.tv_bang);
        circleProgress = root.findViewById(R.id.circle_progress);
    }
}
