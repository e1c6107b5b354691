/*
 * Full-screen video player configured by a Parameters parcelable. Callers build Parameters with
 * chained setters and call start, which picks this class or one of its Portrait or Landscape
 * subclasses from the orientation value and sends itself as an intent extra. initData reads that
 * extra and configures the PlayerView, relying on initView having already bound it. Player
 * callbacks then keep the stored position current, seek to it once the video is prepared, and loop
 * or finish on completion. Parameters is saved and restored with instance state so the position
 * survives recreation.
 */
package com.welrotro.app.cwc.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.widget.PlayerView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;

public class VideoPlayActivity extends BaseActivity implements PlayerView.PlayerListener {

    /**
     * Empty subclasses that give start() distinct activity classes to target; their only
     * difference from the base is the class itself.
     */
    public final static class Portrait extends VideoPlayActivity {

    }

    public final static class Landscape extends VideoPlayActivity {

    }

    /**
     * The same key is used for the launch intent extra and for the saved-state bundle.
     */
    public static final String EXTRA_PARAMETERS = "parameters";

    private PlayerView playerView;

    /**
     * Shared by all player callbacks; onProgress updates it, so saved state always carries the
     * latest position.
     */
    private Parameters parameters;

    @Override
    public int getLayoutId() {
        return R.layout.video_play_activity;
    }

    @Override
    public void initData() {
        // A missing extra throws, so the screen never plays without parameters.
        this.parameters = getParcelable(EXTRA_PARAMETERS);
        if (this.parameters == null) {
            throw new IllegalArgumentException("are you ok?");
        }
        playerView.setVideoTitle(this.parameters.getName());
        playerView.setVideoPath(this.parameters.getPath());
        playerView.setControlsEnabled(this.parameters.isControlsEnabled());
        if (this.parameters.isAutoPlay()) {
            playerView.start();
        }
    }

    @Override
    public void initView() {
        playerView = findViewById(R.id.pv_video_play_view);
        playerView.setLifecycleOwner(this);
        playerView.setPlayerListener(this);
    }

    @NonNull
    @Override
    public ImmersionBar getStatusBarConfig() {
        return super.getStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    public void onPrepared(PlayerView view) {
        // Only positive positions seek; 0, the default, plays from the start.
        int position = this.parameters.getPosition();
        if (position > 0) {
            playerView.setProgress(position);
        }
    }

    @Override
    public void onProgress(PlayerView view) {
        // Updated on every progress callback so onSaveInstanceState stores the current point.
        this.parameters.setPosition(view.getProgress());
    }

    @Override
    public void onPlayComplete(PlayerView view) {
        // Looping takes precedence: with both looping and finishOnEnd true, the video restarts and
        // the screen stays open.
        if (this.parameters.isLooping()) {
            playerView.setProgress(0);
            playerView.start();
            return;
        }
        if (this.parameters.isFinishOnEnd()) {
            finish();
        }
    }

    @Override
    public void onBack(PlayerView view) {
        // Sends the player's own back control through normal back handling.
        onBackPressed();
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the parameters read in initData with the saved copy, so the last stored
        // position is used by onPrepared.
        this.parameters = savedInstanceState.getParcelable(EXTRA_PARAMETERS);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRA_PARAMETERS, this.parameters);
    }

    /**
     * Launch settings that travel through the intent and saved state. Setters return this for
     * chaining, and the private getters are readable only from the enclosing activity.
     */
    public final static class Parameters implements Parcelable {

        public final static Creator<Parameters> CREATOR = new Creator<Parameters>() {
            @Override
            public Parameters createFromParcel(Parcel parcel) {
                return new Parameters(parcel);
            }

            @Override
            public Parameters[] newArray(int size) {
                return new Parameters[size];
            }
        };

        private boolean looping;

        private String path;

        private String name;

        private int position;

        /**
         * -1 means the base activity; 0 selects Landscape and 1 selects Portrait in start.
         */
        private int orientation;

        private boolean autoPlay;

        private boolean finishOnEnd;

        private boolean controlsEnabled;

        /**
         * Defaults are controls shown, auto-play on, finish at end, no looping, orientation -1 and
         * position 0.
         */
        public Parameters() {
            this.controlsEnabled = true;
            this.looping = false;
            this.autoPlay = true;
            this.finishOnEnd = true;
            this.orientation = -1;
        }

        /**
         * Fields are read in the exact order writeToParcel writes them: path, name, orientation,
         * position, then the controls, looping, autoPlay and finishOnEnd bytes. Reordering either
         * method alone corrupts every field after the change.
         */
        public Parameters(Parcel parcel) {
            this.controlsEnabled = true;
            this.looping = false;
            this.autoPlay = true;
            this.finishOnEnd = true;
            this.orientation = -1;
            this.path = parcel.readString();
            this.name = parcel.readString();
            this.orientation = parcel.readInt();
            this.position = parcel.readInt();
            this.controlsEnabled = parcel.readByte() != 0;
            this.looping = parcel.readByte() != 0;
            this.autoPlay = parcel.readByte() != 0;
            this.finishOnEnd = parcel.readByte() != 0;
        }

        /**
         * The file name becomes the title only if none is set yet, so setName called before
         * setFile wins, while setName called after setFile overrides it.
         */
        public Parameters setFile(File file) {
            this.path = file.getPath();
            if (this.name == null) {
                this.name = file.getName();
            }
            return this;
        }

        public Parameters setPath(String path) {
            this.path = path;
            return this;
        }

        public Parameters setName(String name) {
            this.name = name;
            return this;
        }

        public Parameters setPosition(int position) {
            this.position = position;
            return this;
        }

        public Parameters setLooping(boolean looping) {
            this.looping = looping;
            return this;
        }

        public Parameters setControlsEnabled(boolean controlsEnabled) {
            this.controlsEnabled = controlsEnabled;
            return this;
        }

        public Parameters setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Parameters setFinishOnEnd(boolean finishOnEnd) {
            this.finishOnEnd = finishOnEnd;
            return this;
        }

        public Parameters setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * Example: orientation 0 launches Landscape, 1 launches Portrait, and -1 or any other
         * value launches the base class.
         */
        public void start(Context context) {
            Intent intent = new Intent();
            switch (orientation) {
                case 0: {
                    intent.setClass(context, VideoPlayActivity.Landscape.class);
                    break;
                }
                case 1: {
                    intent.setClass(context, VideoPlayActivity.Portrait.class);
                    break;
                }
                default: {
                    intent.setClass(context, VideoPlayActivity.class);
                }
            }
            intent.putExtra(VideoPlayActivity.EXTRA_PARAMETERS, this);
            // Starting an activity from a non-activity context requires a new task flag.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.path);
            dest.writeString(this.name);
            dest.writeInt(this.orientation);
            dest.writeInt(this.position);
            // Booleans are written as 1 or 0 bytes, and the parcel constructor reads any non-zero
            // byte as true.
            dest.writeByte((byte) (controlsEnabled ? 1 : 0));
            dest.writeByte((byte) (looping ? 1 : 0));
            dest.writeByte((byte) (autoPlay ? 1 : 0));
            dest.writeByte((byte) (finishOnEnd ? 1 : 0));
        }

        private String getName() {
            return name;
        }

        private String getPath() {
            return path;
        }

        private int getPosition() {
            return position;
        }

        private boolean isLooping() {
            return looping;
        }

        private boolean isControlsEnabled() {
            return controlsEnabled;
        }

        private boolean isFinishOnEnd() {
            return finishOnEnd;
        }

        public boolean isAutoPlay() {
            return autoPlay;
        }
    }
}
