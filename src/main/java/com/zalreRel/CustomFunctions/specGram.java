/*
 * Builds a log-magnitude spectrogram, and optionally a linear-prediction spectral envelope, from a
 * sample array, leaving the results in static state for other classes to read. The constructor
 * cuts the signal into Hamming-windowed segments scaled to short, runs a zero-padded FFT of twice
 * the segment length on each and stores the dB magnitudes with frequency rows flipped. The result
 * goes to SpecState4 and its extremes are recorded; with isLPC set, CalcLPCspec derives the
 * envelope through autocorrelation and Levinson-Durbin recursion. Every field except array_hat is
 * static, so each new instance overwrites earlier results.
 */
package com.zalreRel.CustomFunctions;

import android.os.Handler;
import android.util.Log;

import com.badlogic.gdx.audio.analysis.FFT;
import com.zalreRel.SpecGuageUpdate;
import com.zalreRel.SpecState;
import com.zalreRel.SpecState2;
import com.zalreRel.SpecState4;

import java.lang.reflect.Array;

public class specGram {

    public final static int flags = 4;
    static short max; // Signal max
    static short min; // Signal min
    static float smux;
    static short min2;
    static short smin;
    static float mux;
    static short max2;
    /**
     * Segment count kept as float; loops compare int counters against it and array sizes cast it
     * to int.
     */
    static float n_segs;
    static int seg_len;
    static int n_shift;
    static int n;
    /**
     * Spectrum extremes from minmaxspec; smax also scales the LPC dB values in CalcLPCspec.
     */
    static short smax; // Spectrum max
    static float lpclinmax = 0;
    static float lpclinmin = 0;
    static float linmax = 0;
    static float linmin = 0;
    static float[] time_array;
    /**
     * P[k][j] is the prediction error after order k + 1 for segment j; its last row is the gain of
     * the LPC envelope.
     */
    static float[][] P; //matrix holding model error coefficients
    private static int lpcOrder;
    private static Handler nHandler = null;
    private static Handler nHandler2 = null;
    private static boolean Mod = false;
    float[] array_hat;

    /**
     * Must be called before any LPC computation, since CalcLPCspec, autoCorr and lpc send progress
     * messages through these handlers.
     */
    public static void setHandler(Handler han, Handler han2) {
        nHandler = han;
        nHandler2 = han2;
    }

    public specGram(float[] data, float nsegs, int nshift, int len, boolean isLPC, boolean mod) {
        // Declarations
        short[][] spec = new short[len][(int) nsegs];
        float[] array = new float[len];

        seg_len = len;   // Length of the segment being applied to FFT
        n_segs = nsegs; // # of segments
        n_shift = nshift;

        // Stored by reference, not copied; FrameSig reads it together with the three statics set
        // above, so these assignments must precede the framing call.
        time_array = data;

        Mod = mod;

        FFT fft;
        short[][] framed = FrameSig();

        // Fills the static min and max of the framed samples, read through getSigMin and
        // getSigMax.
        minmax(framed, seg_len, (int) n_segs);

        array = new float[seg_len * 2];

        float[] real = new float[seg_len];

        float[] imag = new float[seg_len];

        float[] mag = new float[seg_len];
        float[] phase = new float[seg_len];
        float[] logmag = new float[seg_len];

        // Only the first seg_len entries are overwritten per segment, so the upper half stays zero
        // and each FFT is zero-padded to twice the segment length.
        for (int i = 0; i < seg_len * 2; i++) {
            array[i] = 0;
        }
        for (int j = 0; j < nsegs; j++) {
            // With 2 * seg_len points at 8000 Hz the bins are 8000 / (2 * seg_len) apart, e.g.
            // 15.625 Hz for seg_len 256; the first seg_len bins span 0 to just under 4000 Hz.
            fft = new FFT(seg_len * 2, 8000);
            for (int i = 0; i < seg_len; i++) {
                array[i] = framed[i][j];
            }

            fft.forward(array);
            fft.getSpectrum();
            float[] tmpi = fft.getImaginaryPart();
            float[] tmpr = fft.getRealPart();


            for (int i = 0; i < seg_len; i++) {

                real[i] = tmpr[i];
                imag[i] = tmpi[i];

                mag[i] = (float) Math.sqrt((real[i] * real[i] + imag[i] * imag[i]));
                // The magnitude is divided by seg_len and floored at 1e-10 before log10, so silent
                // bins read -200 dB; a magnitude of 0.01 gives -40 dB.
                mag[i] = Math.abs(mag[i] / seg_len);
                logmag[i] = (float) (20 * Math.log10(Math.max(mag[i], 1e-10)));
                phase[i] = (float) Math.atan2(imag[i], real[i]);

                // Bin 0 lands in the last row, so the highest frequency is row 0; the dB value is
                // truncated to short.
                spec[seg_len - 1 - i][j] = (short) logmag[i];

            }

        }
        // The SpecState4 flag decides whether this spectrogram is stored as the clean/noisy
        // spectrum or the reconstructed one.
        if (SpecState4.getFromNsy())
            SpecState4.setCleanNoisySpec(spec);
        else
            SpecState4.setReconSpec(spec);

        // Must run before CalcLPCspec, which scales with the smax set here.
        minmaxspec(spec, seg_len, (int) nsegs);
        if (isLPC)
            CalcLPCspec(framed);
    }

    /**
     * Same scan as minmax over a float matrix, setting linmin and linmax and returning linmax.
     */
    public static float minmaxlinearmag(float[][] spec)//similar to standard minmax function
    {
        linmin = 0;
        linmax = 0;
        for (int j = 1; j < n_segs; j++) {
            for (int i = 0; i < seg_len; i++) {
                if (linmax < spec[i][j]) {
                    linmax = spec[i][j];
                } else if (linmin > spec[i][j]) {
                    linmin = spec[i][j];
                }
            }
        }
        return linmax;
    }

    /**
     * Sends 1 and 0 to the first handler, then through the second: 0 per segment (throttled) in
     * autoCorr, 1 in lpc, 2 before the FFT loop and 3 from finally, so 3 arrives even when an
     * exception is only logged.
     */
    public static void CalcLPCspec(short[][] framed) {
        //variables for LPC
        float[] real2 = new float[seg_len];
        float[] imag2 = new float[seg_len];

        nHandler.sendEmptyMessage(1);
        nHandler.sendEmptyMessage(0);

        double[][] lpcCoeff = new double[lpcOrder][(int) n_segs];//matrix holding LP coefficients for each segment
        short[][] lpcLogSpec = new short[seg_len][(int) n_segs];
        FFT fft_lpc;
        //code for autocorrelation and lp coefficients
        try {

            // lpcOrder must be set before autoCorr and lpc, which size their work from it; the
            // coefficient matrix is reallocated for the new order.
            lpcOrder = SpecState.getLPCOrder();
            lpcCoeff = new double[lpcOrder][(int) n_segs];//matrix holding LP coefficients for each segment
            double[][] R = autoCorr(framed, lpcOrder);
            double[][] LPC = lpc(R);
            float[][] lpcspectrum = new float[seg_len][(int) n_segs];
            float[][] lpclogspectrum = new float[seg_len][(int) n_segs];

            float[] lpcarray = new float[seg_len * 2];

            nHandler2.sendEmptyMessage(2);

            //code for FFT to calculate spectrum
            for (int j = 0; j < n_segs; j++) {
                fft_lpc = new FFT(seg_len * 2, 8000);
                // Builds the inverse filter 1, a1 ... ap followed by zeros; order 2 gives 1,
                // LPC[0][j], LPC[1][j], 0, 0 and so on.
                for (int i = 0; i < seg_len * 2; i++) {
                    if (i > lpcOrder) {
                        lpcarray[i] = 0;
                    } else if (i == 0) {
                        lpcarray[i] = 1;
                    } else {
                        lpcarray[i] = (float) LPC[i - 1][j];
                    }
                }
                fft_lpc.forward(lpcarray);
                float[] tmpi2 = fft_lpc.getImaginaryPart();
                float[] tmpr2 = fft_lpc.getRealPart();


                for (int i = 0; i < seg_len; i++) {

                    real2[i] = tmpr2[i];
                    imag2[i] = tmpi2[i];
                    // Envelope = final prediction error over |A|^2; P = 1 with |A| = 0.1 gives
                    // 100, which is 40 dB after 20 log10.
                    lpcspectrum[i][j] = (float) ((P[lpcOrder - 1][j] / (Math.pow(Math.sqrt((real2[i] * real2[i] + imag2[i] * imag2[i])), 2))));

                    lpclogspectrum[i][j] = (float) (20 * Math.log10(lpcspectrum[i][j]));
                    // A NaN, as from a silent segment whose zero-lag autocorrelation is 0, is
                    // replaced by 0 dB.
                    if (Float.isNaN(lpclogspectrum[i][j]))
                        lpclogspectrum[i][j] = 0.0f;

                    lpcLogSpec[i][j] = (short) lpclogspectrum[i][j];

                }
            }

            // The first pass finds the raw dB range and the second, after rescaling, records the
            // new range in min2 and max2.
            minmaxlpcspec(lpcLogSpec);
            for (int i = 0; i < n_segs; i++) {
                for (int j = 0; j < seg_len; j++) {
                    // Scales by smax / (max2 - min2) and shifts down by smax: with smax 40, max2
                    // 30 and min2 -10, a value of 30 maps to 0 and -10 to -50.
                    lpcLogSpec[j][i] = (short) (smax *
                            (lpclogspectrum[j][i] / (max2 - min2)) - smax);
                }
            }
            minmaxlpcspec(lpcLogSpec);

            // Mod, taken from the constructor, selects which state holder receives the envelope.
            if (Mod)
                SpecState4.setLPClogSpec(lpcLogSpec);
            else
                SpecState2.setLPClogSpec(lpcLogSpec);

        } catch (Exception e) {

            Log.d("LPCENH", "Exception = ", e);


        } finally {

            nHandler2.sendEmptyMessage(3);

        }
    }

    public static float minmaxmlinearlpcmag(float[][] spec)//similar to standard minmax function
    {
        lpclinmin = 0;
        lpclinmax = 0;
        for (int j = 1; j < n_segs; j++) {
            for (int i = 0; i < seg_len; i++) {
                if (lpclinmax < spec[i][j]) {
                    lpclinmax = spec[i][j];
                } else if (lpclinmin > spec[i][j]) {
                    lpclinmin = spec[i][j];
                }
            }
        }
        return lpclinmax;
    }

    public static double[][] autoCorr(short[][] sframes2, int Order) {

        // Interval for progress messages: 450 segments give mod 5, about 90 messages; at 90
        // segments or fewer mod may round to 0, which is why that case sends on every segment
        // without the modulo.
        int mod = Math.round(n_segs / 90);

        // Only rows 0 to Order are filled, so Order + 1 must not exceed seg_len; short products
        // are computed in int and summed as double.
        double[][] autoCorr = new double[seg_len][(int) n_segs];
        for (int i = 0; i < (int) n_segs; i++) {
            for (int j = 0; j < Order + 1; j++) {//gives time lag vector
                for (int k = 0; k < seg_len - j; k++) {
                    autoCorr[j][i] = autoCorr[j][i] + sframes2[k][i] * sframes2[k + j][i];//approximation of autocorrelation function 
                }
                // Every lag is divided by seg_len rather than by its count of terms, giving the
                // biased estimate.
                autoCorr[j][i] = autoCorr[j][i] / seg_len;

            }
            // progress messages, throttled for long signals
            if ((int) n_segs > 90) {
                if (i % mod == 0) {
                    nHandler2.sendEmptyMessage(0);
                }
            } else {
                nHandler2.sendEmptyMessage(0);
            }

        }
        return autoCorr;
    }

    /**
     * Runs the Levinson-Durbin recursion per segment on lags 0 to lpcOrder, returning lpcOrder
     * coefficients per segment and storing each step's error in P; row a[j] holds the coefficients
     * of order j + 1.
     */
    public static double[][] lpc(double[][] autoCorr) {
        double[][] LPCs = new double[lpcOrder][(int) n_segs];//matrix holding lpcs
        P = new float[lpcOrder][(int) n_segs];
        nHandler2.sendEmptyMessage(1);

        // Levinson-Durbin recursion per segment
        for (int i = 0; i < n_segs; i++) {
            double[][] a = new double[lpcOrder][lpcOrder];//temp
            // First-order start: a1 = -R1/R0 and error R0(1 - a1^2); R0 = 4 and R1 = 2 give a1 =
            // -0.5 and error 3.
            a[0][0] = -(autoCorr[1][i] / autoCorr[0][i]);//a(1,1)
            P[0][i] = (float) ((autoCorr[0][i] * (1 - (a[0][0] * a[0][0]))));//initialize normalized residual energy
            for (int j = 1; j < lpcOrder; j++) {
                double iSum = 0;
                for (int k = 0; k < j; k++) {
                    iSum += a[j - 1][k] * autoCorr[j - k][i];
                }
                // Reflection coefficient for order j + 1: the next lag plus the previous
                // coefficients weighted by lower lags, over the previous error.
                a[j][j] = -(autoCorr[j + 1][i] + iSum) / P[j - 1][i];//reflection coefficient
                for (int k = 0; k < j; k++) {
                    // Each lower coefficient is updated with its mirror from the previous order,
                    // a[j-1][j-k-1].
                    a[j][k] = a[j - 1][k] + a[j][j] * a[j - 1][j - k - 1];//LP coefficients
                }
                // The error shrinks by the factor 1 - k^2 at each order.
                P[j][i] = (float) (P[j - 1][i] * (1 - a[j][j] * a[j][j]));//update P
            }
            for (int j = 0; j < lpcOrder; j++) {
                // Only the top-order row is returned.
                LPCs[j][i] = a[lpcOrder - 1][j];

            }

        }

        return LPCs;
    }


    /**
     * Sets min2 and max2 for the LPC dB matrix with the same rules as minmax.
     */
    public static void minmaxlpcspec(short[][] spec)//similar to standard minmax function
    {
        min2 = 0;
        max2 = 0;
        for (int j = 1; j < n_segs; j++) {
            for (int i = 0; i < seg_len; i++) {
                if (max2 < spec[i][j]) {
                    max2 = spec[i][j];
                } else if (min2 > spec[i][j]) {
                    min2 = spec[i][j];
                }
            }
        }
    }

    /**
     * Sums every column but the first, casting back to short after each addition so large totals
     * wrap, then divides by seg_len * nsegs.
     */
    private short meansig(int nsegs, short[][] framed) {
        short sum = 0;
        for (int j = 1; j < nsegs; j++) {
            for (int i = 0; i < seg_len; i++) {
                sum = (short) (framed[i][j] + sum);
            }
        }
        sum /= seg_len * nsegs;
        return sum;
    }

    public static float getMean() {
        return mux;
    }

    public static float getMeanSig() {
        return smux;
    }

    /**
     * A 3500 Hz sine sampled at 8000 Hz, as long as time_array: 0.4375 cycles per sample.
     */
    public float[] testSig() {
        float[] sinwav = new float[time_array.length];
        double Fs = 8000;
        double freq = 3500.0;

        for (int i = 0; i < time_array.length; i++) {
            sinwav[i] = (float) Math.sin(2 * Math.PI * freq * i / Fs);
        }
        return sinwav;

    }

    /**
     * Segment i starts at sample i * n_shift, so time_array must hold at least (n_segs - 1) *
     * n_shift + seg_len samples or the copy throws ArrayIndexOutOfBoundsException.
     */
    public short[][] FrameSig() {
        float[][] temp = new float[seg_len][(int) n_segs];
        short[][] frame = new short[seg_len][(int) n_segs];
        float total = 0;
        float sigmax = SpecGuageUpdate.getSmax();
        float sigmin = SpecGuageUpdate.getSmin();

        float[] sum = new float[(int) n_segs];

        float[] wn = hamming(seg_len);

        for (int i = 0; i < n_segs; i++) {
            for (int j = 0; j < seg_len; j++) {
                temp[j][i] = time_array[(i * n_shift) + j];
            }
        }
        for (int i = 0; i < n_segs; i++) {
            for (int j = 0; j < seg_len; j++) {
                temp[j][i] = temp[j][i] * wn[j];
                // Each windowed sample is divided by the signal range from SpecGuageUpdate, scaled
                // by 32767 and truncated to short: 0.5 with weight 1 and range 2 becomes 8191.
                temp[j][i] = temp[j][i] / (sigmax - sigmin); // Normalization

                temp[j][i] = 32767 * temp[j][i];

                // Conversion
                frame[j][i] = (short) temp[j][i];
                total = total + frame[j][i];
            }
            sum[i] = total;
        }
        return frame;
    }

    /**
     * Computes 0.54 - 0.46 cos(2 pi i / (len - 1)), so both ends weigh 0.08 and the middle
     * approaches 1.
     */
    public float[] hamming(int len) {
        float[] win = new float[len];

        // Hamming equation
        for (int i = 0; i < len; i++) {
            win[i] = (float) (0.54 - 0.46 * Math
                    .cos(2 * (Math.PI) * i / (len - 1)));
        }
        return win;
    }

    public static float getSegs() {
        return n_segs;
    }

    public static int getSeglen() {
        return seg_len;
    }

    /**
     * Both extremes start at 0, so max is never negative and min never positive; column 0 is not
     * scanned, and a value is compared with min only when it did not raise max.
     */
    public static float minmax(short[][] framed, int seglen, int nsegs)// similar to standard minmax function
    {
        min = 0;
        max = 0;
        for (int j = 1; j < nsegs; j++) {
            for (int i = 0; i < seglen; i++) {
                if (max < framed[i][j]) {
                    max = framed[i][j];
                } else if (min > framed[i][j]) {
                    min = framed[i][j];
                }
            }
        }
        return max;
    }

    public static float minmaxspec(short[][] spec, int seglen, int nsegs)// similar to standard minmax function
    {
        smin = 0;
        smax = 0;
        for (int j = 1; j < nsegs; j++) {
            for (int i = 0; i < seglen; i++) {
                if (smax < spec[i][j]) {
                    smax = spec[i][j];
                } else if (smin > spec[i][j]) {
                    smin = spec[i][j];
                }
            }
        }
        return smax;
    }

    public static short getSigMax() {
        return max;
    }

    public static short getMax() {
        return smax;
    }

    public static short getLPCMax() {
        return max2;
    }

    public static short getLPCMin() {
        return min2;
    }

    public static short getMin() {
        return smin;
    }

    public float[] getreal(float[] res) {
        return res;
    }


    /**
     * t must hold at least one value, since t[0] is read before the loop.
     */
    public static float maxVal(float[] t) {
        float maximum = t[0];   // start with the first value
        for (int i = 1; i < t.length; i++) {
            if (t[i] > maximum) {
                maximum = t[i];   // new maximum
            }
        }
        return maximum;
    }

    public static short getSigMin() {
        return min;
    }

    /**
     * Drops the references to the signal and the error matrix; FrameSig and CalcLPCspec need a new
     * construction before use.
     */
    public static void clearAll() {
        P = null;
        time_array = null;

    }
}
