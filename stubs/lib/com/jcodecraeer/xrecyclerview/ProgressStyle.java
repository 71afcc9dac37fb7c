// Stand-in for XRecyclerView's ProgressStyle (com.jcodecraeer:xrecyclerview): the indicator style numbers.
package com.jcodecraeer.xrecyclerview;

public class ProgressStyle {
    public static final int SysProgress = -1;
    public static final int BallPulse = 0;
    public static final int BallSpinFadeLoader = 22;
}
