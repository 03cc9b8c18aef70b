// Stands in for the binding class the data-binding generator writes for
// res/layout/question_state_item.xml (the generator can't run in this build): the layout's views by id.
package com.zalranex.luyenthigplx.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.zalranex.luyenthigplx.R;

public class QuestionStateItemBinding extends ItemBinding {
    public final TextView questionInd;
    public final ImageView ivStatus;
    public final ImageView ivBoom;

    public QuestionStateItemBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        questionInd = root.findViewById(R.id.question_ind);
        ivStatus = root.findViewById(R.id.iv_status);
        ivBoom = root.findViewById(R.id.iv_boom);
    }
}
