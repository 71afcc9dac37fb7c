// Stand-in for the XXPermissions-style permission callback the code reaches as e.p.a.b (library
// not served): a(denied, neverAskAgain) when something was refused, b(granted, allGranted) when
// something was granted.
package e.p.a;

import java.util.List;

public interface b {
    void a(List<String> permissions, boolean never);

    void b(List<String> permissions, boolean all);
}
