package com.telrolio.glcxw.ui.customized

import me.yokeyword.fragmentation.SupportFragment

/**
 * The customized-bus "recruit" tab (third radio tab of CustomizedMainFragment). Missing from the tree;
 * written from its one caller, which only creates it as a tab page: no content of its own yet.
 */
class RecruitFragment : SupportFragment()
