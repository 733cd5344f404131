/*
 * Stand-in for the push-notification service's application class. The service itself is not
 * rebuilt: this is a plain Application.
 */
package com.mivorio.dev660614.app689287;

import android.app.Application;

public class AirBopApplication extends Application {
}
