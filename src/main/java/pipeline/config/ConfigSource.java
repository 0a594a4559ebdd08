package pipeline.config;

import bc.q_2;

import java.util.List;

/**
 * Passed to c_2.a, where the default factory in Pipeline.Builder wraps it in an n_2.
 */
public interface ConfigSource {

    List<ec.a_2> getEntries();

    q_2 lookup(String key);
}
