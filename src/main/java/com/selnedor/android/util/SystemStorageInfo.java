/*
 * Reports storage and memory sizes in whole megabytes, from StatFs block counts on the data and
 * external storage directories and from ActivityManager's available RAM.
 */
package com.selnedor.android.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SystemStorageInfo {
	/**
	 * 获取程序存储空间的总大小(MB)
	 *
	 */
	public static long getInternalTotalSize() {
		File path = Environment.getDataDirectory();
		@SuppressWarnings("deprecation")
		StatFs statFs = new StatFs(path.getPath());
		long blocSize = statFs.getBlockSize();
		long totalBlocks = statFs.getBlockCount();
		// Multiplied as longs before dividing, then truncated: 262,144 blocks of 4,096 bytes is
		// 1,073,741,824 bytes, or 1024 MB.
		return totalBlocks * blocSize / 1024 / 1024;
	}

	/**
	 * 获取程序存储器可用大小(MB)
	 */
	public static long getInternalAvailableSize() {
		File path = Environment.getDataDirectory();
		@SuppressWarnings("deprecation")
		StatFs statFs = new StatFs(path.getPath());
		long blocSize = statFs.getBlockSize();
		// Uses available blocks rather than free blocks, so space held back for privileged use is
		// not counted.
		long availableBlocks = statFs.getAvailableBlocks();
		return availableBlocks * blocSize / 1024 / 1024 ;
	}
	
	
	/**
	 * 获取可用内存(MB)
	 */
	public  static  int getAvailableMemory(){
		ActivityManager am = (ActivityManager)AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(outInfo);

		// Cast to int only after dividing down to megabytes.
		return (int) (outInfo.availMem / 1024 / 1024);
	}

	/**
	 * 获取可用SD卡存储空间大小(MB)
	 *
	 */
	public static long getExternalAvailableSize() {
		File path = Environment.getExternalStorageDirectory();// SD卡目录
		@SuppressWarnings("deprecation")
		StatFs statFs = new StatFs(path.getPath());
		long blocSize = statFs.getBlockSize();
		long availableBlocks = statFs.getAvailableBlocks();
		return availableBlocks * blocSize / 1024 / 1024;
	}

	/**
	 * 获取SD卡存储空间总大小(MB)
	 *
	 */
	@SuppressWarnings("deprecation")
	public static long getExternalTotalSize() {
		File path = Environment.getExternalStorageDirectory();// SD卡目录
		StatFs statFs = new StatFs(path.getPath());
		long blocSize = statFs.getBlockSize();
		// Despite its name, availableBlocks holds the total block count here.
		long availableBlocks = statFs.getBlockCount();
		return availableBlocks * blocSize / 1024 / 1024;
	}

}
