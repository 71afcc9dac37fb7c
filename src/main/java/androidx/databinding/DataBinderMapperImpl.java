// The app's root data-binding mapper, the class DataBindingUtil asks for by this name: it joins
// AppDataBinderMapper and, through its collectDependencies, the mappers it lists.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new app.databinding.AppDataBinderMapper());
    }
}
