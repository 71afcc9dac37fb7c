// Stand-in for PermissionsDispatcher 2.x's @OnPermissionDenied (the served 4.9.2 no longer has the 2.x API the
// checked-in *PermissionsDispatcher classes call); kept only as a marker, no processor runs.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnPermissionDenied {
    String[] value();
}
