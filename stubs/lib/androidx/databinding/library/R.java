// Stand-in for the data-binding runtime's resource class androidx.databinding.library.R: its one
// id (the tag key under which a root view keeps its binding) is declared in res/values/ids.xml.
package androidx.databinding.library;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int dataBinding = cn.com.peltario.R.id.dataBinding;

        private id() {
        }
    }
}
