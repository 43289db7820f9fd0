// Stand-in for the merged androidx.databinding.DataBinderMapperImpl that the data-binding compiler writes
// for the app (the compiler does not run here, and its runtime is not served by any registry): the mapper
// of the whole app, made of the app's checked-in mapper and what that one depends on.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new pt.lanretra.call_log_clear.DataBinderMapperImpl());
    }
}
