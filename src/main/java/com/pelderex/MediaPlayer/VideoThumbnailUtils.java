/*
 * Reads a media file through native code to report its metadata and capture a video frame as an
 * Android Bitmap. A caller picks a source with setDataSource, which opens it natively and then
 * fills cached clip, video and audio info. The caller then sets the target size and output format,
 * and prepare marks the instance started. captureFrame copies native pixels into a Bitmap, and
 * release resets the target settings. setTargetSize and setOutputFormat are ignored between
 * prepare and release, and the two static helpers run the whole sequence for one file, returning
 * null on any failure.
 */
package com.pelderex.MediaPlayer;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoThumbnailUtils {

    /**
     * Most keys in the 1000, 2000 and 3000 groups, plus DURATION and FRAME_RATE, are answered by
     * extractMetadata from cached info; FILE_SIZE is not among those and goes to the native
     * lookup.
     */
    static public final int METADATA_KEY_FILE_TYPE = 1000;
    static public final int METADATA_KEY_FILE_BITRATE = 1001;
    static public final int METADATA_KEY_FILE_SIZE = 1002;
    static public final int METADATA_KEY_DURATION = 9;
    static public final int METADATA_KEY_FRAME_RATE = 17;

    static public final int METADATA_KEY_AUDIO_TYPE = 2000;
    static public final int METADATA_KEY_AUDIO_BITRATE = 2001;
    static public final int METADATA_KEY_AUDIO_SAMPLERATE = 2002;
    static public final int METADATA_KEY_AUDIO_BITSPERSAMPLE = 2003;
    static public final int METADATA_KEY_AUDIO_CHANNEL = 2004;

    static public final int METADATA_KEY_VIDEO_TYPE = 3000;
    static public final int METADATA_KEY_VIDEO_BITRATE = 3001;
    static public final int METADATA_KEY_VIDEO_WIDTH = 3002;
    static public final int METADATA_KEY_VIDEO_HEIGHT = 3003;

    private static final String TAG = "VideoThumbnailUtils";

    /**
     * The info classes are plain holders passed to the native _get*Info calls; they are inner
     * classes, so they are built through an outer instance, as the constructor does.
     */
    public class VideoInfo {   
        public int type = 0;  // FourCC code
        public int bitRate = 0;
        public float frameRate = 0.0F;
        public int width = 0;
        public int height = 0;
        public int duration = 0;
    };
    public class AudioInfo {   
        public int type = 0;  // FourCC code
        public int bitRate = 0;
        public int sampleRate = 0;
        public int bitsPerSample = 0;
        public int channel = 0;
        public int duration = 0;
    };

    /**
     * ClipInfo supplies the file type, duration and bit rate read by extractMetadata and
     * getDuration.
     */
    public class ClipInfo {
        public int type = 0;   // FourCC code
        public int duration = 0;
        public int bitRate = 0;
        public long fileSize = 0;
    };

    private long mNativeContext;               // accessed by native methods
    /**
     * Set by prepare and cleared by release; while it is true, target size and output format
     * changes are dropped.
     */
    private boolean m_bStarted;
    private VideoInfo mVideoInfo;
    private AudioInfo mAudioInfo;
    private ClipInfo mClipInfo;

    public static final int SEEKMODE_KEYFRAME_ONLY = 0x0;               //< \brief 只关键帧
    public static final int SEEKMODE_CONTINUOUS    = 0x1;               //< \brief 可连续seek

    public static final int SEEKMODE_CYCLEPLAY     = 0x2;               //< \brief 循环播放 >

    public static final int DECODE_MODE_DEFAULT    = 0x0;               //< \brief 默认软解码
    public static final int DECODE_MODE_PREFER_HW  = 0x1;
    public static final int FILL                   = 0x0;               //< \brief 通过拉伸变换充满整个窗口
    public static final int FIT_IN                 = 0x1;               //< \brief 使得宽或高有一条边能完整显示
    public static final int FIT_OUT                = 0x2;
    public static final int ROTATE_0               = 0x0;               //< \brief 不旋转
    public static final int ROTATE_90              = 0x5A;              //< \brief 顺时针旋转90度
    public static final int ROTATE_180             = 0xB4;              //< \brief 顺时针旋转180度
    public static final int ROTATE_270             = 0x10E;             //< \brief 顺时针旋转270度
    public static final int CAPTURE_NEXT_FRAME     = -1;                //< \brief 捕获下一帧（需要调用getCaptureFrameTime获得下一帧时间）

    private static final int mNativeMethodCount = 19;
    /**
     * Decides both the Bitmap config and the bytes per pixel in captureFrame; setOutputFormat
     * switches it, and release puts it back to RGB_565.
     */
    public Bitmap.Config m_targetConfig = Bitmap.Config.RGB_565;
    /**
     * Width and height stay 0 until setTargetSize runs, and Bitmap.createBitmap rejects a zero
     * width or height, so captureFrame throws before then.
     */
    public int m_targetWidth = 0;
    public int m_targetHeight = 0;

    /**
     * The info holders are created here, so getDuration, getVideoWidth and getVideoHeight return 0
     * before any data source is set.
     */
    public VideoThumbnailUtils() {
        Log.v(TAG, "VideoThumbnailUtils");
        mNativeContext = 0;
        m_bStarted = false;
        mVideoInfo = new VideoInfo();
        mAudioInfo = new AudioInfo();
        mClipInfo = new ClipInfo();
    }

    private native void _setDataSource(Object player) throws IOException;
    private native void _setDataSource(String path, int type) throws IOException;
    private native void _setDataSource(FileDescriptor fd, long offset, long length, int type) throws IOException;

    /**
     * Each setDataSource overload opens the source natively and then refreshes clip, video and
     * audio info in that order; if the native open throws IOException, the cached info keeps its
     * previous values.
     */
    public void setDataSource(CMMFMediaPlayer javaPlayer) throws IOException {
        this._setDataSource(javaPlayer);
        _getClipInfo(mClipInfo);
        _getVideoInfo(mVideoInfo);
        _getAudioInfo(mAudioInfo);
    }

    public void setDataSource(String path) throws IOException {
        // Type 0 is passed as the default source type.
        setDataSource(path, 0x0);
    }

    public void setDataSource(String path, int type) throws IOException {
        this._setDataSource(path, type);
        _getClipInfo(mClipInfo);
        _getVideoInfo(mVideoInfo);
        _getAudioInfo(mAudioInfo);
    }


    public void setDataSource(FileDescriptor fd) throws IOException {
        // Delegates to the full overload with offset 0, a fixed large length and type 0.
        setDataSource(fd, 0, 576460752303423487L, 0);
    }

    public void setDataSource(FileDescriptor fd, long offset,
            long length, int type) throws IOException {
        this._setDataSource(fd, offset, length, type);
        _getClipInfo(mClipInfo);
        _getVideoInfo(mVideoInfo);
        _getAudioInfo(mAudioInfo);
    }

    private native String _extractMetadata(int key);
    private native int _getAudioInfo(Object audioInfo);
    private native int _getClipInfo(Object fileInfo);
    private native int _getVideoInfo(Object videoInfo);

    /**
     * Checks the cached keys first and sends any other key to _extractMetadata. Type keys turn the
     * FourCC int into four characters, counts use %d, and frame rate uses two decimals, so 25
     * becomes "25.00".
     */
    public String extractMetadata(int key) {
        if(METADATA_KEY_FILE_TYPE == key) {
            return convertFourCC(mClipInfo.type);
        } else if(METADATA_KEY_FILE_BITRATE == key) {
            return String.format("%d", mClipInfo.bitRate);
        } else if(METADATA_KEY_DURATION == key) {
            return String.format("%d", mClipInfo.duration);
        } else if(METADATA_KEY_FRAME_RATE == key) {
            return String.format("%.2f", mVideoInfo.frameRate);
        }

        if(METADATA_KEY_AUDIO_TYPE == key) {
            return convertFourCC(mAudioInfo.type);
        } else if(METADATA_KEY_AUDIO_BITRATE == key) {
            return String.format("%d", mAudioInfo.bitRate);
        } else if(METADATA_KEY_AUDIO_SAMPLERATE == key) {
            return String.format("%d", mAudioInfo.sampleRate);
        } else if(METADATA_KEY_AUDIO_BITSPERSAMPLE == key) {
            return String.format("%d", mAudioInfo.bitsPerSample);
        }  else if(METADATA_KEY_AUDIO_CHANNEL == key) {
            return String.format("%d", mAudioInfo.channel);
        }

        if(METADATA_KEY_VIDEO_TYPE == key) {
            return convertFourCC(mVideoInfo.type);
        } else if(METADATA_KEY_VIDEO_BITRATE == key) {
            return String.format("%d", mVideoInfo.bitRate);
        } else if(METADATA_KEY_VIDEO_WIDTH == key) {
            return String.format("%d", mVideoInfo.width);
        } else if(METADATA_KEY_VIDEO_HEIGHT == key) {
            return String.format("%d", mVideoInfo.height);
        }
        return _extractMetadata(key);
    }

    private native boolean _isSeekable();
    public boolean isSeekable() {
        return _isSeekable();
    }
    /**
     * Duration, width and height come from the info cached at setDataSource, not from a fresh
     * native query.
     */
    public int getDuration() {
        return mClipInfo.duration;
    }
    public int getVideoWidth() {
        return mVideoInfo.width;
    }
    public int getVideoHeight() {
        return mVideoInfo.height;
    }

    private native int _getCaptureFrameTime();
    public int getCaptureFrameTime() {
        return _getCaptureFrameTime();
    }

    /**
     * The started flag is set before the native prepare, so target size and format are fixed from
     * here until release.
     */
    public void prepare() {
        m_bStarted = true;
        _prepare();
    }

    private native void _prepare();
    private native void _captureFrame(int milliseconds, byte[] imageData);
    /**
     * Sizes a byte array from the Java target settings, passes it with the time in milliseconds to
     * _captureFrame, and copies it into a new Bitmap of the same size and config.
     */
    public Bitmap captureFrame(int milliseconds) throws IOException {
    	
    	Bitmap bitmap = Bitmap.createBitmap( m_targetWidth, m_targetHeight, m_targetConfig );
        // Row width is rounded up to a multiple of 4 pixels and then multiplied by bytes per
        // pixel: width 101 and height 10 in RGB_565 give 104 * 10 * 2 = 2080 bytes. Configs other
        // than the two tested here keep one byte per pixel.
        int imageSize = ((m_targetWidth + 3) / 4 * 4) * m_targetHeight;     // +3)/4*4是为了字节对齐
        if( m_targetConfig == Bitmap.Config.RGB_565 ) {
            imageSize *= 2;
        } else if( m_targetConfig == Bitmap.Config.ARGB_8888 ) {
            imageSize *= 4;
        }
        byte[] imageData = new byte[imageSize];
        _captureFrame( milliseconds, imageData );
        // copyPixelsFromBuffer reads from the start of the wrapped array in the bitmap's own
        // config.
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(imageData));
        
        return bitmap;
    }

    /**
     * Target size and config are reset before the native release, so a reused instance must call
     * setTargetSize again before captureFrame.
     */
    public void release() {
    	m_targetWidth = 0;
        m_targetHeight = 0;
    	m_targetConfig = Bitmap.Config.RGB_565;
        _release();
        m_bStarted = false;
    }

    private native void _release();

    private native void _setConfigFile(String file, boolean bReset );
    public void setConfigFile(String file)
    {
        _setConfigFile(file, false);
    }
    private native void _setSeekMode(int seekMode);
    public void setSeekMode(int seekMode)
    {
        _setSeekMode(seekMode);
    }

    private native void _setFillStyle(int mode);
    public void  setFillStyle(int mode)
    {
        _setFillStyle(mode);
    }

    private native void _setRotation(int rotation);
    public void  setRotation(int rotation)
    {
        _setRotation(rotation);
    }

    // format is ColorFormat
    private native void _setOutputFormat(int format);
    /**
     * Accepts only 1, which selects ARGB_8888, and 4, which selects RGB_565, keeping the Java
     * bytes per pixel in step with the native output. Any other value is logged and never reaches
     * native code, and calls after prepare are ignored without a log.
     */
    public void setOutputFormat( int format )
    {
    	if( m_bStarted )
        {
        	return;
        }
    	
    	switch( format )
    	{
    		case 1:
    			m_targetConfig = Bitmap.Config.ARGB_8888;
    			break;
    		case 4:
    			m_targetConfig = Bitmap.Config.RGB_565;
    			break;
    		default:
    		{
    			Log.e( TAG, "Unsupported pixel format" );
    			return;
    		}
    	}
    	_setOutputFormat( format );
    }

    private native void _setTargetSize(int width, int height);
    // width, height is out frame size
    public void setTargetSize(int width, int height)
    {
    	// Ignored once prepared; the Java copy of the size drives both the buffer and the Bitmap
    	// in captureFrame, so it is kept in step with what native code receives.
    	if( m_bStarted )
        {
            return;
        }
    	
    	m_targetWidth = width;
        m_targetHeight = height;
        _setTargetSize(width, height);
    }
    
    private native void _setAllowBlankOutput( boolean isAllow );
    public void setAllowBlankOutput( boolean isAllow ) {
    	_setAllowBlankOutput( isAllow );
    }

    /**
     * Unpacks the int from its high byte down, one char per byte: 0x41424344 gives "ABCD".
     */
    private String convertFourCC(int fourCC) {
        char a = (char)((fourCC>>24)&0xff);
        char b = (char)((fourCC>>16)&0xff);
        char c = (char)((fourCC>>8)&0xff);
        char d = (char)(fourCC&0xff);
        return String.format("%c%c%c%c", a, b, c, d);
    }

    /**
     * @param filePath The name of the media file.
     * @param milliseconds The time in milli-second to get frame, -1 for the next frame
     * @return A Bitmap containing a video frame, null if an error occurred.
     *
     */
    public static Bitmap captureVideoFrame(String filePath, int milliseconds) {
    	// Uses the video's own size, so the frame is captured unscaled; any runtime or I/O failure
    	// is swallowed, release still runs in finally, and null is returned.
    	VideoThumbnailUtils retriever = new VideoThumbnailUtils();
        
        try {
            retriever.setDataSource(filePath);
            retriever.setTargetSize( retriever.getVideoWidth(), retriever.getVideoHeight() );
            retriever.prepare();

            return retriever.captureFrame( milliseconds );
        } catch(RuntimeException ex) {

        } catch(IOException ex) {

        } finally {
            try {
            	// Runs even when setDataSource failed; runtime errors from release are swallowed
            	// so the method can still return null.
            	retriever.release();
            } catch (RuntimeException ex) {
            }
        }
        return null;
    }
    /**
     * Captures the first frame of a media file at the given size.
     * @param filePath The name of the media file.
     * @param width The width of the thumbnail.
     * @param height The height of the thumbnail.
     * @return A Bitmap containing a video frame, null if an error occurred.
     *
     */
    public static Bitmap createVideoThumbnail(String filePath, int width, int height) {
    	// Allows blank output before prepare, then captures the frame at time 0 at the requested
    	// size; failures give null after release.
    	VideoThumbnailUtils retriever = new VideoThumbnailUtils();
        
        try {
            retriever.setDataSource(filePath);
            
            // to create thumbnail, suppose setAllowBlankOutput is true
            retriever.setAllowBlankOutput(true);
            retriever.setTargetSize( width, height );
            retriever.prepare();

            return retriever.captureFrame( 0 );
        } catch(RuntimeException ex) {
        	
        } catch(IOException ex) {

        } finally {
            try {
            	retriever.release();
            } catch (RuntimeException ex) {
            }
        }
        return null;
    }

}
