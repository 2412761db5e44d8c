/*
 * Installs the native media player libraries by copying them from the APK assets into a directory
 * on disk, and records whether that worked. Load hands the app files directory to
 * LoadMediaPlayerLib, which creates it if needed and calls installDeviceDependentSharedLibrary.
 * That method picks an asset folder from the CPU value, has initializeSharedLibrary fill a list of
 * wanted file names for the CPU value, platform value and codec mode, and copies each asset on the
 * list through copyAPKEntry2Path. The static flag mSharedLibLoaded is cleared at the start of each
 * load and by deleteAPKAsset, and is set only after every matching copy is found on disk.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.DeviceInfo;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Copies the native media player libraries from the APK assets to the install directory.
 */
class InflightLibLoader
{
	private static String TAG = InflightLibLoader.class.getSimpleName();
	private static boolean mSharedLibLoaded = false;
	/**
	 * Codec mode read by initializeSharedLibrary; it starts at SW_ONLY, and Load passes it
	 * straight back into LoadMediaPlayerLib, so Load leaves it unchanged.
	 */
	private static int mCodecMode = 1;

	private static final int SW_ONLY = 1;
	private static final int HW_ONLY = 2;
	private static final int SW_HW = 3;

	static boolean isLoaded()
	{
		return (mSharedLibLoaded);
	}

	/**
	 * The trailing slash is needed because file names are appended directly to this path. Returns
	 * 0 on success and 1 on failure, as LoadMediaPlayerLib reports.
	 */
	static int Load(Context context)
	{
		return (InflightLibLoader.LoadMediaPlayerLib(context.getFilesDir().getAbsolutePath() + "/", context, mCodecMode));
	}

	/**
	 * Copies the one listed asset from the root of the assets (empty folder name) into sdLibPath.
	 * An IOException from listing is logged and 0 is still returned, and the copy result is not
	 * checked.
	 */
	private static int LoadDrmLib(String sdLibPath, Context context)
	{
		Log.v(TAG, " Load () is called.. ");
		ArrayList<String> listToLoad;
		listToLoad = new ArrayList<>();
		listToLoad.add("libWasabiJni.so");
		File dirPath = new File(sdLibPath);
		if (!dirPath.exists())
		{
			Log.v(TAG, "Creating Library Installation Directory");
			if (dirPath.mkdir())
			{
				Log.v(TAG, "Directory created");
			}
		}
		try
		{
			Log.d(TAG, " copy start ! ");
			AssetManager assetManager = context.getAssets();

			String assets[] = assetManager.list("");
			for (String file : assets)
			{
				for (int i = 0; i < listToLoad.size(); i++)
				{
					if (file.equals(listToLoad.get(i)))
					{
						Log.v(TAG, " lib path : " + sdLibPath);
						copyAPKEntry2Path(assetManager, file, "", sdLibPath + file);
					}
				}
			}
		}
		catch (IOException e)
		{
			Log.exception(e);
		}
		return (0);
	}

	/**
	 * The loaded flag is reset first so that a failed reload reports not loaded. A mkdir failure
	 * is only logged; any later copy into the missing directory then fails its existence check.
	 */
	private static int LoadMediaPlayerLib(String sdLibPath, Context context, int codecMode)
	{
		int errorCode = 1;
		Log.v(TAG, " Load () is called..  + " + codecMode);
		mSharedLibLoaded = false;
		mCodecMode = codecMode;
		File dirPath = new File(sdLibPath);
		if (!dirPath.exists())
		{
			Log.v(TAG, "Creating Library Installation Directory");
			if (dirPath.mkdir())
			{
				Log.v(TAG, "Directory created");
			}
		}
		if (installDeviceDependentSharedLibrary(sdLibPath, context) == true)
		{
			Log.d(TAG, "Success Load Shared Library!");
			errorCode = 0;
			mSharedLibLoaded = true;
		}
		else
		{
			Log.e(TAG, "failed installing shared libraries...");
		}
		return (errorCode);
	}


	/**
	 * Returns false at the first listed asset that is not on disk after copying, or on an
	 * IOException from listing the folder. Returns true once every matching asset is copied,
	 * including when none matched.
	 */
	private static boolean installDeviceDependentSharedLibrary(String sdLibPath, Context context)
	{

		ArrayList<String> listToLoad;
		listToLoad = new ArrayList<>();
		String assetsFolderName = "x86";

		// A CPU value of 86 or more selects the x86 folder and anything lower selects armeabi; the
		// name suffixes in initializeSharedLibrary test separately for exactly 5, 6 and 7.
		if (DeviceInfo.getCPUInfo() >= 86)
		{
			assetsFolderName = "x86";
		}
		else
		{
			assetsFolderName = "armeabi";
		}
		int platformVersion = DeviceInfo.getPlatformInfo();
		int cpuInfo = DeviceInfo.getCPUInfo();
		initializeSharedLibrary(listToLoad, platformVersion, cpuInfo);
		try
		{
			Log.v(TAG, " copy start ! ");
			AssetManager assetManager = context.getAssets();

			String assets[] = assetManager.list(assetsFolderName);
			for (String file : assets)
			{
				for (int i = 0; i < listToLoad.size(); i++)
				{
					if (file.equals(listToLoad.get(i)))
					{
						Log.v(TAG, " lib path : " + sdLibPath);
						copyAPKEntry2Path(assetManager, file, assetsFolderName, sdLibPath + file);
						// copyAPKEntry2Path returns nothing and deletes the target when the copy
						// throws, so a missing file here is the failure signal.
						if (!new File(sdLibPath + file).exists())
						{
							Log.e(TAG, "failed copying " + file);
							return (false);
						}
					}
				}
			}
		}
		catch (IOException e)
		{
			Log.exception(e);
			return (false);
		}

		return (true);
	}


	/**
	 * Appends names to listToLoad in order: codec files for the mode and CPU, caption files, one
	 * platform-dependent renderer, mode-gated files, then a fixed engine and JNI set. A listed
	 * name is copied only if the chosen asset folder has a file with that exact name.
	 */
	private static boolean initializeSharedLibrary(ArrayList<String> listToLoad, int platformVersion, int cpuInfo)
	{
		Log.v(TAG, " initializeSharedLibrary()   current  : " + mCodecMode);
		ArrayList<String> preLoadList = new ArrayList<String>();

		// Media Library
		if (mCodecMode == SW_ONLY)
		{
			// ARM values 5, 6 and 7 get base names, and the loop below appends the digit and .so;
			// other CPU values get complete x86 names.
			if ((cpuInfo == 7) || (cpuInfo == 6) || (cpuInfo == 5))
			{
				preLoadList.add("libnexcal_aac_armv");
				preLoadList.add("libnexcal_h264_armv");
				preLoadList.add("libnexcal_hevc_armv");
				preLoadList.add("libnexcal_mp3_armv");
				preLoadList.add("libnexcal_ac3_armv");
				preLoadList.add("libnexcal_amr_armv");
				preLoadList.add("libnexcal_divx_armv");
				preLoadList.add("libnexcal_wma_armv");
				preLoadList.add("libnexcal_wmv_armv");
				preLoadList.add("libnexcal_dts_armv");
				preLoadList.add("libnexcal_mpeg2_armv");
			}
			else
			{
				preLoadList.add("libnexcal_aac_x86.so");
				preLoadList.add("libnexcal_h264_x86.so");
				preLoadList.add("libnexcal_mp3_x86.so");
			}

		}
		else if (mCodecMode == HW_ONLY)
		{
			if ((cpuInfo == 7) || (cpuInfo == 6) || (cpuInfo == 5))
			{
				preLoadList.add("libnexcal_in_amr_armv");
				preLoadList.add("libnexcal_in_aac_armv");
				preLoadList.add("libnexcal_in_mp3_armv");
			}
			else
			{
				preLoadList.add("libnexcal_in_aac_x86.so");
				preLoadList.add("libnexcal_in_amr_x86.so");
				preLoadList.add("libnexcal_in_mp3_x86.so");

			}

		}
		else
		{ // SWHW

			if ((cpuInfo == 7) || (cpuInfo == 6) || (cpuInfo == 5))
			{
				preLoadList.add("libnexcal_aac_armv");
				preLoadList.add("libnexcal_h264_armv");
				preLoadList.add("libnexcal_mp3_armv");
				preLoadList.add("libnexcal_ac3_armv");
				preLoadList.add("libnexcal_amr_armv");
				preLoadList.add("libnexcal_divx_armv");
				preLoadList.add("libnexcal_wma_armv");
				preLoadList.add("libnexcal_wmv_armv");
				preLoadList.add("libnexcal_dts_armv");
				preLoadList.add("libnexcal_mpeg2_armv");
				preLoadList.add("libnexcal_in_amr_armv");
				preLoadList.add("libnexcal_in_aac_armv");
				preLoadList.add("libnexcal_in_mp3_armv");
				preLoadList.add("libnexcal_hevc_armv");
			}
			else
			{
				preLoadList.add("libnexcal_aac_x86.so");
				preLoadList.add("libnexcal_h264_x86.so");
				preLoadList.add("libnexcal_mp3_x86.so");
			}
		}

		Log.v(TAG, "PreLoad. codecMode: " + mCodecMode);
		// Example: with cpuInfo 7, libnexcal_aac_armv becomes libnexcal_aac_armv7.so; with cpuInfo
		// 5 the ac3 entry is dropped; any other value adds the name unchanged, which is why the
		// x86 entries already end in .so.
		for (String path : preLoadList)
		{
			if (cpuInfo == 7)
			{
				listToLoad.add(path + "7.so");
			}
			else if (cpuInfo == 6)
			{
				listToLoad.add(path + "6.so");
			}
			else if (cpuInfo == 5)
			{
				// no ac3 codec for ARMv5
				if (!path.equals("libnexcal_ac3_armv"))
				{
					listToLoad.add(path + "5.so");
				}
			}
			else
			{
				listToLoad.add(path);
			}
		}


		// CC
		if ((cpuInfo == 7) || (cpuInfo == 6) || (cpuInfo == 5))
		{
			listToLoad.add("libnexcal_closedcaption.so");
			listToLoad.add("libnexcal_3gpp.so");
			listToLoad.add("libnexcal_ttml.so");
			listToLoad.add("libnexcal_webvtt.so");
		}
		else
		{
			listToLoad.add("libnexcal_closedcaption_x86.so");
			listToLoad.add("libnexcal_3gpp_x86.so");
			listToLoad.add("libnexcal_ttml_x86.so");
			listToLoad.add("libnexcal_webvtt_x86.so");
		}

		Log.v(TAG, "Codec Length size: " + listToLoad.size());

		Log.v(TAG, "SDK Version :" + platformVersion);

		listToLoad.add("libnexralbody_audio.so");
		// One renderer file per platform value: up to 22 gives cu, 23 to 33 gives ec, 34 fr, 35
		// gb, 48 opengl, and 64 or any other value nw. For example, 30 adds
		// libnexralbody_video_ec.so.
		if (platformVersion <= 22)
		{
			listToLoad.add("libnexralbody_video_cu.so");
		}
		else if ((platformVersion > 22) && (platformVersion <= 33))
		{
			listToLoad.add("libnexralbody_video_ec.so");
		}
		else if (platformVersion == 34)
		{
			listToLoad.add("libnexralbody_video_fr.so");
		}
		else if (platformVersion == 35)
		{
			listToLoad.add("libnexralbody_video_gb.so");
		}
		else if (platformVersion == 48)
		{
			listToLoad.add("libnexralbody_video_opengl.so");
		}
		else if (platformVersion == 64)
		{
			listToLoad.add("libnexralbody_video_nw.so");
		}
		else
		{
			listToLoad.add("libnexralbody_video_nw.so");
		}

		// libnexralbody_video_fr3.so
		if ((platformVersion >= 34) && (platformVersion <= 35))
		{
			listToLoad.add("libnexralbody_video_fr3.so");
		}

		// Only modes 1 to 4 and 11 to 13 add these files. Platform 35 gets the gb pair, 64 the ics
		// pair, and any other value the three jb files.
		if ((mCodecMode == 1) || (mCodecMode == 2) || (mCodecMode == 3) || (mCodecMode == 4) || (mCodecMode == 11) || (mCodecMode == 12)
				|| (mCodecMode == 13))
		{
			if (platformVersion == 35)
			{
				listToLoad.add("libnexcal_oc_gb.so");
				listToLoad.add("libnexral_surf_gb.so");
			}
			else if (platformVersion == 64)
			{
				listToLoad.add("libnexcal_oc_ics.so");
				listToLoad.add("libnexral_nw_ics.so");
			}
			else
			{
				listToLoad.add("libnexcal_oc_jb.so");
				listToLoad.add("libnexral_nw_jb.so");
				listToLoad.add("libnexcralbody_mc_jb.so");
			}
		}

		listToLoad.add("libasfplayreadydescramblesample_jni.so");
		listToLoad.add("libdeceuvdescramblesample_jni.so");
		listToLoad.add("libdrmsample_jni.so");
		listToLoad.add("libgethttpauthinfosample_jni.so");
		listToLoad.add("libgetkeyextsample_jni.so");
		listToLoad.add("libgetpdblocksample_jni.so");
		listToLoad.add("libgetplaylistinfosample_jni.so");
		listToLoad.add("libHLSAES128Descramblesample_jni.so");
		listToLoad.add("libhlstsdescramblesample_jni.so");
		listToLoad.add("libHttpRetrieveStoreDataCallbackSample_jni.so");
		listToLoad.add("libmpddescramblesample_jni.so");
		listToLoad.add("libnexadaptation_layer_for_dlsdk.so");
		listToLoad.add("libnexplayerengine.so");
		listToLoad.add("libnexalfactory.so");
		listToLoad.add("libnexthumbnail.so");
		listToLoad.add("libpiffplayreadydescramblesample_jni.so");
		listToLoad.add("libregisterdlapiexsample_jni.so");
		listToLoad.add("libremotefileiosample_jni.so");
		listToLoad.add("libsmoothstreamfragmentdescramblesample_jni.so");
		listToLoad.add("libsmoothstreamplayreadydescramblesample_jni.so");

		Log.v(TAG, "Length size" + listToLoad.size());

		return (true);
	}

	/**
	 * Streams assetsFolderName/inputLibName into strAbsPath in 8192-byte chunks, overwriting any
	 * existing file. If the output cannot be opened, it logs and returns with no file written. If
	 * opening or reading the asset throws, both streams are closed and the partial file is
	 * deleted.
	 */
	private static void copyAPKEntry2Path(AssetManager asset, String inputLibName, String assetsFolderName, String strAbsPath)
	{
		byte buffer[] = new byte[8192];
		int len;
		String assetsInput = assetsFolderName + "/";
		File file = new File(strAbsPath);
		FileOutputStream writer = null;

		try
		{
			writer = new FileOutputStream(file);
		}
		catch (Exception e)
		{
			Log.d(TAG, " logerror");

			Log.e(TAG, e.getMessage());
			return;
		}
		InputStream input = null;
		try
		{
			input = asset.open(assetsInput + inputLibName);
			if (input != null)
			{
				while ((len = input.read(buffer)) != -1)
				{
					writer.write(buffer, 0, len);
				}
				writer.flush();
				input.close();
				writer.close();
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, "" + e.getMessage());
			closeQuietly(input);
			closeQuietly(writer);
			file.delete();
		}

		Log.d(TAG, "copyAPKEntry2Path end");
	}

	private static void closeQuietly(Closeable stream)
	{
		if (stream == null)
		{
			return;
		}
		try
		{
			stream.close();
		}
		catch (IOException e)
		{
			Log.exception(e);
		}
	}


	/**
	 * Deletes only regular .so files directly inside sdLibPath. When listFiles returns null (path
	 * missing or not a directory), the loaded flag is left as it was; otherwise the flag is
	 * cleared even if some deletes failed.
	 */
	public static void deleteAPKAsset(String sdLibPath)
	{
		Log.v(TAG, "so files in " + sdLibPath + " will be removed ");
		File dir = new File(sdLibPath);
		File[] files = dir.listFiles();
		if (files == null)
		{
			Log.d(TAG, sdLibPath + " is empty!");
			return;
		}
		for (File file : files)
		{
			if (file.isFile() && file.getName().endsWith(".so"))
			{
				if (file.delete())
				{
					Log.d(TAG, file.getAbsolutePath() + " remove successful");
				}
				else
				{
					Log.w(TAG, file.getAbsolutePath() + " remove failed");
				}
			}
		}
		mSharedLibLoaded = false;
	}
}
