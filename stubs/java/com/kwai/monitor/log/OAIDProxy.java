// Stand-in for the Kwai monitor SDK (not served): the OAID provider hook.
package com.kwai.monitor.log;

public interface OAIDProxy {
}
