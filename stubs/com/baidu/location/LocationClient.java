// Stand-in for the Baidu location SDK's LocationClient: reports the device's last known fix and its address.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads LocationManager's last known location (GPS, then network) and, with address type "all",
 * its address from the Geocoder that SDKInitializer.getGeocoder gives. Listeners get the result
 * on the main thread, once after start() or requestLocation() and again every scanSpan ms while
 * started; null when there is no fix.
 */
public class LocationClient {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			report();
			if (started && option.scanSpan > 0) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(scan);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
	}

	/** Reports once more, at once. */
	public void requestLocation() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				report();
			}
		});
	}

	private void report() {
		BDLocation location = read();
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}

	private BDLocation read() {
		Location fix = lastKnown(LocationManager.GPS_PROVIDER);
		if (fix == null) {
			fix = lastKnown(LocationManager.NETWORK_PROVIDER);
		}
		if (fix == null) {
			return null;
		}
		Address address = null;
		if ("all".equals(option.addrType)) {
			try {
				List<Address> found = SDKInitializer.getGeocoder(context)
						.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
				if (found != null && !found.isEmpty()) {
					address = found.get(0);
				}
			} catch (IOException e) {
				// No address service: the fix is reported without an address
			}
		}
		if (address == null) {
			return new BDLocation(fix.getLatitude(), fix.getLongitude(), fix.getAccuracy(), null, null, null, null, null);
		}
		return new BDLocation(fix.getLatitude(), fix.getLongitude(), fix.getAccuracy(), address.getLocality(),
				address.getSubLocality(), address.getThoroughfare(), address.getSubThoroughfare(),
				address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
	}

	private Location lastKnown(String provider) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			return manager.getLastKnownLocation(provider);
		} catch (SecurityException e) {
			// Without the permission there is no fix
			return null;
		}
	}
}
