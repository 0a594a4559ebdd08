package callback;

/** Result of submitting one retry task. */
public interface RetryResultCallback {
    void onSuccess();

    void onError(int code, String msg);
}
