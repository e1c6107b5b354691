/*
 * Runs a full-screen live-stream ad page. It plays the stream, feeds chat messages into a list at
 * a steady pace, lets the viewer send comments, emoji and phrases, floats hearts on taps, and
 * counts down to a reward. onCreate finds the views, builds the player and emoji panel, wires the
 * listeners, then either shows the page data passed in the intent or fetches it. showOverPage
 * starts playback and the first chat request. PollCallback then keeps the request loop going
 * through schedulePoll at the interval the server gives, filling commentQueue, which pollComments
 * drains one message at a time. Subclasses supply the layout and page type, and can react to
 * hearts through onLoveAdded.
 */
package app.live;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.PaintCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoListener;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerFactory;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceLoveLayout;

import com.meltara.speech.api.AdApiHolder;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.dialog.RetryDialog;
import speech.login.RemoteDataRequest;
import com.meltara.speech.network.ApiCallback;
import app.net.ApiError;
import app.net.EmptyCallback;
import app.net.RequestBodies;
import app.base.BaseActivity;
import base.BaseAdapter2;
import anim.AnimatorEndListener;
import phrase.PhrasePopup;
import app.voice.input.ActivityStack;
import app.voice.input.AdShowReporter;
import app.voice.input.BackspaceTouchListener;
import app.voice.input.DebounceHandler;
import app.voice.input.DebouncedClickListener;
import app.voice.input.EmojiAdapter;
import app.voice.input.EmojiInputPanel;
import app.voice.input.EmojiItemClickListener;
import app.voice.input.EmojiPanelTouchListener;
import app.voice.input.GlideImageLoader;
import app.voice.input.KeyboardUtils;
import app.voice.input.SoftInputResultReceiver;
import app.voice.input.ToastUtils;
import app.voice.input.WindowHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import retrofit2.Call;

public abstract class LiveOverPageActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    public SingleAdDetailResult             adDetail;
    public OverPageResult                   overPageResult;

    public Handler                            handler              = new Handler(Looper.getMainLooper());

    public IVideoPlayer                       player;

    public TextureView                        playerView;
    public AspectRatioFrameLayout             ratioLayout;

    public View                               loadingView;

    public RecyclerView                       commentList;
    public CommentAdapter                     commentAdapter;

    public View                               rootLayout, commentLayout;
    public TextView                           commonWordsText;
    public ViewGroup                          emojiContainer;
    public EmojiInputPanel emojiPanel;
    public View                               sendMsgLayout;
    public EditText                           inputEdit;
    public TextView                           sendButton;
    public ViewGroup                          adInfoLayout,tagLayout;
    public TextView                           sendHintText;
    public ImageView                          liveIcon;
    public TextView                           liveNameText;
    public TextView                           watchCountText;

    public XlxVoiceLoveLayout                 loveLayout;
    public TextView                           loveNumberText;
    public TextView                           countDownText;
    public View                               dividerLine, closeView;
    public AnimatorSet                        slideAnimator;

    /**
     * The delayed poll posted by schedulePoll, kept so onDestroy can remove it from the handler.
     */
    public Runnable                           pollRunnable;
    /**
     * 两次请求IM间隔
     */
    public int                                interval             = 1000;

    /**
     * The chat request in flight; each poll replaces it, so onDestroy cancels the latest one.
     */
    public Call<HttpResponse<LiveVideoDataInfo>> pollCall;

    /**
     * Set from the keyboard height callback; decides whether a root tap only hides the keyboard.
     */
    public boolean                            keyboardVisible      = false;

    /**
     * Elapsed-realtime milliseconds of the last time pollComments passed its gate, used for the
     * 700 ms pacing.
     */
    public long                             lastCommentTime;
    /**
     * Messages received but not yet shown, in the order applyImData enqueues them.
     */
    public Queue<LiveVideoDataInfo.ImListDTO> commentQueue         = new LinkedList<>();
    /**
     * Sent as maxMsgId in every chat request; starts at "0" and becomes the id of the first item
     * of the latest non-empty batch.
     */
    public String                           lastMsgId            = "0";
    /**
     * Count of hearts floated by root taps, passed to onLoveAdded.
     */
    public int                              loveNum                = 0;

    /**
     * True once the reward countdown has passed; it stops countdown updates and is saved across
     * recreation.
     */
    public boolean                          isSuffice            = false;

    /**
     * Number of playback retries scheduled so far; once it reaches three, playEnd shows the error
     * dialog instead, and it also scales the retry delay.
     */
    public int                                retryCount;
    /**
     * The pending delayed replay, replaced by each new retry and removed in onDestroy.
     */
    public Runnable                           retryRunnable;

    /**
     * The pending fade-out from fadeOutView; a new schedule replaces it so only the newest runs.
     */
    public Runnable                           hideRunnable;

    /**
     * The delayed RevealViewRunnable from onPlayBuffering; playReady and playEnd clear it, so a
     * quick recovery never lets it run.
     */
    public Runnable                           bufferingRunnable;

    /**
     * Created in initPlayer with a 200 ms setting; showOverPage posts an ActionRunnable through
     * it, and onDestroy cancels what is pending.
     */
    public DebounceHandler                  taskTimer;

    /**
     * Reused by showPlayErrorDialog; while it is showing, playEnd skips retries and goes to the
     * dialog.
     */
    public RetryDialog                        errorDialog;

    /**
     * Reported as page_type in the landing_page_view event.
     */
    public abstract String getPageType();

    /**
     * Layout set in onCreate; it must contain the view ids initViews looks up, since most of those
     * fields are used without null checks.
     */
    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        WindowHelper.setFullScreen(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        // Later code reads adDetail.adId or logId without a check in loadOverPage, polling,
        // sendComment and updateCountDown, so this page expects the extra to be present.
        adDetail = getIntent().getParcelableExtra("data");
        setContentView(getLayoutId());
        // initViews must run first: initPlayer reads playerView, ratioLayout, emojiContainer and
        // inputEdit, and bindListeners attaches to the views it found.
        initViews();
        initPlayer();
        bindListeners();

        commentAdapter = new CommentAdapter();
        commentList.setAdapter(commentAdapter);

        // When the caller passes the page data, no network load happens; otherwise loadOverPage
        // fetches it below.
        overPageResult = getIntent().getParcelableExtra("EXTRA_OVER_PAGE");

        // Restores the reward state after recreation, so the close button and reward text reappear
        // without waiting for the countdown again.
        if (savedInstanceState != null) {
            isSuffice = savedInstanceState.getBoolean(STATE_SUFFICE, false);
            if (isSuffice) {
                showCloseButton();
                countDownText.setText("已获得奖励");
            }
        }

        if ( adDetail != null ) {
            AdShowReporter.reportAdShowSuccess(adDetail.advertType + "",
                    adDetail.taskType + "",
                    "ad_page");
        }

        // UI初始化完成后，再上报落地页曝光
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "11");
        map.put("landing_type", 0);
        map.put("page_type", getPageType());
        EventTracker.track("landing_page_view", map);

        if (overPageResult != null) {
            showOverPage(overPageResult);
        } else {
            loadOverPage();
        }
        // The SDK listener is told the ad is showing once per onCreate, whether or not the page
        // data loads.
        if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
            SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdShow();
        }
    }

    /**
     * Hook called with the new heart total after each floated heart, but only when loveNumberText
     * exists; it does nothing here.
     */
    public void onLoveAdded(int loveNum) {
    }

    public final void showCloseButton() {
        dividerLine.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);
    }

    /**
     * Issues one chat request for messages relative to lastMsgId. PollCallback handles the reply
     * and calls schedulePoll, so the request chain keeps itself going.
     */
    public final void loadImMessages() {
        AdApiHolder apiHolder = AdApiHolder.Holder.INSTANCE;
        HashMap<String, Object> map = new HashMap<>();
        map.put("adId", adDetail.adId);
        map.put("maxMsgId", lastMsgId);
        (pollCall = apiHolder.api.getLiveVideoData(RequestBodies.create(map)))
                .enqueue(new PollCallback(this));
    }

    /**
     * Posts the next loadImMessages after interval milliseconds. It returns early once the
     * activity is finishing or destroyed, which ends the loop, also for a reply that lands after
     * onDestroy.
     */
    public final void schedulePoll() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        pollRunnable = this::loadImMessages;
        handler.postDelayed(pollRunnable, interval);
    }

    public final void loadOverPage() {
        // One loading dialog is kept and reused across repeated loads.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();

        new RemoteDataRequest().getOverPageResult(adDetail.logId, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                OverPageResult result = (OverPageResult) data;
                dismissLoading();
                overPageResult = result;
                // interval and overPageResult are stored before the lifecycle check, so they are
                // kept even when the page is already closing and the result is not shown.
                interval = result.getImPollMilliseconds();
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                showOverPage(result);
            }

            @Override
            public void onError(ApiError apiError) {
                dismissLoading();
                ToastUtils.showToast(apiError.message, false);
                // A new RetryDialog is built for every failure; its exit and retry listeners
                // receive both the activity and this dialog.
                RetryDialog retryDialog = new RetryDialog(LiveOverPageActivity.this);
                if (retryDialog.titleText != null) {
                    retryDialog.titleText.setText("加载失败");
                }

                if (retryDialog.messageText != null) {
                    retryDialog.messageText.setText("直播间数据加载失败，请检查网络连接状态");
                }

                if (retryDialog.exitButton != null) {
                    retryDialog.exitButton.setText("退出");
                }

                retryDialog.exitListener = new ReloadExitListener(LiveOverPageActivity.this, retryDialog);

                if (retryDialog.retryButton != null) {
                    retryDialog.retryButton.setText("重新加载");
                }

                retryDialog.retryListener = new DialogDismissListener(LiveOverPageActivity.this, retryDialog);

                retryDialog.show();
            }
        });
    }

    /**
     * Updates the viewer count and queues a batch of chat messages; an empty or null list leaves
     * lastMsgId and the queue untouched.
     */
    public void applyImData(LiveVideoDataInfo info) {
        watchCountText.setText(String.format("%d人观看", info.getNumMap()
                .getUserNum()));
        List<LiveVideoDataInfo.ImListDTO> imList = info.getImList();
        if (imList == null || imList.isEmpty()) {
            return;
        }
        // Example: a batch [A, B, C] sets lastMsgId to A's id. After the in-place reverse the
        // queue gets C, B, A, so A is shown last.
        lastMsgId = imList.get(0)
                .getMsgId();
        Collections.reverse(imList);
        commentQueue.addAll(imList);
    }

    public void showOverPage(OverPageResult result) {
        // requestTime is the playback second the reward countdown targets; pollComments compares
        // the player position against it.
        requestTime = result.getRequestTime();
        player.setMediaUrl(result.getLiveStream());
        player.play();
        bindAdInfo(result);
        taskTimer.postDebounced(new ActionRunnable(this));
        // Same request as loadImMessages, issued directly so chat polling starts as soon as the
        // page is shown; PollCallback continues the chain.
        AdApiHolder apiHolder = AdApiHolder.Holder.INSTANCE;
        HashMap<String, Object> map = new HashMap<>();
        map.put("adId", adDetail.adId);
        map.put("maxMsgId", lastMsgId);
        (pollCall = apiHolder.api.getLiveVideoData(RequestBodies.create(map)))
                .enqueue(new PollCallback(this));
        // A showClose of 1 skips the delayed close button. Any other value reveals it after
        // closeShowTime seconds, so 5 gives 5000 ms; the 1000L keeps the product in long
        // arithmetic.
        if ( result.getShowClose() != 1 ) {
            handler.postDelayed(this::showCloseButton, result.getCloseShowTime() * 1000L);
        }

        EmojiInputPanel panel = emojiPanel;
        // The emoji list arrives as one space-separated string. Arrays.asList returns a fixed-size
        // list whose iterator can't remove, so the list is copied into an ArrayList before
        // filtering.
        List<String> emojiList = Arrays.asList(result.getEmojiList().split(" "));
        if (!(emojiList instanceof ArrayList)) {
            emojiList = new ArrayList<>(emojiList);
        }
        // 过滤掉当前字体无法显示的表情
        Iterator<String> iterator = emojiList.iterator();
        // A default Paint checks each emoji against the device font, and entries whose glyph is
        // missing are dropped.
        Paint paint = new Paint();
        while (iterator.hasNext()) {
            if (!PaintCompat.hasGlyph(paint, iterator.next())) {
                iterator.remove();
            }
        }
        // The panel keeps its own copy, while the adapter is pointed at the filtered list itself;
        // when the adapter doesn't exist, only the panel copy is set.
        panel.emojiList = new ArrayList<>(emojiList);
        BaseAdapter2<String> emojiAdapter = panel.emojiAdapter;
        if (emojiAdapter != null) {
            emojiAdapter.data = emojiList;
            emojiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the header from the page data and inflates one tag view per AdTagDTO. Tag views are
     * appended, so a second call adds another set rather than replacing the first.
     */
    public void bindAdInfo(OverPageResult result) {
        GlideImageLoader.getInstance()
                .loadImage(this, result.getSponsorLogo(), liveIcon);
        liveNameText.setText(result.getAdName());
        sendHintText.setText(result.getChetTip());

        for (OverPageResult.AdTagDTO adTagDTO : result.getAdTags()) {
            // Inflating against tagLayout without attaching gives the tag the right layout params;
            // addView below attaches it.
            View view = getLayoutInflater().inflate(R.layout.xlx_voice_layout_live_video_tag, tagLayout, false);
            GlideImageLoader.getInstance()
                    .loadImage(this, adTagDTO.getIcon(), view.findViewById(R.id.xlx_voice_iv_tag_icon));
            TextView tvTag = view.findViewById(R.id.xlx_voice_tv_tag);
            tvTag.setText(adTagDTO.getText());
            tagLayout.addView(view);
        }

    }

    /**
     * Builds the player on the texture view and ratio frame and routes its events to the loading
     * overlay, retry and error dialog. It also creates the 200 ms timer and assembles the emoji
     * panel inside emojiContainer.
     */
    public void initPlayer() {
        player = VideoPlayerFactory.newVideoPlayer(this);
        player.setVideoTextureView(playerView);
        player.attachRatioFrameLayout(ratioLayout);
        player.setAudioListener(new IVideoListener() {
            @Override
            public void onPlayBuffering() {

                // Each buffering event restarts the 800 ms delay, so RevealViewRunnable only runs
                // if neither playReady nor playEnd arrives within 800 ms.
                if ( bufferingRunnable != null ) {
                    handler.removeCallbacks(bufferingRunnable);
                }

                bufferingRunnable = new RevealViewRunnable(LiveOverPageActivity.this);

                handler.postDelayed(bufferingRunnable, 800);
            }

            @Override
            public void playReady() {
                if ( bufferingRunnable != null ) {
                    handler.removeCallbacks(bufferingRunnable);
                    bufferingRunnable = null;
                }

                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void playEnd(int errorType) {

                // Any end of playback, errors included, makes the close button available.
                showCloseButton();

                if ( bufferingRunnable != null ) {
                    handler.removeCallbacks(bufferingRunnable);
                    bufferingRunnable = null;
                }

                loadingView.setVisibility(View.GONE);

                // The error dialog is shown when a chat poll failed with an IOException, the error
                // type is 2001 or 2002, the dialog is already up, or three retries have been
                // scheduled; otherwise another retry is scheduled. Example: with retryCount 0, 1
                // or 2 it retries, and at 3 it shows the dialog.
                if (!canRetry || errorType == 2002 || errorType == 2001 || (errorDialog != null && errorDialog.isShowing()) || retryCount >= 3) {
                    showPlayErrorDialog(LiveOverPageActivity.this);
                } else {
                    scheduleRetryPlay();
                }
            }
        });

        taskTimer = new DebounceHandler(200L);

        EmojiInputPanel panel = new EmojiInputPanel(this);
        ViewGroup container = emojiContainer;
        // Inflated without a parent and added to emojiContainer below.
        View emojiView = LayoutInflater.from(panel.context).inflate(R.layout.xlx_voice_popup_emoji, null);
        RecyclerView emojiRecycler = emojiView.findViewById(R.id.xlx_voice_rv_emoji);
        BaseAdapter2<String> emojiAdapter = panel.emojiAdapter = new EmojiAdapter(panel, R.layout.xlx_voice_item_emoji, panel.emojiList);
        emojiAdapter.childClickViewIds.add(R.id.xlx_voice_tv_emoji);
        panel.emojiAdapter.onItemClickListener = new EmojiItemClickListener(panel);
        emojiRecycler.setAdapter(panel.emojiAdapter);
        emojiView.findViewById(R.id.xlx_voice_iv_delete).setOnTouchListener(new BackspaceTouchListener(panel));
        container.addView(emojiView);
        // The panel's inputEditText field holds the emoji container, not an EditText. Calling
        // isShown() on it is how this class checks whether the emoji panel is open.
        panel.inputEditText = container;
        (panel.emojiEditText = inputEdit).setOnTouchListener(new EmojiPanelTouchListener(panel));
        panel.emojiPanel = findViewById(R.id.xlx_voice_placeholder);
        emojiPanel = panel;
    }

    /**
     * Looks up the views the class uses and starts the buffering spinner. It also wires the two
     * emoji buttons.
     */
    public void initViews() {
        playerView = findViewById(R.id.xlx_voice_player_view);
        ratioLayout = findViewById(R.id.xlx_voice_ratio_frame);
        commentList = findViewById(R.id.xlx_voice_rv_comment);

        liveIcon = findViewById(R.id.xlx_voice_iv_live_icon);
        liveNameText = findViewById(R.id.xlx_voice_tv_live_name);
        watchCountText = findViewById(R.id.xlx_voice_tv_watch_count);

        rootLayout = findViewById(R.id.root_layout);

        commentLayout = findViewById(R.id.xlx_voice_layout_comment);

        commonWordsText = findViewById(R.id.xlx_voice_tv_common_words);

        sendMsgLayout = findViewById(R.id.xlx_voice_layout_send_msg);

        inputEdit = findViewById(R.id.xlx_voice_edt_send_msg);
        sendButton = findViewById(R.id.xlx_voice_tv_send);

        adInfoLayout = findViewById(R.id.xlx_voice_layout_ad_info);
        sendHintText = findViewById(R.id.xlx_voice_tv_send_msg_hint);

        loveLayout = findViewById(R.id.xlx_voice_love_view);
        loveNumberText = findViewById(R.id.xlx_voice_tv_love_number);
        countDownText = findViewById(R.id.xlx_voice_tv_count_down);

        dividerLine = findViewById(R.id.xlx_voice_divider_line);
        closeView = findViewById(R.id.xlx_voice_iv_close);
        tagLayout = findViewById(R.id.xlx_voice_layout_tag);
        loadingView = findViewById(R.id.xlx_voice_layout_buffing);

        // A 600 ms linear turn around the icon's own center, repeating without end.
        RotateAnimation rotate = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(600);
        rotate.setInterpolator(new LinearInterpolator()); // 设置线性插值
        rotate.setRepeatCount(Animation.INFINITE);
        findViewById(R.id.xlx_voice_iv_buffering).startAnimation(rotate);

        emojiContainer = findViewById(R.id.xlx_voice_layout_emoji_container);

        // The send-emoji button also reveals the message bar; the in-bar emoji button below only
        // switches panels.
        findViewById(R.id.xlx_voice_iv_send_emoji).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                sendMsgLayout.setVisibility(View.VISIBLE);
                emojiPanel.switchToEmojiPanel();
            }
        });

        findViewById(R.id.xlx_voice_iv_emoji).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                emojiPanel.switchToEmojiPanel();
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindListeners() {
        // Tapping the hint focuses the input and asks the input method to show the keyboard;
        // SoftInputResultReceiver receives the outcome of showSoftInput.
        sendHintText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EditText editText = inputEdit;

                InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (mgr != null) {
                    // The field is made focusable just before requesting focus, so focus can be
                    // taken even if the layout left it unfocusable.
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    SoftInputResultReceiver inputResultReceiver = new SoftInputResultReceiver(new Handler(),LiveOverPageActivity.this);
                    mgr.showSoftInput(editText, 0, inputResultReceiver);
                    mgr.toggleSoftInput(2, 1);
                }

                EventTracker.track("live_comment_click");
            }
        });

        rootLayout.setOnClickListener(v -> onRootClick(v));

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the send button's look changes with the text; sendMessage is what blocks an
                // empty send.
                if (TextUtils.isEmpty(s)) {
                    sendButton.setBackgroundResource(R.drawable.xlx_voice_live_video_send_normal_bg);
                } else {
                    sendButton.setBackgroundResource((R.drawable.xlx_voice_live_video_send_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sendButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                sendMessage();
            }
        });

        commonWordsText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                EventTracker.track("live_phrases_click");

                // Without page data there are no phrases, so the tap starts loadOverPage instead
                // of opening the popup.
                if (overPageResult != null) {

                    PhrasePopup phrasePopup = new PhrasePopup(LiveOverPageActivity.this);
                    // A chosen phrase goes straight to sendComment, bypassing the input field and
                    // the live_published_click event.
                    phrasePopup.phraseListener = phrase -> sendComment(phrase);
                    List<String> commonWords = overPageResult.getCommonWords();
                    PhrasePopup.PhraseAdapter phraseAdapter = phrasePopup.adapter;
                    // A null list clears whatever the adapter held; otherwise the adapter shares
                    // the result's list.
                    if (commonWords == null) {
                        phraseAdapter.data.clear();
                    } else {
                        phraseAdapter.data = commonWords;
                    }
                    phraseAdapter.notifyDataSetChanged();
                    phrasePopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);

                } else {
                    loadOverPage();//请求数据
                }

            }
        });

        // The keyboard height drives keyboardVisible and the message bar; see
        // onKeyboardHeightChanged.
        KeyboardUtils.addKeyboardListener(this, keyboardHeight -> onKeyboardHeightChanged(keyboardHeight));

        closeView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("live_quit_click");
                // Closing finishes every activity tracked by ActivityStack, not only this one.
                ActivityStack.InstanceHolder.INSTANCE
                        .finishAll();
            }
        });

        inputEdit.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    /**
     * Only the Send action is consumed; returning false leaves other actions to default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendMessage();
            return true;
        }
        return false;
    }

    /**
     * Cleared when a chat poll fails with an IOException and set again on a successful poll;
     * playEnd skips retries while it is false.
     */
    public boolean canRetry = true;

    /**
     * True between onStart and onStop; decides whether a retry plays the stream or only prepares
     * it.
     */
    public boolean foreground;

    /**
     * Static setter used by PollCallback; it returns the value it stored.
     */
    public static boolean setCanRetry(LiveOverPageActivity activity, boolean canRetry) {
        activity.canRetry = canRetry;
        return canRetry;
    }

    /**
     * Reuses the activity's errorDialog if there is one, resets its texts and listeners each time,
     * and shows it.
     */
    public static void showPlayErrorDialog(LiveOverPageActivity livingRoomActivity) {

        RetryDialog dialog = livingRoomActivity.errorDialog;
        if (dialog == null) {
            dialog = new RetryDialog(livingRoomActivity);
        }
        livingRoomActivity.errorDialog = dialog;

        if (livingRoomActivity.errorDialog.titleText != null) {
            livingRoomActivity.errorDialog.titleText.setText("播放失败");
        }

        if (livingRoomActivity.errorDialog.messageText != null) {
            livingRoomActivity.errorDialog.messageText.setText("直播加载失败，请检查网络连接状态");
        }

        if (livingRoomActivity.errorDialog.exitButton != null) {
            livingRoomActivity.errorDialog.exitButton.setText("退出");
        }

        if (livingRoomActivity.errorDialog.retryButton != null) {
            livingRoomActivity.errorDialog.retryButton.setText("重试");
        }
        livingRoomActivity.errorDialog.exitListener = new LiveQuitDialogListener(livingRoomActivity);

        livingRoomActivity.errorDialog.retryListener = new RetryDialogCallback(livingRoomActivity);

        livingRoomActivity.errorDialog.show();
    }

    /**
     * Counts the attempt, replaces any pending retry, and reloads the stream after retryCount ×
     * 100 ms: 100 ms for the first retry, 200 for the second, 300 for the third.
     */
    public void scheduleRetryPlay() {
        retryCount++;

        if (retryRunnable != null) {
            handler.removeCallbacks(retryRunnable);
        }

        retryRunnable = new Runnable() {
            @Override
            public void run() {
                player.setMediaUrl(overPageResult.getLiveStream());
                // In the background the stream is only prepared; onStart calls player.restart()
                // when the page returns.
                if (foreground) {
                    player.play();
                } else {
                    player.prepare();
                }
            }
        };
        handler.postDelayed(retryRunnable, retryCount * 100L);
    }

    /**
     * Sends the field's text as a comment and clears the field; empty text does nothing and is not
     * tracked.
     */
    public final void sendMessage() {
        String text = inputEdit.getText()
                .toString();

        if (TextUtils.isEmpty(text)) {
            return;
        }

        EventTracker.track("live_published_click", Collections.singletonMap("content",text));

        sendComment(inputEdit.getText()
                .toString());
        inputEdit.setText("");
    }

    /**
     * A root tap does one thing, in priority order: hide the keyboard if it is up, else close the
     * emoji panel if it is open, else float a heart.
     */
    private void onRootClick(View v) {

        if (keyboardVisible) {
            View editText = inputEdit;

            InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (mgr != null) {

                mgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        } else {

            if (emojiPanel.inputEditText.isShown()) {
                emojiPanel.hideEmojiPanel(false);
                sendMsgLayout.setVisibility(View.GONE);
            } else if (loveLayout != null) {
                ImageView loveView = new ImageView(loveLayout.getContext());
                // A random heart image is picked; if that throws, the first image is used.
                try {
                    int[] loveResIds = loveLayout.loveResIds;
                    loveView.setImageResource(loveResIds[loveLayout.random.nextInt(loveResIds.length)]);
                } catch (Throwable e) {
                    loveView.setImageResource(loveLayout.loveResIds[0]);
                }
                // Hearts start at the bottom center of loveLayout, which serves as a
                // RelativeLayout parent here.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                loveView.setLayoutParams(params);
                loveLayout.addView(loveView);

                // 先缩放淡入，再执行飘动动画
                AnimatorSet loveAnimator = new AnimatorSet();
                // A 350 ms scale and fade from 0.3 to full runs first, then the layout's own move
                // animation; AnimatorEndListener gets the layout and view for when the set ends.
                AnimatorSet enterAnimator = new AnimatorSet();
                enterAnimator.playTogether(ObjectAnimator.ofFloat(loveView, "alpha", 0.3f, 1f),
                        ObjectAnimator.ofFloat(loveView, "scaleX", 0.3f, 1f),
                        ObjectAnimator.ofFloat(loveView, "scaleY", 0.3f, 1f));
                enterAnimator.setDuration(350);
                loveAnimator.playSequentially(enterAnimator, loveLayout.createMoveAnimator(loveView));
                loveAnimator.addListener(new AnimatorEndListener(loveLayout, loveView));
                loveAnimator.start();

                // loveNum counts every heart, but onLoveAdded only learns of it when
                // loveNumberText exists.
                int count = ++loveNum;
                if (loveNumberText != null) {
                    onLoveAdded(count);
                }
            }
        }
    }

    /**
     * Back never finishes the page here because super is not called; it only closes an open emoji
     * panel and hides the message bar.
     */
    @Override
    public void onBackPressed() {

        if (emojiPanel.inputEditText.isShown()) {
            emojiPanel.hideEmojiPanel(false);
            sendMsgLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Reward threshold, in seconds of playback, taken from the page data.
     */
    public long requestTime;

    /**
     * Compares the playback second with requestTime. Past it, a reward check is sent, the close
     * button shows, and isSuffice stops further calls from pollComments; otherwise the remaining
     * seconds are shown. Example: with requestTime 30, second 12 shows 18, second 30 shows 0, and
     * second 31 claims the reward.
     */
    public void updateCountDown(long currentSecond) {

        if (currentSecond > requestTime) {

            AdApiHolder.Holder.INSTANCE.api
                    .checkReward(RequestBodies.create(Collections.singletonMap("logId", adDetail.logId)))
                    .enqueue(new LiveCheckCallback(this));



            showCloseButton();
            isSuffice = true;
            countDownText.setText("已获得奖励");

        } else {
            //更新倒计时
            countDownText.setText(String.format("%ss后领奖", requestTime - currentSecond));
        }
    }

    /**
     * Pulses the view between full size and the given scale around its center, 500 ms each way,
     * forever. It runs only when adDetail exists and downloadAction is "1".
     */
    public void startScaleAnimation(View sloganText, float scale) {

        if (adDetail == null || !adDetail.downloadAction.equals("1")) {
            return;
        }

        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, scale, 1f, scale,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        sloganText.startAnimation(scaleAnimation);
    }

    private static final String STATE_SUFFICE="STATE_SUFFICE";
    @SuppressLint("SetTextI18n")
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can restore the reward state after recreation.
        outState.putBoolean(STATE_SUFFICE,isSuffice);
    }

    /**
     * Posts the text with the ad id and the ad slot's nickname, ignoring the reply, then closes
     * the emoji panel, message bar and keyboard. The comment list is not changed here.
     */
    public final void sendComment(String text) {

        AdApiHolder apiHolder = AdApiHolder.Holder.INSTANCE;
        AdSlot adSlot = SpeechVoiceSdk.getAdManger().getAdSlot();
        String nickname = adSlot != null ? adSlot.getNickname() : "";
        HashMap<String, Object> map = new HashMap<>();
        map.put("adId", adDetail.adId);
        map.put("msg", text);
        map.put("nickname", nickname);
        apiHolder.api
                .sendLiveMessage(RequestBodies.create(map))
                .enqueue(new EmptyCallback<>());

        emojiPanel.hideEmojiPanel(false);
        sendMsgLayout.setVisibility(View.GONE);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
    }

    /**
     * Any positive height counts as the keyboard being shown. When it hides, the bar becomes
     * INVISIBLE, keeping its space, unless the emoji panel is open.
     */
    private void onKeyboardHeightChanged(int keyboardHeight) {

        keyboardVisible = keyboardHeight > 0;

        if (keyboardVisible) {
            sendMsgLayout.setVisibility(View.VISIBLE);
        } else {
            if (!emojiPanel.inputEditText.isShown()) {
                sendMsgLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Moves at most one queued message into the list per call and refreshes the reward countdown.
     */
    public void pollComments() {
        //上次评论时长超过700毫秒，或积压超过3条，则添加
        if (commentQueue.size() > 3 || SystemClock.elapsedRealtime() - lastCommentTime > 700) {
            LiveVideoDataInfo.ImListDTO poll = commentQueue.poll();
            if (poll != null) {
                // The insert notification is sent only while fewer than 3 comments are still
                // queued after this poll. Otherwise the whole list is refreshed.
                boolean notifyInserted = commentQueue.size() < 3;
                commentAdapter.data.add(poll);
                if (notifyInserted) {
                    commentAdapter.notifyItemInserted(commentAdapter.data.size() - 1);
                } else {
                    commentAdapter.notifyDataSetChanged();
                }
                commentList.scrollToPosition(commentAdapter.data.size() - 1); //滚动至最后
            }
            // Updated whenever the gate opens, even when the queue was empty, so the 700 ms wait
            // starts again. Example: with 5 queued, a message is taken at once and 4 remain, so
            // the whole list is refreshed; with 2 queued and 800 ms elapsed, one is taken and its
            // insertion alone is notified.
            lastCommentTime = SystemClock.elapsedRealtime();
        }
        // The countdown is driven from here, using the player position in whole seconds, until the
        // reward is reached.
        if (!isSuffice) {
            updateCountDown(player.getCurrentPosition() / 1000);
        }
    }

    /**
     * True while the animator has been started or is running; null counts as idle.
     */
    public boolean isAnimatorActive(Animator animator) {
        return animator != null && (animator.isRunning() || animator.isStarted());
    }

    /**
     * Slides the view in from the left (showLeft) or the right over 800 ms at full opacity. If a
     * slide is already active or the view is already opaque, it only reschedules the fade-out.
     */
    public void animateSlide(View view, boolean showLeft) {

        if (isAnimatorActive(slideAnimator) || view.getAlpha() == 1) {
            fadeOutView(view, showLeft);
            return;
        }

        view.setAlpha(1);

        slideAnimator = new AnimatorSet();
        // The start offset is one view width off-screen: negative for the left, positive for the
        // right.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", view.getWidth() * (showLeft ? -1 : 1), 0);
        objectAnimator.setDuration(800);
        slideAnimator.playSequentially(objectAnimator);
        slideAnimator.addListener(new ViewAnimationEndListener(this,view,showLeft));
        slideAnimator.start();
    }


    /**
     * Renders each chat item as one styled line: nickname first, then the message.
     */
    public class CommentAdapter extends BaseAdapter2<LiveVideoDataInfo.ImListDTO> {

        public CommentAdapter() {
            super(R.layout.xlx_voice_layout_live_video_comment);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void convert(ViewHolder h, LiveVideoDataInfo.ImListDTO comment) {

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

            // Type 1 is a chat message: the nickname plus a full-width colon, in one color. Every
            // other type gets the nickname padded with spaces under NicknameSpan at a 10 dp size,
            // followed by two spaces.
            if (comment.getMsgType() == 1) {//留言
                String name = comment.getNickname() + "：";
                SpannableString spannableString = new SpannableString(name);
                int color = Color.parseColor("#74CDCF");
                spannableString.setSpan(new ForegroundColorSpan(color), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableString);

            } else {

                String text= String.format(" %s ", comment.getNickname());
                NicknameSpan nicknameSpan = new NicknameSpan(this, text);

                SpannableString spannableString = new SpannableString(text);
                // The spans stop before the trailing space, so that space stays outside the styled
                // nickname.
                spannableString.setSpan(nicknameSpan, 0, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(LiveOverPageActivity.this.getResources()
                        .getDimensionPixelSize(R.dimen.xlx_voice_dp_10));
                spannableString.setSpan(absoluteSizeSpan, 0, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableStringBuilder.append(spannableString);

                spannableStringBuilder.append("  ");
            }
            spannableStringBuilder.append(comment.getMsg());
            h.setText(R.id.xlx_voice_tv_comment, spannableStringBuilder);
        }
    }

    /**
     * Schedules the view to disappear after 3 s, and a newer call cancels the older one so only
     * the latest runs. Left-side views just fade over 200 ms; others fade while sliding right by
     * their width over 400 ms.
     */
    public final void fadeOutView(final View view, final boolean showLeft) {

        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }

        hideRunnable = new Runnable() {
            @Override
            public void run() {
                // Cleared first so that later calls and onDestroy don't try to remove a runnable
                // that already ran.
                hideRunnable = null;
                if (showLeft) {
                    view.animate().alpha(0f).setDuration(200).start();
                } else {
                    AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator alphaAni = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
                    ObjectAnimator translateAni = ObjectAnimator.ofFloat(view, "translationX", 0, view.getWidth());
                    animatorSet.setDuration(400);
                    animatorSet.playTogether(alphaAni, translateAni);
                    animatorSet.start();
                }
            }
        };

        handler.postDelayed(hideRunnable, 3000);
    }

    /**
     * Shows the view at full opacity and slides it in from the left over 800 ms. After a 3 s hold
     * it fades out over 200 ms; the set is returned so the caller can track or cancel it.
     */
    public AnimatorSet startEntryAnimation(View imEntryView) {

        imEntryView.setAlpha(1);

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translateAni = ObjectAnimator.ofFloat(imEntryView, "translationX", imEntryView.getWidth() * -1, 0);
        translateAni.setDuration(800);
        ObjectAnimator alphaAni = ObjectAnimator.ofFloat(imEntryView, "alpha", 1, 0);
        alphaAni.setDuration(200);
        alphaAni.setStartDelay(3000);
        animatorSet.playSequentially(translateAni, alphaAni);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * Marks the page as in the foreground for scheduleRetryPlay and resumes the player.
     */
    @Override
    public void onStart() {
        super.onStart();
        foreground = true;
        player.restart();
    }

    @Override
    public void onStop() {
        super.onStop();
        foreground = false;
        player.pause();
    }

    /**
     * Stops the pending poll, the current chat request, a pending retry, the timer's queued work
     * and a pending fade, and releases the player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pollRunnable != null) {
            handler.removeCallbacks(pollRunnable);
            pollRunnable = null;
        }
        if (pollCall != null) {
            pollCall.cancel();
            pollCall = null;
        }
        if (retryRunnable != null) {
            handler.removeCallbacks(retryRunnable);
        }
        player.release();
        taskTimer.cancelPending();
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }
}
