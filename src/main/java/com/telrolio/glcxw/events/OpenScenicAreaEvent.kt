package com.telrolio.glcxw.events

/** Asks the travel-ticket page to open the scenic-area tickets page. */
class OpenScenicAreaEvent
