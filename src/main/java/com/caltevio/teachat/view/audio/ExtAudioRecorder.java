/*
 * Holds one of two back ends, AudioRecord or MediaRecorder, picked at construction; the other
 * field stays null, and the methods branch on which one is set. The volatile state gates each
 * public step: INITIALIZING, then READY, RECORDING and STOPPED, and back to INITIALIZING through
 * reset. A refused step or an exception goes through fail, which sets ERROR and tells the
 * listener. While recording, a worker thread either writes PCM to the WAV file or polls amplitude,
 * and it quits once state leaves RECORDING; wavWriter and payloadSize are shared with closeWriter
 * under this object's lock.
 */
package com.caltevio.teachat.view.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone into a file: uncompressed 16 kHz 16-bit mono WAV through AudioRecord, or
 * AAC through MediaRecorder, as the configuration says.
 * <p>
 * Use: setOutputFile, prepare (the listener hears recordPrepared), start; reset ends the recording,
 * completes the file and makes the recorder ready for the next setOutputFile; discardRecording
 * ends it and deletes the file. While recording, the volume level (0 to 7) is posted to the
 * configuration's handler about ten times a second. A recorder that cannot open the microphone,
 * for example without the permission, is in State.ERROR and stays so; build a new one.
 */
public class ExtAudioRecorder {

    public enum State {
        INITIALIZING, READY, RECORDING, ERROR, STOPPED
    }

    public interface RecorderListener {
        void recordPrepared();

        void recordFailed(FailRecorder failRecorder);
    }

    private static final int SAMPLE_RATE = 16000;
    private static final short CHANNELS = 1;
    private static final short BITS_PER_SAMPLE = 16;

    private final AuditRecorderConfiguration configuration;
    private AudioRecord audioRecord;
    private MediaRecorder mediaRecorder;
    /**
     * In bytes, used both for the AudioRecord buffer and, halved, for the 16-bit read buffer.
     */
    private int bufferSize;
    private String filePath;
    private RandomAccessFile wavWriter;
    /**
     * PCM bytes written after the 44-byte header; patched into the header on close.
     */
    private int payloadSize;
    private Thread recordThread;
    /**
     * Volatile so the worker thread sees the change out of RECORDING and leaves its loop.
     */
    private volatile State state;

    public ExtAudioRecorder(AuditRecorderConfiguration configuration) {
        this.configuration = configuration;
        try {
            if (configuration.isUncompressed()) {
                // About 100 ms of samples per read, or the device minimum if that is larger.
                int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                // SAMPLE_RATE * 2 / 10 is 3200 bytes, which is 1600 16-bit samples or 100 ms at 16
                // kHz.
                bufferSize = Math.max(minSize, SAMPLE_RATE * 2 / 10);
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                // An AudioRecord that cannot get the microphone reports an uninitialised state, so
                // it is turned into an exception to reach the same failure path.
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    throw new IllegalStateException("AudioRecord could not be initialised");
                }
            } else {
                mediaRecorder = new MediaRecorder();
                initMediaRecorder();
            }
            state = State.INITIALIZING;
        } catch (Exception e) {
            // Every construction failure is reported as NO_PERMISSION; the state stays ERROR, so
            // every later step refuses.
            fail(FailRecorder.FailType.NO_PERMISSION, e);
        }
    }

    private void initMediaRecorder() {
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    }

    public State getState() {
        return state;
    }

    public void setOutputFile(String path) {
        // Ignored outside INITIALIZING, so a path set after prepare is dropped, and prepare fails
        // when no path was ever set.
        if (state != State.INITIALIZING) {
            return;
        }
        filePath = path;
        if (mediaRecorder != null) {
            mediaRecorder.setOutputFile(path);
        }
    }

    public void prepare() {
        if (state != State.INITIALIZING || filePath == null) {
            fail(FailRecorder.FailType.UNKNOWN, new IllegalStateException("prepare() in state " + state + " with file " + filePath));
            return;
        }
        try {
            File parent = new File(filePath).getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (audioRecord != null) {
                wavWriter = new RandomAccessFile(filePath, "rw");
                // Truncates an existing file so bytes from an earlier, longer recording cannot
                // trail the new data.
                wavWriter.setLength(0);
                payloadSize = 0;
                // Writes the header with zero sizes; closeWriter fills them in.
                writeWavHeader();
            } else {
                mediaRecorder.prepare();
            }
            state = State.READY;
        } catch (Exception e) {
            fail(FailRecorder.FailType.UNKNOWN, e);
            return;
        }
        // The listener is called after the try block, so an exception it throws reaches the caller
        // instead of being reported as a recorder failure.
        if (configuration.getRecorderListener() != null) {
            configuration.getRecorderListener().recordPrepared();
        }
    }

    public void start() {
        if (state != State.READY) {
            fail(FailRecorder.FailType.UNKNOWN, new IllegalStateException("start() in state " + state));
            return;
        }
        try {
            if (audioRecord != null) {
                audioRecord.startRecording();
                // State must be RECORDING before the thread starts, since its loop exits as soon
                // as it sees any other state.
                state = State.RECORDING;
                recordThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        readSamples();
                    }
                }, "ExtAudioRecorder");
            } else {
                mediaRecorder.start();
                state = State.RECORDING;
                recordThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        pollLevels();
                    }
                }, "ExtAudioRecorder");
            }
            recordThread.start();
        } catch (Exception e) {
            fail(FailRecorder.FailType.NO_PERMISSION, e);
        }
    }

    /** Ends any recording, completes its file and gets ready for the next one. */
    public void reset() {
        // ERROR is final: fail sets it and nothing here leaves it.
        if (state == State.ERROR) {
            return;
        }
        // Stopping first lets the worker finish, or the join time out, before closeWriter patches
        // the header under the lock.
        stop();
        closeWriter();
        if (mediaRecorder != null) {
            // reset clears the source, format and encoder, so they are set again before the next
            // setOutputFile.
            mediaRecorder.reset();
            initMediaRecorder();
        }
        filePath = null;
        state = State.INITIALIZING;
    }

    /** Ends any recording and deletes its file. */
    public void discardRecording() {
        // Captured before reset, which clears filePath; the writer is closed before the delete,
        // and the later stop and closeWriter inside reset do nothing.
        String path = filePath;
        stop();
        closeWriter();
        if (path != null) {
            new File(path).delete();
        }
        reset();
    }

    private void stop() {
        if (state != State.RECORDING) {
            return;
        }
        // STOPPED is set before the source stops, so the worker leaves its loop after the read in
        // progress.
        state = State.STOPPED;
        try {
            if (audioRecord != null) {
                audioRecord.stop();
            } else {
                mediaRecorder.stop();
            }
        } catch (RuntimeException e) {
            // MediaRecorder refuses to stop a recording that holds no data yet.
            if (filePath != null) {
                new File(filePath).delete();
            }
        }
        if (recordThread != null) {
            try {
                // Waits at most one second; a worker still running afterwards quits on its own
                // once it finds wavWriter null.
                recordThread.join(1000);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            recordThread = null;
        }
    }

    private void readSamples() {
        // bufferSize is in bytes, halved for 16-bit samples; bytes holds the same samples as
        // little-endian pairs.
        short[] buffer = new short[bufferSize / 2];
        byte[] bytes = new byte[buffer.length * 2];
        long startTime = System.nanoTime();
        long samples = 0;
        while (state == State.RECORDING) {
            int read = audioRecord.read(buffer, 0, buffer.length);
            if (read <= 0) {
                // Nothing to read yet: wait a little rather than spin.
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
                continue;
            }
            // A microphone delivers samples in real time; a source that answers at once (an
            // emulated one) is held to that pace so the file keeps the recording's length.
            samples += read;
            // Audio recorded minus time elapsed, in milliseconds: after 3200 samples (200 ms of
            // audio) with 50 ms elapsed, the thread sleeps 150 ms. A live microphone keeps this at
            // or below 0, so it never sleeps.
            long ahead = samples * 1000 / SAMPLE_RATE - (System.nanoTime() - startTime) / 1000000;
            if (ahead > 0) {
                try {
                    Thread.sleep(ahead);
                } catch (InterruptedException e) {
                    return;
                }
            }
            int max = 0;
            for (int i = 0; i < read; i++) {
                short sample = buffer[i];
                // Low byte first, as WAV 16-bit PCM is little-endian.
                bytes[i * 2] = (byte) (sample & 0xff);
                bytes[i * 2 + 1] = (byte) ((sample >> 8) & 0xff);
                // The cast to int lets Math.abs turn -32768 into 32768 without overflow.
                max = Math.max(max, Math.abs((int) sample));
            }
            try {
                synchronized (this) {
                    // Null means closeWriter has run, so the thread stops instead of writing to a
                    // closed file.
                    if (wavWriter == null) {
                        return;
                    }
                    wavWriter.write(bytes, 0, read * 2);
                    payloadSize += read * 2;
                }
            } catch (IOException e) {
                return;
            }
            postLevel(max);
        }
    }

    private void pollLevels() {
        while (state == State.RECORDING) {
            try {
                // getMaxAmplitude gives the peak since its previous call, so each post covers the
                // last 100 ms.
                postLevel(mediaRecorder.getMaxAmplitude());
                Thread.sleep(100);
            } catch (InterruptedException | RuntimeException e) {
                return;
            }
        }
    }

    /** 0 for silence up to 7 for full scale, about one step per 10 dB. */
    private void postLevel(int amplitude) {
        Handler handler = configuration.getHandler();
        if (handler == null) {
            return;
        }
        // Math.max(1, ...) keeps the logarithm of 0 out. Examples: 32767 gives about 90 dB and
        // level 9 - 2 = 7; 1000 gives 60 dB and level 4; silence gives 0 dB and -2, clamped to 0.
        double db = 20 * Math.log10(Math.max(1, amplitude));
        int level = Math.max(0, Math.min(7, (int) (db / 10) - 2));
        handler.sendEmptyMessage(level);
    }

    private synchronized void closeWriter() {
        if (wavWriter == null) {
            return;
        }
        try {
            // Fills in the sizes the header left open: the RIFF chunk and the data chunk.
            wavWriter.seek(4);
            // RandomAccessFile writes big-endian, WAV fields are little-endian, hence
            // reverseBytes. Offset 4 holds the file size minus 8, which is 36 + payload; offset 40
            // holds the data size. One second is 32000 bytes, so 32036 goes at offset 4.
            wavWriter.writeInt(Integer.reverseBytes(36 + payloadSize));
            wavWriter.seek(40);
            wavWriter.writeInt(Integer.reverseBytes(payloadSize));
            wavWriter.close();
        } catch (IOException ignored) {
        }
        // Nulled even when patching or closing failed, so the worker stops writing and later calls
        // do nothing.
        wavWriter = null;
    }

    private void writeWavHeader() throws IOException {
        // 16000 * 1 * 16 / 8 = 32000 bytes per second; the block align written below is 2 bytes
        // per frame.
        int byteRate = SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / 8;
        wavWriter.writeBytes("RIFF");
        wavWriter.writeInt(0);
        wavWriter.writeBytes("WAVE");
        wavWriter.writeBytes("fmt ");
        // A 16-byte fmt chunk with format 1, plain PCM.
        wavWriter.writeInt(Integer.reverseBytes(16));
        wavWriter.writeShort(Short.reverseBytes((short) 1));
        wavWriter.writeShort(Short.reverseBytes(CHANNELS));
        wavWriter.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        wavWriter.writeInt(Integer.reverseBytes(byteRate));
        wavWriter.writeShort(Short.reverseBytes((short) (CHANNELS * BITS_PER_SAMPLE / 8)));
        wavWriter.writeShort(Short.reverseBytes(BITS_PER_SAMPLE));
        wavWriter.writeBytes("data");
        wavWriter.writeInt(0);
    }

    private void fail(FailRecorder.FailType type, Exception e) {
        // No method leaves ERROR; a failed recorder has to be replaced.
        state = State.ERROR;
        if (configuration.getRecorderListener() != null) {
            configuration.getRecorderListener().recordFailed(new FailRecorder(type, e));
        }
    }
}
