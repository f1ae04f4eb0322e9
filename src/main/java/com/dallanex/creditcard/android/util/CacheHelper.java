package com.dallanex.creditcard.android.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Text files kept in a folder of the app, such as the bank list in the cache folder. */
public final class CacheHelper {
	private CacheHelper() {
	}

	public static boolean exists(String dir, String name) {
		return new File(dir, name).isFile();
	}

	public static String read(String dir, String name) {
		try {
			return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	public static void write(String dir, String content, String name) {
		try {
			Files.write(new File(dir, name).toPath(), content.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
