package unnamed;

// A loader's channel flags: whether its request timed out.
public class ChannelState {

    public boolean timeout;
}
