package app.contract

/** View contract: Scenic list view held by ScenicListPresenter. */
interface ScenicListView
