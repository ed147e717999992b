package unnamed;

interface ProgressListener2 {
    void onProgress(int num);
}
