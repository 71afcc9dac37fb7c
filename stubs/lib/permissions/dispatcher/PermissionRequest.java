// Stand-in for PermissionsDispatcher 2.x's PermissionRequest.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
