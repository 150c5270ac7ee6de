/*
 * Application base that builds the app-wide Dagger component and injects AlreBexApp before
 * Application.onCreate runs. The component manager builds the component through a supplier that
 * binds the application context module to this instance. onCreate triggers the injection, and a
 * flag keeps it to once.
 */
package com.alrebex.app;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Hand-written equivalent of what hilt-compiler generates for @HiltAndroidApp. */
public abstract class Hilt_AlreBexApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          // ApplicationContextModule is bound to this Application, so @ApplicationContext
          // providers such as provideFileOperations receive it.
          return DaggerAlreBexApp_HiltComponents_SingletonC.builder()
              .applicationContextModule(new ApplicationContextModule(Hilt_AlreBexApp.this))
              .build();
        }
      });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes first, so injected fields are set before Application.onCreate and any code
    // that runs after it.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag makes a repeated call do nothing, so fields are never injected twice.
    if (!injected) {
      injected = true;
      ((AlreBexApp_GeneratedInjector) generatedComponent())
          .injectAlreBexApp(UnsafeCasts.<AlreBexApp>unsafeCast(this));
    }
  }
}
