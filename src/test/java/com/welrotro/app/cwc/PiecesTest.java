/*
 * Each test drives one app piece under Robolectric and checks its effect through views, toasts,
 * the clipboard, started intents or log lines. A BackendServer is started once per class on a free
 * port, and its base URL is published in the cwc.server property for every test. Glide loads go to
 * that server over OkHttp. tearDown resets Glide's singleton and removes Timber trees after each
 * test, so no loader, cache or log collector carries over. Timers and animations advance by idling
 * the main looper's clock. Network results are awaited with StartTest.waitFor, which sleeps and
 * idles in turn.
 */
package com.welrotro.app.cwc;

import static com.welrotro.app.cwc.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.FutureTarget;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.SwitchButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.welrotro.app.cwc.http.glide.OkHttpLoader;
import com.welrotro.app.cwc.other.MaterialHeader;
import com.welrotro.app.cwc.ui.activity.AboutActivity;
import com.welrotro.app.cwc.ui.dialog.ShareDialog;
import com.welrotro.app.cwc.ui.fragment.FindFragment;
import com.welrotro.app.cwc.ui.popup.ListPopup;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import app.image.ByteBufferFetcher;
import app.lifecycle.BaseLifecycleService;
import app.openid.OpenIdInterface.OpenIdStub;
import app.ui.SkipCountDownTimer;
import backend.BackendServer;
import cn.sealh.wapsdk.WapView;
import permission.PermissionFragment;
import timber.log.Timber;
import wap.WapHost;

/** The leftover app pieces, each through its own job. */
@RunWith(RobolectricTestRunner.class)
public class PiecesTest {

    /**
     * Shared by every test in the class; it is set in startServer before the first test and
     * stopped after the last one.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the server bind any free port, so baseUrl is the only way to learn the
        // address it took.
        server = BackendServer.start(0);
        System.setProperty("cwc.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing the property keeps later test classes from being pointed at this stopped
        // server.
        System.clearProperty("cwc.server");
    }

    @After
    public void tearDown() {
        // Glide keeps one process-wide instance, so tearing it down lets the next Glide.get build
        // a fresh registry and disk cache.
        Glide.tearDown();
        // Removes the logging tree planted in findPageImagesCountdownAndToastSourceLog, so its
        // list stops collecting lines from later tests.
        Timber.uprootAll();
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs every task due by then; idle(0)
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static int resId(ImageView view) {
        // The resource id the shown drawable was made from; tests compare it with image_loading_ic
        // and image_error_ic to tell loading, failed and loaded images apart.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static AboutActivity activity() {
        // The fully set-up activity serves only as a window and context for the views, dialogs,
        // popups and fragments under test.
        return Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    private static void clickItem(RecyclerView list, int position) {
        // Idling first lets the RecyclerView lay out and bind its holders, because
        // findViewHolderForAdapterPosition returns null for an unbound position; idling after runs
        // the work the click posted.
        idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(100);
    }

    @Test
    public void glideLoadsOverOkHttpWithItsCacheAndErrorImage() throws Exception {
        // A plain file is put where Glide's disk cache goes, so the isDirectory check after the
        // first Glide.get shows it was replaced by a directory.
        File cache = new File(app().getCacheDir(), "glide");
        assertTrue(cache.createNewFile());
        String url = server.baseUrl() + "img/pieces.png", missing = server.baseUrl() + "img/none.gif";
        // Glide.get builds the instance with the app's registry; OkHttpLoader being the first
        // loader for a GlideUrl means the image requests go over OkHttp.
        assertTrue(Glide.get(app()).getRegistry().getModelLoaders(new GlideUrl(url)).get(0) instanceof OkHttpLoader);
        // a plain file in the cache's place gives way to the cache directory
        assertTrue(cache.isDirectory());

        // submit returns a future that completes on Glide's threads; waitFor idles the main looper
        // meanwhile, and the served picture decodes 64 pixels wide.
        FutureTarget<Bitmap> image = Glide.with(app()).asBitmap().load(url).submit();
        waitFor(image::isDone);
        assertEquals(64, image.get().getWidth());

        FutureTarget<Bitmap> failed = Glide.with(app()).asBitmap().load(missing).submit();
        waitFor(failed::isDone);
        try {
            failed.get();
            fail();
        } catch (ExecutionException e) {
            // The server's 404 reaches the caller as an ExecutionException wrapping a
            // GlideException whose first root cause is an HttpException with that status.
            assertEquals(404, ((HttpException) ((GlideException) e.getCause()).getRootCauses().get(0)).getStatusCode());
        }
        ImageView view = new ImageView(app());
        // override(64) fixes the target size, so the load starts even though the view was never
        // laid out; the failed load leaves image_error_ic in the view.
        Glide.with(app()).load(missing).override(64).into(view);
        waitFor(() -> resId(view) == R.drawable.image_error_ic);
    }

    @Test
    public void byteBufferRewindsToItsStart() throws Exception {
        // no Glide module registers it, so it is driven as Glide's registry would after a read
        ByteBuffer buffer = ByteBuffer.wrap(new byte[] {7, 8, 9});
        // Two reads move the position to 2; the next get returns 7 only if rewindAndGet sets the
        // position back to 0.
        buffer.get();
        buffer.get();
        ByteBuffer again = new ByteBufferFetcher.ByteBufferFetcherFactory().build(buffer).rewindAndGet();
        // The fetcher returns the very buffer it was given, rewound, not a copy.
        assertSame(buffer, again);
        assertEquals(7, again.get());
    }

    @Test
    public void skipTimerCountsDownThenFinishes() {
        // One-element arrays let the anonymous listener update counts captured from this method.
        int[] ticks = {0};
        boolean[] finished = {false};
        // Built with 3000 and 1000, the label reads 3 at the start and 2 one second later, and the
        // timer finishes once 3000 ms have passed.
        SkipCountDownTimer timer = new SkipCountDownTimer(new SkipCountDownTimer.CountdownListener() {
            @Override
            public void onCountdownTick(long millis) {
                ticks[0]++;
            }

            @Override
            public void onCountdownFinished() {
                finished[0] = true;
            }
        }, 3000, 1000);
        // The label view is set before start, because the timer writes the remaining seconds into
        // it on each tick.
        timer.skipView = new TextView(app());
        timer.start();
        // idle(0) runs the first tick at the full 3000 ms, which shows 3.
        idle(0);
        assertEquals("跳过(3)", timer.skipView.getText().toString());
        idle(1000);
        assertEquals("跳过(2)", timer.skipView.getText().toString());
        assertFalse(finished[0]);
        // 2500 more ms take the clock to 3500, past the 3000 ms end: the last tick shows 1, three
        // ticks in all, and the finish callback has run.
        idle(2500);
        assertEquals("跳过(1)", timer.skipView.getText().toString());
        assertEquals(3, ticks[0]);
        assertTrue(finished[0]);
    }

    /**
     * The smallest concrete subclass: onBind is abstract in Service, and returning null means the
     * service cannot be bound.
     */
    public static class PlainService extends BaseLifecycleService {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    @Test
    public void lifecycleServiceReportsCreateAndDestroy() {
        List<Lifecycle.Event> events = new ArrayList<>();
        var controller = Robolectric.buildService(PlainService.class);
        // The observer is added before create so that it also receives ON_CREATE.
        controller.get().getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> events.add(event));
        controller.create();
        controller.destroy();
        // The controller only creates and destroys the service, so exactly these two events are
        // expected, in this order.
        assertEquals(List.of(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_DESTROY), events);
    }

    @Test
    public void openIdProxyAsksTheServiceOrRethrows() throws Exception {
        // The binder's remote side checks the interface token and then reads package, key and
        // secret in that order. It replies package:key, or writes a SecurityException when the
        // code is not 1 or the secret is empty.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, @NonNull Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.heytap.openid.IOpenID");
                String pkg = data.readString();
                String key = data.readString();
                // Parcel.readException on the proxy's side rethrows a written SecurityException in
                // the caller, with its message.
                if (code != 1 || data.readString().isEmpty()) {
                    reply.writeException(new SecurityException("bad secret"));
                } else {
                    reply.writeNoException();
                    reply.writeString(pkg + ":" + key);
                }
                return true;
            }
        };
        // A plain Binder has no local interface attached, so asInterface wraps it in the proxy
        // that transacts across it.
        OpenIdStub.OpenIdProxy proxy = (OpenIdStub.OpenIdProxy) OpenIdStub.asInterface(service);
        assertEquals("pkg:k1", proxy.getOpenId("pkg", "k1", "s1"));
        try {
            proxy.getOpenId("pkg", "k1", "");
            fail();
        } catch (SecurityException e) {
            assertEquals("bad secret", e.getMessage());
        }
        // a binder living in this process is handed back as itself
        OpenIdStub local = new OpenIdStub() {
            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        // Attaching the stub under the same descriptor lets queryLocalInterface find it, so
        // asInterface returns the object itself instead of a proxy.
        local.attachInterface(local, "com.heytap.openid.IOpenID");
        assertSame(local, OpenIdStub.asInterface(local));
    }

    @Test
    public void permissionsResumeTheWapRequestWhenAllGranted() {
        int ok = PackageManager.PERMISSION_GRANTED, no = PackageManager.PERMISSION_DENIED;
        WapView view = new WapView(app(), "u1", "k1", null, null);
        int[] runs = {0};
        // A counter shows whether the pending request ran and how many times.
        view.pendingRequest = () -> runs[0]++;
        PermissionFragment fragment = new PermissionFragment();
        fragment.host = new WapHost(view);
        String[] permissions = {"android.permission.CAMERA", "android.permission.READ_PHONE_STATE"};
        // With one of the two permissions denied, the pending request is neither run nor cleared.
        fragment.onRequestPermissionsResult(1, permissions, new int[] {ok, no});
        assertEquals(0, runs[0]);
        // With both granted, the request runs once and pendingRequest is set to null.
        fragment.onRequestPermissionsResult(1, permissions, new int[] {ok, ok});
        assertEquals(1, runs[0]);
        assertNull(view.pendingRequest);
    }

    @Test
    public void materialHeaderReadsAttrsAndFollowsARefresh() {
        AboutActivity activity = activity();
        // Both srlPrimaryColor (blue) and mhPrimaryColor (green) are given; the wave paint ends up
        // green, the value of mhPrimaryColor.
        MaterialHeader header = new MaterialHeader(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.srlShowBezierWave, "true")
                .addAttribute(R.attr.srlPrimaryColor, "#ff0000ff")
                .addAttribute(R.attr.mhPrimaryColor, "#ff00ff00").build());
        assertTrue(header.showWave);
        assertEquals(0xff00ff00, header.wavePaint.getColor());

        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        layout.setRefreshHeader(header);
        // The layout gets a content view and is attached to the activity so it is measured and
        // laid out; idle(100) lets that finish before autoRefresh.
        layout.addView(new View(activity));
        activity.setContentView(layout);
        idle(100);
        layout.autoRefresh();
        // Two seconds cover the pull animation. Afterwards the header reports Refreshing, spins
        // its progress drawable, shows the circle fully opaque and has raised waveTop above 0.
        idle(2000);
        assertEquals(RefreshState.Refreshing, header.state);
        assertTrue(header.progressDrawable.isRunning());
        assertEquals(1f, header.circleView.getAlpha(), 0.01f);
        assertTrue(header.waveTop > 0);

        layout.finishRefresh();
        // After finishRefresh and two more seconds, the header has set finished, stopped the
        // progress drawable and scaled the circle to 0.
        idle(2000);
        assertTrue(header.finished);
        assertFalse(header.progressDrawable.isRunning());
        assertEquals(0f, header.circleView.getScaleX(), 0.01f);
    }

    @Test
    public void shareSheetCopiesWebLinksAndShares() {
        AboutActivity activity = activity();
        ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder(activity);
        RecyclerView list = builder.findViewById(R.id.rv_share_list);
        // With a web link the share grid has 5 columns; setting an image drops it to 4.
        builder.setWeb(new UMWeb("https://w.example/1")).setWeb(new UMWeb("https://w.example/2"));
        assertEquals(5, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        builder.setImage(new UMImage("https://w.example/1.png"));
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // The web link is set again before showing, so the address copied below is this one.
        builder.setWeb(new UMWeb("https://w.example/2")).show();

        // the link item copies the page's address and closes the sheet
        clickItem(list, 4);
        // The copied text is read back from the system clipboard's primary clip.
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("https://w.example/2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.share_platform_copy_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(builder.isShowing());

        // a platform hands the address to the share sheet
        builder.show();
        // Clicking position 0 starts a chooser; the intent wrapped in its EXTRA_INTENT carries the
        // page address as EXTRA_TEXT.
        clickItem(list, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://w.example/2",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void listPopupHandsOverTheClickedItem() {
        AboutActivity activity = activity();
        List<Object> picked = new ArrayList<>();
        // Positions are 0-based, so clicking position 1 hands over the second string.
        ListPopup.Builder builder = new ListPopup.Builder(activity)
                .setDataStrings("全部", "已完成")
                .setOnItemClickListener((popup, position, data) -> picked.add(position + ":" + data));
        // The popup is anchored to the decor view; its content view is the RecyclerView of items
        // that clickItem uses.
        builder.showAsDropDown(activity.getWindow().getDecorView());
        clickItem((RecyclerView) builder.getContentView(), 1);
        assertEquals(List.of("1:已完成"), picked);
        // A click passes position and item to the listener and dismisses the popup.
        assertFalse(builder.isShowing());
    }

    @Test
    public void findPageImagesCountdownAndToastSourceLog() throws Exception {
        List<String> logs = new ArrayList<>();
        // The tree records each log's tag and message, so the toast's source line can be matched
        // below.
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, @NonNull String message, Throwable t) {
                logs.add(tag + " " + message);
            }
        });
        AboutActivity activity = activity();
        FindFragment fragment = FindFragment.newInstance();
        // commitNow attaches the fragment at once, so its views exist when findViewById is called.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ImageView circle = fragment.findViewById(R.id.iv_find_circle);
        ImageView corner = fragment.findViewById(R.id.iv_find_corner);
        // Both images show image_loading_ic until their loads end; waiting for both to change, and
        // then checking the circle is not image_error_ic, shows its load succeeded.
        waitFor(() -> resId(circle) != R.drawable.image_loading_ic && resId(corner) != R.drawable.image_loading_ic);
        assertNotEquals(R.drawable.image_error_ic, resId(circle));

        CountdownView countdown = fragment.findViewById(R.id.cv_find_countdown);
        // The click shows the code-sent hint and disables the countdown view while it counts.
        countdown.performClick();
        idle(100);
        assertEquals(activity.getString(R.string.common_code_send_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(countdown.isEnabled());

        // debug builds log where the toast came from: the first frame outside the toast framework
        ApplicationInfo info = app().getApplicationInfo();
        // With the debuggable flag cleared, the switch still shows its state as a toast, but
        // nothing is logged.
        info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        SwitchButton button = fragment.findViewById(R.id.sb_find_switch);
        button.setChecked(true);
        idle(100);
        assertEquals("true", ShadowToast.getTextOfLatestToast());
        assertTrue(logs.isEmpty());
        // With the flag set again, one line is logged, tagged ToastUtils and naming a file and
        // line; the regex's lookahead rejects frames whose file is ToastUtils or ToastAction.
        info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        button.setChecked(false);
        idle(100);
        assertEquals("false", ShadowToast.getTextOfLatestToast());
        assertEquals(1, logs.size());
        assertTrue(logs.get(0), logs.get(0).matches("ToastUtils \\((?!ToastUtils|ToastAction)\\w+\\.java:\\d+\\) false"));
    }
}
