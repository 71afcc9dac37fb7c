package app.core.main.contract

/** This package's name for the transaction-detail view contract. */
typealias BalanceDetailView = app.contract.BalanceDetailView
