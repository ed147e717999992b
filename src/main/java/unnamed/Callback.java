package unnamed;

// A one-argument callback that returns a value (the shape of kotlin's Function1).
public interface Callback<P, R> {

    R invoke(P param);
}
