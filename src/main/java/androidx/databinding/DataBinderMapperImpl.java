package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil instantiates by this exact name (the data binding
 * compiler normally generates it; the runtime AAR does not contain it).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.veldevan.work360.DataBinderMapperImpl());
  }
}
