package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the voice reward SDK's server (com.meltara.speech, the 12 calls of its VoiceApi; the real server is
 * not part of this project). State is kept per ad in memory: experience time begun/paused per tagId, live comments
 * per adId, rewards verified per logId (each once). The SDK reaches it through the system property
 * {@code voice.server} = {@link BackendServer#baseUrl()}.
 * <ul>
 * <li>POST api/voice/pageConfig: the page settings (none yet). POST api/voice/retryInstall: the app of the last
 * download click that named one (api/voice/appInfo with packageName), {} before any.</li>
 * <li>POST api/voice/voiceAuth (status), api/voice/reserve (tagId): recorded.</li>
 * <li>POST api/voice/experience/begin|pause (tagId): start or stop the experience clock of the tag.</li>
 * <li>POST api/voice/experience/step (tagId, stepNum): {result, needSecond, tipsSecond}, done after
 * {@link #EXPERIENCE_SECONDS} seconds of begun time; stepNum 3 carries a screenshot (picture, base64) and is done when
 * it decodes. A rewarded tag answers code 8013.</li>
 * <li>POST api/voice/experience/pageInfo (tagId, rewardInfo, type): the experience page's settings, surplusNeedSeconds
 * from the tag's experience clock.</li>
 * <li>POST api/voice/browse/check (logId, tagId, seconds): {result}, true once per logId when the tag was started at
 * least that many seconds ago. GET api/voice/interact/page: the lottery page; POST api/voice/interact/draw (tagId):
 * one draw; POST api/voice/interact/check (logId, tagId): {userTimes, needTimes, advertIsSuccess}.</li>
 * <li>POST api/voice/reward/multiple (tagId, rewardInfo, showModel): the reward of a tag is granted once, by its first
 * report; the answer is the page texts for that granted reward {enterTip, giveUpQuitTip, voiceUrlNoReadingReward (with
 * showModel 1)}.</li>
 * <li>POST api/voice/live/data (adId, maxMsgId): {imPollMilliseconds, numMap{userNum}, imList[] newer than maxMsgId,
 * newest first}.</li>
 * <li>POST api/voice/live/message (adId, msg, nickname): the comment is stored for the next polls.</li>
 * <li>POST api/voice/live/checkReward (logId): {result, showPopup}; true the first time for a logId, false after.</li>
 * <li>POST api/voice/appInfo, api/voice/event, api/voice/tag: recorded; api/voice/start (logId, tagId) starts the tag;
 * api/voice/landingSuccess (tagId): {giveReadingReward} 1 once per tag; api/voice/overPage (logId): the
 * live room's data with its download button (buttonMsg, downloadMethod 0, downloadUrl).</li>
 * <li>Live ad: an api/voice/appInfo report with fromPage 3 (the jump to the live room) starts the watch clock of its
 * logId; api/voice/live/checkReward of such a logId answers {result false, needSecond} until the system property
 * {@code voice.liveSeconds} (default {@link #LIVE_SECONDS}) seconds have passed since the jump.</li>
 * <li>POST api/voice/live/accessory (adId): the goods on show in the room and its mall page, GET api/voice/live/mall
 * (adId): that page.</li>
 * <li>GET api/voice/state: for tests, the recorded calls ({reports}).</li>
 * </ul>
 */
final class Voice {

    /** Seconds an experience must run before its step counts. */
    static final int EXPERIENCE_SECONDS = 10;
    static final int POLL_MILLISECONDS = 3000;
    /** Seconds the experience-complete dialog counts down. */
    static final int TIPS_SECONDS = 3;
    /** Draws an interactive (lottery) ad needs. */
    static final int INTERACT_TIMES = 3;
    /** The lottery page: each draw is reported to api/voice/interact/draw with the page's tagId. */
    static final String INTERACT_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>抽奖</title></head><body>"
            + "<button id=\"draw\" onclick=\"fetch('/api/voice/interact/draw',{method:'POST',headers:{'Content-Type':"
            + "'application/x-www-form-urlencoded'},body:'tagId='+new URLSearchParams(location.search).get('tagId')})\">抽奖</button>"
            + "</body></html>";
    /** Seconds of the stream a live room asks to be watched, and after which its close button shows. */
    static final int ROOM_SECONDS = 30;
    static final int LIVE_SECONDS = 30;
    static final int GOODS = 3;

    private final Map<String, Long> begunAt = new HashMap<>();
    private final Map<String, Long> experienced = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> comments = new HashMap<>();
    private final Map<String, Set<String>> viewers = new HashMap<>();
    private final Set<String> rewarded = new HashSet<>();
    private final Set<String> landingRewarded = new HashSet<>();
    private final List<String> reports = new ArrayList<>();
    private final Map<String, Long> startedAt = new HashMap<>();
    private final Set<String> experienceRewarded = new HashSet<>();
    private final Set<String> browseRewarded = new HashSet<>();
    private final Map<String, Integer> draws = new HashMap<>();
    private final Set<String> interactRewarded = new HashSet<>();
    private final List<Map<String, Object>> downloaded = new ArrayList<>();
    private final Map<String, Long> jumpedAt = new HashMap<>();
    private final Map<String, String> multipleRewards = new HashMap<>();

    Voice(BackendServer server, JsonObject seed) {
        server.post("voice/pageConfig", req -> new HashMap<>());
        server.post("voice/retryInstall", req -> retryInstall());
        server.post("voice/voiceAuth", req -> record("voiceAuth " + req.need("status", "缺少授权状态")));
        server.post("voice/reserve", req -> {
            record("reserve " + req.need("tagId", "缺少广告标识"));
            return new BackendServer.Reply("预约成功", null);
        });
        server.post("voice/experience/begin", this::begin);
        server.post("voice/experience/pause", this::pause);
        server.post("voice/experience/step", this::step);
        server.post("voice/experience/pageInfo", this::pageInfo);
        server.post("voice/reward/multiple", req -> multipleReward(server, req));
        server.post("voice/live/data", this::liveData);
        server.post("voice/live/message", this::liveMessage);
        server.post("voice/live/checkReward", this::checkReward);
        server.post("voice/appInfo", this::appInfo);
        server.post("voice/start", req -> {
            synchronized (this) {
                startedAt.putIfAbsent(req.need("tagId", "缺少广告标识"), System.currentTimeMillis());
            }
            return record("start " + req.param("logId"));
        });
        server.post("voice/event", req -> record("event " + req.param("event") + " " + req.param("tagId")));
        server.post("voice/tag", req -> record("tag " + req.need("tagId", "缺少广告标识")));
        server.post("voice/landingSuccess", this::landingSuccess);
        server.post("voice/overPage", req -> overPage(server, req));
        server.post("voice/browse/check", this::browseCheck);
        server.post("voice/interact/draw", this::interactDraw);
        server.post("voice/interact/check", this::interactCheck);
        server.get("voice/interact/page", req -> new BackendServer.Raw("text/html; charset=utf-8", INTERACT_PAGE));
        server.get("voice/state", req -> state());
        server.post("voice/live/accessory", req -> accessory(server, req.need("adId", "缺少广告标识")));
        server.get("voice/live/mall", req -> mallPage(req.need("adId", "缺少广告标识")));
    }

    /** A download click: recorded; one naming its app (packageName) is kept as downloaded, not yet installed. */
    private synchronized Object appInfo(BackendServer.Req req) {
        if ("3".equals(req.param("fromPage")) && req.param("logId") != null) {
            jumpedAt.putIfAbsent(req.param("logId"), System.currentTimeMillis());
        }
        if (req.param("packageName") != null) {
            Map<String, Object> app = new LinkedHashMap<>();
            app.put("adId", req.param("adId"));
            app.put("logId", req.param("logId"));
            app.put("packageName", req.param("packageName"));
            app.put("appName", req.param("appName"));
            app.put("promptTiming", 1);
            downloaded.add(app);
        }
        return record("appInfo " + req.param("adId") + " " + req.param("fromPage"));
    }

    /** The app downloaded last, so the page can offer to install it; {} while there is none. */
    private synchronized Object retryInstall() {
        return downloaded.isEmpty() ? new HashMap<>() : downloaded.get(downloaded.size() - 1);
    }

    /** For tests: the recorded calls in order. */
    private synchronized Object state() {
        return Map.of("reports", new ArrayList<>(reports));
    }

    /** giveReadingReward 1 the first time for a tag, 0 after; a page may ask before its api/voice/start arrives. */
    private synchronized Object landingSuccess(BackendServer.Req req) {
        String tagId = req.need("tagId", "缺少广告标识");
        boolean give = landingRewarded.add(tagId);
        return Map.of("giveReadingReward", give ? 1 : 0);
    }

    /** The live room of a logId: its stream is the DSP stand-in's video, its tags fixed. */
    private Object overPage(BackendServer server, BackendServer.Req req) {
        String logId = req.need("logId", "缺少日志标识");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("requestTime", ROOM_SECONDS);
        out.put("liveStream", server.baseUrl() + "dsp/video.mp4");
        out.put("sponsorLogo", server.baseUrl() + "img/voice-" + logId + ".png");
        out.put("adName", "直播间 " + logId);
        out.put("chetTip", "说点什么...");
        out.put("adTags", List.of(Map.of("icon", server.baseUrl() + "img/voice-tag.png", "text", "直播中")));
        out.put("buttonMsg", "立即下载");
        out.put("downloadMethod", 0);
        out.put("downloadUrl", server.baseUrl() + "dsp/app/" + logId + ".apk");
        out.put("imPollMilliseconds", POLL_MILLISECONDS);
        out.put("showClose", 0);
        out.put("closeShowTime", ROOM_SECONDS);
        out.put("emojiList", "😀 👍 🎉 💖");
        out.put("commonWords", List.of("主播好", "怎么购买？", "已下单"));
        return out;
    }

    private synchronized Object record(String line) {
        reports.add(line);
        return null;
    }

    private synchronized Object begin(BackendServer.Req req) {
        begunAt.putIfAbsent(req.need("tagId", "缺少广告标识"), System.currentTimeMillis());
        return null;
    }

    private synchronized Object pause(BackendServer.Req req) {
        String tagId = req.need("tagId", "缺少广告标识");
        Long start = begunAt.remove(tagId);
        if (start != null) experienced.merge(tagId, System.currentTimeMillis() - start, Long::sum);
        return null;
    }

    private synchronized Object step(BackendServer.Req req) {
        String tagId = req.need("tagId", "缺少广告标识");
        if (experienceRewarded.contains(tagId)) throw new BackendServer.Fail(8013, "该任务奖励已发放");
        if ("3".equals(req.param("stepNum"))) return screenshot(tagId, req.need("picture", "请上传体验截图"));
        long ms = experiencedMs(tagId);
        if (!begunAt.containsKey(tagId) && ms == 0) throw BackendServer.bad("体验尚未开始");
        int need = Math.max(0, EXPERIENCE_SECONDS - (int) (ms / 1000));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("result", need == 0);
        out.put("needSecond", need);
        out.put("tipsSecond", TIPS_SECONDS);
        if (need == 0) experienceRewarded.add(tagId);
        return out;
    }

    private synchronized Object liveData(BackendServer.Req req) {
        String adId = req.need("adId", "缺少广告标识");
        long maxMsgId = parseId(req.param("maxMsgId"));
        String viewer = req.param("nickname");
        viewers.computeIfAbsent(adId, k -> new HashSet<>()).add(viewer == null ? "" : viewer);
        List<Map<String, Object>> newer = new ArrayList<>();
        List<Map<String, Object>> all = comments.getOrDefault(adId, List.of());
        for (int i = all.size() - 1; i >= 0; i--) {
            if (parseId((String) all.get(i).get("msgId")) > maxMsgId) newer.add(all.get(i));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("imPollMilliseconds", POLL_MILLISECONDS);
        out.put("numMap", Map.of("userNum", viewers.get(adId).size()));
        out.put("imList", newer);
        return out;
    }

    private synchronized Object liveMessage(BackendServer.Req req) {
        String adId = req.need("adId", "缺少广告标识");
        String msg = req.need("msg", "评论内容不能为空");
        List<Map<String, Object>> list = comments.computeIfAbsent(adId, k -> new ArrayList<>());
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("msgId", String.valueOf(list.size() + 1));
        c.put("msgType", 1);
        String nickname = req.param("nickname");
        c.put("nickname", nickname == null || nickname.isEmpty() ? "游客" : nickname);
        c.put("msg", msg);
        list.add(c);
        return new BackendServer.Reply("发送成功", null);
    }

    private synchronized Object checkReward(BackendServer.Req req) {
        String logId = req.need("logId", "缺少日志标识");
        Long jumped = jumpedAt.get(logId);
        int need = jumped == null ? 0 : Math.max(0, Integer.getInteger("voice.liveSeconds", LIVE_SECONDS)
                - (int) ((System.currentTimeMillis() - jumped) / 1000));
        boolean first = need == 0 && rewarded.add(logId);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("needSecond", need);
        out.put("result", first);
        out.put("showPopup", first ? 1 : 0);
        return out;
    }

    /** The first report of a tag grants its reward; later ones get the texts of that granted reward. */
    private synchronized Object multipleReward(BackendServer server, BackendServer.Req req) {
        String tagId = req.need("tagId", "缺少广告标识");
        String reward = multipleRewards.computeIfAbsent(tagId, k -> req.need("rewardInfo", "缺少奖励"));
        record("multiple " + tagId + " " + reward);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("enterTip", "完成体验即可领取" + reward);
        out.put("giveUpQuitTip", reward + "已放弃，正在为您重新获取语音红包");
        out.put("voiceUrlNoReadingReward", "1".equals(req.param("showModel")) ? server.baseUrl() + "voice/audio/" + tagId + ".mp3" : null);
        return out;
    }

    private static long parseId(String id) {
        try {
            return id == null ? 0 : Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Experienced milliseconds of a tag: paused time plus the running stretch. */
    private long experiencedMs(String tagId) {
        long ms = experienced.getOrDefault(tagId, 0L);
        Long start = begunAt.get(tagId);
        return start == null ? ms : ms + System.currentTimeMillis() - start;
    }

    /** The experience page's settings for a tag, its seconds still to run taken from the experience clock. */
    private synchronized Object pageInfo(BackendServer.Req req) {
        String tagId = req.need("tagId", "缺少广告标识");
        record("pageInfo " + tagId + " " + req.param("type"));
        String reward = req.param("rewardInfo") == null ? "" : req.param("rewardInfo");
        int surplus = Math.max(0, EXPERIENCE_SECONDS - (int) (experiencedMs(tagId) / 1000));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("checkAppDirectoryExist", 0);
        out.put("beginExperienceMode", 1);
        out.put("prepareExperienceTips", "${appName}提醒您：安装完成后请返回${appName}领取" + reward);
        out.put("downloadH5Config", Map.of("waitSecond", 2, "tips", "下载安装后返回领取" + reward));
        out.put("completeDialogConfig", Map.of("showType", 1));
        out.put("guideList", List.of(Map.of("title", "下载安装"), Map.of("title", "体验" + surplus + "秒")));
        out.put("surplusNeedSeconds", surplus);
        out.put("autoBeginExperienceWaitTime", 3);
        out.put("downloadingClickTip", "正在飞速下载中...耐心等待下哟~~");
        out.put("canDownloadPause", 1);
        out.put("openDownloadUserConfirm", true);
        out.put("enterTip", "体验" + surplus + "秒可领取" + reward);
        return out;
    }

    /** Step 3 of a screenshot task: a picture counts once it decodes to some bytes; the tag is then rewarded. */
    private Object screenshot(String tagId, String picture) {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(picture);
        } catch (IllegalArgumentException e) {
            throw BackendServer.bad("截图格式错误");
        }
        if (bytes.length == 0) throw BackendServer.bad("请上传体验截图");
        experienceRewarded.add(tagId);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("result", true);
        out.put("needSecond", 0);
        out.put("tipsSecond", TIPS_SECONDS);
        return out;
    }

    /** A browse counts when the page was started (api/voice/start) at least the ad's seconds ago; once per logId. */
    private synchronized Object browseCheck(BackendServer.Req req) {
        String logId = req.need("logId", "缺少日志标识");
        Long start = startedAt.get(req.need("tagId", "缺少广告标识"));
        if (start == null) throw BackendServer.bad("浏览尚未开始");
        boolean enough = System.currentTimeMillis() - start >= parseId(req.param("seconds")) * 1000L;
        return Map.of("result", enough && browseRewarded.add(logId));
    }

    private synchronized Object interactDraw(BackendServer.Req req) {
        return Map.of("userTimes", draws.merge(req.need("tagId", "缺少广告标识"), 1, Integer::sum));
    }

    /** The draws made for a tag; success once per logId when they reach {@link #INTERACT_TIMES}. */
    private synchronized Object interactCheck(BackendServer.Req req) {
        String logId = req.need("logId", "缺少日志标识");
        int times = draws.getOrDefault(req.need("tagId", "缺少广告标识"), 0);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("userTimes", times);
        out.put("needTimes", INTERACT_TIMES);
        out.put("advertIsSuccess", times >= INTERACT_TIMES && interactRewarded.add(logId));
        return out;
    }

    /** The room's goods, numbered and priced from their place, and the link of its mall page. */
    private Object accessory(BackendServer server, String adId) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (int i = 1; i <= GOODS; i++) {
            Map<String, Object> good = new LinkedHashMap<>();
            good.put("logo", server.baseUrl() + "img/voice-good-" + i + ".png");
            good.put("adName", "直播好物 " + i);
            good.put("button", "去抢购");
            good.put("isShowPrice", true);
            good.put("showPrice", String.format("%.1f", i * 9.9));
            goods.add(good);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("goods", goods);
        out.put("tags", List.of("直播专享", "包邮"));
        out.put("mallUrl", server.baseUrl() + "api/voice/live/mall?adId=" + adId);
        return out;
    }

    private Object mallPage(String adId) {
        StringBuilder html = new StringBuilder("<html><body><h3>直播商城 ").append(adId).append("</h3><ul>");
        for (int i = 1; i <= GOODS; i++) html.append("<li>直播好物 ").append(i).append("</li>");
        return new BackendServer.Raw("text/html; charset=utf-8", html.append("</ul></body></html>").toString());
    }
}
