package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates: it hands every lookup to the app module's mapper, which
 * brings in the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cn.velmeria.pengpeng.DataBinderMapperImpl());
  }
}
