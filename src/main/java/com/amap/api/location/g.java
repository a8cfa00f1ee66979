/*
 * Forwards each GPS status event to d, together with a GpsStatus read from d's LocationManager at
 * that moment.
 */
package com.amap.api.location;

import android.location.GpsStatus;

class g
  implements GpsStatus.Listener
{
  final d a;

  g(d locator)
  {
    this.a = locator;
  }

  public void onGpsStatusChanged(int event)
  {
    GpsStatus gpsStatus = this.a.a.getGpsStatus(null);
    d.access$2600(this.a, event, gpsStatus);
  }
}
