// Stands in for the DataBinderMapperImpl that the data-binding generator writes into an app (the
// generator can't run in this build): DataBindingUtil asks it for the binding class of each
// layout it inflates.
package androidx.databinding;

import android.view.View;

import com.zalranex.luyenthigplx.R;
import com.zalranex.luyenthigplx.databinding.LicenseItemBinding;
import com.zalranex.luyenthigplx.databinding.PracticeTopicItemBinding;
import com.zalranex.luyenthigplx.databinding.QuestionStateItemBinding;
import com.zalranex.luyenthigplx.databinding.SignalItemBinding;
import com.zalranex.luyenthigplx.databinding.TestItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Unlike the generated mapper, the view's tag goes unchecked, so a wrong tag doesn't
        // throw.
        if (layoutId == R.layout.test_item) return new TestItemBinding(component, view);
        if (layoutId == R.layout.practice_topic_item) return new PracticeTopicItemBinding(component, view);
        if (layoutId == R.layout.question_state_item) return new QuestionStateItemBinding(component, view);
        if (layoutId == R.layout.license_item) return new LicenseItemBinding(component, view);
        if (layoutId == R.layout.signal_item) return new SignalItemBinding(component, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
