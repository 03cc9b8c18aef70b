// Stands in for the binding class the data-binding generator writes for
// res/layout/question_state_item.xml (the generator can't run in this build): the layout's views by id.
package com.zalranex.luyenthigplx.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zalranex.luyenthigplx.R;

public class QuestionStateItemBinding extends ViewDataBinding {
    public final TextView questionInd;
    public final ImageView ivStatus;
    public final ImageView ivBoom;

    public QuestionStateItemBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        questionInd = root.findViewById(R.id.question_ind);
        ivStatus = root.findViewById(R.id.iv_status);
        ivBoom = root.findViewById(R.id.iv_boom);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
