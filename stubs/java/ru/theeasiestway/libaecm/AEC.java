/*
 * Stand-in for ru.theeasiestway.libaecm.AEC, WebRTC's mobile echo canceller (AECM) behind JNI,
 * which no registry serves. Only what QAudioHandler calls: the far end that is played is kept,
 * and a normalised least-mean-squares (NLMS) filter learns the echo path from it and takes
 * its estimate of the echo out of the near end.
 */
package ru.theeasiestway.libaecm;

public class AEC {

    public enum SamplingFrequency {
        FS_8000Hz(8000);

        final int hz;

        SamplingFrequency(int hz) {
            this.hz = hz;
        }
    }

    // How fast the filter follows a changing echo path.
    public enum AggressiveMode {
        MILD(0.25f);

        final float step;

        AggressiveMode(float step) {
            this.step = step;
        }
    }

    // The echo tail the filter covers: 8 ms at 8 kHz.
    private static final int TAPS = 64;

    private int sampleRate = SamplingFrequency.FS_8000Hz.hz;
    private float step = AggressiveMode.MILD.step;
    private final float[] weights = new float[TAPS];
    // The far end, newest last: half a second of it.
    private short[] farend = new short[0];

    public void setSampFreq(SamplingFrequency frequency) {
        sampleRate = frequency.hz;
    }

    public void setAecmMode(AggressiveMode mode) {
        step = mode.step;
    }

    public synchronized void farendBuffer(short[] samples, int length) {
        int keep = Math.min(sampleRate / 2, farend.length + length);
        short[] kept = new short[keep];
        int fromNew = Math.min(length, keep);
        System.arraycopy(farend, farend.length - (keep - fromNew), kept, 0, keep - fromNew);
        System.arraycopy(samples, length - fromNew, kept, keep - fromNew, fromNew);
        farend = kept;
    }

    // clean: a noise-suppressed copy of the near end, which the callers do not hand in.
    // delay: how many ms the sound card holds the far end before it is heard.
    public synchronized short[] echoCancellation(short[] nearend, short[] clean, int samples, int delay) {
        short[] out = new short[samples];
        int lag = delay * sampleRate / 1000;
        for (int n = 0; n < samples; n++) {
            // the far end sample heard at the same time as near end sample n
            int heard = farend.length - samples + n - lag;
            float estimate = 0;
            float power = 1;
            for (int k = 0; k < TAPS; k++) {
                float x = far(heard - k);
                estimate += weights[k] * x;
                power += x * x;
            }
            float error = nearend[n] - estimate;
            for (int k = 0; k < TAPS; k++) {
                weights[k] += step * error * far(heard - k) / power;
            }
            out[n] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(error)));
        }
        return out;
    }

    private float far(int index) {
        return index >= 0 && index < farend.length ? farend[index] : 0;
    }
}
