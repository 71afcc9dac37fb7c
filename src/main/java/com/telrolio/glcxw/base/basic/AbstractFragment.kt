/*
 * Empty abstract SupportFragment subclass that adds no members.
 */
package com.telrolio.glcxw.base.basic

import me.yokeyword.fragmentation.SupportFragment

abstract class AbstractFragment : SupportFragment()
