package net.cytemex.jnlp.fileeditor.components;

/**
 * Marker interface for the components that can be collected
 * as resources.
 *
 */

public interface ResourceInterface {
}
