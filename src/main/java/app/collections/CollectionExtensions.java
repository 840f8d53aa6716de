package app.collections;

/**
 * Final and empty; all behaviour is inherited from CollectionExtensionsBase.
 */
public final class CollectionExtensions extends CollectionExtensionsBase {}
