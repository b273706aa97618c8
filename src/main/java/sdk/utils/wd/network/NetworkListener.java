/*
 * Defines two argument-free callbacks that an implementer receives, one for each change in
 * internet connectivity.
 */
package sdk.utils.wd.network;

public interface NetworkListener {

    void onInternetReceive();

    void onInternetGone();

}
