// Stand-in for Fragmentation's DefaultHorizontalAnimator (library not served); uses the
// framework's own animations in place of the library's slide resources.
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
