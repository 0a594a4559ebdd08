package pipeline.config;

import bc.t_2;

import pipeline.config.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import yb.h_2;
import yb.m_2;
import yb.n_2;

/**
 * Runs the input through a fresh {@link h_2} and then through each
 * {@link Processor} in order.
 */
public class Pipeline {

    public static class Builder {

        public c_2 factory;
        public final List<dc.e_2> rules = new ArrayList<>();
        public final List<ec.a_2> entries = new ArrayList<>();
        public final List<Processor> processors = new ArrayList<>();
        /**
         * Passed with rules to h_2.l at build time. Replace this set before build for it to take
         * effect.
         */
        public Set<Class<? extends bc.a_2>> excludedTypes = h_2.s();

        public Pipeline build() {
            return new Pipeline(this);
        }

        /**
         * Returns the configured factory, or a default one that creates {@link n_2} instances.
         */
        public final c_2 resolveFactory() {
            if (factory != null) {
                return factory;
            }
            // A new default factory is created on every call, so repeated calls without a factory
            // return distinct instances.
            return new c_2() {
                @Override
                public cc.a_2 a(ConfigSource source) {
                    return new n_2(source);
                }
            };
        }
    }

    public final List<dc.e_2> rules;
    public final c_2 registry;
    public final List<ec.a_2> entries;
    public final List<Processor> processors;

    public Pipeline(Builder builder) {
        this.rules = h_2.l(builder.rules, builder.excludedTypes);
        this.registry = builder.resolveFactory();
        // Keeps the builder's own list, so processors added to the builder after build also run
        // here. The entries field below behaves the same way.
        this.processors = builder.processors;
        this.entries = builder.entries;
        // Needs registry assigned first. It is called once per pipeline with the entries and an
        // empty map, and its result is discarded.
        this.registry.a(new m_2(entries, Collections.emptyMap()));
    }

    /**
     * Each call builds a fresh h_2, so no executor state carries over between execute calls.
     */
    public final h_2 newExecutor() {
        return new h_2(rules, registry, entries);
    }

    /**
     * @throws NullPointerException if yamlContent is {@code null}
     */
    public t_2 execute(String yamlContent) {
        Objects.requireNonNull(yamlContent, "input must not be null");
        t_2 node = newExecutor().u(yamlContent);
        return applyProcessors(node);
    }

    public final t_2 applyProcessors(t_2 node) {
        // With no processors, the executor's node is returned unchanged.
        for (Processor p : processors) {
            node = p.process(node);
        }
        return node;
    }
}
