package net.cytemex.delicious;

/**
 * Marker interface for objects held in bookmark containers.
 *
 */
public interface Container {

}
