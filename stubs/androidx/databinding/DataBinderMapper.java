// Stand-in for androidx.databinding.DataBinderMapper (androidx.databinding:databinding-runtime, not served
// by any registry): the contract of the checked-in pt.lanretra.call_log_clear.DataBinderMapperImpl.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /**
     * The mappers of the libraries this one was built with.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
