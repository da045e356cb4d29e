/*
 * Runs a full-duplex voice path at 8 kHz, mono, 16-bit PCM. Building the single instance starts a
 * control thread that opens a playback track and a recorder by trying candidate streams and
 * sources in order, switches the AudioManager to communication mode, and then starts a record
 * thread and a play thread. The record thread reads 160-sample frames, runs them through the
 * software echo canceller and hands little-endian bytes to the activity's OnRecordJNI. The play
 * thread pulls bytes from GetPlayBufferJNI, gives them to the same canceller as far-end reference
 * and writes them to the track. EnableAudio posts pause or play requests that both threads act on
 * in their next loop, and Stop clears iRunning so both loops end and the control thread releases
 * the devices.
 */
package com.MelroVel;

import app.util.StringUtils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import ru.theeasiestway.libaecm.AEC;
import ru.theeasiestway.libaecm.AEC.AggressiveMode;
import ru.theeasiestway.libaecm.AEC.SamplingFrequency;

public class QAudioHandler implements Runnable {
    private static final int BUFFER_SIZE = 400;
    /**
     * Single shared instance, created by the first getInstance call.
     */
    private static QAudioHandler audioplayer_new = null;
    /**
     * Static, and set only at the start of run on the control thread; until then the speaker,
     * Bluetooth and mute methods return false or do nothing.
     */
    static AudioManager audioManager;
    public static int iRecordCount;
    private static boolean isUpperVersion;
    private AcousticEchoCanceler aec;
    private MobileAEC aecm;
    private byte[] echo_temp;
    private NoiseSuppressor ns;
    int play_buf_unit;
    int record_buf_unit;
    short[] record_temp;
    private byte[] silence_play;
    /**
     * Request codes shared by both worker threads. Each thread sets its own request back to
     * REQUEST_NONE after acting on it, so a request is handled once.
     */
    private final int REQUEST_PAUSE = 1;
    private final int REQUEST_PLAY = 2;
    private final int REQUEST_NONE = 3;
    boolean iRunning = false;
    /**
     * Written by both worker threads when they handle a request and read by EnableAudio to decide
     * whether a new request is needed; true from construction until the first play request is
     * handled.
     */
    boolean iPaused = true;
    int iRecordRequest = REQUEST_NONE;
    int iPlayerRequest = REQUEST_NONE;
    public int iRecordedLength = 0;
    private Context iContext = null;
    mTelDialerPlusActivity iActivity = null;
    AudioTrack iAudioPlayer = null;
    AudioRecord audioRecord = null;
    private String iPlayTargetStr = "";
    private String iRecordSourceStr = "";
    boolean recordThreadRunning = false;
    boolean playerThreadRunning = false;
    /**
     * Receives far-end audio from GetPlayBufferJNI; 8000 bytes hold 4000 samples, which is half a
     * second at 8 kHz.
     */
    byte[] iPlayBuf = new byte[8000];
    private int audioSessionId = -1;
    private int record_source = -1;
    /**
     * Shared by both worker threads: the play thread feeds it far-end samples and the record
     * thread asks it to cancel that echo from the microphone frames.
     */
    AEC aec1 = new AEC();

    /**
     * Reads each pair of bytes as one little-endian short, so {0x34, 0x12} becomes 0x1234; with an
     * odd length the last byte is dropped because data.length / 2 rounds down.
     */
    final short[] convertByteArrayToShortArray(byte[] data) {
        short[] words = new short[(data.length / 2)];
        ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(words);
        return words;
    }

    /**
     * Reverse of convertByteArrayToShortArray: each short becomes two bytes, low byte first, so
     * the output is always twice the input length.
     */
    private byte[] convertShortArrayToByteArray(short[] words) {
        byte[] data = new byte[(words.length * 2)];
        ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(words);
        return data;
    }

    /**
     * Only the first call's activity and context are used; later calls return the existing
     * instance and ignore their arguments.
     */
    public static QAudioHandler getInstance(mTelDialerPlusActivity iActivity, Context iContext) {
        if (audioplayer_new == null) {
            audioplayer_new = new QAudioHandler(iActivity, iContext);
        }
        return audioplayer_new;
    }

    /**
     * The control thread starts at once and runs run(), which opens the devices and starts the
     * workers; audio stays paused until EnableAudio(true) is called.
     */
    public QAudioHandler(mTelDialerPlusActivity iActivity, Context iContext) {
        this.iActivity = iActivity;
        this.iContext = iContext;
        this.iRunning = true;
        this.iPaused = true;
        new Thread(this).start();
    }

    /**
     * The flag is inverted so it means "pause". Requests are posted only when that differs from
     * iPaused: EnableAudio(true) while paused gives false != true, so both threads get
     * REQUEST_PLAY, and a call asking for the current state posts nothing.
     */
    public void EnableAudio(boolean bFlag) {
        bFlag = !bFlag;
        if (bFlag != this.iPaused) {
            if (bFlag) {
                this.iRecordRequest = REQUEST_PAUSE;
                this.iPlayerRequest = REQUEST_PAUSE;
                return;
            }
            this.iRecordRequest = REQUEST_PLAY;
            this.iPlayerRequest = REQUEST_PLAY;
        }
    }

    /**
     * Returns false both before run has set audioManager and when the query throws.
     */
    public boolean IsBluetoothSpeaker() {
        if (audioManager == null) {
            return false;
        }
        try {
            return audioManager.isBluetoothScoOn();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Errors are logged and reported as false, the same as having no manager yet.
     */
    public boolean IsLoudSpeaker() {
        if (audioManager == null) {
            return false;
        }
        boolean isLoudSpeaker = false;
        try {
            isLoudSpeaker = audioManager.isSpeakerphoneOn();
        } catch (Exception e) {
            Log.e("mmmm", "loud speaker check error: " + e);
        }
        return isLoudSpeaker;
    }

    /**
     * Does nothing before run has set audioManager, and any exception from the platform is
     * ignored.
     */
    public void SetBluetoothSpeaker(boolean enable) {
        if (audioManager != null) {
            try {
                audioManager.setBluetoothScoOn(enable);
            } catch (Exception e) {
            }
        }
    }

    public void SetLoudSpeaker(boolean enable) {
        if (audioManager != null) {
            try {
                audioManager.setSpeakerphoneOn(enable);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only clears the flag. Each worker sees it at the top of its next loop, which can take up to
     * a second while paused, and the control thread then releases the devices.
     */
    public void Stop() {
        this.iRunning = false;
    }

    /**
     * Tries each recording source in list order, releasing the previous recorder before making the
     * next. The first one that reaches an initialized state is kept; the last source is kept even
     * if it failed. An exception while setting up one source is logged and the next source is
     * tried.
     */
    void initRecorder() {
        int iSourceid = 0;
        int iSourcelist[] = new int[]{MediaRecorder.AudioSource.VOICE_RECOGNITION,MediaRecorder.AudioSource.MIC,MediaRecorder.AudioSource.VOICE_COMMUNICATION,MediaRecorder.AudioSource.VOICE_UPLINK,MediaRecorder.AudioSource.DEFAULT};
        String str_iSourcelist[] = new String[]{"MediaRecorder.AudioSource.VOICE_RECOGNITION","MediaRecorder.AudioSource.MIC","MediaRecorder.AudioSource.VOICE_COMMUNICATION","MediaRecorder.AudioSource.VOICE_UPLINK","MediaRecorder.AudioSource.DEFAULT"};
        for (; iSourceid < iSourcelist.length; iSourceid++) {
            this.record_source = iSourcelist[iSourceid];
            try {
                this.record_buf_unit = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                Log.e("Recorder", "record_buf_unit1: " + this.record_buf_unit);
                if (this.record_buf_unit == 640 || this.record_buf_unit < 4096) {
                    this.record_buf_unit = 6144;
                } else if (this.record_buf_unit == 4096) {
                    this.record_buf_unit *= 1;
                }
                // The value passed to the AudioRecord constructor is this 160, and run later sizes
                // record_temp to 160 shorts from it.
                this.record_buf_unit = 160;
                Log.e("Recorder", "record_buf_unit2: " + this.record_buf_unit);
                if (this.audioRecord != null) {
                    this.audioRecord.release();
                }
                this.audioRecord = new AudioRecord(this.record_source, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, this.record_buf_unit);
                Log.e("mmmm", "iAudioRecorder: " + this.audioRecord);
                Log.e("mmmm", "iAudioRecorder state: " + this.audioRecord.getState());
                // Use the first source that initializes, or the last one as a fallback
                if (this.audioRecord.getState() != AudioRecord.STATE_UNINITIALIZED || iSourceid >= iSourcelist.length - 1) {
                    this.iRecordSourceStr = str_iSourcelist[iSourceid];
                    Log.e("Recorder", "Audio Source ID: " + this.audioRecord.getAudioSource());
                    // The platform echo canceller is skipped when the device reports none or the
                    // model is "Nexus 7"; the recorder chosen above is still kept.
                    if (!AcousticEchoCanceler.isAvailable() || Build.MODEL.compareTo("Nexus 7") == 0) {
                        Log.w("Recorder", "AcousticEchoCanceler is not available");
                        return;
                    }
                    this.audioSessionId = this.audioRecord.getAudioSessionId();
                    // Attaches the platform canceller to the recorder's audio session, then turns
                    // it on if it is not enabled by default.
                    this.aec = AcousticEchoCanceler.create(this.audioSessionId);
                    boolean isAEC = this.aec.getEnabled();
                    Log.d("Recorder", "AcousticEchoCanceler is available" + (isAEC ? " and is" : " but is not") + " enabled by default; enabling.");
                    if (!isAEC) {
                        this.aec.setEnabled(true);
                    }
                    Log.d("Recorder", "AcousticEchoCanceler" + (this.aec.hasControl() ? " has" : " doesn't have") + " control");
                    return;
                }
            } catch (Exception e2) {
                Log.e("mmmm", StringUtils.newBuilderFrom("qqqq Record initialize: ").append(e2.getMessage()).toString());
            }
        }
    }

    void setMicrophoneMute(boolean on) {
        if (audioManager != null) {
            audioManager.setMicrophoneMute(on);
        }
    }

    boolean isMicrophoneMute() {
        if (audioManager != null) {
            return audioManager.isMicrophoneMute();
        }
        return false;
    }

    /**
     * Body of the control thread: opens the devices, starts the two worker threads, waits until
     * both have finished, then releases everything.
     */
    public void run() {
        int play_source = -1;
        // Urgent-audio priority, and the two worker threads are created from this thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        audioManager = (AudioManager) this.iContext.getSystemService(Context.AUDIO_SERVICE);
        int iPlayList[] = new int[]{AudioManager.STREAM_VOICE_CALL,MediaRecorder.AudioSource.VOICE_DOWNLINK,AudioManager.STREAM_MUSIC,AudioManager.STREAM_SYSTEM};
        String[] str_iPlayList = new String[]{"AudioManager.STREAM_VOICE_CALL","MediaRecorder.AudioSource.VOICE_DOWNLINK","AudioManager.STREAM_MUSIC","AudioManager.STREAM_SYSTEM"};
        // Stream types are tried in list order and the first track that initializes is kept; if
        // none does, the loop ends holding the last track created, or null if every constructor
        // threw.
        for (int l = 0; l < iPlayList.length; l++) {
            play_source = iPlayList[l];
            try {
                this.play_buf_unit = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
                Log.e("mmmm", "MMMM play_buf_unit_before:" + this.play_buf_unit);
                // The track's buffer is at least 3200 bytes, which is 1600 samples or 200 ms at 8
                // kHz.
                if (this.play_buf_unit < 3200) {
                    this.play_buf_unit = 3200;
                }
                Log.e("mmmm", "MMMM play_buf_unit" + this.play_buf_unit);
                if (this.iAudioPlayer != null) {
                    this.iAudioPlayer.release();
                }
                this.iAudioPlayer = new AudioTrack(play_source, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, this.play_buf_unit, AudioTrack.MODE_STREAM);
                // From here play_buf_unit is the write chunk size, 160 bytes or 80 samples (10
                // ms), and no longer the track's buffer size.
                this.play_buf_unit = 160;
                if (this.iAudioPlayer.getState() != AudioTrack.STATE_UNINITIALIZED) {
                    this.iPlayTargetStr = str_iPlayList[l];
                    Log.e("mmmm", "iAudioPlayer: " + this.iAudioPlayer);
                    break;
                }
            } catch (Exception e) {
                Log.e("mmmm", "iAudioPlayer initialize error: " + e);
            }
        }
        initRecorder();
        Log.e("Recorder", StringUtils.newBuilderFrom("qtel Recorder Target: ").append(this.iRecordSourceStr).toString());
        // Buffers sized from the chunk sizes: 160 bytes each for silence_play and echo_temp, and
        // 160 shorts (20 ms) for record_temp.
        this.silence_play = new byte[this.play_buf_unit];
        this.record_temp = new short[this.record_buf_unit];
        this.echo_temp = new byte[this.play_buf_unit];
        for (int l = 0; l < this.play_buf_unit; l++) {
            this.silence_play[l] = 0;
        }
        for (int l = 0; l < this.record_buf_unit; l++) {
            this.record_temp[l] = 0;
        }
        for (int l = 0; l < this.play_buf_unit; l++) {
            this.echo_temp[l] = 0;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            isUpperVersion = false;
        } else {
            isUpperVersion = true;
        }
        // Communication mode with the speakerphone off is set before either worker starts.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(false);
        isUpperVersion = false;
        if (isUpperVersion) {
            audioManager.setStreamVolume(this.record_source, audioManager.getStreamMaxVolume(this.record_source), 0);
            audioManager.setStreamVolume(play_source, (int) (audioManager.getStreamMaxVolume(play_source) * 0.75d), 0);
        } else {
            audioManager.setStreamVolume(this.record_source, audioManager.getStreamMaxVolume(this.record_source), 0);
        }
        Log.e("mmmm", StringUtils.newBuilderFrom("mmmmm:").append(Build.VERSION.SDK_INT).append(":").append(isUpperVersion).append(":").append(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)).toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            this.iAudioPlayer.setPlaybackRate(8000);
        }
        // Both workers start paused and only begin moving audio after a REQUEST_PLAY.
        this.iPaused = true;
        // The software canceller is set to 8 kHz, matching the rate of both the recorder and the
        // track.
        aec1.setSampFreq(SamplingFrequency.FS_8000Hz);
        aec1.setAecmMode(AggressiveMode.MILD);
        // Record worker. Each loop first handles a pending request, then either sleeps one second
        // while paused or reads one frame, cancels echo and forwards the bytes to the activity.
        new Thread("Record") {
            public void run() {
                while (QAudioHandler.this.iRunning) {
                    long iStart = System.currentTimeMillis();
                    if (QAudioHandler.this.iRecordRequest != REQUEST_NONE) {
                        if (QAudioHandler.this.iRecordRequest == REQUEST_PAUSE) {
                            Log.e("asd record", "qqqq record Paused.........");
                            QAudioHandler.this.iPaused = true;
                            QAudioHandler.this.audioRecord.stop();

                        } else {
                            Log.e("asd", "qqqq Record start.........");
                            QAudioHandler.this.iPaused = false;
                            QAudioHandler.this.audioRecord.startRecording();
                        }
                        QAudioHandler.this.iRecordRequest = REQUEST_NONE;
                        Log.e("asd record", "iRequest changed");
                    }
                    long iDuration;
                    if (QAudioHandler.this.iPaused) {
                        iDuration = 1000;
                    } else {
                        byte[] outputByte;
                        // Asks for 160 shorts, which is 20 ms of audio at 8 kHz.
                        int len = QAudioHandler.this.audioRecord.read(QAudioHandler.this.record_temp, 0, 160);
                        Log.e("REcordLen:", "RecordLen:" + len);
                        if (len > 0) {
                            Log.e("TAG" , StringUtils.newBuilderFrom("eeee inputShort: ").append(QAudioHandler.this.record_temp.length).toString());
                            // The cleaned frame is used when the canceller returns one; on null
                            // the raw samples read are sent unchanged.
                            short [] outputShort = aec1.echoCancellation(QAudioHandler.this.record_temp,null,len,10);
                            if (outputShort == null) {
                                outputShort = Arrays.copyOf(QAudioHandler.this.record_temp, len);
                            }
                            Log.e("TAG" , StringUtils.newBuilderFrom("eeee outputShort: ").append(outputShort.length).toString());
                            // The byte array holds exactly len samples, so a canceller result
                            // longer than len would make put throw a BufferOverflowException.
                            outputByte = new byte[(len * 2)];

                            ByteBuffer.wrap(outputByte).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(outputShort);
                            Log.e("TAG" , "eeee outputByte: " + outputByte);
                            QAudioHandler.this.iActivity.OnRecordJNI(outputByte, outputByte.length);
                        }
                        // Nothing read: restart the recorder and try once more
                        if (len == 0) {
                            QAudioHandler.this.audioRecord.startRecording();
                            // The retry asks for record_buf_unit / 2 = 80 shorts, half the usual
                            // frame.
                            len = QAudioHandler.this.audioRecord.read(QAudioHandler.this.record_temp, 0, QAudioHandler.this.record_buf_unit / 2);
                            if (len > 0) {
                                short [] outputShort = aec1.echoCancellation(QAudioHandler.this.record_temp,null,len,10);
                                outputByte = new byte[(len * 2)];
                                if (outputShort != null){
                                    Log.e("TAG" , StringUtils.newBuilderFrom("eeee outputShort: ").append(outputShort.length).toString());
                                    ByteBuffer.wrap(outputByte).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(outputShort);
                                    Log.e("TAG" , "eeee outputByte: " + outputByte);
                                }
                                else {
                                    ByteBuffer.wrap(outputByte).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(QAudioHandler.this.record_temp, 0, len);
                                }
                                QAudioHandler.this.iActivity.OnRecordJNI(outputByte, outputByte.length);
                            }

                        }
                        // Pacing: if this pass took 10 ms or more the loop runs again at once,
                        // otherwise it sleeps a fixed 10 ms. A blocking read of 20 ms means no
                        // sleep, while a 3 ms pass sleeps 10 ms, not the remaining 7.
                        iDuration = System.currentTimeMillis() - iStart;
                        if (iDuration >= 10) {
                            continue;
                        } else {
                            iDuration = 10;
                        }
                    }
                    try {
                        Thread.sleep(iDuration, 0);
                    } catch (Exception e) {
                    }
                }
                // Signals the control thread, which waits for this flag and playerThreadRunning to
                // both be false before releasing the devices.
                QAudioHandler.this.recordThreadRunning = false;
            }
        }.start();
        this.recordThreadRunning = true;
        // Play worker. Same request and pacing pattern as the record worker, but it moves bytes
        // from the activity to the track.
        new Thread("Play") {
            public void run() {
                while (QAudioHandler.this.iRunning) {
                    long iStart = System.currentTimeMillis();
                    if (QAudioHandler.this.iPlayerRequest != REQUEST_NONE) {
                        if (QAudioHandler.this.iPlayerRequest == REQUEST_PAUSE) {
                            Log.e("asd", "qqqq Paused play.........");
                            QAudioHandler.this.iPaused = true;
                            QAudioHandler.this.iAudioPlayer.stop();
                        } else {
                            Log.e("asd", "qqqq Start play.........");
                            QAudioHandler.this.iPaused = false;
                            QAudioHandler.this.iAudioPlayer.play();
                        }
                        QAudioHandler.this.iPlayerRequest = REQUEST_NONE;
                    }
                    long iDuration;
                    if (QAudioHandler.this.iPaused) {
                        iDuration = 1000;
                    } else {
                        // plen is the number of bytes the activity placed at the start of
                        // iPlayBuf.
                        int plen = QAudioHandler.this.iActivity.GetPlayBufferJNI(QAudioHandler.this.iPlayBuf);
                        if (plen > 0) {
                            // The data is written in 160-byte chunks plus any remainder: plen =
                            // 500 gives 3 chunks covering 480 bytes, then the last 20 bytes in the
                            // write below.
                            int blocks = plen / QAudioHandler.this.play_buf_unit;
                            Log.e("Rab", StringUtils.newBuilderFrom("eeee --> ").append(QAudioHandler.this.play_buf_unit).append(" - ").append(QAudioHandler.this.record_buf_unit).append(" - ").append(blocks).toString());
                            // The whole 8000-byte buffer is converted, but only the first plen / 2
                            // samples are passed to the canceller as far-end reference.
                            short[] playbuffer_raw = QAudioHandler.this.convertByteArrayToShortArray(QAudioHandler.this.iPlayBuf);
                            aec1.farendBuffer(playbuffer_raw,plen / 2);
                            for (int x = 0; x < blocks; x++) {
                                QAudioHandler.this.iAudioPlayer.write(QAudioHandler.this.iPlayBuf, QAudioHandler.this.play_buf_unit * x, QAudioHandler.this.play_buf_unit);
                            }
                            if (plen > QAudioHandler.this.play_buf_unit * blocks) {
                                QAudioHandler.this.iAudioPlayer.write(QAudioHandler.this.iPlayBuf, QAudioHandler.this.play_buf_unit * blocks, plen - (QAudioHandler.this.play_buf_unit * blocks));
                            }
                        }
                        iDuration = System.currentTimeMillis() - iStart;
                        if (iDuration >= 10) {
                            continue;
                        } else {
                            iDuration = 10;
                        }
                    }
                    try {
                        Thread.sleep(iDuration, 0);
                    } catch (Exception e) {
                    }
                }
                QAudioHandler.this.playerThreadRunning = false;
            }
        }.start();
        this.playerThreadRunning = true;
        // Wait until both worker threads finish before releasing the audio devices
        while (this.playerThreadRunning || this.recordThreadRunning) {
            try {
                Thread.sleep(100, 0);
            } catch (Exception e) {
            }
        }
        // Reached only after both workers have ended. Devices are stopped, then released, then
        // dropped, and the audio mode is set back to normal.
        this.audioRecord.stop();
        this.iAudioPlayer.stop();
        this.audioRecord.release();
        this.iAudioPlayer.release();
        this.iAudioPlayer = null;
        this.audioRecord = null;
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    public void start() {
    }
}
