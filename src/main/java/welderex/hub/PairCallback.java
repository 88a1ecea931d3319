/*
 * Single-method callback that receives an auth code and a channel type string.
 */
package welderex.hub;

public interface PairCallback {
    void onPair(String authCode, String channelType);
}
