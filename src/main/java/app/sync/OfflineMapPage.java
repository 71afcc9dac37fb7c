/*
 * Shows offline map packages grouped by province, with a collapsible downloads section in the
 * province list's header and a search mode that swaps both for a filtered city list. initViews
 * wires the views and listeners, creates the OfflineMapManager with this page as its download
 * listener, and builds the province groups through loadProvinces; the search and download adapters
 * are assigned only in onVerifyComplete, so until then callbacks skip them. Download callbacks
 * refresh the adapters that exist, throttling repeated same-status updates and skipping them while
 * the list flings. Typing switches views through setSearchMode, and the clear button or back
 * leaves search mode.
 */
package app.sync;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.com.peltario.R;

import com.amap.api.maps.offlinemap.DownLoadExpandListView;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

import app.base.BasePage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One instance serves as its own text watcher, touch and scroll listener, and as both the loaded
 * and download listener of the offline map manager.
 */
public final class OfflineMapPage extends BasePage
        implements TextWatcher,
                   View.OnTouchListener,
                   AbsListView.OnScrollListener,
                   OfflineMapManager.OfflineLoadedListener,
                   OfflineMapManager.OfflineMapDownloadListener {

    // 核心组件
    public DownLoadExpandListView downloadList;
    /**
     * Stays null until onVerifyComplete runs, which is why most callbacks check it before use.
     */
    public DownloadAdapter downloadAdapter;
    public ExpandableListView cityListView;
    public ProvinceAdapter provinceAdapter;
    public ListView searchResultList;
    public SearchResultAdapter searchAdapter;

    // 地图管理
    public OfflineMapManager offlineMapManager = null;
    /**
     * The same list object is handed to ProvinceAdapter and DownloadAdapter, and loadProvinces
     * clears and refills it in place rather than replacing it; index 0 holds the combined
     * single-city group once loading finishes.
     */
    public List<OfflineMapProvince> provinces = new ArrayList<>();
    /**
     * Created on first use in showCityDialog and reused for every later city.
     */
    public CityDialog cityDialog;

    // 顶部视图
    public RelativeLayout headerLayout;
    public AutoCompleteTextView searchInput;
    public ImageView backButton;
    public ImageView searchIcon;
    public ImageView clearSearch;

    // 分区容器
    public RelativeLayout downloadLayout;
    public ImageView downloadArrow;
    /**
     * Read again by setSearchMode to restore the download list's visibility when search ends.
     */
    public boolean downloadExpanded = true;

    public RelativeLayout provinceLayout;
    public ImageView provinceArrow;
    public boolean provinceExpanded = true;

    public RelativeLayout offlineLayout;

    // 状态
    public int lastStatus = -1;
    /**
     * Zero lets the first same-status callback pass the 1200 ms throttle at once.
     */
    public long lastUpdateTime = 0L;
    /**
     * Set by onScrollStateChanged; false only while the city list is flinging.
     */
    public boolean isIdle = true;

    @Override
    public void initViews() {
        // Inflate the header view for the city list
        View view = ViewInflater.inflate(activity, R.array.branch_integer_array);

        // Set up download list
        downloadList = view.findViewById(R.dimen.abc_action_bar_default_padding_end_material);
        // A touch on the download list runs onTouch, which drops focus from the search box and
        // hides the keyboard.
        downloadList.setOnTouchListener(this);
        downloadLayout = view.findViewById(R.dimen.abc_action_bar_content_inset_material);

        // Initialize download section
        downloadArrow = view.findViewById(R.dimen.abc_action_bar_default_height_material);
        // The activity receives these clicks; the IDs match the branches in onClick2.
        downloadLayout.setOnClickListener(activity);

        // Initialize province (city) section
        provinceLayout = view.findViewById(R.dimen.abc_action_bar_elevation_material);
        provinceArrow = view.findViewById(R.dimen.abc_action_bar_icon_vertical_padding_material);
        provinceLayout.setOnClickListener(activity);

        // Initialize offline section
        offlineLayout = view.findViewById(R.dimen.abc_action_bar_default_padding_start_material);

        // Set up back button
        backButton = headerLayout.findViewById(R.dimen.abc_button_padding_vertical_material);
        backButton.setOnClickListener(activity);

        // Set up search icon
        searchIcon = headerLayout.findViewById(R.dimen.abc_config_prefDialogWidth);

        // Set up clear search button
        clearSearch = headerLayout.findViewById(R.dimen.abc_control_inset_material);
        // Clearing the text also fires onTextChanged with an empty value, which already leaves
        // search mode; the icon then goes back to a 95 dp margin and the input to 105 dp padding,
        // undoing the 18 dp and 30 dp set in onTouch.
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    searchInput.setText("");
                    clearSearch.setVisibility(View.GONE);
                    setSearchMode(false);

                    // 移动放大镜位置
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchIcon.getLayoutParams();
                    params.leftMargin = dpToPx(95.0F);
                    searchIcon.setLayoutParams(params);

                    // 设置输入框内边距
                    searchInput.setPadding(dpToPx(105.0F), 0, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Set up header layout touch
        View showIcon = headerLayout.findViewById(R.dimen.abc_control_padding_material);
        // Lets a touch on this header view hide the keyboard through onTouch.
        showIcon.setOnTouchListener(this);

        // Set up search input
        searchInput = headerLayout.findViewById(R.dimen.abc_control_corner_material);
        // Each edit of the query runs the search in onTextChanged.
        searchInput.addTextChangedListener(this);
        searchInput.setOnTouchListener(this);

        // Set up search result list
        searchResultList = headerLayout.findViewById(R.dimen.abc_dialog_fixed_height_major);

        // Set up city list view
        cityListView = headerLayout.findViewById(R.dimen.abc_dialog_corner_radius_material);
        // The download section is added as a header, so it scrolls together with the province
        // groups.
        cityListView.addHeaderView(view);
        cityListView.setOnTouchListener(this);
        // Scroll state changes feed isIdle, which gates the throttled download refresh.
        cityListView.setOnScrollListener(this);

        // Initialize offline map manager
        try {
            // The page is passed as the download listener and set as the loaded listener;
            // onVerifyComplete is the loaded callback that later builds the remaining adapters.
            offlineMapManager = new OfflineMapManager(activity, this);
            offlineMapManager.setOnOfflineLoadedListener(this);
        } catch (Exception e) {
            Log.e("OfflineMapPage", "e=" + e);
        }

        // Load provinces and set up adapters
        loadProvinces();

        // Gets the same provinces list that loadProvinces fills, plus the manager for per-city
        // state.
        provinceAdapter = new ProvinceAdapter(provinces, offlineMapManager, activity);
        cityListView.setAdapter(provinceAdapter);
        // The adapter handles group expand and collapse events itself.
        cityListView.setOnGroupCollapseListener(provinceAdapter);
        cityListView.setOnGroupExpandListener(provinceAdapter);
        // Null removes the default group indicator drawable.
        cityListView.setGroupIndicator(null);

        // Set up expand/collapse arrows
        if (provinceExpanded) {
            // The design_appbar drawable marks an expanded section and the mtrl_btn drawable a
            // collapsed one, the same pairing onClick2 uses.
            provinceArrow.setBackgroundResource(R.animator.design_appbar_state_list_animator);
            cityListView.setVisibility(View.VISIBLE);
        } else {
            provinceArrow.setBackgroundResource(R.animator.mtrl_btn_unelevated_state_list_anim);
            cityListView.setVisibility(View.GONE);
        }

        if (downloadExpanded) {
            downloadArrow.setBackgroundResource(R.animator.design_appbar_state_list_animator);
            downloadList.setVisibility(View.VISIBLE);
        } else {
            downloadArrow.setBackgroundResource(R.animator.mtrl_btn_unelevated_state_list_anim);
            downloadList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckUpdate(boolean hasUpdate, String cityName) {
    }

    // onClick

    @Override
    public void onClick2(View v) {
        try {
            int id = v.getId();

            // Dispatches on view ID; any exception in a branch is printed and ignored.
            if (id == R.dimen.abc_button_padding_vertical_material) {
                // Back button
                activity.closeScr();
            } else if (id == R.dimen.abc_action_bar_content_inset_material) {
                // Download section toggle
                if (downloadExpanded) {
                    downloadList.setVisibility(View.GONE);
                    downloadArrow.setBackgroundResource(R.animator.mtrl_btn_unelevated_state_list_anim);
                    downloadExpanded = false;
                } else {
                    downloadList.setVisibility(View.VISIBLE);
                    downloadArrow.setBackgroundResource(R.animator.design_appbar_state_list_animator);
                    downloadExpanded = true;
                }
            } else if (id == R.dimen.abc_action_bar_elevation_material) {
                // Province section toggle
                if (provinceExpanded) {
                    // Unlike the download toggle, this branch keeps cityListView visible; it sets
                    // the adapter's expandedGroup to 0 when collapsing or -1 when expanding, then
                    // redraws the adapter.
                    provinceAdapter.expandedGroup = 0;
                    provinceAdapter.notifyDataSetChanged();
                    provinceArrow.setBackgroundResource(R.animator.mtrl_btn_unelevated_state_list_anim);
                    provinceExpanded = false;
                } else {
                    provinceAdapter.expandedGroup = -1;
                    provinceAdapter.notifyDataSetChanged();
                    provinceArrow.setBackgroundResource(R.animator.design_appbar_state_list_animator);
                    provinceExpanded = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownload(int status, int progress, String cityCode) {
        try {
            // Status 101 shows a toast and pauses the manager; 102 and every other status need no
            // extra action here.
            switch (status) {
                case 101:
                    // Network error
                    Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
                    offlineMapManager.pause();
                    break;

                case 102:
                    break;

                default:
                    break;
            }

            // On status 2 the download adapter reloads its data before the change check below.
            if (status == 2 && downloadAdapter != null) {
                downloadAdapter.reload();
            }

            // Notify adapters if status changed
            if (lastStatus != status) {
                if (provinceAdapter != null) {
                    provinceAdapter.notifyDataSetChanged();
                }
                if (downloadAdapter != null) {
                    downloadAdapter.notifyDataSetChanged();
                }
                if (searchAdapter != null) {
                    searchAdapter.notifyDataSetChanged();
                }
                lastStatus = status;
            } else {
                // Throttle updates to once every 1200ms when idle
                if (System.currentTimeMillis() - lastUpdateTime > 1200L) {
                    if (isIdle) {
                        downloadAdapter.notifyDataSetChanged();
                    }
                    // The timestamp moves even when a fling skipped the refresh, so the next
                    // refresh waits another full 1200 ms.
                    lastUpdateTime = System.currentTimeMillis();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRemove(boolean success, String cityName, String state) {
        // The removal result and city arguments are ignored; the download adapter is told a city
        // was removed.
        if (downloadAdapter != null) {
            downloadAdapter.onCityRemoved();
        }
    }

    // onScroll

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 2 is AbsListView.SCROLL_STATE_FLING; idle and touch scrolling both count as idle, so
        // refreshes continue during a slow drag.
        if (scrollState == 2) {
            isIdle = false;
        } else {
            isIdle = true;
        }
    }

    // search

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty query leaves search mode and hides the clear button.
        if (TextUtils.isEmpty(s)) {
            setSearchMode(false);
            clearSearch.setVisibility(View.GONE);
        } else {
            // Show clear search button
            clearSearch.setVisibility(View.VISIBLE);

            // Search for matching cities
            List<OfflineMapCity> matchedCities = new ArrayList<>();

            // Every province's cities are flattened into one list first, including the combined
            // groups built in loadProvinces.
            if (provinces != null && provinces.size() > 0) {
                // Collect all cities from all provinces
                List<OfflineMapCity> allCities = new ArrayList<>();
                for (OfflineMapProvince province : provinces) {
                    allCities.addAll(province.getCityList());
                }

                // Filter by search query
                for (OfflineMapCity city : allCities) {
                    String cityName = city.getCity();
                    String pinyin = city.getPinyin();
                    String jianpin = city.getJianpin();

                    boolean matches = false;
                    // One character matches only a jianpin prefix; for example, with a city whose
                    // jianpin is "bj" and pinyin "beijing", "b" matches by jianpin and "bei" by
                    // pinyin. Matching uses case-sensitive startsWith.
                    if (s.length() == 1) {
                        // Single character search - match start of jianpin
                        matches = jianpin.startsWith(String.valueOf(s));
                    } else {
                        // Multi-character search - match jianpin, pinyin, or city name
                        matches = jianpin.startsWith(String.valueOf(s)) ||
                                    pinyin.startsWith(String.valueOf(s)) ||
                                    cityName.startsWith(String.valueOf(s));
                    }

                    if (matches) {
                        matchedCities.add(city);
                    }
                }
            }

            // Update search results
            if (matchedCities.size() > 0) {
                // Only a non-empty result enters search mode; an empty result keeps the current
                // mode, clears the adapter's list and shows a toast.
                setSearchMode(true);

                // Sort by jianpin
                Collections.sort(matchedCities, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        OfflineMapCity city1 = (OfflineMapCity) o1;
                        OfflineMapCity city2 = (OfflineMapCity) o2;

                        return city1.getJianpin().compareTo(city2.getJianpin());
                    }
                });

                // Before onVerifyComplete the adapter is null and the matches are dropped, though
                // search mode is still entered.
                if (searchAdapter != null) {
                    searchAdapter.results = matchedCities;
                    searchAdapter.notifyDataSetChanged();
                }
            } else {
                if (searchAdapter != null) {
                    searchAdapter.results = matchedCities;
                    searchAdapter.notifyDataSetChanged();
                }
                Toast.makeText(activity, "未找到相关城市", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Touching any view registered with this listener drops focus from the search box and hides
     * the keyboard.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hide keyboard
        if (searchInput != null && searchInput.isFocused()) {
            searchInput.clearFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null ? imm.isActive() : false) {
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        // Touching the search input moves the icon and padding to the left
        if (v.getId() == R.dimen.abc_control_corner_material) {
            try {
                // Move magnifying glass
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchIcon.getLayoutParams();
                params.leftMargin = dpToPx(18.0F);
                searchIcon.setLayoutParams(params);

                // Set input padding
                searchInput.setPadding(dpToPx(30.0F), 0, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returning false leaves the event unconsumed, so the view still gets its own focus,
        // typing and scrolling behaviour.
        return false;
    }

    /**
     * Runs once the manager reports its data loaded: provinces are rebuilt from that data, then
     * new search and download adapters are created and attached, replacing any earlier ones.
     */
    @Override
    public void onVerifyComplete() {
        // Reload provinces data
        loadProvinces();

        // Initialize search adapter
        searchAdapter = new SearchResultAdapter(offlineMapManager, activity);
        searchResultList.setAdapter(searchAdapter);

        // Initialize download adapter
        downloadAdapter = new DownloadAdapter(activity, this, offlineMapManager, provinces);
        downloadList.setAdapter(downloadAdapter);
        downloadAdapter.notifyDataSetChanged();
    }


    // load_province

    public void loadProvinces() {
        // Provinces with anything other than one city keep their own group in manager order.
        // Single-city provinces are sorted: Hong Kong or Macau go into a group added last, the
        // national overview is inserted at the front of the basic group, and the rest are
        // appended. Example: single-city A, overview, B in that order give the basic group
        // [overview, A, B].
        List<OfflineMapProvince> offlineMapProvinceList = offlineMapManager.getOfflineMapProvinceList();
        provinces.clear();

        // Add placeholder for basic functions
        provinces.add(null);

        List<OfflineMapCity> otherCities = new ArrayList<>();
        List<OfflineMapCity> hongKongMacauCities = new ArrayList<>();
        List<OfflineMapCity> basicCities = new ArrayList<>();

        // Categorize provinces
        for (int i = 0; i < offlineMapProvinceList.size(); i++) {
            OfflineMapProvince province = offlineMapProvinceList.get(i);

            if (province.getCityList().size() != 1) {
                // Regular province - add to provinces list
                provinces.add(province);
            } else {
                // Single-city province - categorize
                String provinceName = province.getProvinceName();

                if (provinceName.contains("香港")) {
                    hongKongMacauCities.addAll(province.getCityList());
                } else if (provinceName.contains("澳门")) {
                    hongKongMacauCities.addAll(province.getCityList());
                } else if (provinceName.contains("全国概要图")) {
                    basicCities.addAll(0, province.getCityList());
                } else {
                    basicCities.addAll(province.getCityList());
                }
            }
        }

        // Create basic functions province
        OfflineMapProvince basicProvince = new OfflineMapProvince();
        basicProvince.setProvinceName("基本功能包+直辖市");
        basicProvince.setCityList(basicCities);
        // Replaces the null placeholder, so no null entry remains once loading finishes.
        provinces.set(0, basicProvince);

        // Create municipalities province
        OfflineMapProvince municipalityProvince = new OfflineMapProvince();
        municipalityProvince.setProvinceName("直辖市");
        municipalityProvince.setCityList(otherCities);

        // Create Hong Kong & Macau province
        OfflineMapProvince hkMacauProvince = new OfflineMapProvince();
        hkMacauProvince.setProvinceName("港澳");
        hkMacauProvince.setCityList(hongKongMacauCities);

        // Add Hong Kong & Macau at the end
        provinces.add(hkMacauProvince);
    }

    /**
     * The dialog is created once and reused; each call passes the chosen city's state and name
     * before showing it.
     */
    public void showCityDialog(OfflineMapCity city) {
        try {
            if (cityDialog == null) {
                cityDialog = new CityDialog(activity, offlineMapManager);
            }
            cityDialog.setCity(city.getState(), city.getCity());
            cityDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While search results are visible, the first back press only clears the search and returns
     * false without calling super; otherwise super runs and true is returned.
     */
    @Override
    public boolean onBackPressed() {
        try {
            if (searchResultList.getVisibility() == View.VISIBLE) {
                // Clear search mode
                searchInput.setText("");
                clearSearch.setVisibility(View.GONE);
                setSearchMode(false);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onBackPressed();
        return true;
    }

    /**
     * Entering search hides both section headers, both lists and the offline section.
     */
    public void setSearchMode(boolean enabled) {
        if (enabled) {
            // Hide main lists
            downloadLayout.setVisibility(View.GONE);
            provinceLayout.setVisibility(View.GONE);
            downloadList.setVisibility(View.GONE);
            cityListView.setVisibility(View.GONE);
            offlineLayout.setVisibility(View.GONE);

            // Show search results
            searchResultList.setVisibility(View.VISIBLE);
        } else {
            // Show headers
            downloadLayout.setVisibility(View.VISIBLE);
            provinceLayout.setVisibility(View.VISIBLE);
            offlineLayout.setVisibility(View.VISIBLE);

            // Show/hide lists based on expand state
            downloadList.setVisibility(downloadExpanded ? View.VISIBLE : View.GONE);
            cityListView.setVisibility(View.VISIBLE);

            // Hide search results
            searchResultList.setVisibility(View.GONE);
        }
    }
}
