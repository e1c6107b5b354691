/*
 * Holds a bid's eCPM exactly as the string it was given.
 */
package price;

/**
 * 竞价信息
 */
public class PriceInfo {

    private final String ecpm;

    public PriceInfo(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getEcpm() {
        return ecpm;
    }
}
