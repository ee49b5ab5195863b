/*
 * Robolectric tests that drive MainActivity and its profile screen against a MockWebServer. They
 * check the requests sent, the texts shown, toasts, dialogs, started activities and saved
 * preferences. Each test points both base addresses at the server, saves ssid s1 and queues canned
 * JSON replies in the order requests will consume them. Helpers then take each recorded request
 * and drain OkHttp and the main looper before asserting. The nested Start class instead runs
 * against a server chosen by a system property.
 */
package com.synerel.housekeeper.ydd;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.synerel.housekeeper.ydd.bean.PushEvent;
import com.synerel.housekeeper.ydd.utils.okhttp.HttpUtilNew;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeFragment1Test {

    /**
     * The canned user-info reply, written in single-quoted JSON, which org.json parsing accepts.
     * Tests derive variants of it with replace.
     */
    static final String USER = "{'result':0,'phone':'13800000000','nickname':'小油','head':'','gold':'120','point':'30','vipendtime':'2027',"
            + "'isagent':'1','companytel':'400','stime':'9:00','etime':'18:00','withdraw_explain':'可提现','appsecret':'s1'}";

    /**
     * JUnit builds a new test instance for each test, so every test gets a fresh server and port.
     */
    final MockWebServer server = new MockWebServer();
    /**
     * This is the same file PreferencesUtils writes, so the tests can both preload and inspect the
     * session.
     */
    final SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("ydd", 0);
    Activity main;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Both hosts point at the mock server, so WeChat endpoints are recorded as well.
        MyApplication.BASE_URL = MyApplication.WX_URL = "http://localhost:" + server.getPort();
        // commit is synchronous, so the ssid is in place before the activity starts.
        preferences.edit().putString("ssid", "s1").commit();
    }

    /** 新的 EventBus：旧界面不再收消息 */
    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Reflection writes null into EventBus's private static default instance, so the next
        // getDefault call builds a new bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    <T extends Activity> T start(Class<T> type, Intent intent, String... answers) {
        // MockWebServer serves the queued bodies one per request in queue order, whatever path was
        // asked for.
        for (String answer : answers) {
            server.enqueue(new MockResponse().setBody(answer));
        }
        // setup drives the activity through create, start and resume. Network calls it triggers
        // are not waited for here.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    void launch(String... answers) throws Exception {
        main = start(MainActivity.class, null, answers);
        // Every launch must first post getuserinfo with the saved ssid, and this consumes the
        // first queued reply.
        assertEquals("POST /api/getuserinfo ssid=s1", request());
    }

    String request() throws Exception {
        // Waits up to 5 seconds. If no request arrives, request is null and the lines below fail.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // The test settles before returning, so the reply's callback has already run when the
        // caller asserts.
        settle();
        // Formats requests like "POST /api/login ssid=s1&mobile=138&pwd=123". A GET has an empty
        // body and therefore ends with a space.
        return request.getMethod() + " " + request.getPath() + " " + request.getBody().readUtf8();
    }

    static void settle() throws Exception {
        Field client = HttpUtilNew.class.getDeclaredField("client");
        client.setAccessible(true);
        // Polls the shared client's dispatcher every 10 ms, up to 500 times (about 5 s).
        // HttpUtilNew posts to the main looper inside OkHttp's callback, so once no call is
        // running the posts exist and idle() runs them.
        for (int i = 0; i < 500 && ((OkHttpClient) client.get(null)).dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    View view(int id) {
        return main.findViewById(id);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String profile(Activity main) {
        String shown = "";
        // Joins seven profile text views in a fixed order, each followed by a space. The expected
        // form is shown in the first test.
        for (int id : new int[]{R.id.text_nickname, R.id.text_phone, R.id.text_gold, R.id.money_tv, R.id.text_time, R.id.tel_tv, R.id.time_txt}) {
            shown += text(main.findViewById(id)) + " ";
        }
        return shown;
    }

    static String next(Activity activity) {
        // Pops the next started intent. The short class name begins with a dot when the class is
        // in the app's package.
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showsTheProfileAndReloadsWhenPulledDown() throws Exception {
        // These saved credentials are what the re-login sends after the result 97 reply.
        preferences.edit().putString("cardno", "138").putString("cardpwd", "123").commit();
        // Replies in order: a profile with a head image address; an empty body for the image; 97
        // for the reloaded user info; a login granting s2; a profile with an empty nickname and
        // isagent 0; a profile with phone u2; result 3 with a message.
        launch(USER.replace("'head':''", "'head':'" + server.url("/head.png") + "'"), "", "{'result':97}", "{'result':0,'ssid':'s2','uid':'7'}",
                USER.replace("'小油'", "''").replace("'isagent':'1'", "'isagent':'0'"), USER.replace("13800000000", "u2"), "{'result':3,'msg':'维护中'}");
        // The nickname, phone and gold come through unchanged. The time is prefixed, and stime and
        // etime are joined with a dash.
        assertEquals("小油 13800000000 120 30 挪车有效期:2027 400 9:00-18:00 ", profile(main));
        // isagent 1 shows the agent button and its divider.
        assertTrue(view(R.id.agent_btn).isShown() && view(R.id.agent_line).isShown());
        // The head image is fetched from the mock server after the profile, so its request comes
        // next.
        assertEquals("GET /head.png ", request());
        Fragment me = main.getFragmentManager().findFragmentById(android.R.id.content);
        // Detaching and reattaching rebuilds the fragment's view, which posts getuserinfo again.
        main.getFragmentManager().beginTransaction().detach(me).commitNow();
        main.getFragmentManager().beginTransaction().attach(me).commitNow();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) view(R.id.refreshlayout);
        // Reads the refresh layout's private listener by reflection, so a pull-down can be
        // triggered without a gesture.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener listener = (SwipeRefreshLayout.OnRefreshListener) field.get(refresh);
        // Result 97 leads to a type 2 login with the saved number and password. Its
        // MessageEvent(5) then refetches user info with the new ssid s2.
        assertEquals("POST /api/getuserinfo ssid=s1", request());
        assertEquals("POST /api/login ssid=s1&mobile=138&pwd=123", request());
        assertEquals("POST /api/getuserinfo ssid=s2", request());
        // With an empty nickname, the phone number is shown in its place.
        assertEquals("13800000000", text(view(R.id.text_nickname)));
        // isagent 0 hides the agent views, and the reload leaves refreshing off.
        assertFalse(view(R.id.agent_btn).isShown() || view(R.id.agent_line).isShown() || refresh.isRefreshing());
        listener.onRefresh();
        request();
        // After the u2 reply the screen shows the default head icon, hides gold, money and time,
        // and asks the user to log in.
        assertEquals(R.mipmap.icon_head1, shadowOf(((ImageView) view(R.id.img_header)).getDrawable()).getCreatedFromResId());
        assertFalse(view(R.id.text_gold).isShown() || view(R.id.money_tv).isShown() || view(R.id.text_time).isShown());
        assertEquals("点击登录", text(view(R.id.text_nickname)));
        listener.onRefresh();
        request();
        // A non-zero result toasts the server's msg.
        assertEquals("维护中", toast());
        // With the server down, the next refresh fails in transport. This triggers JsonCallBack's
        // network toast and must still end the refreshing state.
        server.shutdown();
        listener.onRefresh();
        settle();
        assertEquals("网络异常，请稍后尝试", toast());
        assertFalse(refresh.isRefreshing());
        // Tapping the nickname opens the login screen and finishes the main screen.
        view(R.id.text_nickname).performClick();
        assertEquals(".PhoneNumberLoginActivity", next(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aLoginIsRefusedThenSavesTheSessionAndOpensTheMainScreen() throws Exception {
        // Two replies are queued: a refusal with a message, then a success granting s9.
        Activity login = start(PhoneNumberLoginActivity.class, null, "{'result':1,'msg':'密码错误'}", "{'result':0,'ssid':'s9','uid':'7'}");
        // Cleared after start, so the first request carries an empty ssid and the saved set holds
        // only what login writes.
        preferences.edit().clear().commit();
        ((TextView) login.findViewById(R.id.edit_phone)).setText("138");
        ((TextView) login.findViewById(R.id.edit_pwd)).setText("123");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("POST /api/login ssid=&mobile=138&pwd=123", request());
        assertEquals("密码错误", toast());
        // A refused login writes nothing and keeps the screen open.
        assertTrue(preferences.getAll().isEmpty() && !login.isFinishing());
        login.findViewById(R.id.btn_login).performClick();
        request();
        // TreeMap sorts the keys, so the string form is stable. The password is saved next to the
        // session.
        assertEquals("{Logged=true, cardno=138, cardpwd=123, ssid=s9, uid=7}", new TreeMap<>(preferences.getAll()).toString());
        // Type 1 opens MainActivity and finishes the login screen.
        assertEquals(".MainActivity", next(login));
        assertTrue(login.isFinishing());
    }

    AlertDialog dialog(int id) {
        // Robolectric records the most recently shown dialog, which is the one this click opened.
        view(id).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idles the main looper so that work posted by the click has run before asserting.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void logoutAsksFirst() throws Exception {
        launch(USER, "{'result':0,'msg':'已退出登录'}");
        // The negative button sends nothing: only the launch request has reached the server.
        press(dialog(R.id.login_out_btn), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, server.getRequestCount());
        AlertDialog dialog = dialog(R.id.login_out_btn);
        assertEquals("确定要退出登录?", shadowOf(dialog).getTitle());
        // Confirming posts logout, toasts its msg, opens the login screen and finishes the main
        // screen.
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("POST /api/logout ssid=s1", request());
        assertEquals("已退出登录", toast());
        assertEquals(".PhoneNumberLoginActivity", next(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theButtonsOfTheMeScreen() throws Exception {
        // The replies after the profile serve the two feedback posts, in order.
        launch(USER, "{'result':1,'msg':'请填写'}", "{'result':0,'msg':'感谢'}");
        Activity screen = null;
        String web = "HtmlActivity_RightShow1 " + MyApplication.BASE_URL;
        // Each row pairs a button with the screen class it starts and the URL that screen loads or
        // the text it shows. About uses companytel and the joined hours; AgentWithdrawal uses gold
        // and withdraw_explain.
        Object[][] buttons = {{R.id.about_btn, "AboutActivity 客服电话：400\n服务时间：9:00-18:00"},
                {R.id.recharge_btn, "HtmlActivity_RightShow1 http://open.8510086.com/oil/oilpre/bid/ydd"},
                {R.id.order_btn, web + "/third/order/bid/ydd?ssid=s1"}, {R.id.order_btn1, web + "/third/oilorder/bid/ydd?ssid=s1"},
                {R.id.order_btn2, web + "/api/ylorder/bid/ydd?ssid=s1"}, {R.id.agent_btn, web.replace("1 ", " ") + "/api/agencyaccess?ssid=s1"},
                {R.id.gold_ll, "AgentWithdrawalActivity 金币：120\n可提现"}, {R.id.feedback_btn, "FeedbackActivity "}};
        for (Object[] button : buttons) {
            view((Integer) button[0]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            // Starts the activity from the exact intent, so its extras reach the new screen.
            screen = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            // Takes the first child of the content frame: the WebView or TextView set by those
            // activities, or the feedback layout root, which gives empty text.
            View shown = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(button[1], screen.getClass().getSimpleName() + " "
                    + (shown instanceof WebView ? shadowOf((WebView) shown).getLastLoadedUrl() : shown instanceof TextView ? text(shown) : ""));
        }
        // screen is now the FeedbackActivity from the last row of the table.
        screen.findViewById(R.id.btn_send).performClick();
        // Empty content is still sent. Result 1 toasts the message and keeps the screen open.
        assertEquals("POST /api/feedback ssid=s1&content=", request());
        assertEquals("请填写", toast());
        assertFalse(screen.isFinishing());
        ((TextView) screen.findViewById(R.id.edit_content)).setText("more");
        screen.findViewById(R.id.btn_send).performClick();
        assertEquals("POST /api/feedback ssid=s1&content=more", request());
        assertTrue(screen.isFinishing());
        // Each row pairs a tapped view with the string resource its tip dialog must show.
        int[][] tips = {{R.id.text_time, R.string.time_tips}, {R.id.text_gold, R.string.gold_tips}, {R.id.money_tv, R.string.money_tips}};
        for (int[] tip : tips) {
            AlertDialog dialog = dialog(tip[0]);
            assertEquals("温馨提示" + main.getString(tip[1]) + "我知道了", shadowOf(dialog).getTitle() + "" + shadowOf(dialog).getMessage()
                    + text(dialog.getButton(AlertDialog.BUTTON_POSITIVE)));
            // The positive button closes the tip dialog.
            press(dialog, AlertDialog.BUTTON_POSITIVE);
            assertFalse(dialog.isShowing());
        }
        view(R.id.phone_ll).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        // The phone row opens the dialer with companytel from the profile.
        assertEquals("android.intent.action.DIAL tel:400", dial.getAction() + " " + dial.getData());
        // Calls the permission result directly with request code 1001 and a denied grant (-1),
        // without any real prompt.
        main.getFragmentManager().findFragmentById(android.R.id.content).onRequestPermissionsResult(1001, new String[1], new int[]{-1});
        assertEquals("已拒绝SD卡读写操作，无法保存照片到本地", toast());
    }

    @Test
    public void aSignInCodeIsExchangedForAToken() throws Exception {
        // Replies after the profile: a WeChat-style error, then a token and openid.
        launch(USER, "{'errcode':40029,'errmsg':'invalid code'}", "{'access_token':'t1','openid':'o1'}");
        // Posting a PushEvent makes the profile screen exchange the code. The error reply toasts
        // errmsg and saves nothing.
        EventBus.getDefault().post(new PushEvent("bad"));
        request();
        assertEquals("invalid code", toast());
        assertNull(preferences.getString("access_token", null));
        EventBus.getDefault().post(new PushEvent("c1"));
        // This endpoint is a GET, so parameters go into the query and the body is empty. secret is
        // the profile's appsecret s1.
        assertEquals("GET /sns/oauth2/access_token?appid=&secret=s1&code=c1&grant_type=authorization_code ", request());
        assertEquals("t1 o1", preferences.getString("access_token", null) + " " + preferences.getString("openid", null));
    }

    /** 启动，不在默认的测试里：用保存的账号打开主页，打印“我的”页面的资料 */
    @RunWith(RobolectricTestRunner.class)
    public static class Start {

        @Test
        public void start() throws Exception {
            // The server address comes from the ydd.server system property, falling back to a
            // local port.
            MyApplication.BASE_URL = MyApplication.WX_URL = System.getProperty("ydd.server", "http://localhost:8765");
            RuntimeEnvironment.getApplication().getSharedPreferences("ydd", 0).edit().putString("cardno", "13800000000").putString("cardpwd", "123456").commit();
            Activity main = Robolectric.setupActivity(MainActivity.class);
            // Polls up to 100 times at 50 ms, plus settle time, until a phone number is shown.
            for (int i = 0; i < 100 && text(main.findViewById(R.id.text_phone)).isEmpty(); i++) {
                Thread.sleep(50);
                settle();
            }
            System.out.println(profile(main));
            // Fails if the profile never loaded within the polling window.
            assertFalse(text(main.findViewById(R.id.text_phone)).isEmpty());
        }
    }
}
