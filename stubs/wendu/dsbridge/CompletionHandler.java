// Stand-in for DSBridge (not served): the handle through which an asynchronous bridged method answers the page.
package wendu.dsbridge;

public interface CompletionHandler<T> {

    /** Final answer; the page's callback is then dropped. */
    void complete(T retValue);

    /** Final answer without a value. */
    void complete();

    /** An intermediate answer; more may follow. */
    void setProgressData(T value);
}
