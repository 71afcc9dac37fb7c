/*
 * Declares an empty FileProvider subclass that inherits all of FileProvider's behaviour unchanged.
 */
package com.telrolio.glcxw.base.utils

import androidx.core.content.FileProvider

class BuglyFileProvider: FileProvider() {
}
