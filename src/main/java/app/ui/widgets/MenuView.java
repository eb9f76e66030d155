/*
 * Inflates a TV menu with a volume seek bar and three buttons and reports the user's choices to
 * MenuListener. Volume changes go through a background "MenuView" HandlerThread. The first change
 * is sent at once, and later ones are delayed 50 ms, with each new change replacing the pending
 * one, so a fast drag sends only the value it rests on. Releasing the bar cancels any pending
 * send, sends the final value directly on the main thread, and re-enables immediate sending 2 s
 * later. The left and right buttons switch pages, and the settings button opens SettingActivity.
 */
package app.ui.widgets;

import app.debug.log.LogUtil;
import app.util.DeviceUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.heytap.wearable.optvassistant.R;
import com.heytap.wearable.optvassistant.activity.SettingActivity;
import com.heytap.wearable.support.widget.HeySeekBar;

public class MenuView implements View.OnTouchListener {
    private static final String TAG = "MenuView";
    private static final int WHAT_SET_PROGRESS = 0;
    private static final long PROGRESS_THROTTLE_MS = 50;
    /**
     * Delay after a touch ends before the next change is again sent without delay.
     */
    private static final long NEW_PROGRESS_DELAY = 2000;
    /**
     * Changes equal to this value are not sent; the listener below only reads it.
     */
    public int progress;
    public MenuListener listener;
    /**
     * False until the first change, then true until NEW_PROGRESS_DELAY after a touch on the bar
     * ends.
     */
    public boolean throttling = false;

    /**
     *对应view
     */
    public View rootView;
    public HeySeekBar volumeSeekBar;
    public ImageView volumeIcon;
    public View leftButton;
    public View rightButton;
    public View settingsButton;
    public HandlerThread progressThread;
    public Handler progressHandler;
    /**
     * Runs on the MenuView thread and sends the progress carried in arg1.
     */
    public Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int progress;
            if (msg == null) {
                return false;
            }
            progress = msg.arg1;
            LogUtil.debug(TAG, "send progress :" + progress);
            if (listener != null) {
                listener.onSeekChanged(progress);
            }
            return false;
        }
    };

    /**
     * If the inflater is null, the constructor returns early, so no views, thread or handler
     * exist.
     */
    public MenuView(Context context, MenuListener listener) {
        this.listener = listener;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater == null) {
            LogUtil.debug(TAG, "inflater is null");
            return;
        }
        rootView = inflater.inflate(R.layout.tv_menu_view, null);
        volumeSeekBar = rootView.findViewById(R.id.volume_seek_bar);
        // Progress values therefore range from 0 to 100.
        volumeSeekBar.setMax(100);
        volumeIcon = rootView.findViewById(R.id.volume_icon);
        leftButton = rootView.findViewById(R.id.left);
        rightButton = rootView.findViewById(R.id.right);
        settingsButton = rootView.findViewById(R.id.settings);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtil.debug(TAG, "onProgressChanged progress = " + progress + " mProgress = " + MenuView.this.progress);
                // The icon and the vibration at 0 and 100 react to every change, including changes
                // not made by the user, and come before the unchanged-value check.
                if (progress == 0) {
                    volumeIcon.setImageResource(R.drawable.voice_out);
                } else {
                    volumeIcon.setImageResource(R.drawable.voice_show);
                }

                if (progress == 100) {
                    DeviceUtil.vibrateBriefly();
                } else if (progress == 0) {
                    DeviceUtil.vibrateBriefly();
                }

                if (MenuView.this.progress == progress) {
                    LogUtil.debug(TAG, "progress no change return");
                    return;
                }
                if (progressHandler != null) {
                    // Example while throttling: 41 at t=10 is queued for 60 ms. Then 42 at t=30
                    // removes it and is queued for 80 ms. If no change follows, only 42 is sent,
                    // at 80 ms.
                    progressHandler.removeMessages(WHAT_SET_PROGRESS);
                    Message msg = new Message();
                    msg.what = WHAT_SET_PROGRESS;
                    msg.arg1 = progress;
                    if (throttling) {
                        progressHandler.sendMessageDelayed(msg, PROGRESS_THROTTLE_MS);
                    } else {
                        progressHandler.sendMessage(msg);
                    }
                }
                // Set after the first send, so only the first change of a session goes out without
                // delay.
                throttling = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                LogUtil.debug(TAG, "onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtil.debug(TAG, "onStopTrackingTouch ");
                // Any queued change is dropped so that the final value sent next is not followed
                // by a stale, delayed one.
                if (progressHandler != null) {
                    progressHandler.removeMessages(WHAT_SET_PROGRESS);
                }
                if (MenuView.this.listener != null) {
                    // This call runs on the main thread, unlike the queued sends.
                    MenuView.this.listener.onSeekChanged(seekBar.getProgress());
                }
                LogUtil.debug("OppoStats", "[volumeClick]");
                DeviceUtil.reportCommonEvent("YOUR_STATS_APP_ID", "tv_volume_click", null);

                // 2秒后恢复立即发送进度
                volumeSeekBar.postDelayed(() -> throttling = false, NEW_PROGRESS_DELAY);
            }
        });
        leftButton.setOnClickListener(v -> {
            // DeviceUtil.isRapidRepeat drops repeated taps, here and on the other two buttons.
            if (DeviceUtil.isRapidRepeat()) {
                return;
            }
            if (this.listener != null) {
                this.listener.showMainPage();
            }
        });

        rightButton.setOnClickListener(v -> {
            if (DeviceUtil.isRapidRepeat()) {
                return;
            }
            if (this.listener != null) {
                this.listener.showMenuPage();
            }
        });

        settingsButton.setOnClickListener(v -> {
            if (DeviceUtil.isRapidRepeat()) {
                return;
            }
            if (context != null) {
                // The context passed to the constructor is captured by this lambda and used to
                // start the settings screen.
                Intent intent = new Intent(context, SettingActivity.class);
                context.startActivity(intent);
                LogUtil.debug("OppoStats", "[settingClick]");
                DeviceUtil.reportCommonEvent("YOUR_STATS_APP_ID", "tv_setting_click", null);

            }
        });

        leftButton.setOnTouchListener(this);
        rightButton.setOnTouchListener(this);
        settingsButton.setOnTouchListener(this);

        // HandlerThread.getLooper() waits until the thread's looper is ready; it returns null only
        // if the thread is not alive.
        progressThread = new HandlerThread("MenuView");
        progressThread.start();
        if (progressThread.getLooper() != null) {
            progressHandler = new Handler(progressThread.getLooper(), callback);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.getParent().requestDisallowInterceptTouchEvent(true);//通知父控件只能自己处理触摸事件
                v.animate()
                        .scaleX(0.9f)
                        .scaleY(0.9f)
                        .setDuration(100)
                        .start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_MOVE:
                v.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(100)
                        .start();
                v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * onSeekChanged may run on the MenuView thread or on the main thread.
     */
    public interface MenuListener {

        /**
         * Receives seek bar progress in the range 0 to 100.
         */
        void onSeekChanged(int progress);

        void showMenuPage();

        void showMainPage();
    }
}
