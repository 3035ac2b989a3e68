/*
 * Broadcast receiver tied to a Tab3Fragement; each received intent only writes a fixed log line
 * and changes nothing else.
 */
package brisato.app.tabs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import brisato.libs.LogUtils;

class Tab3Receiver extends BroadcastReceiver {
  final Tab3Fragement fragment;

  Tab3Receiver(Tab3Fragement fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    LogUtils.log("ccccOK");
  }
}
