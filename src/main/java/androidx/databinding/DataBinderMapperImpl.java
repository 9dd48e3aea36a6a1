package androidx.databinding;

/**
 * The app's data-binding mapper that DataBindingUtil creates: it merges the mappers of the app
 * module and, through their dependencies, the libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // The app module's mapper is the only one added by name. Every other module's mapper must be
    // reached through that mapper's dependencies.
    addMapper(new com.nortafen.kevo.DataBinderMapperImpl());
  }
}
