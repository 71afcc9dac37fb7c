package app.presenter.callback

import app.presenter.ProfileContract
import app.contract.ProfileView

/**
 * 设置 Presenter，持有 [ProfileView]。
 */
class FindPwdPresenter(var view: ProfileView) : ProfileContract
