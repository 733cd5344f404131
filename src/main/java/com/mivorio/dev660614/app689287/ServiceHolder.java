/*
 * INSTANCE is built when the nested Holder class is first initialized, once per class loader.
 */
package com.mivorio.dev660614.app689287;

/**
 * Application-wide singleton, created together with the application.
 */
final class ServiceHolder {

    static final class Holder {
        static final ServiceHolder INSTANCE = new ServiceHolder();
    }
}
