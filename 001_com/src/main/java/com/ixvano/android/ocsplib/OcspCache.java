/*
 * Keeps OCSP results as empty files in one directory, where each file name holds the whole entry:
 * "<issuer hash>_<serial>_<status>_<thisUpdate>_<nextUpdate>.ocsp". buildCacheKey derives the key
 * from a certificate. createCacheFile replaces any files for that key and then limits the
 * directory size, and getCacheStatus looks a key up, deletes expired or duplicate files, and
 * refreshes the last-modified time of the entry it uses. Both hold the shared lock, and
 * setCacheDir must be called before either of them.
 */
package com.ixvano.android.ocsplib;

import org.bouncycastle.util.encoders.Hex;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * OCSP Response Cache
 */
abstract class OcspCache {

	/**
	 * Wraps one cache file; all of its data comes from the file name, because the file itself is
	 * created empty.
	 */
	private static class CacheEntry {
		/**
		 * Parse cache entry from the cache file name
		 *
		 * @param file file
		 */
		public CacheEntry(File file) {
			// Splitting on "." and "_" turns the name into six parts, so index 2 is the status and
			// indexes 3 and 4 are the times in milliseconds; a non-numeric part throws
			// NumberFormatException, which listCacheEntries handles by deleting the file.
			String[] entry = file.getName().split("[\\._]");
			this.status = Integer.parseInt(entry[2]);
			this.thisUpdate = Long.parseLong(entry[3]);
			this.nextUpdate = Long.parseLong(entry[4]);
			this.file = file;
		}

		public void delete() {
			this.file.delete();
		}

		/**
		 * Get file name
		 *
		 * @return File name
		 */
		public String getFileName() {
			return this.file.getName();
		}

		/**
		 * Get nextUpdate of OCSP Response in milliseconds
		 *
		 * @return nextUpdate
		 */
		public long getNextUpdate() {
			return this.nextUpdate;
		}

		/**
		 * Get status
		 *
		 * @return status
		 */
		public int getStatus() {
			return this.status;
		}

		/**
		 * Get thisUpdate of OCSP Response in milliseconds
		 *
		 * @return thisUpdate
		 */
		public long getThisUpdate() {
			return this.thisUpdate;
		}

		/**
		 * Just set last modified date to specified time
		 *
		 * @param time Timestamp in milliseconds
		 */
		public void touch(long time) {
			// The last-modified time serves as the last-use time that trimCacheFiles sorts by.
			this.file.setLastModified(time);
		}

		private final int status;
		private final long thisUpdate;
		private final long nextUpdate;
		private final File file;
	}

	/**
	 * Create new cache file
	 *
	 * @param cacheKey   Cache key
	 * @param status     Certificate status
	 * @param thisUpdate thisUpdate of OCSP Response
	 * @param nextUpdate nextUpdate of OCSP Response. null is allowed
	 */
	static void createCacheFile(String cacheKey, int status, Date thisUpdate, Date nextUpdate) {
		// buildCacheKey returns null on internal failure, and that case simply stores nothing.
		if (cacheKey == null) {
			Logger.log("Cachekey is null. No cache file created.");
			return;
		}

		long currentTime = System.currentTimeMillis();
		// Only a response whose window from thisUpdate to nextUpdate contains the current time is
		// stored. thisUpdate must not be null, because it is read on every call.
		if (currentTime < thisUpdate.getTime() || (nextUpdate != null && currentTime > nextUpdate.getTime())) {
			// Out of range of validation period
			Logger.log("Current time is out of range of validation period. No cache file created.");
			return;
		}
		if (nextUpdate == null) {
			// We don't create cache file if nextUpdate is null
			Logger.log("nextUpdate not set. No cache file created.");
			return;
		}

		// Seven days is 604,800,000 ms, which still fits in an int before widening to long. The
		// stored nextUpdate is the earlier of the response's value and now plus seven days; e.g. a
		// nextUpdate ten days out is stored as now plus seven days.
		final long MAX_CACHE_LIFE_TIME_MSEC = 7 * 24 * 60 * 60 * 1000;
		long maxNextUpdate = currentTime + MAX_CACHE_LIFE_TIME_MSEC;
		StringBuilder filename = new StringBuilder();
		filename.append(cacheKey);
		filename.append("_");
		filename.append(status);
		filename.append("_");
		filename.append(thisUpdate.getTime());
		filename.append("_");
		if (maxNextUpdate < nextUpdate.getTime()) {
			filename.append(maxNextUpdate);
		} else {
			filename.append(nextUpdate.getTime());
		}
		filename.append(".ocsp");
		Logger.log("Cache file name : " + filename);

		// Old files for the key are deleted before the new one is made, under the lock, so
		// normally one file per key exists; trimming then runs with the new file counted.
		synchronized (lock) {
			deleteCacheFiles(cacheKey);
			try {
				File cacheFile = new File(cacheDir.getPath() + "/" + filename);
				cacheFile.createNewFile();
				Logger.log("Cache file created. " + filename);
			} catch (IOException ex) {
				Logger.log("Failed to create cache file. " + ex.getMessage());
			} catch (NullPointerException ex) {
				Logger.log("Failed to create cache file. " + ex.getMessage());
			}
			trimCacheFiles();
		}

	}

	/**
	 * Delete cache file(s)
	 *
	 * @param cacheKey Cache key
	 */
	private static void deleteCacheFiles(String cacheKey) {
		// File.listFiles returns null when the directory is missing or unreadable, and that case
		// deletes nothing.
		File[] cacheFiles = listCacheFiles(cacheKey);
		if (cacheFiles != null) {
			for (File cacheFile : cacheFiles) {
				Logger.log("Delete cache file. " + cacheFile.getName());
				cacheFile.delete();
			}
		}
	}

	/**
	 * Generate cache key by issuer name and serial number in unique.
	 *
	 * @param cert X.509 certificate
	 * @return Cache key ("issuer name hash"_"serial number in unique." (hex))
	 */
	static String buildCacheKey(X509Certificate cert) {
		// The issuer part is the lowercase hex SHA-256 of the issuer's distinguished name in
		// UTF-8, 64 characters long, and the serial part is the serial in hex without leading
		// zeros; e.g. serial 255 gives "ff". Neither part contains "_" or ".", and CacheEntry
		// relies on that when splitting.
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			String issuerName = cert.getIssuerX500Principal().getName();
			digest.update(issuerName.getBytes("UTF-8"));
			String issuerNameHash = Hex.toHexString(digest.digest());

			String serialNumber = cert.getSerialNumber().toString(16);
			Logger.log("CacheKey : " + issuerNameHash + "_" + serialNumber);

			return issuerNameHash + "_" + serialNumber;
		} catch (NoSuchAlgorithmException ex) {
			Logger.log("Internal error : SHA-256 algorithm not found. " + ex.getMessage());
		} catch (UnsupportedEncodingException ex) {
			Logger.log("Internal error : Failed  to UTF-8 encoded. " + ex.getMessage());
		}
		// Reached only when SHA-256 or UTF-8 is unavailable.
		return null;
	}

	/**
	 * Get files in cache directory
	 *
	 * @param cacheKey Cache key
	 * @return list of File objects
	 */
	private static File[] listCacheFiles(final String cacheKey) {
		FilenameFilter filter = new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				// the key ends at "_": the key of serial 1 must not take the files of serial 12
				return name.startsWith(cacheKey + "_");
			}
		};
		return cacheDir.listFiles(filter);
	}

	/**
	 * Find cache entry
	 *
	 * @param cacheKey Cache key
	 * @return Found entry
	 */
	private static CacheEntry findCacheEntry(String cacheKey) {
		// Callers hold the lock, since this may delete files.
		List<CacheEntry> cacheEntries = listCacheEntries(cacheKey);
		switch (cacheEntries.size()) {
			case 0:
				return null;
			case 1:
				return cacheEntries.get(0);
			default:
				// Found multiple cache files
				Logger.log("Deprecate cache files found.");

				// Sorting puts the latest nextUpdate first, so index 0 is kept and every other
				// file for the key is deleted.
				Collections.sort(cacheEntries, new NextUpdateComparator());
				// Delete all except the latest one.
				for (int i = 1; i < cacheEntries.size(); i++) {
					Logger.log("Delete old cache. " + cacheEntries.get(i).getFileName());
					cacheEntries.get(i).delete();
				}
				// Return the latest one.
				return cacheEntries.get(0);

		}
	}

	/**
	 * List of cache entry
	 *
	 * @param cacheKey Cache key
	 * @return list of CacheEntry objects
	 */
	private static List<CacheEntry> listCacheEntries(String cacheKey) {
		File[] cacheFiles = listCacheFiles(cacheKey);
		List<CacheEntry> cacheEntries = new ArrayList<CacheEntry>();
		// Files whose names do not parse are removed here, so they never reach the lookup.
		for (File cacheFile : cacheFiles) {
			try {
				cacheEntries.add(new CacheEntry(cacheFile));
			} catch (NumberFormatException ex) {
				Logger.log("Cache is corrupted. (delete) " + cacheFile.getName());
				cacheFile.delete();
			}
		}
		return cacheEntries;
	}

	/**
	 * Set cache directory
	 *
	 * @param newDir cache directory
	 */
	static void setCacheDir(File newDir) {
		// Read without the lock by every other method, so it must be set before any cache call.
		cacheDir = newDir;
	}

	/**
	 * Return true if cache system is initialized correctly
	 *
	 * @return Is cache system ready?
	 */
	static boolean isCacheDirReady() {
		// True only when a directory has been set and it exists on disk.
		return cacheDir != null && cacheDir.exists();
	}

	private static class NextUpdateComparator implements Comparator<CacheEntry>, Serializable {
		/**
		 * Compare CacheEntry object by nextUpdate in descending.
		 * Agreement with equals function is not required.
		 *
		 * @param obj1 CacheEntry object
		 * @param obj2 CacheEntry object
		 * @return Result to compare each nextUpdate.
		 */
		public int compareByNextUpdate(CacheEntry obj1, CacheEntry obj2) {
			if ((obj1 == null) || (obj2 == null)) {
				return 0;
			}
			// The long difference is reduced to its sign, which keeps the order correct even for
			// gaps too big for an int; e.g. 4,294,967,296 ms would cast to 0 but gives 1 here. A
			// later obj2 gives a positive result, which sorts it first.
			return (int) Math.signum(obj2.getNextUpdate() - obj1.getNextUpdate());
		}

		@Override
		public int compare(CacheEntry obj1, CacheEntry obj2) {
			return this.compareByNextUpdate(obj1, obj2);
		}
	}

	private static class LastModifiedComparator implements Comparator<File>, Serializable {
		/**
		 * Compare File object by LastModified in descending.
		 * Agreement with equals function is not required.
		 *
		 * @param obj1 File object
		 * @param obj2 File object
		 * @return Result to compare each lastModified.
		 */
		public int compareByLastModified(File obj1, File obj2) {
			if ((obj1 == null) || (obj2 == null)) {
				return 0;
			}
			// Uses the same sign-based comparison, so the most recently modified file sorts first.
			return (int) Math.signum(obj2.lastModified() - obj1.lastModified());
		}

		@Override
		public int compare(File obj1, File obj2) {
			return this.compareByLastModified(obj1, obj2);
		}
	}

	/**
	 * Limit number of cache file
	 */
	private static void trimCacheFiles() {
		// When more than 100 .ocsp files exist, all but the 50 most recently modified are deleted;
		// e.g. 101 files leaves 50 and deletes 51, while exactly 100 files triggers nothing.
		final int THRESHOLD_OF_CACHE_COUNT = 100;
		final int TARGET_CACHE_COUNT = THRESHOLD_OF_CACHE_COUNT / 2;
		File[] files = cacheDir.listFiles(ocspFileFilter);
		if (files != null && files.length > THRESHOLD_OF_CACHE_COUNT) {
			Logger.log("The number of cache files exceeded a threshold.");

			List<File> list = Arrays.asList(files);
			// Arrays.asList gives a list backed by the array, which can be sorted in place.
			Collections.sort(list, new LastModifiedComparator());

			// Delete files older than Nth
			for (int i = TARGET_CACHE_COUNT; i < list.size(); i++) {
				Logger.log("Delete cache file. " + list.get(i).getName());
				list.get(i).delete();
			}
		}
	}

	/**
	 * Get the status of a certificate.
	 *
	 * @param cacheKey Cache key
	 * @return Status of the target certificate.
	 * Return 2 if there is no valid cache.
	 */
	static int getCacheStatus(String cacheKey) {
		// Returns 2 when there is no usable entry; otherwise it returns the stored status
		// unchanged.
		synchronized (lock) {
			CacheEntry cacheEntry = findCacheEntry(cacheKey);
			if (cacheEntry == null) {
				Logger.log("No cache found.");
				return 2;
			}
			Logger.log("Cache found. " + cacheEntry.getFileName());

			long currentTime = System.currentTimeMillis();

			// An entry is valid only strictly between thisUpdate and nextUpdate; e.g. when the
			// current time equals nextUpdate, the file is deleted and 2 is returned. A valid entry
			// is then touched, so trimming keeps entries that are in use.
			if (currentTime <= cacheEntry.getThisUpdate() || currentTime >= cacheEntry.getNextUpdate()) {
				// Certificate validation period is false or out of nextUpdate.
				// Delete cache file if cache file is expired.
				Logger.log("Cache is expired. (delete) " + cacheEntry.getFileName());
				cacheEntry.delete();
				return 2;
			}

			// Update modified time to current time
			cacheEntry.touch(currentTime);

			Logger.log("Cache is valid. status : " + cacheEntry.getStatus());
			return cacheEntry.getStatus();
		}
	}

	/**
	 * Lock object for exclusion control
	 */
	private static final Object lock = new Object();
	/**
	 * Cache directory
	 */
	private static File cacheDir;

	/**
	 * Trimming counts and deletes only names ending in ".ocsp", so other files in the directory
	 * are left alone.
	 */
	private static final FilenameFilter ocspFileFilter = new FilenameFilter() {
		@Override
		public boolean accept(File dir, String filename) {
			return filename.endsWith(".ocsp");
		}
	};

}
