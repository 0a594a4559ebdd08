package pipeline.config;

import org.commonmark.internal.DocumentParser;
import org.commonmark.internal.InlineParserContextImpl;
import org.commonmark.internal.InlineParserImpl;
import org.commonmark.node.Block;
import org.commonmark.node.Node;
import org.commonmark.parser.IncludeSourceSpans;
import org.commonmark.parser.InlineParser;
import org.commonmark.parser.InlineParserContext;
import org.commonmark.parser.InlineParserFactory;
import org.commonmark.parser.block.BlockParserFactory;
import org.commonmark.parser.delimiter.DelimiterProcessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Runs the input through a fresh {@link DocumentParser} and then through each
 * {@link Processor} in order.
 */
public class Pipeline {

    public static class Builder {

        public InlineParserFactory factory;
        public final List<BlockParserFactory> rules = new ArrayList<>();
        public final List<DelimiterProcessor> entries = new ArrayList<>();
        public final List<Processor> processors = new ArrayList<>();
        /**
         * Passed with rules to DocumentParser.calculateBlockParserFactories at build time. Replace
         * this set before build for it to take effect.
         */
        public Set<Class<? extends Block>> excludedTypes = DocumentParser.getDefaultBlockParserTypes();

        public Pipeline build() {
            return new Pipeline(this);
        }

        /**
         * Returns the configured factory, or a default one that creates {@link InlineParserImpl}
         * instances.
         */
        public final InlineParserFactory resolveFactory() {
            if (factory != null) {
                return factory;
            }
            // A new default factory is created on every call, so repeated calls without a factory
            // return distinct instances.
            return new InlineParserFactory() {
                @Override
                public InlineParser create(InlineParserContext source) {
                    return new InlineParserImpl(source);
                }
            };
        }
    }

    public final List<BlockParserFactory> rules;
    public final InlineParserFactory registry;
    public final List<DelimiterProcessor> entries;
    public final List<Processor> processors;

    public Pipeline(Builder builder) {
        this.rules = DocumentParser.calculateBlockParserFactories(builder.rules, builder.excludedTypes);
        this.registry = builder.resolveFactory();
        // Keeps the builder's own list, so processors added to the builder after build also run
        // here. The entries field below behaves the same way.
        this.processors = builder.processors;
        this.entries = builder.entries;
        // Needs registry assigned first. It is called once per pipeline with the entries and an
        // empty map, and its result is discarded.
        this.registry.create(new InlineParserContextImpl(entries, Collections.emptyMap()));
    }

    /**
     * Each call builds a fresh DocumentParser, so no executor state carries over between execute
     * calls.
     */
    public final DocumentParser newExecutor() {
        return new DocumentParser(rules, registry, entries, IncludeSourceSpans.NONE);
    }

    /**
     * @throws NullPointerException if yamlContent is {@code null}
     */
    public Node execute(String yamlContent) {
        Objects.requireNonNull(yamlContent, "input must not be null");
        Node node = newExecutor().parse(yamlContent);
        return applyProcessors(node);
    }

    public final Node applyProcessors(Node node) {
        // With no processors, the executor's node is returned unchanged.
        for (Processor p : processors) {
            node = p.process(node);
        }
        return node;
    }
}
