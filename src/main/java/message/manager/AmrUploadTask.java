/*
 * Streams an AMR voice recording to an HTTP endpoint while it is still being recorded. The
 * recorder drives it through RecordCallback: onStart queues the AMR header and starts this thread,
 * onEncodedData queues each encoded block, and onFinish or onCancel closes the input. run posts
 * one request whose body pulls chunks from the shared queue until the input closes. It then waits
 * for recording to end before parsing the reply and reporting success or failure to the
 * VoiceUploadListener. The queue also serves as the monitor for all waiting and waking between the
 * recorder thread and this one.
 */
package message.manager;

import com.lmmedia.RecordCallback;

import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import okio.BufferedSink;

public class AmrUploadTask extends Thread implements RecordCallback {

    public static class AudioChunk {
        byte[] data;
        int length;

        /**
         * Copies only the first length bytes; for example, length 32 from a 1024-byte buffer gives
         * a 32-byte array, so later writes into the source array do not change queued data.
         */
        public static AudioChunk copyOf(byte[] data, int length) {
            final byte[] chunk = new byte[length];
            System.arraycopy(data, 0, chunk, 0, length);

            final AudioChunk audioChunk = new AudioChunk();
            audioChunk.data = chunk;
            audioChunk.length = length;
            return audioChunk;
        }
    }

    /**
     * Request body of unknown length that writes chunks as they arrive. writeTo returns once
     * nextChunk yields null, which ends the uploaded body.
     */
    public class ChunkRequestBody extends RequestBody {

        @Override
        public MediaType contentType() {
            return null;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            AudioChunk chunk;
            while ((chunk = nextChunk()) != null) {
                sink.write(chunk.data, 0,chunk.length);
            }
        }
    }

    private String requestId;
    /**
     * True between onStart and onFinish. While it is set, readers wait on the queue instead of
     * treating an empty queue as the end of the stream.
     */
    private boolean inputOpen = false;
    private boolean cancelled = false;
    /**
     * Set when the request throws. After that, onEncodedData stops queueing data but still reports
     * progress.
     */
    private boolean failed = false;
    /**
     * Holds the count passed to onFinish, which is handed to onSuccess or onFailure.
     */
    private int resultCode;
    private final ConcurrentLinkedQueue<AudioChunk> chunks = new ConcurrentLinkedQueue<>();
    private String url;
    private VoiceUploadListener listener;

    public AmrUploadTask(String url, VoiceUploadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    // Waits for recorded data while recording is still running; returns null once cancelled or drained
    private AudioChunk nextChunk() {
        AudioChunk chunk;
        synchronized (chunks) {
            // A single wait, woken either by a batch of 40 queued chunks or by onFinish. After
            // cancellation, poll is skipped so the body ends at once.
            if (chunks.size() == 0 && inputOpen) {
                try {
                    chunks.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            chunk = cancelled ? null : chunks.poll();
        }
        return chunk;
    }

    private void addChunk(AudioChunk chunk) {
        synchronized (chunks) {
            chunks.offer(chunk);
            // The writer is woken only once 40 chunks are waiting, so data goes out in batches; a
            // smaller remainder is released by the notify in onFinish.
            if (chunks.size() >= 40) {
                chunks.notify();
            }
        }
    }

    @Override
    public void onStart(String requestId) {
        this.requestId = requestId;
        inputOpen = true;
        final AudioChunk chunk = new AudioChunk();
        // Every stream starts with the AMR file header, queued before any encoded data.
        chunk.data = "#!AMR\n".getBytes();
        chunk.length = chunk.data.length;
        addChunk(chunk);
        // The thread starts only after inputOpen is set and the header is queued, so the first
        // nextChunk sees data or an open input. Because a Thread can be started only once, onStart
        // must be called only once per task.
        start();
        listener.onStart(this.requestId);
    }

    @Override
    public void onFinish(String requestId, int count, int result) {
        resultCode = count;
        listener.onStop(this.requestId, count, cancelled);
        // Clearing inputOpen and then notifying wakes either a writer waiting for chunks or run
        // waiting for the recording to end.
        inputOpen = false;
        synchronized (chunks) {
            chunks.notify();
        }
    }

    @Override
    public void onCancel(String requestId) {
        // Setting cancelled first makes nextChunk return null and suppresses the final listener
        // callback, and onStop then reports cancelled as true.
        cancelled = true;
        onFinish(requestId, 0, 0);
    }

    @Override
    public void onEncodedData(String requestId, byte[] data, int count) {
        if (!failed) {
            final AudioChunk chunk = AudioChunk.copyOf(data,count);
            addChunk(chunk);
        }
        listener.onProgress(this.requestId);
    }

    @Override
    public void run() {
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(2000L, TimeUnit.MILLISECONDS)
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .writeTimeout(20000L, TimeUnit.MILLISECONDS)
                .build();
        final Request request = new Request.Builder()
                .url(url)
                .post(new ChunkRequestBody())
                .build();
        Response response = null;
        String resultMessage = null;
        // execute blocks while the body streams, so it returns only after writeTo has drained the
        // queue and the server has answered, or it throws.
        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            failed = true;
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            failed = true;
            e.printStackTrace();
        }

        // If recording is still open when the request returns, this waits for onFinish, so that
        // resultCode holds the final count before it is reported.
        synchronized (chunks) {
            if (inputOpen) {
                try {
                    chunks.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        boolean rejected = response != null && !response.isSuccessful();
        if (response != null && !cancelled && !rejected) {
            try {
                final String body = response.body().string();
                try {
                    final JSONObject result = new JSONObject(body);
                    // Code 0 gives the returned path; any other code is reported as a failure. A
                    // body that is not JSON is passed on as is.
                    if (result.getInt("code") == 0) {
                        resultMessage = result.getString("path");
                    } else {
                        rejected = true;
                    }
                } catch (Exception e) {
                    resultMessage = body;
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A cancelled upload gets no final callback. A response counts as success only with a
        // successful HTTP status and no non-zero code.
        if (!cancelled) {
            if (response != null && !rejected) {
                listener.onSuccess(requestId, resultCode, resultMessage);
            } else {
                listener.onFailure(requestId, resultCode);
            }
        }
        if(response!=null){
            response.close();
        }
    }

}
