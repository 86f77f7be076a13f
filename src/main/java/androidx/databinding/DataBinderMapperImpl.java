package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates by this name: it merges the app's own mapper, which
 * adds the base adapters mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.renrario.pro.DataBinderMapperImpl());
    }
}
