package app.contract

/** View contract: Scan view held by ScanPresenter. */
interface ScanView
