package tasks;

/**
 * Stand-in for the play-services completion listener (renamed, not served).
 *
 * @param <T> result type
 */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
