/*
 * Declares an empty package-private class with no members or behaviour.
 */
package net.cytemex.swing;

class InitializeSwing$1 {}
