/*
 * Holds a type byte and a payload; each subclass defines process().
 */
package welderex.hub;

public abstract class BaseFrame {
    public byte type;
    public byte[] payload;

    public abstract void process();
}
