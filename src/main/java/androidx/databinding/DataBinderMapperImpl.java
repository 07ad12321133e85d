package androidx.databinding;

/**
 * Written by hand in place of the data-binding processor's output: DataBindingUtil loads this class
 * and asks it (and, through collectDependencies, the library and module mappers) for bindings.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.tellara.arrangefiles.DataBinderMapperImpl());
  }
}
