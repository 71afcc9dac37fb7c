package app.presenter.callback

/** The line-recruitment presenter (ViewPresenterOne) under the name its callbacks use. */
typealias RecruitHolder = ViewPresenterOne
