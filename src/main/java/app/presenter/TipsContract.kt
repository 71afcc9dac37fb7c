package app.presenter

/**
 * Empty marker interface; HomeContract extends it and ScenicPresenter implements it directly.
 */
interface TipsContract
