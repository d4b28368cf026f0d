package com.talraro.train.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files the app writes on external storage.
 */
public class FileUtils {
	/**
	 * The app's folder on external storage.
	 */
	public static String filepath = Environment.getExternalStorageDirectory().getPath() + File.separator + "train";

	/**
	 * Writes content as UTF-8 to filepath/fileName, replacing an older file. A failure is only
	 * logged; a null content gives an empty file.
	 */
	public static void saveToSDCard(String fileName, String content) {
		FileOutputStream out = null;
		try {
			File dir = new File(filepath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			out = new FileOutputStream(new File(dir, fileName));
			if (content != null) {
				out.write(content.getBytes("UTF-8"));
			}
		} catch (IOException e) {
			LogUtil.e("FileUtils", e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
