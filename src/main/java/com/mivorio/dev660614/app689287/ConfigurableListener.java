/*
 * Listener type that adds nothing to BaseListener.
 */
package com.mivorio.dev660614.app689287;

public interface ConfigurableListener extends BaseListener {
}
