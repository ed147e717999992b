package unnamed;

// Whether the web page's task is done.
public class TaskState {

    private static boolean done;

    public static void setDone(boolean value) {
        done = value;
    }

    public static boolean isDone() {
        return done;
    }
}
