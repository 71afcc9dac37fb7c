package app.contract

import com.telrolio.glcxw.base.respmodels.VersionBean

/** View contract: Version check views (MainFragment, VersionFragment) fed by VersionPresenter. */
interface VersionView {
    fun showVersion(versionBean: VersionBean)
}
