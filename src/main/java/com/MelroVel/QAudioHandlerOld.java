/*
 * Runs a full-duplex 8 kHz mono 16-bit PCM audio path for the activity. The run method tries
 * candidate streams and sources in order until an AudioTrack and an AudioRecord initialize, puts
 * the AudioManager into communication mode and raises volumes, then starts a record loop that
 * hands captured bytes to OnRecordJNI and a play loop that writes bytes from GetPlayBufferJNI.
 * EnableAudio posts pause or play requests that both loops pick up on their next pass, and both
 * share iPaused. Stop ends both loops, after which run stops and releases both devices and
 * restores normal mode.
 */
package com.MelroVel;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

public class QAudioHandlerOld implements Runnable
{
    private static boolean isUpperVersion = false;

	private Context iContext = null;

	mTelDialerPlusActivity iActivity=null;
	static AudioManager audioManager = null;
	
	/**
	 * Request codes: a loop acts on a pending PAUSE or PLAY once and then resets its request to
	 * NONE.
	 */
	private final int REQUEST_PAUSE = 1;
	private final int REQUEST_PLAY = 2;
	private final int REQUEST_NONE  = 3;
	
	boolean iRunning;
	boolean iPaused;
	int iRequest = REQUEST_NONE;
	int iPlayerRequest = REQUEST_NONE;
	public int iRecordedLength=0;

	public static final int BUFFER_SIZE=400;
	AudioTrack iAudioPlayer=null;
	AudioRecord iAudioRecorder=null;

	public static int iRecordCount=0;
	int play_buf_unit;
	int record_buf_unit;
	private byte[] silence_play;
	private byte[] echo_temp;
	byte[] record_temp;
		
	private String iPlayTargetStr="";
	private String iRecordSourceStr="";
	
	boolean recordThreadRunning = false;
	boolean playerThreadRunning = false;
	
	/**
	 * Holds one batch from GetPlayBufferJNI, so a batch can carry at most 8000 bytes.
	 */
	byte[] iPlayBuf=new byte[8*1000];
    private static QAudioHandler audioplayer_new;
    
	/**
	 * Parallel to supported_sources_str: the same index names the same source, which is how
	 * iRecordSourceStr records the chosen one.
	 */
	private final int supported_sources[] = {
		MediaRecorder.AudioSource.MIC,
		MediaRecorder.AudioSource.VOICE_COMMUNICATION,
		MediaRecorder.AudioSource.VOICE_UPLINK,
		MediaRecorder.AudioSource.DEFAULT,		
	};

	private final String supported_sources_str[] = {
		"MediaRecorder.AudioSource.MIC",
		"MediaRecorder.AudioSource.VOICE_COMMUNICATION",
		"MediaRecorder.AudioSource.VOICE_UPLINK",
		"MediaRecorder.AudioSource.DEFAULT",		
	};
	
	final void initializeAudioRecorder() 
	{
		// Find proper recorder
		int source = 0;
		// Keeps the first source whose recorder is not uninitialized; a constructor that throws is
		// logged and the next source is tried.
		for (int i = 0; i < supported_sources.length; i++) 
		{
			source = supported_sources[i];
			try 
			{
				record_buf_unit = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
				// Any minimum below 4096 bytes becomes 6144, and 4096 or more is kept. For
				// example, a minimum of 1280 gives 6144 bytes, which is 3072 samples at two bytes
				// each.
				if ((record_buf_unit == 640) || (record_buf_unit < 4096))
				{
					record_buf_unit = 1024*6;
				} else if (record_buf_unit == 4096) 
				{
					record_buf_unit = record_buf_unit*1;
				}

				iAudioRecorder = new AudioRecord(source, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, record_buf_unit);
				if (iAudioRecorder.getState()!=AudioRecord.STATE_UNINITIALIZED) 
				{
					iRecordSourceStr = supported_sources_str[i];
					break;
				}
			} catch (Exception e)
			{
				Log.e("Record","qqqq Record initialize: "+e.getMessage());
			}
		}
		if (iAudioRecorder.getState() == AudioRecord.RECORDSTATE_STOPPED)
		{
			iAudioRecorder.startRecording();
		}
	}

	private QAudioHandlerOld(mTelDialerPlusActivity aActivity,Context aContext)
	{
		iActivity = aActivity;
		iContext = aContext;
		iRunning = true;
		iPaused=true;
		Thread t = new Thread(this);
		t.start();
	}

	/**
	 * Only clears the flag; each loop exits on its next check, which can take up to about a second
	 * while paused.
	 */
	public void Stop()
	{
		iRunning = false;
	}

	public void run()
	{
	    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		int i = 0;

	    //connect to phone audio
	    audioManager = (AudioManager)iContext.getSystemService(Context.AUDIO_SERVICE);
		final int source[] = { 
				AudioManager.STREAM_VOICE_CALL,
				MediaRecorder.AudioSource.VOICE_DOWNLINK,
				AudioManager.STREAM_MUSIC,
				AudioManager.STREAM_SYSTEM,
		};
		final String source_str[] = { 
			"AudioManager.STREAM_VOICE_CALL",
			"MediaRecorder.AudioSource.VOICE_DOWNLINK",
			"AudioManager.STREAM_MUSIC",
			"AudioManager.STREAM_SYSTEM",
	};
		
		int play_source = -1;
		int record_source = -1;

		// Find proper stream for player
		for (i = 0; i < source.length; i++)
		{
			play_source = source[i];
			try
			{
				// The track buffer is at least 3200 bytes, which is 200 ms at 8000 samples per
				// second and two bytes per sample.
				play_buf_unit = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
				Log.e("mmmm", "MMMM play_buf_unit_before:"+play_buf_unit);

				if (play_buf_unit < 3200)
					play_buf_unit = 3200;
				Log.e("mmmm", "MMMM play_buf_unit"+play_buf_unit);
				iAudioPlayer = new AudioTrack(play_source, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, play_buf_unit, AudioTrack.MODE_STREAM);
				// After the track is built, play_buf_unit becomes the write chunk size: 160 bytes,
				// or 10 ms of audio.
				play_buf_unit =160;

				if (iAudioPlayer.getState() != AudioTrack.STATE_UNINITIALIZED)
				{
					iPlayTargetStr = source_str[i];
					break;
				}
			} catch (Exception e)
			{
			}
		}


		// Same search as initializeAudioRecorder, but without logging failures.
		for (i = 0; i < supported_sources.length; i++) 
		{
			record_source = supported_sources[i];
			try 
			{
				record_buf_unit = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
				if ((record_buf_unit == 640) || (record_buf_unit < 4096))
				{
					record_buf_unit = 1024*6;
				} else if (record_buf_unit == 4096) 
				{
					record_buf_unit = record_buf_unit*1;
				}

				iAudioRecorder = new AudioRecord(record_source, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, record_buf_unit);
				if (iAudioRecorder.getState()!=AudioRecord.STATE_UNINITIALIZED) 
				{
					iRecordSourceStr = supported_sources_str[i];
					break;
				}
			} catch (Exception e)
			{
			}
		}
		Log.e("Recorder", "qtel Recorder Target: " + iRecordSourceStr);
		
		// silence_play and echo_temp are 160 bytes long, and record_temp matches the recorder
		// buffer.
		silence_play = new byte[play_buf_unit];
		record_temp = new byte[record_buf_unit];
		echo_temp = new byte[play_buf_unit];
		
		for (int j = 0; j < play_buf_unit; j++) {
			silence_play[j] = 0x0;
		}

		for (int j = 0; j < record_buf_unit; j++) {
			record_temp[j] = 0x0;
		}

		for (int j = 0; j < play_buf_unit; j++) {
			echo_temp[j] = 0x0;
		}

		{// 这里是强制进入话音模式，
			isUpperVersion = true;
			audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			
			audioManager.setSpeakerphoneOn(false);
			isUpperVersion = false;
			
			// isUpperVersion is already false here, so each else branch runs, setting
			// record_source, play_source and the ring stream to their maximum volume.
			if (isUpperVersion)
				audioManager.setStreamVolume(record_source, audioManager.getStreamMaxVolume(record_source), 0);
			else
				audioManager.setStreamVolume(record_source, audioManager.getStreamMaxVolume(record_source), 0);

			if (isUpperVersion)
				audioManager.setStreamVolume(play_source, 3 * audioManager.getStreamMaxVolume(play_source) / 4, 0);
			else
				audioManager.setStreamVolume(play_source, audioManager.getStreamMaxVolume(play_source), 0);

			if (isUpperVersion)
				audioManager.setStreamVolume(AudioManager.STREAM_RING, 3 * audioManager.getStreamMaxVolume(AudioManager.STREAM_RING) / 4, 0);
			else
				audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
				
			Log.e("mmmm", "mmmmm:"+android.os.Build.VERSION.SDK_INT+":"+isUpperVersion+":"+audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		}
		
		iAudioPlayer.setStereoVolume(1, 1);
		iAudioPlayer.setPlaybackRate(8000);

		// Both loops start paused, so nothing is read or written until EnableAudio(true) posts a
		// play request.
		iPaused = true;
		
		// record thread
		Thread t_record = new Thread("Record")
		{
			public void run()
			{
				while( iRunning )
				{
					long iStartTime = System.currentTimeMillis();
					// Check new request
					if (iRequest != REQUEST_NONE) 
					{
						if( iRequest == REQUEST_PAUSE ) 
						{
							iPaused = true;
							if (iAudioRecorder != null) 
							{
								iAudioRecorder.stop();
							}
						} else 
						{
							iPaused = false;
							if (iAudioRecorder != null) 
							{
								// When the state matches RECORDSTATE_STOPPED the existing recorder
								// restarts; otherwise initializeAudioRecorder builds a new one.
								if (iAudioRecorder.getState() == AudioRecord.RECORDSTATE_STOPPED)
								{
									iAudioRecorder.startRecording();
								} else 
								{
									initializeAudioRecorder();
								}
							}
						}
						iRequest=REQUEST_NONE;
					}

					// Process data
					if (iPaused)
					{
						try 
						{
							//Yield CPU
							sleep(1000,0);
						} catch (Exception e) {};
					} else 
					{
						// The read size is half the buffer in bytes. With 6144 that is 3072 bytes,
						// or 192 ms.
						int tReadLen = iAudioRecorder.read (record_temp, 0, record_buf_unit/2); 
						if (tReadLen>0)
							iActivity.OnRecordJNI (record_temp, tReadLen);
						// A zero-length read triggers startRecording and one retry before the loop
						// moves on.
						if (tReadLen==0) 
						{
							iAudioRecorder.startRecording();
							tReadLen = iAudioRecorder.read (record_temp, 0, record_buf_unit/2); 
							if (tReadLen>0)
								iActivity.OnRecordJNI (record_temp, tReadLen);
						}
						// If a pass took under 10 ms, the loop sleeps 10 ms so it does not spin.
						if ( (System.currentTimeMillis() - iStartTime) < 10) 
						{
							try 
							{
								//Yield CPU
								sleep(10,0);
							} catch (Exception e) {};
						}
					}
				};
				// run polls this flag to know when the record loop has ended.
				recordThreadRunning = false;
			}
		};
		t_record.start();
		recordThreadRunning = true;
		
		// Play thread
		Thread t_playback = new Thread("Play")
		{
			public void run()
			{
				while( iRunning )
				{
					long iStartTime = System.currentTimeMillis();
					// Check new request
					if (iPlayerRequest != REQUEST_NONE) 
					{
						if( iPlayerRequest == REQUEST_PAUSE ) 
						{
							iPaused = true;
							iAudioPlayer.stop();
						} else 
						{
							iPaused = false;
							iAudioPlayer.play();
						}
						iPlayerRequest=REQUEST_NONE;
					}

					// Process data
					if (iPaused)
					{
						try 
						{
							//Yield CPU
							sleep(1000,0);
						} catch (Exception e) {};
					} else 
					{
						int plen = iActivity.GetPlayBufferJNI(iPlayBuf);
						if (plen>0)
						{
							// Writes the batch in 160-byte pieces and then the remainder. For
							// example, plen 500 gives 3 blocks (480 bytes) and then a 20-byte
							// write.
							int blocks = plen/play_buf_unit;
							for (int i=0; i<blocks; i++) 
							{
								iAudioPlayer.write (iPlayBuf, i*play_buf_unit, play_buf_unit);
							}
							if (plen>blocks*play_buf_unit) 
							{
								iAudioPlayer.write (iPlayBuf, blocks*play_buf_unit, plen-blocks*play_buf_unit);
							}
						}
						if ( (System.currentTimeMillis() - iStartTime) < 10) 
						{
							try 
							{
								//Yield CPU
								sleep(10,0);
							} catch (Exception e) {};
						}
					}
				};
				playerThreadRunning = false;
			}
		};
		t_playback.start();
		playerThreadRunning = true;

		// Waits in 100 ms steps until both loops have cleared their flags, and only then stops and
		// releases the devices.
		while( ( playerThreadRunning ) || ( recordThreadRunning ) )
		{
			try { Thread.sleep(100,0); } catch (Exception e) {};
		}
		iAudioRecorder.stop();
		iAudioPlayer.stop();
		
		iAudioRecorder.release();
		iAudioPlayer.release();
		iAudioPlayer = null;
		iAudioRecorder = null;
		
		audioManager.setMode(AudioManager.MODE_NORMAL);
	}

	/**
	 * Returns early if the state already matches. For example, with iPaused true and aEnable true,
	 * !aEnable is false, so it goes on to post REQUEST_PLAY.
	 */
	public void EnableAudio( boolean aEnable ) 
	{
		if (iPaused == !aEnable) 
		{
			return;
		}
	
		if (!aEnable) 
		{
			iRequest = REQUEST_PAUSE;
		} else 
		{
			iRequest = REQUEST_PLAY;
		}
		// Copies the same request to the play loop so both loops switch together.
		iPlayerRequest = iRequest;
	}

	public void start() {
	    
      }
}
