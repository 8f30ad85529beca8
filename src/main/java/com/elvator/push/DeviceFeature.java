/*
 * Holds one process-wide snapshot of device details: identifiers, build info, a root flag, two app
 * version codes and last known location. init fills it once, as guarded by inited. Identifiers and
 * build strings are fetched only while still empty, so values set earlier through setters are
 * kept, but root, api, version codes and location are overwritten. toJSON hands the object to
 * fastjson, which reads it through its getters and pretty-prints it.
 */
package com.elvator.push;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.elvator.common.AppUtil;
import com.elvator.device.DeviceUtil;
import com.elvator.support.Fusion;

import java.io.File;

public class DeviceFeature {
	
	/**
	 * Created eagerly at class load; getInstance always returns this object.
	 */
	private static DeviceFeature instance = new DeviceFeature();
	
	private String mac;
	
	private String imei;
	
	private double latitude;
	
	private double longitude;
	
	private String vendor;
	
	private String model;
	
	private String brand;
	
	private int api;
	
	private boolean root;
	
	private int versionCode;
	
	private int elvatorCode;
	
	private boolean inited = false;
	
	public static DeviceFeature getInstance() {
		return instance;
	}
	
	/**
	 * Reads the passive provider's last known fix without requesting a new one; a missing fix or
	 * any exception yields 0.
	 */
	public static double getGPSLatitude(Context context) {
		try {
			LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
			Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
			if (location != null) {
				return location.getLatitude();
			}
		} catch (Exception e) {
			
		}
		
		return 0;
	}
	
	/**
	 * Queries the LocationManager again, so latitude and longitude may come from different fixes.
	 */
	public static double getGPSLongitude(Context context) {
		try {
			LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
			Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
			if (location != null) {
				return location.getLongitude();
			}
		} catch (Exception e) {
			
		}
		
		return 0;
	}

	public static String getIMEI(Context context) {
		return DeviceUtil.getImei(context);
	}

	public static String getMAC(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		// Falls back to a fixed placeholder when there is no WifiManager or connection info.
		return info != null ? info.getMacAddress() : "ffffffffffff";
	}

	public int getApi() {
		return api;
	}

	public String getBrand() {
		return brand;
	}

	public int getElvatorCode() {
		return elvatorCode;
	}

	public String getImei() {
		return imei;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getMac() {
		return mac;
	}

	public String getModel() {
		return model;
	}

	public String getVendor() {
		return vendor;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void init(Context context) {
		// After the first run, later calls do nothing, even with a different context.
		if (!inited) {
			if (Fusion.isEmpty(imei)) {
				imei = getIMEI(context);
			}
			if (Fusion.isEmpty(mac)) {
				mac = getMAC(context);
			}
			if (Fusion.isEmpty(vendor)) {
				vendor = Build.MANUFACTURER;
			}
			if (Fusion.isEmpty(brand)) {
				brand = Build.BRAND;
			}
			if (Fusion.isEmpty(model)) {
				model = Build.MODEL;
			}
			// Recomputed here, so a value from setRoot before init is replaced.
			root = isRooted();
			api = Build.VERSION.SDK_INT;
			// Version codes of two other packages, looked up by package name.
			versionCode = AppUtil.getVersionCode(context, "com.elvator.cloud");
			elvatorCode = AppUtil.getVersionCode(context, "com.elvator.phoneapp");
			try {
				longitude = getGPSLongitude(context);
				latitude = getGPSLatitude(context);
			} catch (Exception e) {
				
			}
			inited = true;
		}
	}

	public boolean isRoot() {
		return root;
	}

	public boolean isRooted() {
		// Root is judged only by whether an su file exists at one of these six paths.
		String[] suPaths = { "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su",
				"/data/local/bin/su", "/system/sd/xbin/su" };
		for (String path : suPaths) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}

	public void setApi(int api) {
		this.api = api;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setElvatorCode(int elvatorCode) {
		this.elvatorCode = elvatorCode;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setRoot(boolean root) {
		this.root = root;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String toJSON() {
        return JSON.toJSONString(this, SerializerFeature.PrettyFormat);
	}

	
}
