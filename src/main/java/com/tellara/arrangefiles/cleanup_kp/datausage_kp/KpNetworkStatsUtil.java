/*
 * Reads network usage totals from NetworkStatsManager for the whole device or for one uid, split
 * by mobile versus Wi-Fi and by received versus transmitted bytes. Each query covers fromDate up
 * to the clock at the moment of the call, both in epoch milliseconds. Mobile queries pass a
 * subscriber id taken from TelephonyManager through getSubscriberId, while Wi-Fi queries pass an
 * empty one. Device totals read a single summary bucket; per-uid totals walk every summary bucket
 * and add those whose uid equals packageUidkp, so they need the two-argument constructor.
 */
package com.tellara.arrangefiles.cleanup_kp.datausage_kp;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.RemoteException;
import android.telephony.TelephonyManager;

public class KpNetworkStatsUtil  {

	NetworkStatsManager networkStatsManagerkp;

	/**
	 * Uid matched by the per-package methods; the one-argument constructor leaves it at 0, and
	 * those methods then add buckets whose uid is 0.
	 */
	int packageUidkp;

	public KpNetworkStatsUtil(NetworkStatsManager networkStatsManager) {
		this.networkStatsManagerkp = networkStatsManager;
	}

	public KpNetworkStatsUtil(NetworkStatsManager networkStatsManager,
			int packageUid) {
		this.networkStatsManagerkp = networkStatsManager;
		this.packageUidkp = packageUid;
	}

	/**
	 * Get device mobile download data
	 *
	 * @param context
	 * @param fromDate
	 * @return received bytes, or -1 on failure
	 */
	public long getAllRxBytesMobile(Context context, long fromDate) {
		// Example: a fromDate of the current time minus 86,400,000 returns the bytes received over
		// mobile in the last 24 hours.
		final NetworkStats.Bucket bucket;
		try {
			bucket = networkStatsManagerkp.querySummaryForDevice(
					ConnectivityManager.TYPE_MOBILE, getSubscriberId(context, 
							ConnectivityManager.TYPE_MOBILE), fromDate,
					System.currentTimeMillis());
		} catch (RemoteException e) {
			return -1;
		}
		// The device summary comes back as one bucket, so its received count is the total for the
		// whole window.
		return bucket.getRxBytes();

	}

	/**
	 * Get device mobile upload data
	 *
	 * @param context
	 * @param fromDate
	 * @return transmitted bytes, or -1 on failure
	 */
	public long getAllTxBytesMobile(Context context, long fromDate) {
		final NetworkStats.Bucket bucket;
		try {
			bucket = networkStatsManagerkp.querySummaryForDevice(
					ConnectivityManager.TYPE_MOBILE, getSubscriberId(context, 
							ConnectivityManager.TYPE_MOBILE), fromDate,
					System.currentTimeMillis());
		} catch (RemoteException e) {
			return -1;
		}
		return bucket.getTxBytes();

	}

	/**
	 * Get device wifi download
	 *
	 * @param fromDate
	 * @return received bytes, or -1 on failure
	 */
	public long getAllRxBytesWifi(long fromDate) {
		final NetworkStats.Bucket bucket;
		try {
			// Same query as the mobile form but on Wi-Fi, so no Context or subscriber lookup is
			// needed.
			bucket = networkStatsManagerkp.querySummaryForDevice(
					ConnectivityManager.TYPE_WIFI, "", fromDate,
					System.currentTimeMillis());
		} catch (RemoteException e) {
			return -1;
		}
		return bucket.getRxBytes();

	}

	/**
	 * Get device wifi upload
	 *
	 * @param fromDate
	 * @return transmitted bytes, or -1 on failure
	 */
	public long getAllTxBytesWifi(long fromDate) {
		final NetworkStats.Bucket bucket;
		try {
			bucket = networkStatsManagerkp.querySummaryForDevice(
					ConnectivityManager.TYPE_WIFI, "", fromDate,
					System.currentTimeMillis());
		} catch (RemoteException e) {
			return -1;
		}
		return bucket.getTxBytes();
	}

	/**
	 * Returns mobile bytes received by the uid in packageUidkp since fromDate, summed over all of
	 * its buckets. It returns 0 when no bucket has that uid or the query fails.
	 */
	public long getPackageRxBytesMobile(Context context, long fromDate) {
		long pkgBytesData = 0;
		NetworkStats networkStats;
		try {
			networkStats = networkStatsManagerkp.querySummary(
					ConnectivityManager.TYPE_MOBILE, getSubscriberId(context, 
							ConnectivityManager.TYPE_MOBILE), fromDate,
					System.currentTimeMillis());

			// The first bucket is read before hasNextBucket is checked; each pass fills a fresh
			// Bucket and adds its received bytes only when the uid matches, so buckets of 100, 200
			// and 50 bytes for that uid give 350.
			do {
				NetworkStats.Bucket bucket = new NetworkStats.Bucket();
				networkStats.getNextBucket(bucket);
				int uid = bucket.getUid();
				if (uid == packageUidkp) {
					pkgBytesData += bucket.getRxBytes();
				}
			} while (networkStats.hasNextBucket());
			// The NetworkStats handle is released once the walk over its buckets ends.
			networkStats.close();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return pkgBytesData;
	}

	/**
	 * Same bucket walk as getPackageRxBytesMobile but summing transmitted bytes; returns 0 when no
	 * bucket matches or the query throws RemoteException.
	 */
	public long getPackageTxBytesMobile(Context context, long fromDate) {
		long pkgBytesData = 0;
		NetworkStats networkStats;
		try {
			networkStats = networkStatsManagerkp.querySummary(
					ConnectivityManager.TYPE_MOBILE, getSubscriberId(context, 
							ConnectivityManager.TYPE_MOBILE), fromDate,
					System.currentTimeMillis());

			do {
				NetworkStats.Bucket bucket = new NetworkStats.Bucket();
				networkStats.getNextBucket(bucket);
				int uid = bucket.getUid();
				if (uid == packageUidkp) {
					pkgBytesData += bucket.getTxBytes();
				}
			} while (networkStats.hasNextBucket());
			networkStats.close();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return pkgBytesData;
	}

	/**
	 * Wi-Fi form of the per-uid received total, walked and summed the same way.
	 */
	public long getPackageRxBytesWifi(long fromDate) {
		long pkgBytesData = 0;
		NetworkStats networkStats;
		try {
			networkStats = networkStatsManagerkp.querySummary(
					ConnectivityManager.TYPE_WIFI, "", fromDate,
					System.currentTimeMillis());

			do {
				NetworkStats.Bucket bucket = new NetworkStats.Bucket();
				networkStats.getNextBucket(bucket);
				int uid = bucket.getUid();
				if (uid == packageUidkp) {
					pkgBytesData += bucket.getRxBytes();
				}
			} while (networkStats.hasNextBucket());
			networkStats.close();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return pkgBytesData;
	}

	/**
	 * Wi-Fi form of the per-uid transmitted total; no subscriber id is looked up.
	 */
	public long getPackageTxBytesWifi(long fromDate) {
		long pkgBytesData = 0;
		NetworkStats networkStats;
		try {
			networkStats = networkStatsManagerkp.querySummary(
					ConnectivityManager.TYPE_WIFI, "", fromDate,
					System.currentTimeMillis());

			do {
				NetworkStats.Bucket bucket = new NetworkStats.Bucket();
				networkStats.getNextBucket(bucket);
				int uid = bucket.getUid();
				if (uid == packageUidkp) {
					pkgBytesData += bucket.getTxBytes();
				}
			} while (networkStats.hasNextBucket());
			networkStats.close();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return pkgBytesData;
	}

	/**
	 * Only TYPE_MOBILE reads the id from TelephonyManager; any other type gets an empty string.
	 * Every caller here passes TYPE_MOBILE.
	 */
	private String getSubscriberId(Context context, int networkType) {
		if (networkType == ConnectivityManager.TYPE_MOBILE) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String subscriberId = tm.getSubscriberId();
			return subscriberId;
		}
		return "";
	}

}
