/*
 * Empty interface that declares no methods, so any class can implement it.
 */
package com.mivorio.dev660614.app689287;

public interface BaseListener {
}
