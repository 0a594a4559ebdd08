/*
 * Implements the monitor library's OAIDProxy without declaring any members of its own.
 */
package ad.gromore;

import com.kwai.monitor.log.OAIDProxy;

public final class OaidProxyImpl implements OAIDProxy {
}
