package app.contract

/** View contract: Line recruitment view held by ViewPresenterOne. */
interface RecruitView
