package com.tortatix.pwim;

import android.os.Build;

public class Tools {

	/**
	 * "1" when the device is an emulator, "0" otherwise. The build fields that emulator images set
	 * (generic fingerprints, the goldfish/ranchu/vbox hardware, the SDK models, the known emulator
	 * makers) tell them apart from phones.
	 */
	public static String IsEmulate() {
		// String.valueOf turns a null build field into "null", so toLowerCase never throws;
		// lower-casing makes every match below case-insensitive.
		String fingerprint = String.valueOf(Build.FINGERPRINT).toLowerCase();
		String hardware = String.valueOf(Build.HARDWARE).toLowerCase();
		String model = String.valueOf(Build.MODEL).toLowerCase();
		String maker = String.valueOf(Build.MANUFACTURER).toLowerCase();
		boolean emulator = fingerprint.startsWith("generic") || fingerprint.contains("emulator")
				|| fingerprint.contains("vbox") || hardware.contains("goldfish") || hardware.contains("ranchu")
				|| hardware.contains("vbox") || model.contains("emulator") || model.contains("sdk_gphone")
				|| model.contains("android sdk built for") || maker.contains("genymotion")
				|| maker.contains("bluestacks") || maker.contains("nox");
		// The answer is a string, "1" or "0", not a boolean.
		return emulator ? "1" : "0";
	}
}
