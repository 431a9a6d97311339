/*
 * Hosts the player's render surface in a frame layout and turns touches into player gestures.
 * getPlayerController lazily builds the controller, gives it this view as its data source and asks
 * it to build a render view. Render surfaces are reported back through onSurfaceViewInit, which
 * swaps each surface into child index 0 and keeps it in mSurfaceView. As the data source, the view
 * answers the controller's configuration queries: hardware mode from init, volume, headers, config
 * path and request id. One-finger touches go through a GestureDetector to the registered
 * CLXPlayerViewCallback, while two-finger moves become pinch ratios for the controller.
 */
package com.v2.clsdk.player;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.v2.clsdk.player.clplayer.CLXPlayer;
import com.v2.clsdk.player.clplayer.CLXPlayerController;
import com.v2.clsdk.player.clplayer.CLXPlayerControllerInterface;
import com.v2.clsdk.player.clplayer.CLXPlayerDataSource;
import com.v2.clsdk.player.clplayer.CLXPlayerProxyHandler;
import com.v2.clsdk.player.clplayer.videoview.CommonVideoView;
import com.v2.clsdk.player.common.CLLog;
import com.v2.clsdk.player.utils.DirectoryUtils;
import com.v2.clsdk.player.utils.FlowUtils;

import java.util.Map;

public class CLXPlayerView extends FrameLayout implements CLXPlayerControllerInterface.SurfaceViewInitCallback, CLXPlayerDataSource{

    private static final String TAG = "CLXPlayerView";
    private CLXPlayerController mPlayerController;
    private Context mContext;
    private CLXPlayerViewInnerDataSource mDataSource;
    /**
     * Starts true and is reset by init. It is what isHardwareMode reports.
     */
    private boolean isHardware = true;
    /**
     * Read only by getVolumeVal, where true mutes playback.
     */
    private boolean isMulti = false;
    /**
     * Bound to the looper of the thread that builds the view. Its message 0 carries no work and
     * only marks a pending one-finger down.
     */
    private Handler mHandler = new Handler();
    /**
     * How long a one-finger down stays pending. Until then a scroll, fling or second finger
     * cancels the timer and passes the down to processTouchDownEvent.
     */
    private static final long DELAY_MILLISECOND = 250;
    /**
     * When false, onTouchEvent hands every event to FrameLayout's default handling.
     */
    public boolean touchEnabled = true;
    /**
     * Passed to addRenderView for each new surface. Nothing in this class assigns it, so it keeps
     * its default of false.
     */
    private boolean bTop;

    /**
     * Hardware decoding is used only when the caller asks for it and CLXPlayer reports the URL as
     * supported. For example, isHard true with an unsupported URL gives false. Clearing the
     * controller makes the next getPlayerController call build a fresh one, while the current
     * mSurfaceView is kept.
     */
    public void init(boolean isHard, String url)
    {
        boolean isSupport = CLXPlayer.isVideoSupportHardward(url);
        isHardware = isHard && isSupport;
        mPlayerController = null;
        CLLog.d(TAG, String.format("CLXPlayerView init isHardware : %s && %s = %s", isHard, isSupport, isHardware));
    }

    /**
     * When set, this source supplies the id that getReqId returns. With null, getReqId returns an
     * empty id.
     */
    public void setInnerDataSource(CLXPlayerViewInnerDataSource dataSource)
    {
        this.mDataSource = dataSource;
    }


    /**
     * Passes null attributes so both constructors share one set-up path.
     */
    public CLXPlayerView(Context context) {
        this(context, null);
    }

    /**
     * Field initializers run before this body, so mSimpleListener already exists when the detector
     * is built.
     */
    public CLXPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mGestureDetector = new GestureDetector(mContext, mSimpleListener);
    }

    /**
     * A CommonVideoView surface is given the layout's new size so its display follows the view.
     * Other surface types rely only on the MATCH_PARENT params from addRenderView.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        boolean isCVV = this.mSurfaceView != null && this.mSurfaceView instanceof CommonVideoView;
        CLLog.d(TAG, String.format("onSizeChanged,w:%s,h:%s,oldw:%s,oldH:%s,useCVV:%s,surface:%s", w, h, oldw, oldh, isCVV, mSurfaceView));

        if(this.mSurfaceView!=null && isCVV){
            ((CommonVideoView)mSurfaceView).setDisplay(w,h);
        }
    }

    /**
     * Builds the controller on first use and returns the same one until init clears it. The data
     * source is set before initRenderView, so it is in place while the render view is built. The
     * lock is on the class, so it is shared by every player view.
     */
    public CLXPlayerController getPlayerController(){
        if(mPlayerController==null) {
            synchronized (CLXPlayerView.class){
                // 双重检查锁定
                if(mPlayerController==null){
                    mPlayerController = CLXPlayerProxyHandler.getController(mContext,this);
                    mPlayerController.setPlayerDataSource(this);
                    mPlayerController.initRenderView(mContext);
                }
            }
        }
        return mPlayerController;
    }

    /**
     * The delayed surfaceViewInit still waiting to run. It is kept so that a newer surface can
     * cancel it.
     */
    private Runnable mPendingSurfaceViewInit;

    @Override
    public void onSurfaceViewInit(SurfaceView surfaceView) {
        // The new surface is added 50 ms after the old one is removed. Until then mSurfaceView
        // still refers to the removed view, and a newer surface replaces one still waiting.
        if (this.mSurfaceView != null) { // 先移除原来的 surfaceView
            this.removeRenderView(this.mSurfaceView);
            removeCallbacks(mPendingSurfaceViewInit);
            mPendingSurfaceViewInit = ()->surfaceViewInit(surfaceView);
            postDelayed(mPendingSurfaceViewInit,50); // 延时添加新的 surfaceView
        } else { // 原来没有创建过，就直接添加
            surfaceViewInit(surfaceView);
        }
    }

    /**
     * Removes only the given child view. mSurfaceView keeps pointing at it until another surface
     * is stored.
     */
    @Override
    public void onSurfaceViewRemove(SurfaceView surfaceView) {
        if (surfaceView != null) {
            removeRenderView(surfaceView);
        }
    }

    @Override
    public boolean isHardwareMode() {
        return isHardware;
    }

    @Override
    public long muxProxyHandler() {
        return 0;
    }

    @Override
    public boolean enableDataCollect() {
        return true;
    }

    @Override
    public int getPlayerLogLevel() {
        return CLLog.getPlayerLogLevel();
    }

    /**
     * Names MV3Plugin.ini, the file that PlayerSDK.initPlayerFiles writes into the app files
     * directory with LibDir rewritten.
     */
    @Override
    public String getInitFilePath() {
        return DirectoryUtils.getAppFilesDir() + "MV3Plugin.ini";
    }

    /**
     * Headers come from FlowUtils, which PlayerSDK.init configures.
     */
    @Override
    public Map<String, String> getHeaders() {
        return FlowUtils.getFlowInfoHeaders(mContext);
    }

    @Override
    public boolean isLimitedEvaluation() {
        return false;
    }

    @Override
    public boolean disUseReturn() {
        return false;
    }

    /**
     * The external source's id wins when a source is set. With no source, or a source returning
     * null or empty, the second log line is written and that empty string or null is returned as
     * is.
     */
    @Override
    public String getReqId() {
        String reqId = "";
        if(mDataSource!=null){
            reqId = mDataSource.getReqId();
            CLLog.d(TAG, String.format("Use external request id, id = %s", reqId));
        }

        if(TextUtils.isEmpty(reqId)){
            CLLog.d(TAG, String.format("Use inner request id, id = %s", reqId));
        }

        return reqId;
    }

    /**
     * Multi mode reports volume 0, and single mode reports full volume 1.
     */
    @Override
    public float getVolumeVal() {
        return isMulti?0:1;
    }

    /**
     * 将surfaceView添加到Layout中
     */
    private void addRenderView(SurfaceView renderView, boolean bOnTop) {
        CLLog.i(TAG, String.format("addRenderView %s to %s", renderView, this));
        // Index 0 puts the surface beneath any other children, filling the layout and centred.
        // bTop drives both z-order settings together.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        renderView.setZOrderOnTop(bOnTop);
        renderView.setZOrderMediaOverlay(bOnTop);
        addView(renderView,0,params);
    }

    private void removeRenderView(SurfaceView renderView) {
        removeView(renderView);
    }

    /**
     * The surface most recently stored by surfaceViewInit or setSurfaceView. Size, rotation,
     * visibility and touch settings are forwarded to it.
     */
    private SurfaceView mSurfaceView;

    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }



    /**
     * A copy of the last one-finger down, owned by this view and recycled before each replacement.
     */
    private MotionEvent lastDownEvent;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private GestureDetector mGestureDetector;
    /**
     * Sees only single-pointer events, because onTouchEvent feeds the detector only while one
     * finger is down.
     */
    private GestureDetector.OnGestureListener mSimpleListener = new GestureDetector.SimpleOnGestureListener(){
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if(mPlayerViewCallback!=null){
                mPlayerViewCallback.onSingleTapConfirmed(e);
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            if(mPlayerViewCallback!=null){
                mPlayerViewCallback.onDown(e);
            }
            return super.onDown(e);
        }

        // A fling during the pending window settles the down first. The velocity then goes to the
        // controller, not to the view callback.
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (mHandler.hasMessages(0) && lastDownEvent != null) {
                mHandler.removeMessages(0);
                processTouchDownEvent(lastDownEvent);
            }
            if(mPlayerController!=null){
                mPlayerController.updateFETouchMoveVelocity(velocityX, velocityY);
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        // Settles a pending down as onFling does, then forwards the scroll. The callback's boolean
        // result is not used.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (mHandler.hasMessages(0) && lastDownEvent != null) {
                mHandler.removeMessages(0);
                processTouchDownEvent(lastDownEvent);
            }
            if(mPlayerViewCallback!=null){
                mPlayerViewCallback.onScroll(e1,e2,distanceX,distanceY);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if(mPlayerViewCallback!=null){
                mPlayerViewCallback.onDoubleTap(e);
            }
            return super.onDoubleTap(e);
        }
    };


    //触屏位置
    public float mPreX = 0;
    public float mPreY = 0;

    /**
     * Finger spacing at the last applied pinch step. It is reset on each second-finger press.
     */
    private float mOldDistance = 1f;

    //计算1，2点的距离
    private float spacing(MotionEvent event) {
        // Straight-line distance between pointers 0 and 1, so the event must hold at least two
        // pointers. For example, points (0,0) and (3,4) give 5.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * While touch is enabled every event is consumed, including those with three or more fingers,
     * which are ignored. Only one-finger DOWN and MOVE, and a two-finger POINTER_UP, reach the end
     * and record mPreX and mPreY. For POINTER_UP the recorded position is that of the finger that
     * stays.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!touchEnabled){
            return super.onTouchEvent(event);
        }

        float currentX = 0;
        float currentY = 0;
        int action = event.getActionMasked();
        int fingerCount = event.getPointerCount();

        // Events from a second finger never reach the detector, so a pinch is not also read as a
        // scroll or tap.
        if (fingerCount == 1) {
            mGestureDetector.onTouchEvent(event);
        }
        switch (fingerCount){
            case 1:
                {
                    switch (action) {
                        // 只有一根手指在屏幕上按下
                        case MotionEvent.ACTION_DOWN:
                            // Message 0 has no handler code and works as a 250 ms timer. While it
                            // is queued, the down is still pending. The event is copied because
                            // the framework reuses the original after dispatch. The previous copy is
                            // recycled first.
                            mHandler.sendEmptyMessageDelayed(0, DELAY_MILLISECOND);
                            if (lastDownEvent != null) {
                                lastDownEvent.recycle();
                            }
                            lastDownEvent = MotionEvent.obtain(event);
                            break;
                        // UP goes straight to the callback and returns before any position is
                        // recorded.
                        case MotionEvent.ACTION_UP:
                            if (this.mPlayerViewCallback != null) {
                                this.mPlayerViewCallback.onUp(event);
                            }
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        default:
                            return true;
                    }
                    currentX = event.getX();
                    currentY = event.getY();
                    break;
                }

            case 2:

                // A second finger settles a still-pending down in the same way a scroll or fling
                // does.
                if(mHandler.hasMessages(0) && lastDownEvent!=null){
                    mHandler.removeMessages(0);
                    processTouchDownEvent(lastDownEvent);
                }
                float pinchDistance;
                switch (action) {
                    // 屏幕上拥有两根手指的情况下，按下了第二根手指
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // Stores the starting spacing that the first pinch ratio is measured
                        // against.
                        mOldDistance = spacing(event);
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        float centerX = (event.getX(0) + event.getX(1)) / 2f; // 中心点
                        float centerY = (event.getY(0) + event.getY(1)) / 2f;
                        //计算缩放比率
                        float newDistance = spacing(event);
                        //利用newDistance和mOldDistance获取缩放比率
                        pinchDistance = newDistance / mOldDistance;

                        // 如果缩放变化太小，不进行调整
                        if (mPlayerController != null && Math.abs(pinchDistance - 1) > 0.01) {
                            CLLog.d(TAG, "ACTION_MOVE:" + pinchDistance);
                            mPlayerController.updateFETouchPinch(pinchDistance, new PointF(centerX, centerY));
                            // The base moves only when a step is sent, so slow moves add up until
                            // they pass 1%. For example, spacing 200 to 203 gives 1.015, which is
                            // sent, and 203 becomes the new base.
                            mOldDistance = newDistance;
                        }
                        return true;

                    // 屏幕上拥有两根手指的情况下，松开了一根手指
                    case MotionEvent.ACTION_POINTER_UP:
                        // 取另一根仍在屏幕上的手指
                        int pointerIndex = event.getActionIndex();
                        if (pointerIndex == 0) {
                            pointerIndex = 1;
                        } else {
                            pointerIndex = 0;
                        }
                        currentX = event.getX(pointerIndex);
                        currentY = event.getY(pointerIndex);
                        break;
                    default:
                        return true;
                }

                break;
            default:
                return true;
        }

        // 记录触摸位置
        mPreX = currentX;
        mPreY = currentY;
        return true;
    }

    private void processTouchDownEvent(MotionEvent event) {
        // not to do now.
    }

    /**
     * Gets gestures from the detector and up events from onTouchEvent. surfaceViewInit hands it to
     * each CommonVideoView at add time, so a later change does not reach a surface already added.
     */
    private CLXPlayerViewCallback mPlayerViewCallback;

    public void setPlayerViewCallback(CLXPlayerViewCallback playerViewCallback) {
        this.mPlayerViewCallback = playerViewCallback;
    }

    /**
     * 供外部调用
     */
    public void setVideoDegree(int degree) {
        // For 90 and 270 degrees the video width and height are swapped. Other degrees keep the
        // last size but still pass the degree on. Nothing is set while init has cleared the
        // controller.
        if(this.mPlayerController!=null && this.mSurfaceView!=null && this.mSurfaceView instanceof CommonVideoView){
            switch (degree){
                case 0:
                    ((CommonVideoView)mSurfaceView).setVideoWidthHeight(mPlayerController.getVideoWidth(), mPlayerController.getVideoHeight());
                    break;
                case 90:
                case 270:
                    ((CommonVideoView)mSurfaceView).setVideoWidthHeight(mPlayerController.getVideoHeight(), mPlayerController.getVideoWidth());
                    break;
            }
            ((CommonVideoView)mSurfaceView).setVideoDegree(degree);
        }
    }

    public void setVideoDisplayMode(int displayMode){
        // Without a controller or its player there is nothing to set the mode on.
        if(mPlayerController!=null && mPlayerController.getMediaPlayer()!=null){
            mPlayerController.getMediaPlayer().setVideoDisplayMode(displayMode);
        }
    }

    /**
     * Swaps only the reference, without adding or removing a child view. The surface is also
     * passed to the controller when one exists.
     */
    public void setSurfaceView(SurfaceView surfaceView){
        this.mSurfaceView =  surfaceView;
        if(this.mPlayerController!=null){
            this.mPlayerController.setSurfaceView(surfaceView);
        }
    }
    /**
     * Adds the surface before storing it, then gives a CommonVideoView the current view callback.
     * The touch flag is not passed here.
     */
    private void surfaceViewInit(SurfaceView renderView) {
        this.addRenderView(renderView, bTop);
        mSurfaceView = renderView;
        if(mSurfaceView!=null && mSurfaceView instanceof CommonVideoView){
            ((CommonVideoView)mSurfaceView).setmPlayerViewCallback(this.mPlayerViewCallback);
        }
    }

    /**
     * 同步设置 surfaceView 的可见性
     */
    @Override
    public void setVisibility(int visibility) {
        if(mSurfaceView!=null){
            mSurfaceView.setVisibility(visibility);
        }
        super.setVisibility(visibility);
    }

    /**
     * The flag is also pushed to the current CommonVideoView. A surface added later does not
     * receive it from surfaceViewInit.
     */
    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
        if(this.mSurfaceView!=null && this.mSurfaceView instanceof CommonVideoView){
            ((CommonVideoView)this.mSurfaceView).setTouchEnabled(touchEnabled);
        }
    }

    public boolean getTouchEnabled(){
        return this.touchEnabled;
    }
}
