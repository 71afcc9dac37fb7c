// Stand-in for Fragmentation's DefaultVerticalAnimator (library not served); uses the
// framework's own animations in place of the library's slide-up resources.
package me.yokeyword.fragmentation.anim;

public class DefaultVerticalAnimator extends FragmentAnimator {
    public DefaultVerticalAnimator() {
        super(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
