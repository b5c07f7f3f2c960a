/*
 * Gives whole-file UTF-8 access to the app's private files by name, and the Gallery cache goes
 * through it.
 */
package com.sydaria.aberdeenwingate.util;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Scanner;

/** Reads and writes the app's private files. */
public class FileUtil {

	private Context context;

	public FileUtil(Context context) {
		this.context = context;
	}

	public String readFromSandBox(String name) throws FileNotFoundException {
		try (Scanner scanner = new Scanner(context.openFileInput(name), "UTF-8")) {
			// The \A delimiter matches only at the start of the input, so next() returns the whole
			// file, and an empty file gives an empty string.
			return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
		}
	}

	public void writeToSandBox(String name, String data) {
		// MODE_PRIVATE replaces any earlier content. Write failures are only printed, so callers
		// cannot tell that a write failed.
		try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
			out.write(data.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
