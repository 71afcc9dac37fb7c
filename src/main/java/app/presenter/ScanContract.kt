package app.presenter

/**
 * Empty marker interface; ScanPresenter implements it and adds only a nullable ScanView.
 */
interface ScanContract
