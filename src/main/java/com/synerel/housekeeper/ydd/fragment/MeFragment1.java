/*
 * Shows the signed-in user's profile page. On view creation, on each pull-to-refresh and on a
 * type-5 event-bus message, it fetches user info, flattens the JSON into a string map and fills
 * the avatar, name, phone and balances, and shows or hides the member-only and agent-only rows.
 * Taps lead to other screens, to web pages built from the base URL plus the stored "ssid", to the
 * dialer, or to tip dialogs. Logout runs through a confirmation dialog and a server call, then
 * returnApp and the login screen. Fields filled by setData are read later by click handlers, so
 * they stay empty or null until a load succeeds.
 */
package com.synerel.housekeeper.ydd.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.synerel.housekeeper.ydd.BaseFragment;
import com.synerel.housekeeper.ydd.MyApplication;
import com.synerel.housekeeper.ydd.PhoneNumberLoginActivity;
import com.synerel.housekeeper.ydd.R;
import com.synerel.housekeeper.ydd.activity.AboutActivity;
import com.synerel.housekeeper.ydd.activity.AgentWithdrawalActivity;
import com.synerel.housekeeper.ydd.activity.FeedbackActivity;
import com.synerel.housekeeper.ydd.activity.HtmlActivity_RightShow;
import com.synerel.housekeeper.ydd.activity.HtmlActivity_RightShow1;
import com.synerel.housekeeper.ydd.bean.MessageEvent;
import com.synerel.housekeeper.ydd.bean.PushEvent;
import com.synerel.housekeeper.ydd.bean.URLData;
import com.synerel.housekeeper.ydd.utils.AppInstallUtils;
import com.synerel.housekeeper.ydd.utils.CameraFileUtil;
import com.synerel.housekeeper.ydd.utils.HelpClass;
import com.synerel.housekeeper.ydd.utils.HelpInfo;
import com.synerel.housekeeper.ydd.utils.Logger;
import com.synerel.housekeeper.ydd.utils.PreferencesUtils;
import com.synerel.housekeeper.ydd.utils.ToastUtil;
import com.synerel.housekeeper.ydd.utils.WeixinShareManager;
import com.synerel.housekeeper.ydd.utils.okhttp.HttpUtilNew;
import com.synerel.housekeeper.ydd.utils.okhttp.RequestCallBack;
import com.synerel.housekeeper.ydd.utils.okhttp.RequestParams;
import com.synerel.housekeeper.ydd.utils.okhttp.UrlConfigManager;
import com.synerel.housekeeper.ydd.widgets.RewritePopwindow;
import com.synerel.housekeeper.ydd.widgets.RoundImageView;
import com.synerel.housekeeper.ydd.widgets.dialog.AlertDialog;
import com.synerel.housekeeper.ydd.widgets.dialog.DialogPicture;
import com.synerel.housekeeper.ydd.widgets.dialog.OneButtonAlertDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：我的
 */
public class MeFragment1 extends BaseFragment implements View.OnClickListener {

    /**
     * Root view inflated once and kept, so onCreateView can hand back the same view when the
     * fragment's view is built again.
     */
    private View mView;
    private RoundImageView img_header;
    private TextView text_nickname;
    private TextView textGold;
    private TextView text_phone;
    private TextView textTime;
    private TextView aboutBtn;
    private TextView rechargeBtn;
    private TextView orderBtn;
    private TextView orderBtn1;
    private TextView orderBtn2;
    private TextView agentBtn;
    private View agentline;
    private TextView loginOutBtn;
    private TextView timeTxt;
    private TextView moneyTv;
    private TextView feedBackBtn;
    private SwipeRefreshLayout refreshLayout;
    private NestedScrollView scrollView_top;
    /**
     * Set to true when the user pulls to refresh.
     */
    private boolean isRefresh = false;
    /**
     * Replaced as a whole by parserData with the flattened server response. It starts empty, so
     * reads before the first successful load, such as in pushEvent, return null.
     */
    private HashMap<String, String> getuserInfo = new HashMap<>();
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to tell this
     * request's answer apart.
     */
    final int REQUEST_WRITE = 1001;//写存储权限的requestCode
    /**
     * Image source string filled by GetCodePicture's callback and read by setDialog and
     * setPicData. It is null until that request has returned result 0.
     */
    private String qcode;
    /**
     * Created by the share button in setDialog. itemsOnClick dismisses it without a null check, so
     * it relies on the popup having been built first.
     */
    private RewritePopwindow mPopwindow;
    private boolean IScroll = false;
    private LinearLayout phoneLl;
    private TextView telTv;
    private RelativeLayout goldLl;
    private String appsecret;

    public MeFragment1() {
    }

    /**
     * EventBus throws if the same subscriber registers twice, so the isRegistered guard keeps
     * repeated view creation from failing. The matching unregister is in onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //注册
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // A View can have only one parent, so the cached view is detached from its old container
        // before it is returned again. Adding it while still attached would throw
        // IllegalStateException.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            return mView;
        }
        mView = inflater.inflate(R.layout.layout_fragment_me, container,false);
        return mView;
    }

    /**
     * Runs on every view creation, including when the cached view is reused. Widgets are bound
     * again and a fresh load starts each time.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        img_header = view.findViewById(R.id.img_header);
        text_nickname = view.findViewById(R.id.text_nickname);
        textGold = view.findViewById(R.id.text_gold);
        text_phone = view.findViewById(R.id.text_phone);
        textTime = view.findViewById(R.id.text_time);
        aboutBtn = view.findViewById(R.id.about_btn);
        rechargeBtn = view.findViewById(R.id.recharge_btn);
        orderBtn = view.findViewById(R.id.order_btn);
        orderBtn1 = view.findViewById(R.id.order_btn1);
        orderBtn2 = view.findViewById(R.id.order_btn2);
        agentBtn = view.findViewById(R.id.agent_btn);
        agentline = view.findViewById(R.id.agent_line);
        loginOutBtn = view.findViewById(R.id.login_out_btn);
        timeTxt = view.findViewById(R.id.time_txt);
        phoneLl = view.findViewById(R.id.phone_ll);
        moneyTv = view.findViewById(R.id.money_tv);
        feedBackBtn = view.findViewById(R.id.feedback_btn);
        telTv = view.findViewById(R.id.tel_tv);
        goldLl = view.findViewById(R.id.gold_ll);

        refreshLayout = view.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.green_2));
        scrollView_top = view.findViewById(R.id.scrollView_top);
        // The request is asynchronous. Its callbacks touch refreshLayout and the text views, which
        // are all bound above, so the response always finds them set.
        loadData();

        scrollView_top.setHorizontalFadingEdgeEnabled(false);
        scrollView_top.setVerticalFadingEdgeEnabled(false);
        // The first load runs without the spinner. Only the pull gesture turns it on, and every
        // load callback turns it off.
        refreshLayout.setRefreshing(false);

        //手动下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                refreshLayout.setRefreshing(true);
                loadData();
            }
        });
        // Every tappable widget shares this fragment as its listener, and onClick tells them apart
        // by view id.
        aboutBtn.setOnClickListener(this);
        rechargeBtn.setOnClickListener(this);
        text_nickname.setOnClickListener(this);
        loginOutBtn.setOnClickListener(this);
        orderBtn.setOnClickListener(this);
        orderBtn1.setOnClickListener(this);
        orderBtn2.setOnClickListener(this);
        phoneLl.setOnClickListener(this);
        feedBackBtn.setOnClickListener(this);
        textTime.setOnClickListener(this);
        textGold.setOnClickListener(this);
        moneyTv.setOnClickListener(this);
        agentBtn.setOnClickListener(this);
        goldLl.setOnClickListener(this);
    }

    /**
     * Dispatches on view id. Values passed to other screens come from the last setData call and
     * are read at tap time.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.about_btn:
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                // companytel starts as "" and phoneTime as null, and setData fills them in.
                // Tapping before the first load passes those initial values.
                intent.putExtra("companytel",companytel);
                intent.putExtra("phonetime",phoneTime);
                startActivity(intent);
                break;

            case R.id.recharge_btn:
                Intent intent1 = new Intent(getActivity(), HtmlActivity_RightShow1.class);
                intent1.putExtra("webUrl", "http://open.8510086.com/oil/oilpre/bid/ydd");
                intent1.putExtra("title", "");
                startActivity(intent1);
                break;

            // The three order entries differ only in URL path. Each reads "ssid" from preferences
            // at tap time, so a session stored by a later login is used without reloading this
            // page.
            case R.id.order_btn:
                String ssid = PreferencesUtils.getString(getActivity(), "ssid");
                Intent intent4 = new Intent(getActivity(), HtmlActivity_RightShow1.class);
                intent4.putExtra("webUrl", MyApplication.BASE_URL+"/third/order/bid/ydd?ssid="+ ssid);
                intent4.putExtra("title", "");
                startActivity(intent4);
                break;
            case R.id.order_btn1:
                String ssid2 = PreferencesUtils.getString(getActivity(), "ssid");
                Intent intent5 = new Intent(getActivity(), HtmlActivity_RightShow1.class);
                intent5.putExtra("webUrl", MyApplication.BASE_URL+"/third/oilorder/bid/ydd?ssid="+ ssid2);
                intent5.putExtra("title", "");
                startActivity(intent5);
                break;
            case R.id.order_btn2:
                String ssid3 = PreferencesUtils.getString(getActivity(), "ssid");
                Intent intent6 = new Intent(getActivity(), HtmlActivity_RightShow1.class);
                intent6.putExtra("webUrl", MyApplication.BASE_URL+"/api/ylorder/bid/ydd?ssid="+ ssid3);
                intent6.putExtra("title", "");
                startActivity(intent6);
                break;

            // This row is clickable only when setData treats the account as not logged in.
            // returnApp clears the login state before the login screen opens.
            case R.id.text_nickname:
                Intent intent2 = new Intent(getActivity(), PhoneNumberLoginActivity.class);
                returnApp();
                startActivity(intent2);
                break;

            case R.id.login_out_btn:
                exitDialog();
                break;

            case R.id.phone_ll:
                // companytel comes from the last load. Before any load it is "", which gives the
                // URI "tel:" with no number.
                Intent dialIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + companytel ));
                startActivity(dialIntent);
                break;

            case R.id.feedback_btn:
                Intent feedback = new Intent(getActivity(), FeedbackActivity.class);
                getActivity().startActivity(feedback);
                break;

            // Each of these three counters opens the same one-button dialog with its own static
            // tip string.
            case R.id.text_time:
                PromptDialog(getResources().getString(R.string.time_tips));
                break;
            case R.id.text_gold:
                PromptDialog(getResources().getString(R.string.gold_tips));
                break;
            case R.id.money_tv:
                PromptDialog(getResources().getString(R.string.money_tips));
                break;
            // This row is visible only when "isagent" is "1". Unlike the order rows, it opens
            // HtmlActivity_RightShow and logs the built URL.
            case R.id.agent_btn:
                String ssid4 = PreferencesUtils.getString(getActivity(), "ssid");
                Intent intent3 = new Intent(getActivity(), HtmlActivity_RightShow.class);
                String webUrl = MyApplication.BASE_URL + "/api/agencyaccess?ssid=" + ssid4;
                intent3.putExtra("webUrl", webUrl);
                intent3.putExtra("title", "");
                Logger.d("url===",webUrl);
                startActivity(intent3);
                break;

            // gold and withdrawExplain are null until setData has run once.
            case R.id.gold_ll:
                Intent goldIntent = new Intent(getActivity(), AgentWithdrawalActivity.class);
                goldIntent.putExtra("gold",gold);
                goldIntent.putExtra("withdrawExplain",withdrawExplain);
                startActivity(goldIntent);
                break;
        }
    }

    /**
     * Holds "stime-etime" from the user info. String concatenation turns a missing key into the
     * text "null", so a missing etime with stime "08:00" gives "08:00-null".
     */
    private String phoneTime;
    /**
     * Posts empty params to the "getuserinfo" entry. Result 0 hands the raw text to parserData.
     * Result 97 resubmits the stored "cardno" and "cardpwd" through HelpInfo.tosumbitData with 2.
     * Any other result shows the server's "msg".
     */
    private void loadData(){

        URLData userInfoUrl = UrlConfigManager.getURLData(getActivity(), "getuserinfo");

        RequestParams params = new RequestParams();

        HttpUtilNew.send(getActivity(), userInfoUrl, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(Exception e, String s) {
                ToastUtil.showShort(getActivity(), "网络异常，请稍后尝试");
                // The failure path stops the spinner as well, so a pull-to-refresh never stays
                // spinning after a network error.
                refreshLayout.setRefreshing(false);

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.optInt("result") == 0) {

                        parserData(response);
                    }
                    else if (jsonObject.optInt("result") == 97) {
                        String mobile = PreferencesUtils.getString(getActivity(),"cardno","");
                        String pwd = PreferencesUtils.getString(getActivity(),"cardpwd","");
                        HelpInfo.tosumbitData(getActivity(),2,mobile,pwd);
                    }
                    else {
                        ToastUtil.showShort(getActivity(), jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    // Runs on every response path, including a JSONException from unreadable text
                    // or a missing "msg", so the spinner always stops.
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }
    /**
     * 解析
     */
    private void parserData(String response) {

        if (TextUtils.isEmpty(response)){
            return;
        }

        try {
            JSONObject resultObject = new JSONObject(response);

            getuserInfo = HelpClass.getMap(resultObject);

            setData();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * companytel starts as "" while withdrawExplain and gold start as null. The dial intent and
     * the extras see these values before a load.
     */
    private String companytel = "";
    private String withdrawExplain;
    private String gold;
    /**
     * First saves "appopenid" and "phone" to preferences and caches the fields the click handlers
     * use. Those steps run even when the map is empty, in which case they store nulls. The size
     * check only guards the view updates below.
     */
    private void setData() {

        PreferencesUtils.putString(getActivity(),"appopenid",getuserInfo.get("appopenid"));
        PreferencesUtils.putString(getActivity(),"phone",getuserInfo.get("phone"));
        companytel = getuserInfo.get("companytel");
        withdrawExplain = getuserInfo.get("withdraw_explain");
        gold = getuserInfo.get("gold");
        // Example: stime "09:00" and etime "18:00" give "09:00-18:00", which is shown here and
        // also passed to AboutActivity.
        phoneTime = getuserInfo.get("stime")+"-"+getuserInfo.get("etime");
        telTv.setText(companytel);
        timeTxt.setText(phoneTime);

        if (getuserInfo.size() > 0) {
            // An empty or missing "head" shows the bundled default icon. Otherwise Glide loads the
            // URL and falls back to the same icon while loading or on error.
            if (TextUtils.isEmpty(getuserInfo.get("head"))){
                img_header.setImageResource(R.mipmap.icon_head1);
            }else {
                // Glide.with on a destroyed activity throws, so the avatar load is skipped while
                // the host activity is finishing.
                if (!getActivity().isFinishing()) {
                    Glide.with(getActivity()).load(getuserInfo.get("head")).placeholder(R.mipmap.icon_head1).error(R.mipmap.icon_head1).into(img_header);
                }
            }
            // Written as "1".equals so that a missing "isagent" key hides the agent row instead of
            // throwing.
            if ("1".equals(getuserInfo.get("isagent"))){
                agentline.setVisibility(View.VISIBLE);
                agentBtn.setVisibility(View.VISIBLE);
            }else {
                agentline.setVisibility(View.GONE);
                agentBtn.setVisibility(View.GONE);
            }

            // A phone value containing "u" means the not-logged-in state. The counters are hidden
            // and the name becomes a clickable "tap to log in" prompt. Otherwise the nickname is
            // shown, or the phone when the nickname is empty: nickname "" with phone "1234" shows
            // "1234".
            if (!getuserInfo.get("phone").contains("u")) {
                text_nickname.setClickable(false);
                if (TextUtils.isEmpty(getuserInfo.get("nickname"))){
                    text_nickname.setText(getuserInfo.get("phone"));
                }else {
                    text_nickname.setText(getuserInfo.get("nickname"));
                }
                if (getuserInfo.get("phone") != null) {
                    text_phone.setText(getuserInfo.get("phone"));
                }

                textGold.setVisibility(View.VISIBLE);
                moneyTv.setVisibility(View.VISIBLE);
                textTime.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the space these views take, so the surrounding
                // layout does not shift between the two states.
                textGold.setVisibility(View.INVISIBLE);
                moneyTv.setVisibility(View.INVISIBLE);
                textTime.setVisibility(View.INVISIBLE);
                text_nickname.setText("点击登录");
                text_nickname.setClickable(true);
            }
            // These texts are set in both branches, so hidden counters still hold the latest
            // values when they become visible again.
            textGold.setText(getuserInfo.get("gold"));
            moneyTv.setText(getuserInfo.get("point"));
            textTime.setText("挪车有效期:"+getuserInfo.get("vipendtime"));
        }
    }


    /**
     * Requests the "getcode" entry with body field app=1 and, on result 0, stores "qcode". It does
     * not open any dialog itself. setDialog and setPicData read qcode afterwards, so this call's
     * response must arrive first. Results 97 and others are handled as in loadData.
     */
    private void GetCodePicture(){
        URLData getVerityCodeUrl = UrlConfigManager.getURLData(getActivity(), "getcode");
        RequestParams params = new RequestParams();
        params.addBodyParameter("app","1");
        HttpUtilNew.send(getActivity(), getVerityCodeUrl, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(Exception e, String s) {
                ToastUtil.showShort(getContext(), "网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(String response) {


                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("result") == 0) {
                        qcode = jsonObject.getString("qcode");

                    } else if (jsonObject.optInt("result") == 97) {
                        String mobile = PreferencesUtils.getString(getActivity(),"cardno","");
                        String pwd = PreferencesUtils.getString(getActivity(),"cardpwd","");
                        HelpInfo.tosumbitData(getActivity(),2,mobile,pwd);
                    }
                    else {
                        ToastUtil.showShort(getActivity(), jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 处理消息
     * @param event 消息类型
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(MessageEvent event) {
        int type=event.getType();
        if(5==type)
            loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushEvent(PushEvent event) {
        HelpInfo.getAccessToken(getActivity(),event.getCode(),getuserInfo.get("appsecret"));
    }
    /**
     * Undoes the registration made in onCreateView. It sits here rather than in onDestroyView, so
     * events can still arrive after the view is gone but before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the picture dialog with qcode. Close only dismisses. Save checks the permission and
     * then dismisses, and the save itself runs on its own thread, so dismissing does not stop it.
     * Send builds the share popup when the chat app is installed and shows a toast otherwise.
     */
    private void setDialog() {

        final DialogPicture dialogPicture = new DialogPicture(getActivity(), R.style.DialogStyleCenter);
        dialogPicture.show();
        dialogPicture.setImageRe(qcode);
        dialogPicture.getImage_close().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPicture.dismiss();
            }
        });

        dialogPicture.getButton_keeppic().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
                dialogPicture.dismiss();
            }
        });

        dialogPicture.getButton_sendfriend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppInstallUtils.isWeChatAppInstalled(getActivity())) {
                    /**
                     *分享给好友
                     */
                    mPopwindow = new RewritePopwindow(getActivity(), itemsOnClick,1);
                    dialogPicture.dismiss();
                }else{
                    Toast.makeText(getContext(), "请先安装微信客户端",Toast.LENGTH_LONG).show();
        }

            }
        });

    }
    /**
     * 检验权限
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //请求写存储权限
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE);
            } else {
                //拥有权限
                setPicData();
            }
        } else {
            setPicData();
        }
    }

    /**
     * 保存图片到相册
     */
    private void setPicData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = CameraFileUtil.returnBitMap(qcode);

                CameraFileUtil.saveImageToGallery(getActivity(),bitmap);

            }
        }).start();

    }
    /**
     * 权限请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_WRITE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //用户同意，保存图片到相册
            setPicData();
        } else {
            Toast.makeText(getContext(), "已拒绝SD卡读写操作，无法保存照片到本地", Toast.LENGTH_LONG).show();
        }

    }
    /**
     * 点击“分享的图片”里面的Item项后触发的事件
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            mPopwindow.dismiss();
            mPopwindow.backgroundAlpha(getActivity(), 1f);
            WeixinShareManager share_manager = WeixinShareManager.getInstance(getActivity());
            String imageurl = "https://ydd.vendor.example?f=code&id=&uid="
                    + PreferencesUtils.getString(getActivity(), "uid");
            String microBlogTitle = "油多多";
            String title = "特别的特权给特别的你";
            switch (v.getId()) {
                case R.id.li_wechat_link:
                    //分享链接
                    share_manager.shareByWeixin(share_manager.new ShareContentWebpage(microBlogTitle, title, imageurl, R.mipmap.ic_launcher),0);
                    break;
                case R.id.li_wechatmoments:
                    share_manager.shareByWeixin(share_manager.new ShareContentWebpage(microBlogTitle, title, imageurl, R.mipmap.ic_launcher),1);
                    break;

            }
        }
    };

    /**
     * 退出登录
     */
    protected void exitDialog() {
        AlertDialog alertDialog = new AlertDialog(getActivity()).builder();
        alertDialog.setTitleVisable(true);
        alertDialog.setTitle("确定要退出登录?");
        alertDialog.setMsg("");
        alertDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logOutByUrl();
            }
        });
        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        alertDialog.show();
    }

    /**
     * Shows one-button tip text under a fixed title. The button's listener has no body.
     */
    private void PromptDialog(String content) {

        OneButtonAlertDialog oneButtonAlertDialog = new OneButtonAlertDialog(getActivity()).builder();
        oneButtonAlertDialog.setContent("温馨提示", content,"我知道了");
        oneButtonAlertDialog.setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        oneButtonAlertDialog.show();
    }


    /**
     * Posts to the "logout" entry. On result 0 it runs returnApp first, then shows the server's
     * message, then opens the login screen. Result 97 and other results are handled as in
     * loadData.
     */
    private void logOutByUrl() {

        URLData logoutUrl = UrlConfigManager.getURLData(getActivity(), "logout");

        RequestParams params = new RequestParams();

        HttpUtilNew.send(getActivity(), logoutUrl, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(Exception e, String s) {
                ToastUtil.showShort(getActivity(), "网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.optInt("result") == 0) {
                        returnApp();
                        ToastUtil.showShort(getActivity(), jsonObject.getString("msg"));
                        Intent loginIntent = new Intent(getActivity(), PhoneNumberLoginActivity.class);
                        startActivity(loginIntent);
                    }
                    else if (jsonObject.optInt("result") == 97) {
                        String mobile = PreferencesUtils.getString(getActivity(),"cardno","");
                        String pwd = PreferencesUtils.getString(getActivity(),"cardpwd","");
                        HelpInfo.tosumbitData(getActivity(),2,mobile,pwd);
                    }
                    else {
                        ToastUtil.showShort(getActivity(), jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Sets the "Logged" preference to false, calls exitAllActivity, and then sends a local
     * broadcast with this action, limited to the app's own package, to the listener that resets
     * the main screen.
     */
    private void returnApp() {
        PreferencesUtils.putBoolean(getActivity(), "Logged", false);
        MyApplication.getInstance().exitAllActivity();

        Intent intent = new Intent();
        intent.setAction("MAINACTIVITYBACKAPPTHENSETVIEW");
        intent.setPackage(getActivity().getPackageName());
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }
    /**
     *
     * 获取当前用户经纬度
     *
     */

    public LocationClient mLocationClient = null;
    /**
     * Created together with the client in startLocation and registered on it.
     */
    private LocationListener myListener ;

    /**
     * Builds the client with the application context, so it does not hold on to the activity. It
     * registers the listener and asks for address details before start, because setLocOption must
     * come before start for the options to apply.
     */
    private void startLocation() {
        mLocationClient = new LocationClient(getActivity().getApplicationContext());
        myListener = new LocationListener();
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();

        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息，默认不需要

        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * Filled by the listener as "latitude,longitude". Example: 31.2 and 121.5 give "31.2,121.5".
     */
    private String region = "";

    /**
     * Stops the client after the first fix it gets, so each startLocation call yields one
     * position.
     */
    class LocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location){
            double latitude= location.getLatitude();    //获取纬度信息
            double longitude= location.getLongitude();    //获取经度信息
            region = latitude + "," + longitude;
            if (mLocationClient.isStarted()){
                mLocationClient.stop();
            }

        }
    }

}
