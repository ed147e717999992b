package unnamed;

// EventBus event: the user got coins.
public class CoinEvent {

    private int coin;

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getCoin() {
        return coin;
    }
}
