package pipeline.config;

import bc.t_2;

/**
 * A transformation step applied to the result of {@link Pipeline#execute(String)}.
 * Processors run in the order they were added to the builder.
 */
public interface Processor {

    /**
     * The returned node feeds the next processor, and the last one's result is what execute
     * returns.
     */
    t_2 process(t_2 node);
}
