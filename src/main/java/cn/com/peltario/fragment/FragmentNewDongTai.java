/*
 * Shows a web page inside a title bar with back, reload, refresh and share controls. The page
 * address comes from the host activity's "URL" extra when it is non-empty, and from DONGTAI_MAIN
 * otherwise. The WebChromeClient drives the progress bar and the title. The WebViewClient keeps
 * every navigation inside the WebView and manages the error view. The loadFailed flag is shared
 * between the two: onPageStarted clears it, a main-frame error sets it, and onPageFinished reads
 * it, so the error view survives a failed load. The share button appears only on pages whose URL
 * contains "contents", and it opens a UMeng share panel limited to three WeChat targets.
 */
package cn.com.peltario.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.peltario.R;
import cn.com.peltario.commutils.NetWorkUtils;
import cn.com.peltario.network.constant.DongTaiContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.AbToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 动态的Fragment
 */
public class FragmentNewDongTai extends Fragment implements View.OnClickListener{
    ImageButton bt_title_left, bt_title_right, bt_title_reload;
    TextView title_name, tv_refresh;
    WebView web_view;
    UMWeb web;
    /**
     * Default page, replaced in initData when the host activity's intent carries a non-empty "URL"
     * extra.
     */
    String url_share = DongTaiContant.DONGTAI_MAIN;
    private View v_view;
    private View view;
    private RelativeLayout error_view;
    private boolean loadFailed;
    private ProgressBar progress;
    /**
     * Set in onPageFinished and used as the share title. It is null until the first page finishes
     * loading.
     */
    String titleName;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_travel_around, container, false);
        initView();
        initData();
        setLintener();
        return view;
    }

    private void initView() {
        v_view = view.findViewById(R.id.v_view);
        error_view = (RelativeLayout) view.findViewById(R.id.error_view);
        bt_title_reload = (ImageButton) view.findViewById(R.id.bt_title_reload);
        bt_title_left = (ImageButton) view.findViewById(R.id.bt_title_left);
        bt_title_right = (ImageButton) view.findViewById(R.id.bt_title_right);
        title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_refresh = (TextView) view.findViewById(R.id.tv_refresh);
        web_view = (WebView) view.findViewById(R.id.web_view);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        bt_title_reload.setVisibility(View.VISIBLE);
        v_view.setVisibility(View.VISIBLE);
    }

    private void initData() {
        WebSettings webSettings = web_view.getSettings();
        // Reads the hosting activity's intent, not fragment arguments, so the page shown depends
        // on how the host activity was started.
        String url_h5 = getActivity().getIntent().getStringExtra("URL");
        if (url_h5 != null && !"".equals(url_h5))
            url_share = url_h5;
        //缩放
        webSettings.setLoadWithOverviewMode(true);
        // Together with overview mode, a wide viewport makes pages laid out for desktop width
        // shrink to fit the screen.
        webSettings.setUseWideViewPort(true);
        //开启数据库存储
        webSettings.setDatabaseEnabled(true);
        //开启Dom storage API功能
        webSettings.setDomStorageEnabled(true);
        //开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        //允许访问内容
        webSettings.setAllowContentAccess(true);
        // With the app cache off and LOAD_NO_CACHE below, each load and reload fetches from the
        // network.
        webSettings.setAppCacheEnabled(false);
        //设置布局模式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置允许js弹出window
        web_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //设置不允许天进入多窗口
        web_view.getSettings().setSupportMultipleWindows(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // The WebView is revealed once progress reaches 100. Below that, only the progress
                // bar's visibility changes.
                if (newProgress >= 100) {
                    web_view.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                } else {
                    progress.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Uses the WebView's current title rather than the title argument.
                title_name.setText(view.getTitle());
                // Here the back button is set INVISIBLE, which keeps its layout space.
                // onPageFinished uses GONE, which collapses the space.
                if (web_view.canGoBack()) {
                    bt_title_left.setVisibility(View.VISIBLE);
                } else {
                    bt_title_left.setVisibility(View.INVISIBLE);
                }
            }
        });
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload also reports failed subresources; only the page itself failing
                // shows the error view.
                if (request.isForMainFrame()) {
                    loadFailed = true;
                    error_view.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView, and returning true stops the system
                // from handing the URL to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.loa_d("tag", "onPageStarted: " + url);
                // Cleared at each page start so that a previous failure does not keep the error
                // view up on a page that later loads.
                loadFailed = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                title_name.setText(view.getTitle());
                titleName= view.getTitle();
                LogUtils.loa_d("tag", "onPageFinished: "+url);
                // Only URLs containing "contents" get the share button.
                if(url.contains("contents"))
                bt_title_right.setVisibility(View.VISIBLE);
                else bt_title_right.setVisibility(View.GONE);
                // Visibility is recomputed from connectivity, keeping the error view of a page that
                // failed to load.
                if (NetWorkUtils.isNetworkConnected(getActivity()) && !loadFailed)
                    error_view.setVisibility(View.GONE);
                else
                    error_view.setVisibility(View.VISIBLE);

                // The back button is shown only when the WebView has history to go back to.
                if (view.canGoBack()) {
                    bt_title_left.setVisibility(View.VISIBLE);
                } else {
                    bt_title_left.setVisibility(View.GONE);
                }
            }

        });

        web_view.loadUrl(url_share);
        // Sets the error view from connectivity before any page callback runs. onPageFinished
        // recomputes it later from both connectivity and loadFailed.
        if (NetWorkUtils.isNetworkConnected(getActivity()))
            error_view.setVisibility(View.GONE);
        else
            error_view.setVisibility(View.VISIBLE);

    }

    private void setLintener() {
        bt_title_left.setOnClickListener(this);
        bt_title_right.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);
        bt_title_reload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                // If there is no history, the button hides itself instead of navigating.
                if (web_view.canGoBack()) {
                    bt_title_left.setVisibility(View.VISIBLE);
                    web_view.goBack();
                } else
                    bt_title_left.setVisibility(View.GONE);

                break;
            case R.id.bt_title_reload:
            case R.id.tv_refresh:
                // When offline, a toast is shown and the method returns early, so the error view
                // and the page stay as they were.
                if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                    AbToastUtil.showToast(getActivity(), "网络不给力！");
                    return;
                }
                error_view.setVisibility(View.GONE);
                web_view.setVisibility(View.VISIBLE);
                web_view.reload();
                break;
            case R.id.bt_title_right:
                // Shares the WebView's current URL, titled with the last finished page's title and
                // shown with the app drawable as thumbnail.
                web = new UMWeb(web_view.getUrl());
                UMImage image = new UMImage(getContext(), R.drawable.luach);

                web.setTitle(titleName);//标题
                web.setThumb(image);  //缩略图
                new ShareAction(getActivity()).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE).setCallback(umShareListener).open();
                break;
        }


    }
    //分享
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Each share outcome shows a short toast naming the platform. onStart does nothing.
            Toast.makeText(getContext(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getContext(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getContext(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
