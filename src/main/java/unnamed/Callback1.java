package unnamed;

// A one-argument callback that returns a value (the same shape as Callback).
public interface Callback1<P, R> extends Callback<P, R> {
}
