/*
 * Callback that receives progress as an integer count.
 */
package unnamed;

interface ProgressListener {
    void onProgress(int num);
}
