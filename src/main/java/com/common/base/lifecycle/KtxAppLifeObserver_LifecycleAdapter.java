/*
 * Maps lifecycle events from an owner onto a KtxAppLifeObserver: ON_START calls onForeground,
 * ON_STOP calls onBackground, and every other event is ignored. When a MethodCallsLogger is given,
 * each call runs only if the logger approves it by method name.
 */
package com.common.base.lifecycle;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class KtxAppLifeObserver_LifecycleAdapter implements GeneratedAdapter {
  final KtxAppLifeObserver mReceiver;

  KtxAppLifeObserver_LifecycleAdapter(KtxAppLifeObserver receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The onAny pass does nothing here; only the pass for a specific event reaches the receiver.
    if (onAny) {
      return;
    }

    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onForeground", 1)) {
        this.mReceiver.onForeground();
      }
      return;
    }

    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onBackground", 1)) {
        this.mReceiver.onBackground();
      }
      return;
    }
  }
}
