package app.bus.listener

import android.view.View
import com.telrolio.glcxw.ui.BusMapFragment
import com.telrolio.glcxw.ui.BusQueryFragment
import com.telrolio.glcxw.ui.QueryMainFragment

/**
 * 地图界面点击事件监听器
 * 
 * 点击时，若地图 Fragment 的父 Fragment 为 QueryMainFragment，
 * 则切换到新的 BusQueryFragment。
 * 
 * @param ui 当前地图Fragment的引用
 * @see View.OnClickListener
 * @see QueryMainFragment
 * @see BusMapFragment
 */
class MapQueryClickListener(private val ui: BusMapFragment) : View.OnClickListener {

    /**
     * 处理点击事件
     * 
     * 父Fragment为QueryMainFragment时调用showFragment切换到查询界面，否则不做处理。
     * 
     * @param v 被点击的视图
     */
    override fun onClick(v: View?) {
        // 获取父Fragment为QueryMainFragment并调用showFragment切换到查询界面
        (ui.parentFragment as? QueryMainFragment)?.showFragment(BusQueryFragment())
    }
}
