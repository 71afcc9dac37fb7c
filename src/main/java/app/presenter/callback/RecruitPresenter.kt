/*
 * Keeps a RecruitView for the RecruitContract and adds no further behavior.
 */
package app.presenter.callback

import app.contract.RecruitView
import app.presenter.RecruitContract

class RecruitPresenter(var view: RecruitView) : RecruitContract
