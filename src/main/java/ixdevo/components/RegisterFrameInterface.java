/*
 * Declares one callback that lets an implementor receive a ChampFrame to register.
 */
package ixdevo.components;

public interface RegisterFrameInterface {
    void registerFrame(ChampFrame newChild);
}
