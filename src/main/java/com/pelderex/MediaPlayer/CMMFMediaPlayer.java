/*
 * Wraps a native media player behind an Android MediaPlayer-style API: most public methods log
 * through outputLog and forward to an underscore-prefixed native method, while the class keeps a
 * Java-side status code, a prepared flag, and wake-lock and screen-on state. Native code posts
 * events through the static postEventFromNative with the weak reference given to native_setup, and
 * they are queued on an EventHandler bound to the constructing thread's looper, or the main
 * looper. That handler updates the status, builds JSON data-collection reports, decodes subtitle
 * bitmaps and relays MP4 recording progress before passing the raw message to the message
 * listener. Calls follow the usual order: a setDataSource overload, then prepare or prepareAsync,
 * then start, pause, stop and release. getConfig, getConfigLong and getCurrentPosition answer 0
 * unless the status lies between prepared (2) and below stopped (7).
 */
package com.pelderex.MediaPlayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.PowerManager;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.pelderex.MediaPlayer.glrender.MDisplayContext;
import com.pelderex.MediaPlayer.glrender.MRect;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

@SuppressLint("NewApi") public class CMMFMediaPlayer
{
	// Android platform description passed to the native player
	public static final int ANDROID_CPU_ARM_FEATURE_ARMv7 = 1;
	/**
	 * ARMv7, VFPv3 and NEON take the values 1, 2 and 4, so each is a separate bit and several can
	 * be ORed into one feature mask; ARMv7 together with NEON, for example, is 1 | 4 = 5.
	 */
	public static final int ANDROID_CPU_ARM_FEATURE_VFPv3 = 2;
	public static final int ANDROID_CPU_ARM_FEATURE_NEON = 4;
	public static final int ANDROID_CPU_FAMILY_UNKNOWN = 0;
	public static final int ANDROID_CPU_FAMILY_ARM = 1;
	public static final int ANDROID_CPU_FAMILY_X86 = 2;
	public static final int ANDROID_CPU_TYPE_UNKNOW = 0;
	public static final int ANDROID_CPU_TYPE_MSM7227 = 1;
	public static final int ANDROID_CPU_TYPE_MSM7225 = 2;
	public static final int ANDROID_CPU_TYPE_MSM8250 = 3;
	public static final int ANDROID_CPU_TYPE_MSM8255 = 4;
	public static final int ANDROID_CPU_TYPE_MSM8260 = 5;
	public static final int ANDROID_CPU_TYPE_TEGRA2 = 6;
	public static final int ANDROID_CPU_TYPE_OMAP4 = 7;
	public static final int ANDROID_CPU_TYPE_C110 = 8;
	public static final int ANDROID_CPU_TYPE_C210 = 9;
	public static final int ANDROID_DISPLAY_CHOOSE_SETED = 0;
	public static final int ANDROID_DISPLAY_CHOOSE_AUTO = 1;
	public static final int ANDROID_DISPLAY_SURFACETYPE_NORMAL = 0;
	public static final int ANDROID_DISPLAY_SURFACETYPE_PUSHBUFFER = 1;

	// API提供的类型定义
	// error type definition
	public static final int MEDIA_ERROR_UNKNOWN = 1;
	public static final int MEDIA_ERROR_SERVER_DIED = 100;

	public static final int MEDIA_ERROR_SOURCE_NETWORK_CONNECTION = 100002;

	public static final int MEDIA_ERROR_SOURCE_STREAM_OPEN = 100003;

	public static final int MEDIA_ERROR_SOURCE_DNS_RESOLVE = 100008;

	/**
	 * HTTP response failures are MEDIA_ERROR_SOURCE_BASE (100000) plus the HTTP status code:
	 * 100000 + 503 = 100503 and 100000 + 408 = 100408. The 400 to 504 group further down is built
	 * the same way.
	 */
	public static final int MEDIA_ERROR_SOURCE_HTTP_RESP_503 = 100503;
	public static final int MEDIA_ERROR_SOURCE_HTTP_RESP_408 = 100408;

	public static final int MEDIA_ERROR_SOURCE_FORMAT_UNSUPPORTED = 100006;
	public static final int MEDIA_ERROR_SOURCE_FORMAT_MALFORMED = 100007;
	public static final int MEDIA_ERROR_SPLITER_DATAEND = 16397;
	public static final int MEDIA_ERROR_SPLITER_CODEINFO_CHANGED = 16402;
	public static final int MEDIA_ERROR_SPLITER_SOURCE_CHANGED = 16403;

	/**
	 * The MEDIA_INFO_* codes arrive as arg1 of a MEDIA_INFO (what = 200) message.
	 * EventHandler.handleMessage compares msg.arg1 with the 900 to 903 values below to choose its
	 * extra work.
	 */
	public static final int MEDIA_INFO_BUFFERING_START = 701;

	public static final int MEDIA_INFO_BUFFERING_END = 702;

	public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
	public static final int MEDIA_INFO_UNKNOWN = 1;
	public static final int MEDIA_INFO_BAD_INTERLEAVING = 800;
	public static final int MEDIA_INFO_NOT_SEEKABLE = 801;
	public static final int MEDIA_INFO_METADATA_UPDATE = 802;

	/**
	 * 首次渲染开始，已开始播放
	 */
	public static final int MEDIA_INFO_RENDERING_START = 900;
	/**
	 * 数据采集
	 */
	public static final int MEDIA_INFO_DATA_COLLECTION = 901;
	/**
	 * 客户端录制文件：录制进度
	 */
	public static final int MEDIA_INFO_MP4MUX_REOCORD_PROGRESS = 902;
	/**
	 * 客户端录制文件：录制完成
	 */
	public static final int MEDIA_INFO_MP4MUX_REOCORD_FILEPATH = 903;

	// 播放模式
	public static int MEDIA_PLAYER_MODE_NORMAL = 0;
	/**
	 * These mode and audio-channel values are plain static fields, not final. setPlaybackSpeed
	 * reads MEDIA_PLAYER_MODE_FORWARD and MEDIA_PLAYER_MODE_NORMAL from them on each call.
	 */
	public static int MEDIA_PLAYER_MODE_FORWARD = 2;
	public static int MEDIA_PLAYER_MODE_BACKWARD = 3;
	// 播放的音频模式
	public static int MEDIA_PLAYER_AUDIO_STEREO = 0;
	public static int MEDIA_PLAYER_AUDIO_LEFT_ONLY = 1;
	public static int MEDIA_PLAYER_AUDIO_RIGHT_ONLY = 2;

	/**
	 * MEDIA_STOPPED and the codes that follow are Message.what values. postEventFromNative queues
	 * them and EventHandler.handleMessage switches on them; any other value reaches the default
	 * branch.
	 */
	public static final int MEDIA_STOPPED = 8;
	
	public static final int MEDIA_NOP = 0; // interface test message
	public static final int MEDIA_PREPARED = 1;
	public static final int MEDIA_PLAYBACK_COMPLETE = 2;
	public static final int MEDIA_BUFFERING_UPDATE = 3;
	
	public static final int MEDIA_SEEK_COMPLETE = 4;

	public static final int MEDIA_VIDEO_SIZE_CHANGE = 5;
	public static final int MEDIA_ERROR = 100;
	public static final int MEDIA_INFO = 200;

	/**
	 * For MEDIA_MESSAGE, handleMessage gives arg1 90 special handling and forwards every other
	 * arg1 to the message listener.
	 */
	public static final int MEDIA_MESSAGE = 1000;
	public static final int MEDIA_MESSAGE_SUBTITLE = 1001;

	/**
	 * matrix definition of basic error codes
	 */
	public static final int MEDIA_ERROR_INVALID_PARAM = 2;
	public static final int MEDIA_ERROR_MEM_NOT_ENGOUGH = 3;
	public static final int MEDIA_ERROR_OPERATION_NOT_SUPPORT = 4;
	public static final int MEDIA_ERROR_NOT_READY = 5;
	public static final int MEDIA_ERROR_NOT_INIT = 8;
	public static final int MEDIA_ERROR_ASYNC_PROC = 13;
	// matrix source error
	public static final int MEDIA_ERROR_SOURCE_BASE = 100000;
	/**
	 * Each source error is an offset from the base: + 1 gives 100001, + 4 gives 100004, + 5 gives
	 * 100005 and + 11 gives 100011.
	 */
	public static final int MEDIA_ERROR_SOURCE_UNSUPPORTED_SCHEME = (MEDIA_ERROR_SOURCE_BASE + 1);// unsupported data source scheme
	public static final int MEDIA_ERROR_SOURCE_STREAM_SEEK = (MEDIA_ERROR_SOURCE_BASE + 4);// failed to find time point in source
	public static final int MEDIA_ERROR_SOURCE_DATA_TIMEOUT = (MEDIA_ERROR_SOURCE_BASE + 5);// failed in network, too much time used

	public static final int MEDIA_ERROR_SOURCE_TCPBUFFER_ERROR = (MEDIA_ERROR_SOURCE_BASE + 11);
	/**
	 * These literals continue the same 100000-based numbering, for example 100012 = base + 12 and
	 * 100019 = base + 19.
	 */
	public static final int MEDIA_ERROR_SOURCE_IPCAMERA_AUDIOVIDEO_CONFIG = 100012;
	public static final int MEDIA_ERROR_SOURCE_IPCAMERA_DATA_FORMAT = 100013;
	public static final int MEDIA_ERROR_SOURCE_CREATE_PLUGIN = 100014;// create Plugin failure
	public static final int MEDIA_ERROR_SOURCE_DISPLAY_INIT = 100015;// init Display failure
	public static final int MEDIA_ERROR_SOURCE_IPCAMERA_DATA_SOURCE = 100016;
	public static final int MEDIA_ERROR_SOURCE_P2P_TIMEOUT = 100017;
	public static final int MEDIA_ERROR_SOURCE_NO_SURFACE = 100019;// not setSurface();
	public static final int MEDIA_ERROR_STREAMING_G_UNKNOWN = 513; // general unknown error of streaming
	// network 400,401,403,404
	public static final int MEDIA_ERROR_SOURCE_HTTP_RESP_400 = 100400;
	public static final int MEDIA_ERROR_SOURCE_HTTP_RESP_401 = 100401;
	public static final int MEDIA_ERROR_SOURCE_HTTP_RESP_403 = 100403;
	public static final int MEDIA_ERROR_SOURCE_HTTP_RESP_404 = 100404;
	public static final int MEDIA_ERROR_SOURCE_HTTP_RESP_500 = 100500;
	public static final int MEDIA_ERROR_SOURCE_HTTP_RESP_504 = 100504;

	public static final int MEDIA_ERROR_HTTP_NETWORK = 18;

	// matrix definition of player error codes
	public static final int MEDIA_ERROR_PLAYER_BASE = 200000;
	/**
	 * These four player codes are plain literals. They are not offsets from
	 * MEDIA_ERROR_PLAYER_BASE (200000).
	 */
	public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;
	public static final int MEDIA_ERROR_CODEC_UNSUPPORT = 300;
	public static final int MEDIA_ERROR_FILESTREAM_OPEN = 257;
	public static final int MEDIA_ERROR_NOTSUPPORT_FILE = 16390;

	public static final int BENCHMARK_LEVEL_NONE = 0;// disable benchmark
	public static final int BENCHMARK_LEVEL_SIMPLE = 1;// simple benchmark supported
	public static final int BENCHMARK_LEVEL_FULL = 2;// full benchmark supported

	private static final int CONFIG_MEDIAFILE_BASE = 0x05000000;
	
	/**
	 * The three network config ids are CONFIG_MEDIAFILE_BASE plus a small offset: 0x05000000 +
	 * 0xF2 = 0x050000F2, with 0xF3 and 0xF4 following. They are ids meant for setConfig.
	 */
	public static final int CONFIG_NETWORK_CONNECT_TIMEOUT = (CONFIG_MEDIAFILE_BASE+0x000000F2);
	public static final int CONFIG_NETWORK_RECEIVE_TIMEOUT = (CONFIG_MEDIAFILE_BASE+0x000000F3);
	public static final int CONFIG_NETWORK_RECONNECT_COUNT = (CONFIG_MEDIAFILE_BASE+0x000000F4);

	public static final int TRANSPORT_TYPE_AUTO = 0;
	public static final int TRANSPORT_TYPE_UDP = 1;
	public static final int TRANSPORT_TYPE_TCP = 2;
	
	// 播放器参数
	public static final int MEDIA_PLAYER_PARAM_BASE = 2000;
	public static final int MEDIA_PLAYER_PARAM_BANDWIDTH = (MEDIA_PLAYER_PARAM_BASE+1);

	// player params over platform for android
	public static final int MEDIA_PLAYER_PARAM_OVERPLATFORM_BASE = 3000;
	/**
	 * The over-platform parameter ids run from base + 1 = 3001 through base + 7 = 3007.
	 * MEDIA_PLAYER_PARAM_BANDWIDTH above is 2000 + 1 = 2001.
	 */
	public static final int MEDIA_PLAYER_PARAM_OVERPLATFORM_ANDROID_VERSION = (MEDIA_PLAYER_PARAM_OVERPLATFORM_BASE+1);
	public static final int MEDIA_PLAYER_PARAM_OVERPLATFORM_ANDROID_CPUTYPE = (MEDIA_PLAYER_PARAM_OVERPLATFORM_BASE+2);
	public static final int MEDIA_PLAYER_PARAM_OVERPLATFORM_ANDROID_CPUFEATURE = (MEDIA_PLAYER_PARAM_OVERPLATFORM_BASE+3);
	public static final int MEDIA_PLAYER_PARAM_OVERPLATFORM_ANDROID_CPUFAMILY = (MEDIA_PLAYER_PARAM_OVERPLATFORM_BASE+4);
	public static final int MEDIA_PLAYER_PARAM_OVERPLATFORM_ANDROID_DISSUR_TYPE = (MEDIA_PLAYER_PARAM_OVERPLATFORM_BASE+5);
	public static final int MEDIA_PLAYER_PARAM_OVERPLATFORM_ANDROID_DISPLAY_CHOOSE = (MEDIA_PLAYER_PARAM_OVERPLATFORM_BASE+6);
	public static final int MEDIA_PLAYER_PARAM_RTSP_DEBUG_INFO = (MEDIA_PLAYER_PARAM_OVERPLATFORM_BASE+7);

	/**
	 * Rotations are given in degrees, so each value equals the angle itself.
	 */
	public static final int	DISPLAY_ROTATION_0 = 0;
	public static final int	DISPLAY_ROTATION_90 = 90;
	public static final int	DISPLAY_ROTATION_180 = 180;
	public static final int	DISPLAY_ROTATION_270 = 270;

	public static final int MEDIA_ASPECT_RATIO_UNKNOWN = 0;
	public static final int MEDIA_ASPECT_RATIO_4_3 = 1;
	public static final int MEDIA_ASPECT_RATIO_16_9 = 2;
	public static final int MEDIA_ASPECT_RATIO_100_221 = 3;
	public static final int MEDIA_ASPECT_RATIO_24_10 = 4;
	
	/**
	 * newRequest writes this token at the head of every request Parcel.
	 */
	private static final String IMEDIA_PLAYER = "android.media.ICMMFMediaPlayer";

	private static final int mNativeMethodCount = 99;
	private static final String TAG = "CMMFMediaPlayer";

	/**
	 * Bound to the looper chosen in CMMFMediaPlayerInit. It stays null only when neither the
	 * current thread nor the main thread has a looper, and postEventFromNative then drops every
	 * event.
	 */
	private EventHandler mEventHandler;
	private OnPlayerMessageListener mOnPlayerMessageListener;
	private OnSubtitleInfoListener mOnSubtitleInfoListener;
	
	private OnMp4ReorderListener mOnMp4ReorderListener = null;
	
	private OnPlayerDataCollectionListener mOnPlayerDataCollectionListener;
	private long mNativeContext; // accessed by native methods
	private int mListenerContext; // accessed by native methods
	private Surface mSurface; // accessed by native methods
	private SurfaceHolder mSurfaceHolder;
	/**
	 * Set true only when MEDIA_PREPARED is handled. Every setDataSource overload, stop and release
	 * set it back to false, and isPrepared returns it.
	 */
	private boolean mIsInitialized = false;

	/**
	 * Holds the timers made by ARCTimerCreate so the pause-all and resume-all helpers can reach
	 * them. ARCTimerCancel removes its timer from this list.
	 */
	private ArrayList<ARCTimer> m_TimerManager = new ArrayList<ARCTimer>();

	private PowerManager.WakeLock mWakeLock = null;
	/**
	 * The surface is kept on only while both this flag and mStayAwake are true;
	 * updateSurfaceScreenOn applies that rule.
	 */
	private boolean mScreenOnWhilePlaying;
	private boolean mStayAwake;
	@SuppressWarnings("unused")
	private IAudioSink mAudioSink = null;
	private long mNativeJObjectSurface = 0;
	/**
	 * Java-side status code: 0 before any source, 1 after setDataSource, 2 on MEDIA_PREPARED, 3 on
	 * rendering start, 4 after start, 5 after pause, 7 after stop, 8 on MEDIA_STOPPED, 10 after
	 * release and 12 on MEDIA_ERROR. Values 2 to 6 are the range in which config and position
	 * queries reach native code. The data-collection stop report needs a value below 8.
	 */
	private int mplayerStatus = 0;
	private Context mContext;
	private String mConfigFilePathString = "";

	/**
	 * Created lazily by setDisplay and reused while non-null. It is set to null when setDisplay
	 * receives a null holder, and isOpenGLRenderer answers false while it is null.
	 */
	private MDisplayContext mDisplayContext = null;
	private boolean mbUseOpenGL = true;

	/**
	 * Chosen by the constructor and handed to native code only through _setConfigFile.
	 */
	private boolean mbUseRTPlayer = false;
	/**
	 * outputLog prints only at level 1 or above. The same value reaches native code only when
	 * setConfigFile runs.
	 */
	private int mLogLevel = 0;

	/**
	 * Upper bound, in the same units as the display scale ratio, that setConfig enforces; the
	 * lower bound is fixed at 100. It starts at 1000 and can be changed by setConfig with id
	 * 150995020.
	 */
	private int m_DisplayMaxScale = 1000;
	/**
	 * Gesture gates read by updateFETouchEvent and updateFETouchPinch. isDoubleClickEnabled is
	 * only stored and returned here.
	 */
	private boolean isDoubleClickEnabled = true;
	private boolean isTouchMoveEnabled = true;
	private boolean isTouchPinchEnabled = true;
	

	/**
	 * Parcel.obtain takes a parcel from the platform pool, and the interface token goes first so
	 * native code can check the request format. The caller receives the parcel with that token
	 * already written.
	 */
	public Parcel newRequest()
	{
		Parcel parcel = Parcel.obtain();
		parcel.writeInterfaceToken(IMEDIA_PLAYER);
		return parcel;
	}

	/**
	 * Native code fills reply, and the data position is then rewound to 0 so the caller reads the
	 * reply from its first value rather than from where writing stopped.
	 */
	public int invoke(Parcel request, Parcel reply)
	{
		int retcode = native_invoke(request, reply);
		reply.setDataPosition(0);
		return retcode;
	}

	public int setMetadataFilter(Set<Integer> allow, Set<Integer> block)
	{
		Parcel request = newRequest();

		// Room for both set sizes followed by their int elements.
		int capacity = request.dataSize() + 4 * (1 + allow.size() + 1 + block.size());
		// Four bytes per int, with one count per set. For example, allow = {1, 2} and block = {}
		// need dataSize + 4 * (1 + 2 + 1 + 0), which is 16 bytes beyond the token. A null set
		// fails at size() before anything is written.
		if (request.dataCapacity() < capacity)
		{
			request.setDataCapacity(capacity);
		}

		request.writeInt(allow.size());
		for (Integer t : allow)
		{
			request.writeInt(t);
		}
		request.writeInt(block.size());
		for (Integer t : block)
		{
			request.writeInt(t);
		}
		return native_setMetadataFilter(request);
	}

	/**
	 * Same as the three-argument create with no SurfaceHolder, so no display is attached before
	 * prepare.
	 */
	public static CMMFMediaPlayer create(Context context, Uri uri)
	{
		return create(context, uri, null);
	}

	/**
	 * Runs on whatever thread native code calls from. It only posts a Message, so handleMessage
	 * and every listener run later on the handler's looper thread.
	 */
	private static void postEventFromNative(Object mediaplayer_ref, int what, int arg1, int arg2, Object obj)
	{
		@SuppressWarnings("unchecked")
		CMMFMediaPlayer player = ((WeakReference<CMMFMediaPlayer>) mediaplayer_ref).get();

		// The reference is weak, so a player that has already been garbage-collected silently
		// drops the event.
		if (player == null)
		{
			return;
		}
		Handler handler = player.mEventHandler;

		if (handler != null)
		{
			Message m = player.mEventHandler.obtainMessage(what, arg1, arg2, obj);
			player.mEventHandler.sendMessage(m);
		}
	}

	/**
	 * Resolves hostName on a worker thread and waits at most ten seconds. It returns null when the
	 * lookup is still running at the deadline, when the host is unknown, or when the wait is
	 * interrupted. For example, a lookup that takes 12 s returns null at 10 s; the worker keeps
	 * running and later stores its result in a parser no one reads.
	 */
	public String[] getIPAddressArr(String hostName)
	{
		try
		{
			HostParser parser = new HostParser(hostName);

			// resolve on a separate thread and wait at most 10 seconds
			Thread hostSolveTh = new Thread(parser);
			hostSolveTh.start();

			// join returns at the ten-second deadline or as soon as the worker ends, whichever
			// comes first.
			hostSolveTh.join(10 * 1000);

			// Reads through the synchronized getter, so a result the worker stored before
			// finishing is visible here; before the store it is still null.
			String[] ipAddressArray = parser.getIpAddressArr();
			return ipAddressArray;
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Carries a single lookup result from the resolver thread to the caller through the
	 * synchronized getter and setter, which share this object's lock.
	 */
	public class HostParser implements Runnable
	{
		private String host = null;
		private String[] ipAddressArr = null;

		public HostParser(String hostName)
		{
			host = hostName;
		}

		/**
		 * Returns the textual form of every address in the order getAllByName gives them. Returns
		 * null for an unknown host or an empty result.
		 */
		private String[] parseHostGetIPAddress(String hostName)
		{
			String[] ipAddressArray = null;

			try
			{
				InetAddress[] ipArr = InetAddress.getAllByName(hostName);
				if (ipArr != null && ipArr.length > 0)
				{
					ipAddressArray = new String[ipArr.length];

					for (int i = 0; i < ipArr.length; i++)
					{
						ipAddressArray[i] = ipArr[i].getHostAddress();
					}
				}
			}
			catch (UnknownHostException e)
			{
				e.printStackTrace();
			}

			return ipAddressArray;
		}

		/**
		 * Synchronized with setIpAddressArr so a reader on another thread sees the stored array.
		 */
		public synchronized String[] getIpAddressArr()
		{
			return ipAddressArr;
		}

		@Override
		public void run()
		{
			String[] ipArrResult = parseHostGetIPAddress(host);
			setIpAddressArr(ipArrResult);
		}

		public synchronized void setIpAddressArr(String[] ipArrResult)
		{
			ipAddressArr = ipArrResult;
		}
	}

	/**
	 * Runs setDataSource, the optional setDisplay, and a blocking prepare, in that order.
	 * IOException, IllegalArgumentException and SecurityException are logged and turned into a
	 * null return. IllegalStateException is not caught, so it propagates to the caller.
	 */
	public static CMMFMediaPlayer create(Context context, Uri uri, SurfaceHolder holder)
	{
		try
		{
			CMMFMediaPlayer mp = new CMMFMediaPlayer();
			mp.setDataSource(context, uri);
			if (holder != null)
			{
				mp.setDisplay(holder);
			}
			mp.prepare();
			return mp;
		}
		catch (IOException ex)
		{
			Log.d(TAG, "create failed:", ex);
			// fall through
		}
		catch (IllegalArgumentException ex)
		{
			Log.d(TAG, "create failed:", ex);
			// fall through
		}
		catch (SecurityException ex)
		{
			Log.d(TAG, "create failed:", ex);
			// fall through
		}

		return null;
	}

	/**
	 * Plays a raw resource through its file descriptor, offset and length, then prepares
	 * synchronously; the listed exceptions give null as in the Uri variant.
	 */
	public static CMMFMediaPlayer create(Context context, int resid)
	{
		try
		{
			AssetFileDescriptor afd = context.getResources().openRawResourceFd(resid);
			// A null descriptor returns null before any player, and so any native setup, is
			// created.
			if (afd == null)
				return null;

			CMMFMediaPlayer mp = new CMMFMediaPlayer();
			try
			{
				mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			}
			finally
			{
				// The asset descriptor is closed after setDataSource, even when it throws, and
				// before prepare.
				afd.close();
			}
			mp.prepare();
			return mp;
		}
		catch (IOException ex)
		{
			Log.d(TAG, "create failed:", ex);
			// fall through
		}
		catch (IllegalArgumentException ex)
		{
			Log.d(TAG, "create failed:", ex);
			// fall through
		}
		catch (SecurityException ex)
		{
			Log.d(TAG, "create failed:", ex);
			// fall through
		}

		return null;
	}
	public static CMMFMediaPlayer create(String sPath)
	{
		return null;
	}

	/**
	 * Uses the default player mode, mbUseRTPlayer = false.
	 */
	public CMMFMediaPlayer()
	{
		mbUseRTPlayer = false;
		CMMFMediaPlayerInit();
	}
	/**
	 * The flag is stored before init, but native code receives it only later, through
	 * setConfigFile.
	 */
	public CMMFMediaPlayer(boolean _bUseRTPlayer)
	{
		mbUseRTPlayer = _bUseRTPlayer;
		CMMFMediaPlayerInit();
	}
	/**
	 * Picks the event looper, then registers with native code and logs the library version. The
	 * handler must exist before native_setup, because events posted during or after setup are
	 * dropped while mEventHandler is null.
	 */
	private void CMMFMediaPlayerInit()
	{
		mEventHandler = null;

		// Prefers the constructing thread's looper, so callbacks come back on that thread;
		// otherwise it falls back to the main looper.
		Looper looper = Looper.myLooper();
		if (looper != null)
		{
			mEventHandler = new EventHandler(this, looper);
		}
		else
		{
			looper = Looper.getMainLooper();
			if (looper != null)
			{
				mEventHandler = new EventHandler(this, looper);
			}
			else
			{
				mEventHandler = null;
			}
		}

		if (mEventHandler != null)
		{
			mEventHandler.removeCallbacksAndMessages(null);
		}

		// Native code holds only a WeakReference, so the player can still be collected.
		// postEventFromNative casts its first argument back to this same reference type.
		native_setup(new WeakReference<CMMFMediaPlayer>(this));
		Log.i(TAG, "player version:" + getVersion());

		return;
	}

	/**
	 * Returns null instead of throwing when the native libraries have not been loaded, because the
	 * UnsatisfiedLinkError is caught.
	 */
	public static String getVersion()
	{
		try
		{
			return _getVersion();
		}
		catch (UnsatisfiedLinkError e)
		{
			Log.d(TAG, "getVersion failed:" + e.getMessage() + ", Please load player libraries first.");
			return null;
		}
	}

	public static String getSnapShot(String sURL, String sWriteFileBase)
	{
		return _getSnapShot(sURL, sWriteFileBase);
	}

	public static int getVideoRotatAngle(String sPath)
	{
		return _getVideoRotatAngle(sPath);
	}

	public static int getVideoSupportHardward(String sPath)
	{
		return _getVideoSupportHardward(sPath);
	}

	/**
	 * Logging gate shared by almost every method; with mLogLevel at 0 nothing is printed.
	 */
	public void outputLog(String sLog)
	{
		if (mLogLevel >= 1)
		{
			Log.i(TAG, sLog);
		}
		
		return;
	}

	/**
	 * JSON fragment helpers: values are placed verbatim between quotes. For example,
	 * MakeJsonObject("iocon", "3") gives "iocon":"3", with a trailing comma. Begin adds a leading
	 * brace, End ends with a closing brace instead of the comma, and OneValue does both, so Begin,
	 * several MakeJsonObject calls and End form one complete object.
	 */
	private String MakeJsonObject(String sKey, String sValue)
	{
		String sRet = AddQuotes(sKey) + ':' + AddQuotes(sValue) + ',';
		return sRet;
	}

	private String MakeJsonObjectBegin(String sKey, String sValue)
	{
		String sRet = '{' + AddQuotes(sKey) + ':' + AddQuotes(sValue) + ',';
		return sRet;
	}

	private String MakeJsonObjectEnd(String sKey, String sValue)
	{
		String sRet = AddQuotes(sKey) + ':' + AddQuotes(sValue) + '}';
		return sRet;
	}

	private String MakeJsonObjectOneValue(String sKey, String sValue)
	{
		String sRet = '{' + AddQuotes(sKey) + ':' + AddQuotes(sValue) + '}';
		return sRet;
	}

	private String MakeNestJsonObjectOneValue(String sKey, String sJsonStream)
	{
		String sRet = AddQuotes(sKey) + ':' + sJsonStream + ',';
		return sRet;
	}

	/**
	 * String concatenation turns a null value into the text null, so AddQuotes(null) gives "null"
	 * in quotes.
	 */
	private String AddQuotes(String sValue)
	{
		String sRet = '\"' + sValue + '\"';
		return sRet;
	}

	/************************************************************/

	private String CollectionDataInfoPrepared(CMMFMediaPlayer player)
	{
		if (player == null)
		{
			return null;
		}
		// builds the JSON report from the native collection config values
		String sRet = null;
		// One-element output array reused for every item. If a getConfig call returns early, the
		// slot keeps what the previous call wrote, or 0 before the first.
		int[] iConfigId = new int[1];
		getConfig(70, iConfigId);
		// A null version from getVersion still produces a quoted null text value, so the object
		// stays well-formed.
		sRet = MakeJsonObjectBegin("version", getVersion());

		getConfig(70, iConfigId);
		sRet = sRet + MakeJsonObject("iocon", Integer.toString(iConfigId[0]));
		getConfig(89, iConfigId);
		sRet = sRet + MakeJsonObject("opencost", Integer.toString(iConfigId[0]));
		getConfig(82, iConfigId);
		sRet = sRet + MakeJsonObject("iotyp", Integer.toString(iConfigId[0]));
		getConfig(71, iConfigId);
		sRet = sRet + MakeJsonObject("codecmod", Integer.toString(iConfigId[0]));
		getConfig(72, iConfigId);
		sRet = sRet + MakeJsonObject("openglmod", Integer.toString(iConfigId[0]));
		getConfig(74, iConfigId);
		sRet = sRet + MakeJsonObject("firstvid", Integer.toString(iConfigId[0]));
		getConfig(79, iConfigId);
		sRet = sRet + MakeJsonObject("videores", Integer.toString(iConfigId[0]));
		getConfig(80, iConfigId);
		sRet = sRet + MakeJsonObject("videotyp", Integer.toString(iConfigId[0]));
		getConfig(81, iConfigId);
		sRet = sRet + MakeJsonObjectEnd("audiotyp", Integer.toString(iConfigId[0]));
		return sRet;
	}

	/**
	 * Reads native report 92 as a string. Any exception becomes a logged null, and the caller then
	 * sends null or skips the merge.
	 */
	private String CollectionDataInfoStop(CMMFMediaPlayer player)
	{
		if (player == null)
		{
			return null;
		}

		String sRet = null;
		try
		{
			sRet = getDCString(92);

		}
		catch (Exception e)
		{
			Log.d(TAG, "CollectionDataInfoStop failed:" + e.getMessage());
			sRet = null;
		}
		return sRet;
	}

	/**
	 * Holds the rendering-start report with its outer braces removed, for example
	 * "version":"x","iocon":"1". The empty initial value fails the length > 2 test, so no merge
	 * happens until rendering has started.
	 */
	private String mDataCollectOpen = "";

	/**
	 * Inner class, so it reads and changes the outer player's fields directly. mCMMFMediaPlayer is
	 * the same instance, passed in by CMMFMediaPlayerInit, and is handed to listeners as their
	 * player argument.
	 */
	public class EventHandler extends Handler
	{
		private CMMFMediaPlayer mCMMFMediaPlayer;

		public EventHandler(CMMFMediaPlayer mp, Looper looper)
		{
			super(looper);
			mCMMFMediaPlayer = mp;
		}

		/**
		 * Updates status and side state for each event, then gives every message to
		 * mOnPlayerMessageListener, including unknown ones. The only exception is MEDIA_MESSAGE
		 * with arg1 90, which returns early.
		 */
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case MEDIA_NOP:
				break;
			case MEDIA_VIDEO_SIZE_CHANGE:
				outputLog("MEDIA_VIDEO_SIZE_CHANGE:" + MEDIA_VIDEO_SIZE_CHANGE + " (" + msg.arg1 + ","
						+ msg.arg2 + ")");
				break;
			// Prepared is the point at which the status enters the 2-and-above range that
			// getConfig and getCurrentPosition accept.
			case MEDIA_PREPARED:
				outputLog("MEDIA_PREPARED:" + MEDIA_PREPARED);
				mplayerStatus = 2;
				mIsInitialized = true; 
				break;
			// Completion releases the wake lock and the screen-on state, but the status code is
			// left as it was.
			case MEDIA_PLAYBACK_COMPLETE:
				outputLog("MEDIA_PLAYBACK_COMPLETE:" + MEDIA_PLAYBACK_COMPLETE);
				stayAwake(false);
				break;
			// Status 12 is at least 7, so config and position queries return 0 until a new
			// setDataSource (status 1) and prepare (status 2) cycle completes.
			case MEDIA_ERROR:
				outputLog("MEDIA_ERROR:" + MEDIA_ERROR + " (" + msg.arg1 + ","
						+ msg.arg2 + ")");

				mplayerStatus = 12;
				stayAwake(false);
				break;

			case MEDIA_INFO:
				// Recording-progress info skips this log line; every other info code is logged.
				if (msg.arg1 != MEDIA_INFO_MP4MUX_REOCORD_PROGRESS)
				{
					outputLog("MEDIA_INFO:" + MEDIA_INFO + " (" + msg.arg1
							+ "," + msg.arg2 + ")");

				}

				// Check if rendering started
				if (msg.arg1 == MEDIA_INFO_RENDERING_START)
				{
					outputLog("MEDIA_INFO_RENDERING_START: "
							+ MEDIA_INFO_RENDERING_START);
					// Status 3 marks that the first frame has been rendered.
					mplayerStatus = 3;
					if (mOnPlayerDataCollectionListener != null)
					{
						String sRet = CollectionDataInfoPrepared(mCMMFMediaPlayer);
						mOnPlayerDataCollectionListener.onPlayerDataCollection(mCMMFMediaPlayer, "info", sRet);

						outputLog("DATA_COLLECTION: " + sRet);
						// Strips the first and last characters, the braces: a report of length n
						// keeps characters 1 to n - 2, so that it can be spliced into the later
						// stop report.
						mDataCollectOpen = sRet.substring(1, sRet.length() - 1);

					}
				}

				if (msg.arg1 == MEDIA_INFO_DATA_COLLECTION)
				{
					outputLog("MEDIA_INFO_DATA_COLLECTION: " + MEDIA_INFO_DATA_COLLECTION);

					// Below 8 means MEDIA_STOPPED (8), release (10) and error (12) suppress the
					// stop report. A plain stop() sets 7, which still passes.
					if (mOnPlayerDataCollectionListener != null && mplayerStatus < 8)
					{
						String sRet = CollectionDataInfoStop(mCMMFMediaPlayer);
						// merge the data collected at rendering start into this report
						if (mDataCollectOpen.length() > 2 && sRet != null)
						{
							// Example: stored "a":"1" and stop report {"b":"2"} give {"a":"1",
							// "b":"2"}. While nothing is stored the length is 0, so the stop
							// report is sent unchanged; one that could not be read goes as null.
							sRet = "{" + mDataCollectOpen + ", " + sRet.substring(1, sRet.length());
						}
						// The listener gets the merged report, the unmerged one, or null, always
						// with the tag info.
						mOnPlayerDataCollectionListener.onPlayerDataCollection(mCMMFMediaPlayer, "info", sRet);
						outputLog("DATA_COLLECTION: " + sRet);
					}

				}
				// Progress callback: status 1, with arg2 passed as the progress and no file path.
				if ((msg.arg1 == MEDIA_INFO_MP4MUX_REOCORD_PROGRESS)
						&& (mOnMp4ReorderListener != null))
				{
					mOnMp4ReorderListener.onMp4ReorderCallback(
							mCMMFMediaPlayer, 1, msg.arg2, null);
				}
				
				// Completion callback: status 2, progress 0, and the output path read from native
				// key 101.
				if ((msg.arg1 == MEDIA_INFO_MP4MUX_REOCORD_FILEPATH)
						&& (mOnMp4ReorderListener != null))
				{
					String sFilePath = getDCString(101);
					mOnMp4ReorderListener.onMp4ReorderCallback(
							mCMMFMediaPlayer, 2, 0, sFilePath);
				}
				break;
			// Buffering updates do no local work, but they still reach the message listener below.
			case MEDIA_BUFFERING_UPDATE: 
				break;
			case MEDIA_SEEK_COMPLETE:
				outputLog("MEDIA_SEEK_COMPLETE:" + MEDIA_SEEK_COMPLETE);
				break;

			// Status 8 also blocks the data-collection stop report from this point on.
			case MEDIA_STOPPED:
				outputLog("MEDIA_STOPPED: " + MEDIA_STOPPED);

				mplayerStatus = 8;
				break;

			case MEDIA_MESSAGE:
			{
				outputLog("MEDIA_MESSAGE: " + MEDIA_MESSAGE + " (" + msg.arg1
						+ "," + msg.arg2 + ")");
				// getDCString wraps the native value as {"timelineurl":"…"} before the listener
				// gets it. Other arg1 values only log here and then fall through to the message
				// listener.
				if (msg.arg1 == 90)
				{
					outputLog("DATA_COLLECTION: 90");

					if (mOnPlayerDataCollectionListener != null)
					{
						String sRet = getDCString(90);
						mOnPlayerDataCollectionListener.onPlayerDataCollection(mCMMFMediaPlayer, "info", sRet);

						outputLog("DATA_COLLECTION: " + sRet);
					}
					// handled here, not forwarded to the message listener
					return;
				}
				break;
			}
			// Native code is queried only when a subtitle listener is set. _getSubtitleInfo fills
			// subInfo and returns the rendered bitmap data; when it returns null no callback is
			// made.
			case MEDIA_MESSAGE_SUBTITLE:
			{
				outputLog("MEDIA_MESSAGE_SUBTITLE: " + MEDIA_MESSAGE_SUBTITLE);
				if (mOnSubtitleInfoListener != null)
				{
					SubtitleInfo subInfo = new SubtitleInfo();
					CaptureFrameData frame = (CaptureFrameData) _getSubtitleInfo(subInfo);
					if (frame != null)
					{
						// copyPixelsFromBuffer needs at least width × height × 4 bytes for
						// ARGB_8888. A 320 × 40 subtitle, for example, needs 51200 bytes, and a
						// shorter buffer makes the copy throw.
						Bitmap bmp = Bitmap.createBitmap(frame.mWidth,
								frame.mHeight, Bitmap.Config.ARGB_8888);
						bmp.copyPixelsFromBuffer(frame.mData);
						mOnSubtitleInfoListener.onSubtitleInfo(
								mCMMFMediaPlayer, subInfo.Content, subInfo.Size,
								subInfo.TimeStart, subInfo.TimeSpan, bmp);
					}
				}
				break;
			}
			// Unknown codes are logged as errors but still fall through to the listener call.
			default:
				Log.e(TAG, "Unknown message type " + msg.what);
			}

			// The listener sees the raw what, arg1 and arg2 after the local handling, and it runs
			// on the handler's looper thread.
			if (mOnPlayerMessageListener != null)
			{
				mOnPlayerMessageListener.onPlayerMessage(mCMMFMediaPlayer,
						msg.what, msg.arg1, msg.arg2);
			}

		}
	}

	/**
	 * Acquires only when the lock is not held and releases only when it is, so repeated calls with
	 * the same flag do nothing to the lock. Without setWakeMode there is no lock, and only the
	 * screen-on state changes.
	 */
	private void stayAwake(boolean awake)
	{
		if (mWakeLock != null)
		{
			if (awake && !mWakeLock.isHeld())
				this.mWakeLock.acquire();
			else if (!awake && mWakeLock.isHeld())
				mWakeLock.release();
		}
		mStayAwake = awake;
		updateSurfaceScreenOn();
	}

	/**
	 * Screen-on needs both flags. For example, with setScreenOnWhilePlaying(true) but the player
	 * paused, mStayAwake is false, so the surface is not kept on.
	 */
	private void updateSurfaceScreenOn()
	{
		if (mSurfaceHolder != null)
		{
			mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
		}
	}

	/**
	 * Only a change of value triggers a surface update.
	 */
	public void setScreenOnWhilePlaying(boolean screenOn)
	{
		if (mScreenOnWhilePlaying != screenOn)
		{
			mScreenOnWhilePlaying = screenOn;
			updateSurfaceScreenOn();
		}
	}

	/**
	 * Replaces any existing wake lock and carries over whether it was held, so switching modes
	 * during playback keeps the device awake without a gap in ownership.
	 */
	public void setWakeMode(Context context, int mode)
	{
		boolean washeld = false;
		if (mWakeLock != null)
		{
			if (mWakeLock.isHeld())
			{
				washeld = true;
				mWakeLock.release();
			}
			mWakeLock = null;
		}

		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// ON_AFTER_RELEASE is always ORed into the caller's mode, and the class name is used as
		// the lock tag.
		mWakeLock = pm.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE, CMMFMediaPlayer.class.getName());
		// Without reference counting a single release frees the lock, however many acquire calls
		// came before, which matches stayAwake's one-acquire, one-release use.
		mWakeLock.setReferenceCounted(false);
		if (washeld)
		{
			mWakeLock.acquire();
		}
	}

	/**
	 * Hands a fired timer back to native code. ARCTimer.TimerCallback is its only caller in this
	 * class.
	 */
	private native int ARCTimerCallback(int timerId, int sessionId);

	private final static native void native_init(String soName);

	private final native void native_setup(Object player_ref);

	private final native void native_finalize();

	private final native int native_setMetadataFilter(Parcel request);

	private final native boolean native_getMetadata(boolean update_only, boolean apply_filter, Parcel reply);

	private final native int native_invoke(Parcel request, Parcel reply);

	private native int native_suspend_resume(boolean isSuspend);

	@Override
	public void finalize()
	{
		// Queued events are cleared, and the native side frees what a missed release() left.
		if (mEventHandler != null)
		{
			mEventHandler.removeCallbacksAndMessages(null);
		}
		native_finalize();
		return;
	}



	/**
	 * Delegates to the three-argument overload with offset 0 and the fixed length literal shown.
	 */
	public void setDataSource(FileDescriptor fd) throws IOException,
			IllegalArgumentException, IllegalStateException
	{
		outputLog("setDataSource fd:" + fd);
		setDataSource(fd, 0, 0x7ffffffffffffffL);
	}

	/**
	 * The status and prepared flag are reset before the native call, so even when _setDataSource
	 * throws, the player reads as status 1 and not prepared.
	 */
	public void setDataSource(String path) throws IOException,
			IllegalArgumentException, IllegalStateException
	{
		outputLog("setDataSource path:" + path);
		mIsInitialized = false;
		mplayerStatus = 1;

		_setDataSource(path);

		return;
	}

	/**
	 * Sets the status first, although the three-argument overload sets it again on every path it
	 * takes.
	 */
	public void setDataSource(Context context, Uri uri) throws IOException,
			IllegalArgumentException, SecurityException, IllegalStateException
	{
		mplayerStatus = 1;
		mIsInitialized = false;
		setDataSource(context, uri, null);
	}

	/**
	 * Plain paths and file URIs go straight to the path overload. Other schemes are first opened
	 * through the content resolver as a descriptor, and if opening fails the Uri text itself is
	 * given to native code. mContext is kept for later use.
	 */
	public void setDataSource(Context context, Uri uri,
			Map<String, String> headers) throws IOException,
			IllegalArgumentException, SecurityException, IllegalStateException
	{
		mContext = context;
		final String scheme = uri.getScheme();
		if ((scheme == null) || scheme.equals("file"))
		{
			setDataSource(uri.getPath(), headers);
			return;
		}

		AssetFileDescriptor fd = null;
		// A SecurityException or IOException from opening or using the descriptor is swallowed,
		// and control falls through to the Uri-string overload after finally. For example, an http
		// Uri cannot be opened by the content resolver, so the IOException sends it to native code
		// as text.
		try
		{
			fd = context.getContentResolver().openAssetFileDescriptor(uri, "r");
			if (fd == null)
			{
				// A null descriptor ends the call with no source set; the string fallback is
				// skipped because the return runs before it.
				return;
			}

			// A negative declared length means the descriptor's extent is unknown, so the
			// whole-file overload is used; otherwise only the declared range starting at the start
			// offset is passed.
			if (fd.getDeclaredLength() < 0)
			{
				setDataSource(fd.getFileDescriptor());
			}
			else
			{
				setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getDeclaredLength());
			}
			return;
		}
		catch (SecurityException ex)
		{
		}
		catch (IOException ex)
		{
		}
		finally
		{
			if (fd != null)
			{
				// The descriptor is closed on every path, after native code has received it.
				fd.close();
			}
		}

		// fall back to passing the Uri string to the native player
		setDataSource(uri.toString(), headers);
	}

	/**
	 * Resets the status and prepared flag exactly like the single-argument path overload, then
	 * passes the headers along with the path.
	 */
	public void setDataSource(String path, Map<String, String> headers)
			throws IOException, IllegalArgumentException, IllegalStateException
	{
		outputLog("setDataSource path:" + path + ", headers:" + headers);
		outputLog("setDataSource path sdk version:" + Build.VERSION.SDK_INT);
		mIsInitialized = false;
		mplayerStatus = 1;
		_setDataSource(path, headers);

		return;
	}

	/**
	 * Headers go straight to native code with no status check or reset.
	 */
	public void updateHeaders(Map<String, String> headers)
	{
		outputLog("updateHeaders headers:" + headers);
		_updateHeaders(headers);
	}

	/**
	 * Sets the SurfaceHolder to use for displaying the video portion of the media.
	 */
	public void setDisplay(SurfaceHolder sh)
	{
		// The holder is kept even when null, so updateSurfaceScreenOn has a target only while a
		// holder is attached.
		mSurfaceHolder = sh;
		if (sh != null)
		{
			mSurface = sh.getSurface();
			// The display context is built once and reused. A later call with a different holder
			// keeps the context made for the first holder until a null holder clears it.
			if (mbUseOpenGL && mDisplayContext == null)
			{
				mDisplayContext = MDisplayContext.newInstance(new MRect(0, 0, 0, 0), mSurfaceHolder);
			}
		}
		else
		{
			// A null holder detaches both the surface and the GL context before native code is
			// told.
			mDisplayContext = null;
			mSurface = null;
		}
		outputLog("setDisplay sh:" + sh);
		// _setVideoSurface takes no arguments and reads mSurface, so the field must be assigned
		// before this call.
		_setVideoSurface();
		updateSurfaceScreenOn();
	}

	/**
	 * Sets the {@link Surface} to be used as the sink for the video portion of
	 * the media.
	 * 
	 * @param surface
	 *            The {@link Surface} to be used for the video portion of the
	 *            media.
	 */
	public void setSurface(Surface surface)
	{
		outputLog("setSurface sf:" + surface);
		// Only the surface changes. mSurfaceHolder and the screen-on state are left as they were.
		mSurface = surface;
		_setVideoSurface();
	}

	/**
	 * Resets the status and prepared flag before the native call, as the path overloads do.
	 */
	public void setDataSource(FileDescriptor fd, long offset, long length)
			throws IOException, IllegalArgumentException, IllegalStateException
	{
		outputLog("setDataSource fd:" + fd + ", offset:" + offset
				+ ", length:" + length);
		mIsInitialized = false;
		mplayerStatus = 1;
		_setDataSource(fd, offset, length);

		return;
	}



	/**
	 * Prepares the player for playback, synchronously.
	 */
	public void prepare() throws IOException, IllegalStateException
	{
		// The status stays 1 here and becomes 2 only when MEDIA_PREPARED is handled on the looper.
		// A getConfig call made right after prepare on that same looper thread therefore still
		// returns 0.
		outputLog("prepare");
		_prepare();
	}

	/**
	 * Returns without waiting; isPrepared turns true only after the MEDIA_PREPARED event is
	 * handled.
	 */
	public void prepareAsync() throws IllegalStateException
	{
		outputLog("prepareAsync");
		_prepareAsync();
	}

	/**
	 * The wake lock drops first, and status 5 is recorded only if _pause returns without throwing.
	 */
	public void pause() throws IllegalStateException
	{
		outputLog("pause");
		stayAwake(false);
		_pause();
		mplayerStatus = 5;
	}

	/**
	 * The wake lock is taken before playback starts, and status 4 is recorded only after _start
	 * returns normally.
	 */
	public void start() throws IllegalStateException
	{
		outputLog("start");
		stayAwake(true);
		_start();
		mplayerStatus = 4;
	}

	/**
	 * Status 7 and the cleared flag are set before _stop, so they hold even if the native stop
	 * throws, and queries return 0 from this point.
	 */
	public void stop() throws IllegalStateException
	{
		outputLog("stop");
		mplayerStatus = 7;
		stayAwake(false);
		mIsInitialized = false;
		_stop();
	}

	/**
	 * Drops awake state and detaches the message and subtitle listeners before the native release,
	 * so events still queued find no listener to call.
	 */
	public void release()
	{
		outputLog("release");
		stayAwake(false);
		updateSurfaceScreenOn();
		mOnSubtitleInfoListener = null;
		mOnPlayerMessageListener = null;
		mplayerStatus = 10;
		mIsInitialized = false;
		_release();
	}

	/**
	 * The status code is not changed here. Events queued before or during the native reset are
	 * removed afterwards, so none of them reach the listener.
	 */
	public void reset()
	{
		outputLog("reset");
		stayAwake(false);
		_reset();
		mEventHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * A negative native result returns false and leaves the wake lock and queue alone. On success
	 * the lock is released and queued events are discarded.
	 */
	public boolean suspend()
	{
		outputLog("suspend");
		int _ret = native_suspend_resume(true);

		if (_ret < 0)
			return false;

		stayAwake(false);
		mEventHandler.removeCallbacksAndMessages(null);
		return true;
	}

	/**
	 * A negative result returns false. Otherwise the wake lock is taken again only if native code
	 * reports that it is playing.
	 */
	public boolean resume()
	{
		outputLog("resume");
		int _ret = native_suspend_resume(false);

		if (_ret < 0)
			return false;

		if (isPlaying())
			stayAwake(true);
		return true;
	}

	/**
	 * Timer subclass whose callback reports a fired timer to native code through ARCTimerCallback.
	 */
	public class ARCTimer extends MPTimer
	{
		@Override
		public void TimerCallback(int timerid, int sessionId)
		{
			ARCTimerCallback(timerid, sessionId);
		}
	}

	/**
	 * The new timer joins m_TimerManager so that the pause-all and resume-all helpers reach it.
	 */
	private ARCTimer ARCTimerCreate()
	{
		ARCTimer timer = new ARCTimer();
		m_TimerManager.add(timer);
		return timer;
	}

	private int ARCTimerDestroy(ARCTimer timer)
	{
		return 0;
	}

	/**
	 * Any exception from TimerSet is turned into a return value of 0. ARCTimerSetEx below has no
	 * such guard.
	 */
	private int ARCTimerSet(ARCTimer timer, int timerid, int elapse, int sessionId)
	{
		int ret = 0;
		try
		{
			ret = timer.TimerSet(timerid, elapse, sessionId);
		}
		catch (Exception e)
		{
			ret = 0;
		}

		return ret;
	}

	private int ARCTimerSetEx(ARCTimer timer, int timerid, boolean once, int elapse, int sessionId)
	{
		return timer.TimerSetEx(timerid, once, elapse, sessionId);
	}

	/**
	 * The timer leaves the list before it is cancelled, so later pause-all and resume-all calls
	 * skip it.
	 */
	private int ARCTimerCancel(ARCTimer timer)
	{
		m_TimerManager.remove(timer);

		return timer.TimerCancel();
	}

	private void ARCTimerManagerPauseAll()
	{

		if (m_TimerManager == null || m_TimerManager.isEmpty())
		{
			return;
		}

		int count = m_TimerManager.size();

		for (int i = 0; i < count; ++i)
		{
			ARCTimer timer = m_TimerManager.get(i);
			if (timer != null)
			{
				// drop pending timer messages (10) and post a pause request (11)
				timer.removeMessages(10);
				timer.sendEmptyMessage(11);
			}
		}

		return;
	}

	private void ARCTimerManagerResumeAll()
	{
		if (m_TimerManager == null || m_TimerManager.isEmpty())
		{
			return;
		}

		int count = m_TimerManager.size();

		// Only the resume request is posted. Timer messages removed by the pause-all helper are
		// not posted again here.
		for (int i = 0; i < count; ++i)
		{
			ARCTimer timer = m_TimerManager.get(i);
			if (timer != null)
			{
				// post a resume request (12)
				timer.sendEmptyMessage(12);
			}
		}

		return;

	}

	public void setAudioStreamType(int streamtype)
	{
		outputLog("setAudioStreamType");
		_setAudioStreamType(streamtype);
	}

	public void setLooping(boolean looping)
	{
		outputLog("setLooping looping:" + looping);
		_setLooping(looping);
	}

	public boolean isLooping()
	{
		return _isLooping();
	}

	public boolean isPlaying()
	{
		return _isPlaying();
	}

	public void seekTo(int msec) throws IllegalStateException, IllegalArgumentException
	{
		outputLog("seekTo msec:" + msec);
		_seekTo(msec);
	}

	public void seekToSyncFrame(int timeStamp)
	{
		outputLog("seekToSyncFrame timeStamp:" + timeStamp);
		_seekToSyncFrame(timeStamp);
	}

	public void setVolume(float left, float right)
	{
		outputLog("setVolume leftVolume:" + left + ", rightVolume:" + right);
		_setVolume(left, right);
	}

	/**
	 * Accepts multipliers from 0 up to 4 with a small tolerance. For example, 4.0000005 passes and
	 * 4.01 returns false without calling native code.
	 */
	public boolean setAudioVolumeMultiple(double dVolumeMultiple)
	{
		outputLog("setAudioVolumeMultiple volumeMultiple:" + dVolumeMultiple);
		if (dVolumeMultiple < 0 || dVolumeMultiple > 4.000001)
		{
			return false;
		}

		_setCodecBoostMultiple(dVolumeMultiple);

		return true;
	}

	/**
	 * Accepts speeds from 0 to 64 with a small tolerance and returns false outside that range. In
	 * range, every speed except about 1.0 uses forward mode: 0.5 and 2.0 are both forward, and
	 * 1.0000005 is normal.
	 */
	public boolean setPlaybackSpeed(double fSpeed)
	{
		outputLog("setPlaybackSpeed rate:" + fSpeed);
		if (fSpeed < 0 || fSpeed > 64.000001)
		{
			return false;
		}
		// speeds within a small tolerance of 1.0 play in normal mode
		int iMode = MEDIA_PLAYER_MODE_FORWARD;
		if (fSpeed < 1.000001 && fSpeed > 0.999999)
		{
			iMode = MEDIA_PLAYER_MODE_NORMAL;
		}

		_setMode(iMode, fSpeed);

		return true;
	}

	public enum CMMFPlayerDisplayScaleMode
	{
		DISPLAY_SCALE_MODE_FITIN, DISPLAY_SCALE_MODE_FIT_OUT, DISPLAY_SCALE_MODE_FILL
	}

	public void setDisplayScaleMode(CMMFPlayerDisplayScaleMode mode)
	{
		// The enum ordinal is the value sent, so FITIN is 0, FIT_OUT is 1 and FILL is 2;
		// reordering the constants changes what native code receives.
		_setConfig(150995022, mode.ordinal());
	}

	public void setDisplayRect(int left, int top, int width, int height)
	{
		_setViewRect(left, top, width, height);
	}

	/**
	 * Returns null when no frame arrives, when its buffer is empty, or when a side is not
	 * positive.
	 */
	public Bitmap captureFrame(boolean bOriginalPic)
	{
		outputLog("captureFrame bOriginalPic:" + bOriginalPic);
		Bitmap bit = null;
		// true asks for the decoded frame, whose format 0 means ARGB_8888 and anything else
		// RGB_565. false takes the OpenGL snapshot, which is always ARGB_8888.
		if (bOriginalPic)
		{
			CaptureFrameData frame = (CaptureFrameData) _captureFrameNew();
			if (frame != null && frame.mData != null && frame.mData.capacity() > 0)
			{
				if (frame.mWidth > 0 && frame.mHeight > 0)
				{
					// The buffer must hold width × height × bytes per pixel. A 640 × 360 frame
					// needs 921600 bytes as ARGB_8888 or 460800 as RGB_565; less makes
					// copyPixelsFromBuffer throw.
					Bitmap bmp = Bitmap.createBitmap(
							frame.mWidth,
							frame.mHeight,
							frame.mFormat == 0 ? Bitmap.Config.ARGB_8888
									: Bitmap.Config.RGB_565);
					bmp.copyPixelsFromBuffer(frame.mData);
					bit = bmp;
					outputLog("captureFrame bOriginalPic get from _captureFrameNew CaptureFrameData "
							+ frame.mWidth + " " + frame.mHeight);
				}
			}

		}
		else
		{
			CaptureFrameData frame = (CaptureFrameData) _getOpenglSnapshot();
			if (frame != null && frame.mData != null && frame.mData.capacity() > 0)
			{
				if (frame.mWidth > 0 && frame.mHeight > 0)
				{
					Bitmap bmp = Bitmap.createBitmap(frame.mWidth, frame.mHeight,
							Bitmap.Config.ARGB_8888);
					bmp.copyPixelsFromBuffer(frame.mData);
					bit = bmp;
					outputLog("captureFrame bOriginalPic get from _getOpenglSnapshot CaptureFrameData "
							+ frame.mWidth + " " + frame.mHeight);
				}
			}
		}
		if (bit == null)
		{
			outputLog("captureFrame bOriginalPic:" + bOriginalPic + " failed.");
		}
		return bit;
	}

	/**
	 * Applies the same checks and ARGB_8888 decoding as the snapshot path of captureFrame, and
	 * returns null when they fail.
	 */
	public Bitmap thumbnailFrame()
	{
		Bitmap bit = null;
		CaptureFrameData frame = (CaptureFrameData) _getThumbnail();
		if (frame != null && frame.mData != null && frame.mData.capacity() > 0)
		{
			if (frame.mWidth > 0 && frame.mHeight > 0)
			{
				Bitmap bmp = Bitmap.createBitmap(frame.mWidth, frame.mHeight, Bitmap.Config.ARGB_8888);
				bmp.copyPixelsFromBuffer(frame.mData);
				bit = bmp;
				outputLog("thumbnailFrame " + " CaptureFrameData " +
						frame.mWidth + " " + frame.mHeight);
			}
		}
		return bit;
	}

	/**
	 * ByteBuffer.wrap shares the given array, so the frame reads the native-supplied bytes without
	 * copying them.
	 */
	private Object CreateCaptureFrameData(int width, int height, int format, byte[] data)
	{
		/** Called from native code. */
		CaptureFrameData cc = new CaptureFrameData(width, height, format, data);

		return cc;
	}

	/**
	 * The outer class reads these private fields directly, which Java allows for inner classes.
	 */
	public class CaptureFrameData
	{
		private int mWidth = 0;
		private int mHeight = 0;
		private int mFormat = 0;
		private ByteBuffer mData = null;

		public CaptureFrameData() {

		}

		public CaptureFrameData(int width, int height, int format, byte[] data)
		{
			outputLog("captureFrame construct:");
			mWidth = width;
			mHeight = height;
			mFormat = format;
			mData = ByteBuffer.wrap(data);
		}
	}

	/**
	 * Only the two display-scale ids are range-checked; every other id is forwarded unchecked. It
	 * returns true once _setConfig is called, because that native call reports nothing back.
	 */
	public boolean setConfig(int configId, int configVal)
	{
		outputLog("setConfig cfgId:" + configId + ", value:" + configVal);
		// display scale ratio
		if (150995017 == configId)
		{
			// With the default maximum of 1000: 100 and 1000 pass, while 99 and 1200 return false
			// without reaching native code.
			if (configVal > m_DisplayMaxScale || configVal < 100)
			{
				outputLog("setConfig display scale ratio range:100-" + m_DisplayMaxScale);
				return false;
			}
		}
		// maximum display scale ratio
		else if (150995020 == configId)
		{
			// The new maximum is stored before it is forwarded. A ratio set earlier above a
			// lowered maximum is not checked again.
			if (configVal >= 100)
			{
				m_DisplayMaxScale = configVal;
			}
			else
			{
				outputLog("setConfig display scale ratio range:>100.");
				return false;
			}
		}

		_setConfig(configId, configVal);

		return true;
	}

	public int getConfig(int configId, int[] configVal)
	{
		// Outside statuses 2 to 6 it returns 0 and leaves configVal untouched. For example, after
		// stop (7) or an error (12) the array keeps its previous contents.
		if (mplayerStatus < 2 || mplayerStatus >= 7)
		{

			return 0;
		}
		return _getConfig(configId, configVal);

	}

	/**
	 * Applies the same status window as getConfig, so before prepare it returns 0 without asking
	 * native code.
	 */
	public int getConfigLong(int cfgId, long[] value)
	{
		if (mplayerStatus < 2 || mplayerStatus >= 7)
		{
			return 0;
		}
		outputLog("getConfigLong cfgId:" + cfgId + ", value:" + value);
		return _getConfigLong(cfgId, value);
	}

	public void setBenchmark(int level)
	{
		outputLog("setBenchmark level:" + level);
		_setBenchmark(level);
	}

	public void selectAudioChannel(int channel)
	{
		_selectAudioChannel(channel);
	}
	
	public void getParam(int nParamaId, int[] nRet)
	{
		_getParam(nParamaId, nRet);
	}
	
	public float getDownloadedSizeKBytes()
	{
		float fKBytes = 0;
		
		fKBytes = _getDownloadedSize();
		
		return fKBytes;
	}
	
	public void setParam(int nParamaId, int param)
	{
		_setParam(nParamaId, param);
	}

	public void setFEMode(long lMode)
	{
		outputLog("setFEMode fisheyemode:" + lMode);
		_setFEMode(lMode);
	}
	
	public void setMP4MuxHandle(long mp4muxhandle)
	{
		outputLog("setMP4MuxHandle lmp4muxhandle: " + mp4muxhandle);
		_setMP4MuxHandle(mp4muxhandle);
	}

	public int getPlayStatus()
	{
		return mplayerStatus;
	}

	/**
	 * Calls native code directly, with no status check. A negative return forces the result to 0.
	 */
	public int getCurrentTransBitrate()
	{
		int[] iConfigId = new int[1];
		// transport bitrate config item
		int iRet = _getConfig(83886305, iConfigId);
		if (iRet < 0)
		{
			iConfigId[0] = 0;
		}
		return iConfigId[0];
	}

	/**
	 * Skips the status check and ignores the native return code. The slot starts at 0, so 0 comes
	 * back whenever native code does not write it.
	 */
	public long getReceivedDataSize()
	{
		long[] iConfigId = new long[1];
		// received bytes config item
		_getConfigLong(0x80000018, iConfigId);
		return iConfigId[0];
	}

	public void setConfigFile(Context context, String strPath)
	{
		outputLog("setConfigFile path:" + strPath);
		mContext = context;
		mConfigFilePathString = strPath;
		// The log level and player mode are sent only here, so setLogLevel and the constructor
		// flag must be set before this call to reach native code.
		_setConfigFile(mConfigFilePathString, mbUseRTPlayer, mLogLevel);

	}

	/**
	 * Native entry points. The Java wrappers above add logging, status bookkeeping and range
	 * checks before calling them.
	 */
	private native void _setDataSource(String path, Map<String, String> headers)
			throws IOException, IllegalArgumentException, IllegalStateException;

	private native void _updateHeaders(Map<String, String> headers);

	private native void _setDataSource(String path) throws IOException,
			IllegalArgumentException, IllegalStateException;

	public native void _setDataSource(FileDescriptor fd, long offset, long length)
			throws IOException, IllegalArgumentException, IllegalStateException;

	private native void _setVideoSurface();
	
	private native void _prepare() throws IOException, IllegalStateException;

	private native void _prepareAsync() throws IllegalStateException;

	private native void _start() throws IllegalStateException;

	private native void _stop() throws IllegalStateException;

	private native void _pause() throws IllegalStateException;

	private native void _release();

	private native void _reset();

	private native void _seekTo(int msec) throws IllegalStateException, IllegalArgumentException;

	private native void _setAudioStreamType(int streamtype);

	private native void _setLooping(boolean looping);

	private native boolean _isLooping();

	private native boolean _isPlaying();

	private native void _seekToSyncFrame(int timeStamp);

	private native void _setVolume(float leftVolume, float rightVolume);

	private native void _selectAudioChannel(int channel);

	private native void _set3DPupilDist(long lNewValue);

	private native void _set3DDisplayMode(boolean dual);

	private native void _setFECuriseModeVelocity(boolean bCruiseState, float fCruiseState);
	
	private native Object _getFECurrentStatus() throws IllegalStateException;

	private native int _setFECurrentStatus(Object obj) throws IllegalStateException;

	private native void _setFEYUVBuffer(Object objYUVBuffer, int iYUVWidth, int iYUVHeight);

	private native int _getAudioEffectParam(int iEffectId, int iParamId, int[] aParam, int iMaxLen, byte[] pBuffer);

	private native int _setAudioEffectParam(int iEffectId, int iParamId, int[] aParam);

	private native boolean _startRecord(String strPath) throws IllegalStateException, IllegalArgumentException;

	private native boolean _stopRecord() throws IllegalStateException;

	private static native String _getVersion();

	private static native String _getSnapShot(String sURL, String sWriteFileBase);
	
	private native void _setAudioSink();

	private static native int _getVideoRotatAngle(String Para);

	public static native int _getVideoSupportHardward(String Para);

	private native void _setHardwareMode(boolean dual);

	private native boolean _setExternalBufData(byte[] sbuf, int iLen);

	private native void _setHttpsCertFile(String sPath);

	private native String _getDCString(int key);

	private native int _collectItem(int nTag, String strItem);

	private static native int _snoop(short[] pData, int iNumbers);

	private native int _getPcmData(short[] pData, int iLen);

	private native int _getCurrentPosition();

	private native int _getDuration();

	public native int _getMode();

	private native int _getVideoWidth();

	private native int _getVideoHeight();

	private native int _getAspectRatio();

	private native boolean _isHardware();

	private native boolean _isMultiLanguage();

	private native int _getAudioTrackNum();

	private native int _getCurrentAudioTrackIndex();

	private native void _setCurrentAudioTrackIndex(int index);

	private native int _getFishEyeVideoWidth();

	private native int _getFishEyeVideoHeight();
	
	private native void _setParam(int iType, int iValue);

	private native void _getParam(int iType, int[] iValue);

	private native float _getDownloadedSize();

	private native void _setMode(int mode, double speed);
	
	private native void _setViewRect(int x, int y, int cx, int cy);
	
	private native void _setSurfaceHolder();
	
	private native void  _setWaterMarkInfo(int type, String text, String imagePath, int position, float fAlpha);
	
	private native void  _updateFETouchEvent(int action, float xStart, float yStart, float xStop, float yStop);
	private native void  _updateFETouchMoveVelocity(float xMoveVelocity, float yMoveVelocity);
	private native void  _updateFETouchPinch(float pinchSize, float centerX, float centerY);
	
	public native void _setFEMode(long lMode);
	private native void _setMP4MuxHandle(long handle);
	
	public native void _setVideoDisplayMode(int iDisplayMode);
	public native void _setConfigFileHWDecCap(String pJsonString);

	private native void _setBenchmark(int level);

	private native void _setConfig(int cfgType, int iValue);

	private native int _getConfig(int cfgType, int[] iValue);

	private native int _getConfigLong(int cfgType, long[] iValue);

	private native void _setConfigString(int cfgType, String sValue);

	private native void _setConfigDoubleArray(int cfgType, double[] pdValue);

	private native void _setConfigFile(String sFilePath, boolean bUseRTPlayer, int iLogLevel);

	private native void _setCurrentSubtitleTrackIndex(int streamId);

	private native int _getCurrentSubtitleTrackIndex();

	private native int _getSubtitleTrackNum();

	private native void _setRTSPOptions(int udpoffset, int tcpoffset, int trackprofiler, int rtsptptossascadence, int txpdd);

	private native void _setASMEOptions(int ver, int ratio, int offset_v, int offset_a);

	private native void _setCodecBoostMultiple(double dMultiple);

	private native double _getRate();
	
	private native int _getCurrentBufferingPercent();
	
	private native int _getBandwidthCount();

	private native int _getBandwidthByIndex(int index);
	private native void _setCurrentBandwidthByIndex(int index);
	private native int _getCurrentBandwidth();
	
	private native Object _getOpenglSnapshot();

	private native Object _captureFrameNew();

	private native Object _getSubtitleInfo(Object subInfo);

	private native boolean _captureFrame(int format, byte[] b);

	private native Object _getThumbnail();

	/**
	 * Constants only. The decimal notes match the hex: 0x4006 is 16390, the same as
	 * MEDIA_ERROR_NOTSUPPORT_FILE, and 0x0012 is 18, the same as MEDIA_ERROR_HTTP_NETWORK.
	 */
	public class MessageInfo
	{
		public static final int MESSAGE_LEVEL_NONE = 0x101;
		public static final int MESSAGE_LEVEL_WARNING = 0x102;
		public static final int MESSAGE_LEVEL_ERROR = 0x103;
		public static final int MESSAGE_LEVEL_USERDEFINED = 0x104;

		public static final int MESSAGE_LEVEL_AUTOCURISE = 0x0500006D;

		public static final int MESSAGE_LEVEL_MAGIC_ZOOM = 0x0500006B;

		public static final int MESSAGE_LEVEL_REACHED_EDGE = 0x0500006E;

		public static final int MESSAGE_INFO_UNKNOWN = 0xFFFF;// 65535

		public static final int MESSAGE_INFO_SPLITTER_VIDEO_END = 0x3001;
		public static final int MESSAGE_INFO_SPLITTER_AUDIO_END = 0x3002;
		public static final int MESSAGE_INFO_VCODEC_DECODE_ERROR = 0x3009;
		public static final int MESSAGE_INFO_ACODEC_DECODE_ERROR = 0x3005;

		public static final int MESSAGE_INFO_VCODEC_UNSUPPORTVIDEO = 0x500B;
		public static final int MESSAGE_INFO_ACODEC_UNSUPPORTAUDIO = 0x500C;

		public static final int MESSAGE_INFO_SPLITTER_NOVIDEO = 0x8001;
		public static final int MESSAGE_INFO_SPLITTER_NOAUDIO = 0x8002;
		public static final int MESSAGE_INFO_NOAUDIO_UPSUPPORTVIDEO = 0x8003;
		public static final int MESSAGE_INFO_NOVIDEO_UPSUPPORTAUDIO = 0x8004;
		public static final int MESSAGE_INFO_AVCODEC_UNSUPPORT = 0x8005;
		public static final int MESSAGE_INFO_SPLITTER_SEEK_UNAVAILABLE = 0x8006;
		public static final int MESSAGE_INFO_VCODEC_HW2SW = 0x8007;
		public static final int MESSAGE_INFO_HDCP_AKE_SUCC = 0x8009;
		public static final int MESSAGE_INFO_HDCP_AKE_FAILED = 0x800A;

		public static final int MESSAGE_INFO_TIMELINE_NEAR_END = 0x8019;
		public static final int MESSAGE_INFO_RTP_PORT_READY = 0x800B;

		public static final int MESSAGE_INFO_BUFFERING_START = 0x800C;
		public static final int MESSAGE_INFO_BUFFERING_END = 0x800D;

		public static final int MESSAGE_INFO_SPLITER_BANDWIDTH_CHANGED = 0x800E;
		public static final int MESSAGE_INFO_SPLITER_SOURCE_CHANGED = 0x800F;

		public static final int MESSAGE_INFO_VCODEC_UNSUPPORTED = 0x801A;

		public static final int MESSAGE_INFO_ADVERTISEMENT_BEGIN = 0x8010;
		public static final int MESSAGE_INFO_ADVERTISEMENT_END = 0x8011;
		public static final int MESSAGE_INFO_ADVSEGMENT_PLAY_START = 0x8013;
		public static final int MESSAGE_INFO_ADVSEGMENT_PLAY_END = 0x8014;
		public static final int MESSAGE_INFO_ADVSEGMENT_PLAY_COMPLETE = 0x8015;
		public static final int MESSAGE_INFO_ADVSEGMENT_PLAY_UNCOMPLETE = 0x8016;

		public static final int MESSAGE_INFO_DISPLAY_FAIL = 0x7001;
		public static final int MESSAGE_INFO_AUDIOOUTPUT_FAIL = 0x7033;

		public static final int MESSAGE_INFO_MAGIC_ZOOM_ON = 1;
		public static final int MESSAGE_INFO_MAGIC_ZOOM_OFF = 0;
		
		public static final int MESSAGE_INFO_VIA_FULLRELAY_ERROR = 0x3262;
		//16390
		public static final int MESSAGE_INFO_SPLITTER_UNSUPPORT_FORMAT = 0x4006;
		//18
		public static final int MESSAGE_INFO_SPLITTER_HTTP_NETWORK = 0x0012;

		public static final int MESSAGE_INFO_REACH_MAX_CLIENT = 0x3261;
	}

	/**
	 * Called on the event handler's looper thread with the raw what, arg1 and arg2 of each
	 * forwarded message.
	 */
	public interface OnPlayerMessageListener
	{
		public void onPlayerMessage(final CMMFMediaPlayer mp, final int messageCode, final int param1,
				final int param2);
	}

	/**
	 * Stored as is; release sets it back to null.
	 */
	public void setOnPlayerMessageListener(OnPlayerMessageListener listener)
	{
		outputLog("setOnPlayerMessageListener listener:" + listener);
		mOnPlayerMessageListener = listener;
		return;
	}

	public void setOnSubtitleInfoListener(OnSubtitleInfoListener listener)
	{
		mOnSubtitleInfoListener = listener;
	}

	public interface OnSubtitleInfoListener
	{
		void onSubtitleInfo(final CMMFMediaPlayer mp, final String content,
				final int contentSize, final int timeStart, final int timeSpan,
				final Bitmap subBmp);
	}
	
	/**
	 * The listener receives the tag info and a JSON string, which can be null when a native report
	 * could not be read.
	 */
	public void setOnDataCollectionListener(OnPlayerDataCollectionListener listener)
	{
		outputLog("setOnDataCollectionListener listener:" + listener);
		mOnPlayerDataCollectionListener = listener;
		return;
	}

	public interface OnPlayerDataCollectionListener
	{
		public void onPlayerDataCollection(final CMMFMediaPlayer mp, final String message, final String strXMLContent);
	}
	
	/**
	 * 客户端录制文件接口
	 */
	public interface OnMp4ReorderListener
	{
		/**
		 * mp4录像合并进度
		 * @param iStatus 1：进度；2：录像完成
		 * @param progress 进度
		 * @param file 文件路径
		 */
		public void onMp4ReorderCallback(final CMMFMediaPlayer mp, int iStatus, int progress, String file);
	}
	
	/**
	 * 设置回调函数，用于Mp4录像合并
	 * @param listener	录像合并回调
	 */
	public void setOnMp4ReorderListener(OnMp4ReorderListener listener) 
			throws IllegalArgumentException, IllegalStateException, IOException {
		// Only stores the listener. It is called for MEDIA_INFO codes 902 (progress) and 903
		// (finished file).
		outputLog("setOnMp4ReorderListener listener:" + listener);
		mOnMp4ReorderListener = listener;
		return;
	}

	/**
	 * 开启录像
	 */
	public boolean startRecord(String path) throws IllegalStateException,
			IllegalArgumentException
	{
		return _startRecord(path);
	}
	
	/**
	 * 停止录像
	 */
	public boolean stopRecord() throws IllegalStateException
	{
		return _stopRecord();
	}

	/***
	 * 取出Json格式内容
	 */
	private String getDCString(int key)
	{
		String sRet = null;
		sRet =  _getDCString(key);
		// Only key 90 is wrapped, as {"timelineurl":"…"}. Other keys return the native string
		// unchanged.
		if (90 == key)
		{
			sRet = MakeJsonObjectOneValue("timelineurl", sRet);
		}

		return sRet;
	}

	public boolean isDoubleClickEnabled()
	{
		return isDoubleClickEnabled;
	}

	public void setDoubleClickEnabled(boolean isEnabled)
	{
		isDoubleClickEnabled = isEnabled;
	}

	public boolean isTouchMoveEnabled()
	{
		return isTouchMoveEnabled;
	}
	
	public boolean isPrepared()
	{
	    return mIsInitialized;
	}
	
	public boolean isTouchPinchEnabled() 
	{
		return isTouchPinchEnabled;
	}
	
	public void setTouchPinchEnabled(boolean isEnabled)
	{
		isTouchPinchEnabled = isEnabled;
	}

	public void setTouchMoveEnabled(boolean isEnabled)
	{
		isTouchMoveEnabled = isEnabled;
	}

	public void updateFETouchEvent(int inTouchEvent, PointF point_f_start, PointF point_f_end)
	{
		// touch actions 2 and 3 are ignored while touch move is disabled
		if (2 == inTouchEvent && !isTouchMoveEnabled) {
			return;
		}
		if (3 == inTouchEvent && !isTouchMoveEnabled) {
			return;
		}
		// Both points are dereferenced, so neither may be null, and they reach native code as
		// separate x and y coordinates.
		_updateFETouchEvent(inTouchEvent, point_f_start.x, point_f_start.y, point_f_end.x, point_f_end.y);
	}

	public void updateFETouchMoveVelocity(float xMoveVelocity, float yMoveVelocity)
	{
		_updateFETouchMoveVelocity(xMoveVelocity, yMoveVelocity);
	}

	public void updateFETouchPinch(float fPinch, PointF center)
	{
		
		// A disabled pinch gesture is dropped before it reaches native code.
		if (!isTouchPinchEnabled)
		{
			return;
		}

		_updateFETouchPinch(fPinch, center.x, center.y);
	}

	public void setHardwareMode(boolean enable)
	{
		outputLog("setHardwareMode enable:" + enable);
		_setHardwareMode(enable);
	}

	public void setHttpsCertFile(String sCertPath)
	{
		outputLog("setHttpsCertFile path:" + sCertPath);
		// Null or empty paths are ignored, so an earlier certificate path stays in effect.
		if (sCertPath != null && sCertPath.length() > 0)
		{
			_setHttpsCertFile(sCertPath);
		}
	}

	public boolean setExternalData(byte[] sbuf, int iLen)
	{
		return _setExternalBufData(sbuf, iLen);

	}

	public void setFECuriseModeVelocity(boolean bCruiseState, float fVelocity)
	{
		outputLog("setFECuriseModeVelocity bCruiseState: " + bCruiseState + " ,fVelocity: " + fVelocity);
		_setFECuriseModeVelocity(bCruiseState, fVelocity);
	}

	public FESaveStatusData getFECurrentStatus()
		throws IllegalStateException
	{
		outputLog("getFECurrentStatus ");
		// The native result is cast, so anything other than FESaveStatusData or null makes this
		// throw ClassCastException.
		FESaveStatusData oRet = (FESaveStatusData) _getFECurrentStatus();
		return oRet;
	}

	public void setFECurrentStatus(FESaveStatusData obj)
		throws IllegalStateException
	{
		outputLog("setFECurrentStatus " + obj);
		// A null status is ignored and nothing is restored.
		if (obj == null)
			return;
		_setFECurrentStatus(obj);
	}

	public void setFEYUVBuffer(Object objYUVBuffer,int iYUVWidth,int iYUVHeight)
	{
		outputLog("setFEYUVBuffer objYUVBuffer:" +objYUVBuffer+
				", mode:" + iYUVHeight);
		_setFEYUVBuffer(objYUVBuffer,iYUVWidth,iYUVHeight);
	}

	public int getVideoWidth()
	{
		return _getVideoWidth();
	}
	
	public int getVideoHeight()
	{
		return _getVideoHeight();
		
	}

	public int getAspectRatio()
	{
		return _getAspectRatio();
	}
	
	public boolean isHardware()
	{
		return _isHardware();
	}

	/**
	 * Without a display context, which exists only after setDisplay with a holder, the answer is
	 * false.
	 */
	public boolean isOpenGLRenderer()
	{
		return (mDisplayContext != null ? mDisplayContext.isUseOpenGL() : false);
	}
	
	public boolean isMultiLanguage()
	{
		return _isMultiLanguage();
	}
	
	public int getAudioTrackNum()
	{
		return _getAudioTrackNum();
	}

	public int getDuration()
	{
		outputLog("getDuration");
		return _getDuration();
	}

	public int getCurrentPosition()
	{
		// Uses the same window as getConfig. Paused (5) reaches native code, while stopped (7) or
		// error (12) returns 0.
		if (mplayerStatus < 2 || mplayerStatus >= 7)
		{
			return 0;
		}

		return _getCurrentPosition();

	}

	public int getCurrentBufferingPercent()
	{
		return _getCurrentBufferingPercent();
	}

	public int getCurrentAudioTrackIndex()
	{
		return _getCurrentAudioTrackIndex();
	}

	public void setCurrentAudioTrackIndex(int i)
	{
		_setCurrentAudioTrackIndex(i);
	}

	public int getSubtitleTrackNum()
	{
		return _getSubtitleTrackNum();
	}
	
	public int getCurrentSubtitleTrackIndex()
	{
		return _getCurrentSubtitleTrackIndex();
	}

	public void setCurrentSubtitleTrackIndex(int i)
	{
		_setCurrentSubtitleTrackIndex(i);
	}

	public void setRTSPOptions(int udpoffset, int tcpoffset, int trackprofiler,
			int rtsptptossascadence, int txpdd)
	{
		_setRTSPOptions(udpoffset, tcpoffset, trackprofiler, rtsptptossascadence,
				txpdd);
	}

	public void setASMEOptions(int ver, int ratio, int offset_v, int offset_a)
	{
		_setASMEOptions(ver, ratio, offset_v, offset_a);
	}

	public void setRequestId(String id)
	{
		outputLog("setRequestId sRequestId: " + id);
		// Sent as a string config item, with no status check.
		_setConfigString(83886232, id);
	}

	//set virtual scene
	public void setDistortionParam(double[] param)
	{
		_setConfigDoubleArray(150995021, param);
	}

	public void setWaterMarkInfo(String text, String imagePath, int position, float fAlpha)
	{
		// Always uses type 105 and forwards the text, image path, position and alpha unchanged.
		_setWaterMarkInfo(105, text, imagePath, position, fAlpha);
	}

	public void setVideoDisplayMode(int iDisplayMode)
	{
		outputLog("setVideoDisplayMode :" + iDisplayMode);
		_setVideoDisplayMode(iDisplayMode);      
		
		return;
	}

	public int getFishEyeVideoWidth()
	{
		return _getFishEyeVideoWidth();
	}

	public int getFishEyeVideoHeight()
	{
		return _getFishEyeVideoHeight();
	}

	public void setFEDewarpMountType(long uiDewarpType,long uiMountType) 
	{
		outputLog("setFEDewarpMountType dewarpType:" + uiDewarpType + ", mountType:" + uiMountType);
		// First, dewarp type 7 with mount type 100 or 103 is replaced by the mount type, so the
		// mapping below treats it as 100 or 103.
		if((uiMountType == 100 ||
				uiMountType == 103) && 
				uiDewarpType == 7)
		{
			uiDewarpType = uiMountType;

		}
		
		// map the dewarp/mount combination to a fisheye mode
		long nfishMode = 7;
		// Mapping: 100 gives 9, 103 gives 10, 1 gives 2, 7 with mount 101 gives 1, 8 gives 3, 9
		// gives 4, 11 gives 6, 10 gives 5, and 12 keeps the default 7. For example, (7, 100)
		// becomes 100 and then mode 9, while (7, 102) falls to 0.
		if(uiDewarpType == 100)
		{
			nfishMode = 9;
		}
		else if(uiDewarpType == 103)
		{
			nfishMode = 10;
		}
		else if(uiDewarpType == 1)
		{
			nfishMode = 2;
		}
		else if(uiDewarpType == 7 
				 && uiMountType == 101 )
		{
			nfishMode = 1;
		}
		else if(uiDewarpType == 8)
		{
			nfishMode = 3;
		}
		else if(uiDewarpType == 9)
		{
			nfishMode = 4;
		}
		else if(uiDewarpType == 11)
		{
			nfishMode = 6;
		}
		else if(uiDewarpType == 10)
		{
			nfishMode = 5;
		}
		else if(uiDewarpType != 12)
		{
			// Any other combination, including dewarp 7 with a mount type other than 100, 101 or
			// 103, selects mode 0.
			nfishMode = 0;
		}

		outputLog("setFEDewarpMountType fisheyemode  :" + nfishMode);	
		// Sends the mapped mode through the same native call that setFEMode uses.
		_setFEMode(nfishMode);
	}

    public void setLogLevel(int iLogLevel)
    {
    	// Takes effect at once for outputLog, but native code sees the new level only at the next
    	// setConfigFile.
    	mLogLevel = iLogLevel;
    }    
    
}
