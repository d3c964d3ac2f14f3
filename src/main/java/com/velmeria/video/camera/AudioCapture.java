/*
 * Captures mono 16-bit PCM at 44100 Hz from a caller-chosen audio source and streams it to
 * VideoPortJni.RecordPCM. start2 builds an AudioRecord with the minimum buffer size, starts it and
 * spawns a thread that reads buffer-sized chunks until the recording flag is cleared. stop clears
 * that flag and then stops and releases the recorder. A non-null audioRecord marks a capture in
 * progress, and every failure path in startRecording resets it to null so start2 can try again.
 */
package com.velmeria.video.camera;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.velmeria.video.VideoPortJni;

public class AudioCapture {
    private static int sampleRate = 44100;
    private static int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private int bufferSize = 0;
    private AudioRecord audioRecord = null;
    private boolean recording = false;

    private void stopRecord() {
        if (audioRecord != null) {
            System.out.println("stopRecord");
            // Clearing the flag ends recordLoop's while loop the next time it checks the
            // condition.
            recording = false;
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }

    private boolean createAudioRecord(int audioSource) {
        try {
            // The minimum size also becomes the chunk size recordLoop reads each pass.
            bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
        } catch (Exception e) {
            audioRecord = null;
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private boolean recordLoop() {
        byte pcmBuffer[] = new byte[bufferSize];
        int size = 0;
        try {
            while (recording) {
                size = audioRecord.read(pcmBuffer, 0, bufferSize);
                // Reads reporting an invalid operation are skipped; any other returned count is
                // passed on as is.
                if (AudioRecord.ERROR_INVALID_OPERATION != size) {
                    VideoPortJni.RecordPCM(pcmBuffer, size);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean startRecording() {
        try {
            audioRecord.startRecording();
            // startRecording can return without the device actually recording, so the state is
            // checked and the recorder released.
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.release();
                audioRecord = null;
                return false;
            }
            recording = true;
            new Thread(new RecordRunnable()).start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            recording = false;
            audioRecord.release();
            audioRecord = null;
            return false;
        }
    }

    /**
     * Returns 2 when a capture already exists, 10 when the recorder cannot be built or started,
     * and 0 once the reading thread is running.
     */
    public int start2(int audioSource) {
        if (null != audioRecord) {
            return 2;
        }

        if (createAudioRecord(audioSource) == false) {
            return 10;
        }

        if (startRecording() == false) {
            return 10;
        }
        return 0;
    }

    public void stop() {
        stopRecord();
    }

    class RecordRunnable implements Runnable {
        @Override
        public void run() {
            recordLoop();
        }
    }
}
