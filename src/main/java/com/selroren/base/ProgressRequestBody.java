package com.selroren.base;

/**
 * Holds ProgressListener, the callback that reports upload progress.
 */
public class ProgressRequestBody {

    public interface ProgressListener {
        void onProgress(int progress);
    }
}
