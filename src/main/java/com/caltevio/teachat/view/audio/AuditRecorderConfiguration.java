/*
 * Immutable settings made through the nested Builder and read by ExtAudioRecorder via
 * package-private getters. Builder setters return the builder for chaining, and builder() copies
 * the values it holds at that moment into a new configuration. Fields left unset stay null or
 * false: no listener, no level messages, and the MediaRecorder path.
 */
package com.caltevio.teachat.view.audio;

import android.os.Handler;

/**
 * Settings of an ExtAudioRecorder: who hears about preparation and failure, where volume levels
 * are posted (Message.what, from 0 for silence to 7 for the loudest), and whether it records
 * uncompressed 16 kHz mono WAV (AudioRecord) or compressed AAC (MediaRecorder).
 */
public class AuditRecorderConfiguration {
    /**
     * May be null; the recorder checks before each call.
     */
    private final ExtAudioRecorder.RecorderListener recorderListener;
    private final Handler handler;
    private final boolean uncompressed;

    private AuditRecorderConfiguration(Builder builder) {
        this.recorderListener = builder.recorderListener;
        this.handler = builder.handler;
        this.uncompressed = builder.uncompressed;
    }

    ExtAudioRecorder.RecorderListener getRecorderListener() {
        return recorderListener;
    }

    Handler getHandler() {
        return handler;
    }

    boolean isUncompressed() {
        return uncompressed;
    }

    public static class Builder {
        private ExtAudioRecorder.RecorderListener recorderListener;
        private Handler handler;
        private boolean uncompressed;

        public Builder recorderListener(ExtAudioRecorder.RecorderListener listener) {
            this.recorderListener = listener;
            return this;
        }

        /** Receives the volume level as Message.what while recording; may be null. */
        public Builder handler(Handler handler) {
            this.handler = handler;
            return this;
        }

        /**
         * True picks the AudioRecord WAV path; false, the default, picks MediaRecorder.
         */
        public Builder uncompressed(boolean uncompressed) {
            this.uncompressed = uncompressed;
            return this;
        }

        /**
         * Later changes to this Builder do not reach a configuration already built.
         */
        public AuditRecorderConfiguration builder() {
            return new AuditRecorderConfiguration(this);
        }
    }
}
