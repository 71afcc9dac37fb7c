package com.telrolio.glcxw.events

/** Posted after the user logs in again at the parking page's request; the page is sent the new token. */
class ReLoginEvent
