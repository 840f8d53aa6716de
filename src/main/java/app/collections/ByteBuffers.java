package app.collections;

/**
 * Final and empty; all behaviour is inherited from ByteBuffersBase.
 */
public final class ByteBuffers extends ByteBuffersBase {}
