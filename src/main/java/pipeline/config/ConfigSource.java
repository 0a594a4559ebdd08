package pipeline.config;

import org.commonmark.node.LinkReferenceDefinition;
import org.commonmark.parser.delimiter.DelimiterProcessor;

import java.util.List;

/**
 * The two lookups of commonmark's InlineParserContext, which the default factory in
 * Pipeline.Builder wraps in an InlineParserImpl.
 */
public interface ConfigSource {

    List<DelimiterProcessor> getEntries();

    LinkReferenceDefinition lookup(String key);
}
