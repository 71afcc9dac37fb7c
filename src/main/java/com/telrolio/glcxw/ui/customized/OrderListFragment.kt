package com.telrolio.glcxw.ui.customized

import me.yokeyword.fragmentation.SupportFragment

/**
 * The customized-bus "orders" tab (fourth radio tab of CustomizedMainFragment). Missing from the tree;
 * written from its one caller, which only creates it as a tab page: no content of its own yet.
 */
class OrderListFragment : SupportFragment()
