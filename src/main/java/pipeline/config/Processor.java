package pipeline.config;

import org.commonmark.node.Node;

/**
 * A transformation step applied to the result of {@link Pipeline#execute(String)}.
 * Processors run in the order they were added to the builder.
 */
public interface Processor {

    /**
     * The returned node feeds the next processor, and the last one's result is what execute
     * returns.
     */
    Node process(Node node);
}
