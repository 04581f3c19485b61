/*
 * Captures microphone audio on its own thread into a 16-bit PCM WAV file. run blocks on the shared
 * mutex until setRecording(true) notifies it. It then opens the file given to setFileName, starts
 * an AudioRecord, writes a 44-byte header with zeroed size fields, and loops: each buffer read is
 * appended to the file and handed to SpecStateAmp. setPaused(true) makes the loop idle in 250 ms
 * waits without reading; setRecording(false) ends the loop, after which both size fields are
 * patched and the recorder released.
 */
package com.zalreRel.CustomFunctions;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;
import android.util.Log;

import com.zalreRel.CustomWidgets.SpecStateAmp;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class Recorder implements Runnable {

    private static final int TIMER_INTERVAL = 120;
    private static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Monitor that run waits on before capture and while paused; the getters and setters of both
     * flags also lock it.
     */
    private final Object mutex = new Object();
    private RandomAccessFile randomAccessWriter;
    private volatile boolean isRecording;
    private volatile boolean isPaused;
    /**
     * The header is written from fs, bSamples and nChannels, while the AudioRecord is configured
     * from getFrequency and getChannelConfiguration; with the defaults both describe 8000 Hz mono
     * 16-bit.
     */
    private int fs = 8000;       // Sample rate
    private int bSamples = 16;   // bits per sample
    private int nChannels = 1;   // 1 for mono or 2 for stereo
    private AudioRecord audioRecorder=null;
    private int frequency;
    private int channelConfiguration;
    private File fileName; //store to: name of file to save recording
    private int framePeriod;
    private byte[] buffer; // buffer for audio read from the recorder
    /**
     * Bytes of audio after the header; it grows by the full buffer length on each pass and becomes
     * the data chunk size.
     */
    private int totalSize; // total size in bytes of data written to file
    private int start = 0;
    private int stop = 0;
    public byte[] tmpbuf;

    /**
     * Divisor for the length of tmpbuf; with the default 1, tmpbuf is as long as the read buffer.
     */
    public double scale = 1;
    /**
     * Running total of the byte counts returned by AudioRecord.read.
     */
    int index = 0;

    /**
     * setFileName must be called before recording is started, because run uses fileName as soon as
     * it wakes.
     */
    public Recorder() {

        setFrequency(8000);
        setChannelConfiguration(AudioFormat.CHANNEL_IN_MONO);
        setPaused(false);
    }

    @Override
    public void run() {
        synchronized (mutex) {
            // The flag is rechecked after every wakeup, so a spurious one does not start capture;
            // only setRecording(true) notifies.
            while (!this.isRecording) {
                try {
                    mutex.wait();
                } catch (InterruptedException e) {
                }
            }
        }

        BufferedOutputStream bufferedStreamInstance = null;
        // Any earlier file at this path is removed and created again empty.
        if (fileName.exists()) fileName.delete();
        try {
            fileName.createNewFile();
        } catch (IOException ce) {
        }
        try {
            bufferedStreamInstance = new BufferedOutputStream(new FileOutputStream(fileName));
        } catch (FileNotFoundException e) {
        }

        // Gives this capture thread the platform's audio priority for the read loop.
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        int bufferSize = AudioRecord.getMinBufferSize(getFrequency(),
                getChannelConfiguration(), getAudioEncoding());
        // The minimum buffer size for this format is shared with SpecStateAmp and also sizes the
        // read buffer allocated below.
        SpecStateAmp.setBufSize(bufferSize);
        AudioRecord recordInstance = new AudioRecord(MediaRecorder.AudioSource.MIC, getFrequency(),
                getChannelConfiguration(), getAudioEncoding(), bufferSize);
        recordInstance.startRecording();

        // WAV header; the size fields are filled in once recording stops
        try {
            randomAccessWriter = new RandomAccessFile(fileName, "rw");
            // Truncates the file so the header starts at byte 0.
            randomAccessWriter.setLength(0);
            randomAccessWriter.writeBytes("RIFF");
            randomAccessWriter.writeInt(0);
            randomAccessWriter.writeBytes("WAVE");
            randomAccessWriter.writeBytes("fmt ");

            // RandomAccessFile writes integers big-endian and WAV fields are little-endian, hence
            // every reverseBytes; 16 is the fmt chunk length and the short 1 that follows marks
            // uncompressed PCM.
            randomAccessWriter.writeInt(Integer.reverseBytes(16));
            randomAccessWriter.writeShort(Short.reverseBytes((short) 1));
            randomAccessWriter.writeShort(Short.reverseBytes((short) nChannels));
            randomAccessWriter.writeInt(Integer.reverseBytes(fs));
            // Byte rate and block align with the defaults: 8000 * 16 * 1 / 8 = 16000 bytes per
            // second, and 1 * 16 / 8 = 2 bytes per sample frame.
            randomAccessWriter.writeInt(Integer.reverseBytes(fs * bSamples * nChannels / 8));
            randomAccessWriter.writeShort(Short.reverseBytes((short) (nChannels * bSamples / 8)));
            randomAccessWriter.writeShort(Short.reverseBytes((short) (bSamples)));
            randomAccessWriter.writeBytes("data");
            // Data size placeholder at byte offset 40, right after the 4-byte "data" tag at 36.
            randomAccessWriter.writeInt(0);

        } catch (Exception e) {
            Log.e("RECORDER", "WRITE WAV ERROR", e);
            // Without its file the recording can't be kept: stop here.
            recordInstance.stop();
            recordInstance.release();
            return;
        }

        buffer = new byte[bufferSize];
        tmpbuf = new byte[(int) (bufferSize / scale)];

        while (this.isRecording) {
            synchronized (mutex) {
                // While paused nothing is read; the timed wait lets the loop recheck isRecording
                // about every 250 ms, since setRecording(false) does not notify.
                if (isPaused) {
                    try {
                        mutex.wait(250);
                    } catch (InterruptedException e) {
                    }
                    continue;
                }
            }

            // Blocks until audio is available; the whole buffer is then written and counted
            // regardless of bufferRead.
            int bufferRead = recordInstance.read(buffer, 0, buffer.length);
            try {
                randomAccessWriter.write(buffer);
                SpecStateAmp.setAmplitude(buffer);

                totalSize += buffer.length;

            } catch (IOException e) {
                e.printStackTrace();
            }

            index = index + bufferRead;
        }

        try {

            // The RIFF size counts everything after its own field: 4 for WAVE, 24 for the fmt
            // chunk and 8 for the data tag and size make 36, so 32000 data bytes give 32036.
            randomAccessWriter.seek(4); // Write size to RIFF header

            randomAccessWriter.writeInt(Integer.reverseBytes(36+totalSize));

            randomAccessWriter.seek(40); // Write size to Subchunk2Size field
            randomAccessWriter.writeInt(Integer.reverseBytes(totalSize));
            randomAccessWriter.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // Reached on normal exit; the header failure path stops and releases the recorder itself.
        recordInstance.stop();
        recordInstance.release();

        try {
            if (bufferedStreamInstance != null) {
                bufferedStreamInstance.close();
            }
        } catch (IOException e) {
        }
    }

    public void setFileName(File name) {
        this.fileName = name;
    }

    public File getFileName() {
        return fileName;
    }

    /**
     * Setting true wakes run if it is still waiting to begin; setting false only clears the flag,
     * and the loop exits after its current read or pause wait.
     */
    public void setRecording(boolean isRecording) {
        synchronized (mutex) {
            this.isRecording = isRecording;

            if (this.isRecording) {
                mutex.notify();
            }
        }
    }

    public boolean isRecording() {
        synchronized (mutex) {
            return this.isRecording;
        }
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getFrequency() {
        return this.frequency;
    }

    public void setChannelConfiguration(int channelConfiguration) {
        this.channelConfiguration = channelConfiguration;
    }

    public int getChannelConfiguration() {
        return this.channelConfiguration;
    }

    public int getAudioEncoding() {
        return audioEncoding;
    }

    /**
     * Takes effect at the top of the next loop pass; a read already under way still completes and
     * is written.
     */
    public void setPaused(boolean isPaused) {
        synchronized (mutex) {
            this.isPaused = isPaused;
        }
    }

    public boolean isPaused() {
        synchronized (mutex) {
            return this.isPaused;
        }
    }
}
