package com.telrolio.glcxw.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.VelocityTracker
import android.view.ViewGroup
import app.bus.listener.DragTouchListener
import android.view.View
import androidx.fragment.app.Fragment
import app.bus.listener.CalendarDateSelectListener
import app.bus.listener.OrderPagerAdapter
import app.bus.listener.WeekCalendarAdapter
import app.bus.listener.WeekCalendarPageListener
import app.databinding.CalendarBinding
import app.util.ToastUtils
import cn.com.peltario.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.ui.customized.OrderGoFragment
import app.databinding.model.BindingModel
import me.yokeyword.fragmentation.SupportFragment
import org.joda.time.DateTime

/**
 * Booking a seat on a customized line: one page per direction ("routeId", and "backRouteId" for a
 * return line) lists its schedules for the date picked on the week strip or the month calendar;
 * "提交" books the picked schedule and opens the order.
 */
class BusLineGoOrderFragment : BaseFragment<CalendarBinding, BindingModel>() {

    companion object {
        @JvmStatic
        fun start(from: SupportFragment, args: Bundle?) {
            from.start(BusLineGoOrderFragment().apply { arguments = args })
        }

        @JvmStatic
        fun open(from: SupportFragment, args: Bundle?) = start(from, args)
    }

    val fragments = ArrayList<Fragment>()
    val titles = ArrayList<String>()

    override fun getLayoutId(): Int = R.layout.fragment_busline_goorder

    override fun getVariableId(): Int = 0

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        setupToolbar(args.getString("title", ""))
        titles.add(getString(R.string.bus_order_go, args.getString("routeName", "")))
        fragments.add(OrderGoFragment.of(args.getString("routeId"), args.getInt("tripType")))
        if (!args.getString("backRouteId").isNullOrEmpty()) {
            titles.add(getString(R.string.bus_order_back, args.getString("routeBackName", "")))
            fragments.add(OrderGoFragment.of(args.getString("backRouteId"), args.getInt("tripType")))
        }
        binding.viewPager.adapter = OrderPagerAdapter(this, childFragmentManager)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.viewPager.addOnPageChangeListener(WeekCalendarPageListener(this))
        binding.weekCalendar.setGetViewHelper(WeekCalendarAdapter(this))
        binding.weekCalendar.setSelectDateTime(DateTime.now())
        binding.calendarView.setOnDateChangedListener(CalendarDateSelectListener(this))
        binding.calendarView.setSelectedDate(CalendarDay.today())
        binding.commitText.setOnClickListener { commit() }
        mBinding.vDrag.setOnTouchListener(DragTouchListener(this))
    }

    /** The drag of the month calendar's handle (DragTouchListener): where it started and how fast it goes. */
    var velocityTracker: VelocityTracker? = null
    var dragStartOffset = 0f

    fun startDrag(y: Float) {
        dragStartOffset = y
    }

    fun flingDrag(from: Int, to: Int) = settleDrag(from, to)

    /** Moves the handle from one top margin to another, the calendar fading in or out with it. */
    fun settleDrag(from: Int, to: Int) {
        val animator = ValueAnimator.ofInt(from, to)
        animator.duration = 200L
        animator.addUpdateListener {
            val params = mBinding.vDrag.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = it.animatedValue as Int
            mBinding.vDrag.requestLayout()
            val height = Math.max(1, mBinding.calendar.height)
            mBinding.calendar.alpha = params.topMargin.toFloat() / height
            mBinding.ivArrow.rotation = 180 * mBinding.calendar.alpha
            mBinding.vDrag.alpha = mBinding.calendar.alpha
        }
        animator.start()
    }

    /** The picked date changed: the current page reloads its schedules for it. */
    fun refreshSelection() {
        (fragments[binding.viewPager.currentItem] as OrderGoFragment).reload()
    }

    fun commit() {
        val page = fragments[binding.viewPager.currentItem] as OrderGoFragment
        if (page.schedule == null) {
            ToastUtils.showToast(getString(R.string.bus_order_pick_schedule))
            return
        }
        page.book()
    }
}
