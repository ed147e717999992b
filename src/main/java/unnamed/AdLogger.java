package unnamed;

public interface AdLogger {
    void log(int type,String tag,String msg);

}
