/*
 * Draws a scrolling amplitude trace of recorded audio. A Handler gets one message per audio
 * buffer. It reads the buffer size and raw bytes from SpecStateAmp and picks a frame count from
 * the size. It turns little-endian 16-bit samples into floats shifted by maxWav, splits them into
 * frames, keeps each frame's smallest and largest absolute value in static state, and then
 * invalidates. onDraw adds one history column per call to pastAmps, stretches the latest 160
 * columns over the width, and invalidates again, so drawing repeats while recording. Nearly all
 * state is static, so every instance shares it, and the FFT and order-4 LPC routines share nfft
 * and P.
 */
package com.zalreRel.CustomWidgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.badlogic.gdx.audio.analysis.FFT;

import java.lang.reflect.Array;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AmplitudeGuage extends View {

    private static Bitmap mBitmap;
    private static int mcount = 0;
    private static Canvas canvas;
    private static Paint paint;
    private static byte[] data;
    private static float[] buffer;
    private static float[][] tempBuf;
    /**
     * minmax[frame][0] is the smallest and minmax[frame][1] the largest absolute shifted sample of
     * that frame; the handler fills it and onDraw reads it.
     */
    private static float[][] minmax;
    private static double BufSize;
    static float noBuffers = 0;
    private static int start;
    static int lpcOrder = 4;
    static float grandmax = 0;
    static float grandmin = 0;
    private static int nfft = 256;
    private static int scale = 300;
    private static String type;
    private static int gain;
    private static int NoOfBufs = 0; //No of buffers received
    /**
     * Prediction error for each order, written by lpc and read by calcLPC when it scales the
     * envelope.
     */
    private static double[] P;
    private static int NoOfDraws = 0;
    private static int frames;
    private static int maxFrames = 1;
    private static boolean record;
    /**
     * Largest 16-bit sample value; it is added to every sample as an offset, and onDraw doubles it
     * as the vertical full scale.
     */
    private static final int maxWav = 32767;

    /**
     * Handles each buffer message on the looper the Handler was created on and refreshes the
     * buffer-derived state before invalidating; returning false lets the Handler's own
     * handleMessage run as well.
     */
    private Handler nHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Resetting NoOfDraws starts the frame walk in onDraw again at frame 0 for the new
            // buffer.
            NoOfDraws = 0;
            Log.d("RECORDVIEW", "!!!!!!START DRAW!!!!!!! Buf number = " + NoOfBufs);
            BufSize = SpecStateAmp.getBufSize();
            // For example, a BufSize of 2000 gives floor(24.0) = 24.
            noBuffers = (float)Math.floor(48000 / BufSize); /*Gives max amount of buffers */
            Log.d("RECORDVIEW", "!!!!!!START DRAW!!!!!!! Buf number = "+NoOfBufs+", No of buffers = "+noBuffers+", Bufsize= "+BufSize);
            NoOfDraws = 0;

            // Larger buffers are split into more frames; sizes of 600 or below and 5200 or above
            // fall back to 2 frames. gain is set in only four ranges and otherwise keeps its
            // previous value, so a BufSize of 3000 gives 5 frames and gain 15.
            if (BufSize > 600 && BufSize < 1100) {
                frames = 2;
            }   else if (BufSize >= 1100 && BufSize < 1700) {
                frames = 4;
            }   else if (BufSize >= 1700 && BufSize < 2500) {
                gain = 10;
                frames = 5;
            }   else if (BufSize >= 2500 && BufSize < 3200) {
                gain = 15;
                frames = 5;
            }   else if (BufSize >= 3200 && BufSize < 3700) {
                gain = 20;
                frames = 7;
            }   else if (BufSize >= 3700 && BufSize < 4500) {
                gain = 30;
                frames = 8;
            }   else if (BufSize >= 4500 && BufSize < 5200) {
                frames = 9;
            }
            else {frames = 2;}
            data = SpecStateAmp.getAmplitude();
            buffer = Byte2Float(data);
            tempBuf = FrameBuf(buffer, frames);   //Buffer the waveform data to get max values for each frame
            minmax = minmaxVals(tempBuf, frames); //Got max values
            // record copies the recording flag so that onDraw draws only while it is true.
            if (SpecStateAmp.isRecording){
                record =true;
            }
            else {
                record = false;
            }

            // The view draws the new buffer on the canvas that the window gives it.
            invalidate();
            NoOfBufs++;
            return false;
        }
    });
    /**
     * Field initializers run in textual order, so nHandler already exists when it is passed to
     * SpecStateAmp here.
     */
    SpecStateAmp state = new SpecStateAmp(nHandler);

    public AmplitudeGuage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mcount is static, so this resets the shared column counter for every instance.
        this.mcount = 0;
        NoOfBufs = 0;
    }

    //Where we do our drawing
    protected void onDraw (Canvas canvas) {

        super.onDraw(canvas);

        Log.d("RECORDVIEW", "ONDRAW%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%, isrecording = " + record);
        if (record == true) {
            canvas.drawColor(Color.WHITE);
            Log.d("RECORDVIEW", "MinBuf = " + BufSize + ", No of Frames = " + frames + ", noBuffers = " + noBuffers + ", mcount = " + mcount + ", drawCount = " + NoOfDraws);
            // NoOfDraws rises by one per draw up to frames - 1, so with frames = 5 the bins are 0,
            // 0, 0, 1, 3 and then stay at 3.
            int framebin = NoOfDraws * NoOfDraws / frames;
            Log.d("RECORDVIEW", "Max = " + minmax[framebin][1] + ", Min = " + minmax[framebin][0] + ", frameBin = " + framebin + ", mcount = " + mcount + ", maxFrames= " + maxFrames);


            // With a nonzero width, mcount * canWidth / canWidth reduces to mcount, so each draw
            // owns one history row.
            int startX = Math.round((mcount * canWidth / canWidth));
            int stopX = Math.round((mcount * canWidth / canWidth));
            // Samples were shifted by maxWav, so values span about 0 to 2 * maxWav and this maps
            // them onto 0..canHeight; a max of 32767 on a 400 px view gives y = 200.
            int startY = (int) Math.round(canHeight * (minmax[framebin][1] / (2.0 * maxWav)));
            int stopY = (int) Math.round(canHeight * (minmax[framebin][0] / (2.0 * maxWav)));
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            // Row mcount stores this draw's vertical segment, and the loop below reads the rows
            // back as history.
            pastAmps[mcount][0] = startX;
            pastAmps[mcount][1] = startY;
            pastAmps[mcount][2] = stopX;
            pastAmps[mcount][3] = stopY;
            // Each pixel column maps to xval over the latest 160 history entries. The loop stops
            // before mcount - 1 so that xbin + 1 is always an entry already written.
            for (int j = 0; j < canWidth; j++) {
                // With mcount 300 and width 800, column 400 reads xval = 80 + 139 = 219, so the
                // view shows rows from 139 onward.
                double xval = (double) j * 160 / (double) canWidth + Math.max(0, mcount - 161); //What is max length of time to be displayed
                int xbin = (int) Math.floor(xval);
                if (xbin >= mcount - 1) {
                    break;
                }
                int ymax;
                int ymin;

                // The first eight history rows are drawn as a flat line at mid-height instead of
                // being interpolated.
                if (xbin <= 7) {
                    ymax = (int) (canHeight / 2);
                    ymin = (int) (canHeight / 2);
                } else {
                    // Linear interpolation between rows xbin and xbin + 1 by the fractional part
                    // of xval; y values 100 and 120 at xval 10.25 give 105.
                    ymax = (int) Math.round((pastAmps[xbin + 1][1] - pastAmps[xbin][1]) * (xval - xbin) + pastAmps[xbin][1]);
                    ymin = (int) Math.round((pastAmps[xbin + 1][3] - pastAmps[xbin][3]) * (xval - xbin) + pastAmps[xbin][3]);
                }
                canvas.drawLine(j, ymax, j, ymin, paint);
            }
            // Invalidating inside onDraw schedules another draw, so mcount advances once per draw
            // for as long as record stays true.
            this.invalidate();
            mcount++;
            // NoOfDraws stops at frames - 1, which keeps framebin at most frames - 2, a valid row
            // of minmax, until the next buffer resets it.
            if (NoOfDraws >= frames - 1) {
                NoOfDraws = frames - 1;
            } else {
                NoOfDraws++;
            }
        }
    }

    /**
     * Returns one row per frame holding the smallest (index 0) and largest (index 1) absolute
     * sample. tempBuf holds one row per sample of a frame.
     */
    private float[][] minmaxVals(float[][] tempBuf, int frames){
        int nlen = tempBuf.length;
        float[][] minmax = new float[frames][2];
        for (int i = 0; i < frames; i++) {
            // Both bounds start from the first sample of frame i as it is, and absolute values are
            // compared only after that.
            float min = tempBuf[0][i];
            float max = tempBuf[0][i];
            for (int j = 0; j < nlen; j++) {
                if (Math.abs(tempBuf[j][i]) < min) { min = Math.abs(tempBuf[j][i]); }
                if (Math.abs(tempBuf[j][i]) > max) { max = Math.abs(tempBuf[j][i]); }
            }
            minmax[i][0] = min; minmax[i][1] = max;
        }
        return minmax;
    }

    /**
     * Splits buffer into frames consecutive runs of nlen samples, stored column-wise so that
     * framed[j][i] is sample j of frame i; the remainder is dropped, so 1000 samples in 3 frames
     * give nlen 333 and skip the last sample.
     */
    private float[][] FrameBuf(float[] buffer, int frames) {
        int nlen = (int) Math.floor(buffer.length/frames);
        Log.d("RECORDVIEW", "framebuff noframes = " +frames+", nlen = "+nlen);
        int index = 0;
        float[][] framed = new float[nlen][frames];
        for (int i = 0; i < frames; i++) {
            for (int j = 0; j < nlen; j++) {
                framed[j][i] = buffer[index];
                index++;
            }
        }
        return framed;
    }

    /**
     * Zero-pads or truncates buffer to nfft samples, runs a forward FFT set for 8000 Hz, and
     * returns sqrt(re^2 + im^2) for each bin.
     */
    private float[] calcSpec(float[] buffer) {
        float[] tmpBuf = new float[nfft];    // temporary storage for magnitude spectrum
        float[] logspectrum = new float[nfft];
        float[] array = new float[nfft];
        double[] real = new double[nfft];
        double[] imag = new double[nfft];
        FFT fft=new FFT(nfft,8000f);
        for (int i=0;i<nfft;i++){
            if (i < buffer.length) {
                array[i]=buffer[i];
            }
            else {
                array[i]= 0;
            }
        }
        fft.forward(array);

        float[] tmpi= fft.getImaginaryPart();
        float[] tmpr= fft.getRealPart();
        for (int k=0;k<nfft;k++){
            real[k]=tmpr[k];
            imag[k]=tmpi[k];
            tmpBuf[k]=(float) Math.sqrt(real[k]*real[k]+imag[k]*imag[k]);
            logspectrum[k]=(float) (20*Math.log10(tmpBuf[k]));
        }
        return tmpBuf;
    }

    /**
     * Works in place on the first nfft entries and returns the same array, so spec must hold at
     * least nfft values.
     */
    public static float[] minmaxSpec(float[] spec) {
        float min=1E35f;
        float max=-1E35f;
        for (int i=0; i < nfft; i++ ) {
            if (max < spec[i]) {max=spec[i];}
            else if(min > spec[i]){min=spec[i];}
        }

        for (int i=0; i < nfft; i++ ) {
            spec[i] = (spec[i]/max)*max;
        }
        return spec;
    }

    /**
     * Reads each byte pair as a little-endian signed short through a 2-byte buffer, so the bytes
     * 0x10, 0x00 become 16; an odd-length input makes myData[i + 1] run past the end.
     */
    private float[] Byte2Float(byte[] myData) {
        int myDataSize = myData.length;
        Short[] shortVal = new Short[myDataSize / 2];
        ByteBuffer bb = ByteBuffer.allocateDirect(2);
        byte[] tmpInt = new byte[2];
        int count = 0;
        float[] buffer = new float[myDataSize / 2];
        int max=0;
        bb.order(ByteOrder.LITTLE_ENDIAN);
        for (int i=0;i<myDataSize;i=i+2){
            tmpInt[0]=myData[i];
            tmpInt[1]=myData[i+1];
            ((Buffer) bb).position(0);
            bb.put(tmpInt[0]);
            bb.put(tmpInt[1]);
            buffer[count]=bb.getShort(0);
            shortVal[count]=bb.getShort(0);
            if (shortVal[count]>max){
                max=shortVal[count];
            }
            else if (-shortVal[count]>max){
                max=-shortVal[count];
            }
            count++;
        }
        // These two calls run for their effect on grandmax and grandmin and see the samples before
        // they are shifted.
        maxVal(buffer);
        minVal(buffer);
        for (int i=0;i<myDataSize/2;i++){
            // Adding maxWav moves the signed range -32768..32767 to -1..65534, which onDraw scales
            // against 2 * maxWav.
            buffer[i]=buffer[i]+maxWav;
        }
        return buffer;
    }


    /**
     * Largest absolute value, seeded with t[0] as it is; grandmax only grows here, and onMeasure
     * resets it to 0.
     */
    public static float maxVal(float[] t) {
        float maximum = t[0];
        for(int i=1; i<t.length; i++) {
            if(Math.abs(t[i])>maximum) {
                maximum = Math.abs(t[i]);
            }
        }
        if (maximum>grandmax){
            grandmax=maximum;
        }
        return maximum;
    }

    /**
     * Since min is seeded with t[0] as it is, a negative first element is never beaten by an
     * absolute value, and only in that case can grandmin drop below 0.
     */
    public static float minVal(float[] t) {
        float min = t[0];
        for(int i=1; i<t.length; i++) {
            if(Math.abs(t[i])<min) {
                min = Math.abs(t[i]);
            }
        }
        if (min<grandmin){
            grandmin=min;
        }
        return min;
    }

    static int canHeight ;
    static int canWidth;
    /**
     * One row per drawn column, holding startX, startY, stopX and stopY; it is allocated in
     * onMeasure.
     */
    static int[][] pastAmps;
    static float[] alltime;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        canWidth = MeasureSpec.getSize(widthMeasureSpec);
        canHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(canWidth, canHeight);
        type = SpecStateAmp.getType();
        // Each measure pass replaces pastAmps and alltime with new zeroed arrays.
        pastAmps = new int[8000*2][4];
        alltime = new float[8000*3];
        setDrawingCacheEnabled(true);
        canvas = new Canvas();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawColor(Color.GRAY);
        grandmax=0;
        paint.setColor(Color.WHITE);
        start = 0;
        paint.setStrokeWidth(5);
        paint.setDither(true);
        // BufSize is still 0 before the first handler message, so an early measure picks 420.
        if (BufSize<400){
            scale = 420;
        }
        else if (BufSize >= 400){
            scale = 280;
        }
    }

    //Called upon when the view changes size!
    @Override
    protected void onSizeChanged(int xNew,int yNew, int xOld,int yOld){
        super.onSizeChanged(xNew,yNew,xOld,yOld);
        canWidth=xNew;
        canHeight=yNew;
    }

    /**
     * Builds the predictor polynomial [1, a1, a2, a3, a4], zero-pads it to nfft and transforms it.
     * The envelope P[3] / |A|^2 is returned in dB, all from the order-4 predictor.
     */
    public float[] calcLPC(float[] buf){
        float[] lpclogspectrum = new float[nfft];
        float[] lpcarray = new float[nfft];
        double ds[]=new double[buf.length];
        // lpc also writes the static P that the envelope loop divides by, so this call must come
        // before that loop.
        double[] autoCorr = autoCorr(buf);
        double[] LPC = lpc(autoCorr);
        double[] lpcspectrum = new double[nfft];
        double[] real = new double[nfft];
        double[] imag = new double[nfft];
        FFT fft_lpc=new FFT(nfft,8000);
        for (int i=0;i<nfft;i++){
            // Index 0 holds the leading 1, indices 1..lpcOrder take LPC[0..3], and the rest stay
            // zero as padding.
            if (i>lpcOrder) {
                lpcarray[i]= 0;
            }
            else if(i==0){
                lpcarray[i]=(float) 1;
            }
            else{
                lpcarray[i]=(float) LPC[i-1];
            }
        }
        fft_lpc.forward(lpcarray);
        float[] tmpi= fft_lpc.getImaginaryPart();
        float[] tmpr= fft_lpc.getRealPart();
        for (int k=0;k<nfft;k++){
            real[k]=tmpr[k];
            imag[k]=tmpi[k];
            lpcspectrum[k]=P[lpcOrder-1]/Math.pow(Math.sqrt(real[k]*real[k]+imag[k]*imag[k]),2);
            lpclogspectrum[k]=(float) (20*Math.log10(lpcspectrum[k]));
        }
        return lpclogspectrum;
    }

    /**
     * Biased estimate: every lag's sum is divided by the full length, so [1, 2] gives r0 = 2.5 and
     * r1 = 1; lpc reads lags up to lpcOrder, so buf needs at least five samples.
     */
    public static double[] autoCorr(float[] buf) {
        double[] autoCorr=new double[buf.length];
        for (int j = 0; j < buf.length; j++) {
            for (int k = 0; k < (buf.length - j); k++) {
                autoCorr[j] = autoCorr[j] + (double) (buf[k] * buf[k + j]);
            }
            autoCorr[j] = autoCorr[j] / (double) (buf.length);
        }
        return autoCorr;
    }

    // Levinson-Durbin recursion on the autocorrelation; prediction errors are stored in P
    public static double[] lpc(double[] autoCorr) {
        double[] LPCs = new double[lpcOrder];
        P = new double[lpcOrder];
        double a[][]= new double[lpcOrder][lpcOrder];
        // Row j of a holds the coefficients of order j + 1; an all-zero buffer makes both lags
        // zero, so this gives NaN.
        a[0][0]=-(autoCorr[1]/autoCorr[0]);
        P[0]=(autoCorr[0]*(1-(a[0][0]*a[0][0])));
        for (int j=1;j<lpcOrder;j++) {
            double iSum = 0;
            for (int i = 0; i < j; i++) {
                iSum = iSum + a[j - 1][i] * autoCorr[j - i];
            }
            // Reflection coefficient for order j + 1, built from the next lag and the previous
            // order's prediction and error.
            a[j][j] = -(autoCorr[j+1]+iSum)/P[j-1];
            for (int i=0;i<j;i++){
                // Earlier coefficients are updated from the previous row, read in reverse order.
                a[j][i]=a[j-1][i] + a[j][j]*a[j-1][j-i-1];
            }
            // Each step scales the error by 1 - k^2, so P stays non-negative as long as every |k|
            // is at most 1.
            P[j]=P[j-1]*(1-(a[j][j]*a[j][j]));
        }
        for (int i=0;i<lpcOrder;i++){
            LPCs[i]=a[lpcOrder-1][i];
        }
        return LPCs;
    }

}
