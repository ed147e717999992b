package unnamed;

// A no-argument callback that returns a value (the shape of kotlin's Function0).
public interface NoArgCallback<R> {

    R invoke();
}
