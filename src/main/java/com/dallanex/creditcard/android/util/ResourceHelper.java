package com.dallanex.creditcard.android.util;

import android.content.Context;

/** Looks the plug-in's resources up by name, since it ships without an R class of its own. */
public final class ResourceHelper {
	private ResourceHelper() {
	}

	public static int getResourceId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
