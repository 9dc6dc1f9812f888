/*
 * Immutable value handed to recordFailed, pairing a FailType with the exception behind it.
 * ExtAudioRecorder reports NO_PERMISSION when opening or starting the microphone fails, and
 * UNKNOWN for calls made in the wrong state or a failed file or prepare step.
 */
package com.caltevio.teachat.view.audio;

/**
 * Why an ExtAudioRecorder failed: the microphone could not be opened (usually a missing
 * permission) or something else went wrong, with the cause.
 */
public class FailRecorder {

    public enum FailType {
        NO_PERMISSION, UNKNOWN
    }

    private final FailType type;
    private final Throwable throwable;

    public FailRecorder(FailType type, Throwable throwable) {
        this.type = type;
        this.throwable = throwable;
    }

    public FailType getType() {
        return type;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
