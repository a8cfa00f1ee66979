/*
 * Listens to the system GPS provider and records when a satellite fix uses enough satellites.
 * a(long, float) registers one GPS status listener and two GPS location listeners, all delivering
 * on the main looper, and b() removes the same three. Status events reach the private a(int,
 * GpsStatus) through g and access$2600; that method writes a timestamp into e.i or calls
 * e.b(false). If registration is refused with a SecurityException, an AMapLocation carrying an
 * AMapLocException is sent to handler d as message 100 instead.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.amap.api.location.core.AMapLocException;

import java.util.Iterator;

public class d
{
  Context f = null;
  public LocationManager a = null;
  a.a_2 d;
  a e;

  // Lets the separate status listener class reach the private status handler
  static void access$2600(d locator, int event, GpsStatus status)
  {
    locator.a(event, status);
  }

  d(Context context, LocationManager locationManager, a.a_2 handler, a helper)
  {
    this.f = context;
    this.a = locationManager;
    this.e = helper;
    this.d = handler;
  }

  /**
   * Registers the status listener first, then listener c with the caller's time and distance
   * limits and listener b on a fixed 5000 ms interval with no distance limit. Callbacks for both
   * location listeners go to the context's main looper, whichever thread calls this.
   */
  void a(long minTime, float minDistance)
  {
    try
    {
      Looper looper = this.f.getMainLooper();
      // Gives the calling thread a Looper if it has none, before any listener is registered.
      if (Looper.myLooper() == null)
        Looper.prepare();
      this.a.addGpsStatusListener(this.g);
      this.a.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, this.c, looper);
      this.a.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000L, 0.0F, this.b, looper);
    }
    catch (SecurityException securityException)
    {
      // Reports the refused permission as an ordinary result: the location is tagged as GPS so the
      // receiver can tell which provider failed.
      Message message = Message.obtain();
      AMapLocation location = new AMapLocation("");
      location.setAMapException(new AMapLocException("获取基站/WiFi信息为空或失败"));
      location.setProvider(LocationManager.GPS_PROVIDER);
      message.obj = location;
      message.what = 100;
      if (this.d != null)
        this.d.sendMessage(message);
    }
    catch (Throwable throwable)
    {
      // Any other failure is only printed, so the caller gets no signal that registration did not
      // happen.
      throwable.printStackTrace();
    }
  }

  void a()
  {
  }

  /**
   * Undoes each registration made in a(long, float), removing both location listeners and the
   * status listener.
   */
  void b()
  {
    if (this.c != null)
      this.a.removeUpdates(this.c);
    if (this.g != null)
      this.a.removeGpsStatusListener(this.g);
    if (this.b != null)
      this.a.removeUpdates(this.b);
  }

  LocationListener b = new e(this);
  LocationListener c = new f(this);
  private final GpsStatus.Listener g = new g(this);

  /**
   * Counts satellites used in the current fix and stamps e.i with SystemClock.elapsedRealtime()
   * when there are at least three. With four satellites reported and two used, usedCount ends at 2
   * and e.i is left unchanged. The loop also stops once usedCount exceeds getMaxSatellites().
   * GPS_EVENT_STARTED and GPS_EVENT_FIRST_FIX do nothing, and GPS_EVENT_STOPPED calls e.b(false).
   */
  private void a(int event, GpsStatus status)
  {
    if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS)
    {
      int maxSatellites = status.getMaxSatellites();
      Iterator iterator = status.getSatellites().iterator();
      int usedCount = 0;
      while ((iterator.hasNext()) && (usedCount <= maxSatellites))
        if (((GpsSatellite)iterator.next()).usedInFix())
          usedCount++;
      if (usedCount >= 3)
        this.e.i = SystemClock.elapsedRealtime();
    }
    else if (event == GpsStatus.GPS_EVENT_STARTED)
    {
    }
    else
    {
      if (event == GpsStatus.GPS_EVENT_STOPPED)
      {
        this.e.b(false);
        return;
      }
    }
  }
}
