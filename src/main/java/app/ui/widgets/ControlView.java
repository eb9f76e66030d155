/*
 * Inflates a TV control pad and turns its touches into ControlListener calls. A tap on a direction
 * view sends one onControllerChanged on the main thread. Holding one for 300 ms starts a chain of
 * WHAT_LONG_PRESS messages on a background "TouchThread", each sending that direction and
 * scheduling the next, until an up or cancel sets touchEnded and removes the pending message. Taps
 * on the centre view are split into single and double clicks with a delayed WHAT_SIGN_CLICK
 * message. The sign icon calls powerOff. release() stops the thread.
 */
package app.ui.widgets;

import app.debug.log.LogUtil;
import app.util.DeviceUtil;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.heytap.wearable.optvassistant.R;
import com.heytap.wearable.optvassistant.proto.OptvMessage;

public class ControlView implements View.OnTouchListener {
    private static final String TAG = "ControlView";
    /**
     * The long-press repeat interval and the double-click window are both 300 ms.
     */
    private static final long LONG_CLICK_TIME_MS = 300L;
    private static final long DOUBLE_CLICK_TIME_MS = 300L;
    private static final int WHAT_SIGN_CLICK = 0x001;
    private static final int WHAT_LONG_PRESS = 0x002;
    /**
     * Horizontal movement threshold in pixels, compared with the distance from the ACTION_DOWN x
     * position.
     */
    private static final int OFF_SET = 20;

    public ControlListener listener;
    public Handler handler;
    public HandlerThread touchThread;
    /**
     * Time of the last centre tap that opened a double-click window. It is reset to 0 after a
     * double click so that a third tap starts a new window.
     */
    public long lastClickTime;
    /**
     * Written on the UI thread by ControlTouchListener and read on TouchThread by messageCallback.
     */
    public boolean touchEnded = false;

    public Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs on TouchThread, so showSingleClick and onControllerChanged from a long press
            // reach the listener off the main thread.
            switch (msg.what) {
                case WHAT_SIGN_CLICK:
                    LogUtil.debug(TAG, "sign click");
                    if (listener != null) {
                        listener.showSingleClick();
                    }
                    break;
                case WHAT_LONG_PRESS:
                    LogUtil.debug(TAG, "mIsTouchEnd : " + touchEnded);
                    // Ends the repeat chain if the finger lifted after this message was already
                    // taken for handling.
                    if (touchEnded) {
                        handler.removeMessages(WHAT_LONG_PRESS);
                    } else {
                        OptvMessage.TVControlTouchpadType type = (OptvMessage.TVControlTouchpadType) msg.obj;

                        if (listener != null) {
                            listener.onControllerChanged(type);
                        }
                        // Each message reschedules itself with the same direction. Example: a down
                        // at t=0 sends events at 300, 600, 900 ms and so on, until the up removes
                        // the next message.
                        Message longMessage = handler.obtainMessage(WHAT_LONG_PRESS, type);
                        handler.sendMessageDelayed(longMessage, LONG_CLICK_TIME_MS);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * 对应view
     */
    public View rootView;

    /**
     * If the inflater is null, the constructor returns before the thread, handler and rootView
     * exist. The handler null checks below cover that case.
     */
    public ControlView(Context context, ControlListener listen) {
        this.listener = listen;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater == null) {
            LogUtil.debug(TAG, "inflater is null");
            return;
        }
        touchThread = new HandlerThread("TouchThread");
        touchThread.start();
        handler = new Handler(touchThread.getLooper(), messageCallback);
        rootView = inflater.inflate(R.layout.control_view, null);
        //init view
        ImageView ivSign = rootView.findViewById(R.id.iv_sign);
        View viewTouchUp = rootView.findViewById(R.id.view_touch_up);
        View viewTouchLeft = rootView.findViewById(R.id.view_touch_left);
        View viewTouchDown = rootView.findViewById(R.id.view_touch_down);
        View viewTouchRight = rootView.findViewById(R.id.view_touch_right);
        View viewTouchSure = rootView.findViewById(R.id.view_touch_sure);

        // The centre view and the sign icon use this class's press animation, while the four
        // direction views use ControlTouchListener. Every onTouch returns false, so the click
        // listeners below still fire.
        viewTouchSure.setOnTouchListener(this);
        ivSign.setOnTouchListener(this);
        viewTouchUp.setOnTouchListener(new ControlTouchListener(OptvMessage.TVControlTouchpadType.TV_ACTION_MOVE_UP));
        viewTouchLeft.setOnTouchListener(new ControlTouchListener(OptvMessage.TVControlTouchpadType.TV_ACTION_MOVE_LEFT));
        viewTouchDown.setOnTouchListener(new ControlTouchListener(OptvMessage.TVControlTouchpadType.TV_ACTION_MOVE_DOWN));
        viewTouchRight.setOnTouchListener(new ControlTouchListener(OptvMessage.TVControlTouchpadType.TV_ACTION_MOVE_RIGHT));


        // The tap path: one event sent straight from the main thread. A hold longer than 300 ms
        // also gets the repeated events from TouchThread.
        viewTouchUp.setOnClickListener(v -> {
            LogUtil.debug(TAG, "upView click");
            DeviceUtil.vibrateBriefly();
            if (listener != null) {
                listener.onControllerChanged(OptvMessage.TVControlTouchpadType.TV_ACTION_MOVE_UP);
            }
        });

        viewTouchLeft.setOnClickListener(v -> {
            LogUtil.debug(TAG, "leftView click");
            DeviceUtil.vibrateBriefly();
            if (listener != null) {
                listener.onControllerChanged(OptvMessage.TVControlTouchpadType.TV_ACTION_MOVE_LEFT);
            }
        });

        viewTouchDown.setOnClickListener(v -> {
            LogUtil.debug(TAG, "downView click");
            DeviceUtil.vibrateBriefly();
            if (listener != null) {
                listener.onControllerChanged(OptvMessage.TVControlTouchpadType.TV_ACTION_MOVE_DOWN);
            }
        });

        viewTouchRight.setOnClickListener(v -> {
            LogUtil.debug(TAG, "rightView click");
            DeviceUtil.vibrateBriefly();
            if (listener != null) {
                listener.onControllerChanged(OptvMessage.TVControlTouchpadType.TV_ACTION_MOVE_RIGHT);
            }
        });

        // Example: a tap at 1000 ms (last 0) schedules WHAT_SIGN_CLICK for 1310 and stores 1000. A
        // second tap at 1200 is 200 ms later, which is under 300, so the pending message is
        // removed and showDoubleClick runs on the main thread. A second tap at 1350 is 350 ms
        // later, so it opens a new window after the single click already fired at 1310.
        viewTouchSure.setOnClickListener(view -> {

            DeviceUtil.vibrateBriefly();

            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastClickTime) < DOUBLE_CLICK_TIME_MS) {
                LogUtil.debug(TAG, "double click");
                lastClickTime = 0;
                // When the double click event is detected, remove the WHAT_SIGN_CLICK
                if (handler != null) {
                    handler.removeMessages(WHAT_SIGN_CLICK);
                }
                // then the action of double click should be executed immediately.
                if (listener != null) {
                    listener.showDoubleClick();
                }
            } else {
                // wait for double click
                if (handler != null) {
                    // The extra 10 ms keeps the single click from firing before the 300 ms window
                    // has fully closed.
                    handler.sendEmptyMessageDelayed(WHAT_SIGN_CLICK, DOUBLE_CLICK_TIME_MS + 10);
                }
                lastClickTime = currentTime;
            }
        });

        ivSign.setOnClickListener(view -> {
            // DeviceUtil.isRapidRepeat suppresses repeated taps, so powerOff is not sent more than
            // once for a quick burst.
            if (DeviceUtil.isRapidRepeat()) {
                return;
            }
            DeviceUtil.vibrateBriefly();

            if (listener != null) {
                listener.powerOff();
            }
        });

    }

    /**
     * Shrinks the view to 0.9 on down and restores it on up, cancel or any move, so a move undoes
     * the press effect at once. The parent cannot intercept the gesture while the view is pressed.
     * Returning false leaves click handling to the view.
     */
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

    public class ControlTouchListener implements View.OnTouchListener {
        public OptvMessage.TVControlTouchpadType direction;
        public float downX;

        public ControlTouchListener(OptvMessage.TVControlTouchpadType direction) {
            this.direction = direction;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The down position is kept only for the movement log below. Movement does not
                    // cancel the pending long press; only up or cancel does.
                    downX = event.getX();
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    LogUtil.debug(TAG, "startLongClick");

                    // Reset before scheduling, so a flag left true from the last release does not
                    // stop the new chain at once.
                    touchEnded = false;
                    if (handler != null) {
                        /* 
                         * touch_up, touch_left, touch_down, touch_right will be sent
                         * at an interval of {@link LONG_CLICK_TIME_MS} after {@link LONG_CLICK_TIME_MS}
                         * after down action
                         */
                        Message message = handler.obtainMessage(WHAT_LONG_PRESS, direction);
                        handler.sendMessageDelayed(message, LONG_CLICK_TIME_MS);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float move = Math.abs(event.getX() - downX);
                    LogUtil.debug(TAG, "offSet:" + move);
                    if (move > OFF_SET) {
                        break;
                    }
                    return false;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    LogUtil.debug(TAG, "stopLongClick");
                    // Both are needed: removeMessages drops the queued repeat, and touchEnded
                    // stops one that TouchThread has already taken.
                    touchEnded = true;
                    if (handler != null) {
                        handler.removeMessages(WHAT_LONG_PRESS);
                    }
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    return false;
            }
            return false;
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // quit() drops the thread's pending messages. Setting the handler to null afterwards makes
        // the null checks in the touch and click paths skip scheduling after release.
        LogUtil.debug(TAG, "onDestroy");
        if (touchThread != null) {
            touchThread.quit();
            touchThread = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * events callback for control events
     */
    public interface ControlListener {
        /**
         * onControllerChanged from a hold and showSingleClick are called on TouchThread. Taps,
         * double clicks and powerOff are called on the main thread.
         */
        void onControllerChanged(OptvMessage.TVControlTouchpadType type);

        void showSingleClick();

        void powerOff();

        void showDoubleClick();
    }
}
