// Stand-in for PermissionsDispatcher 2.x's GrantableRequest: a request that can run its method once granted.
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {
    void grant();
}
