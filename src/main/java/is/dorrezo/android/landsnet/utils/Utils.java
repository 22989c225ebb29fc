/*
 * Loads bundled asset text files line by line and turns them into powerline points and substation
 * flags, and also wraps color parsing, analytics hits and a stored app id. Powerline points are
 * parsed from "x y" lines and then flipped vertically within their own bounds, shifted by a
 * screen-density offset. Asset reads that fail are logged and yield whatever lines were read, so
 * callers may get short or empty lists.
 */
package is.dorrezo.android.landsnet.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import is.dorrezo.android.landsnet.LandsnetApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Utils {

	private static final String POWERLINE_FILE = "bigLines.txt";
	private static final String SUBSTATION_FILE = "isSubstation.txt";
	
	public static ArrayList<Point> getPowerlinePoints(Context context) {
		return getTransformedPoints(context, getPointsFromFile(context, POWERLINE_FILE));
	}
	
	/**
	 * Needs at least one point, because the bounds start from element 0 and an empty list throws.
	 * Only y changes: each y becomes minY + maxY + offset - y. For example, minY 10, maxY 50 and
	 * density 2 give offset -70, so y 10 maps to -20 and y 50 maps to -60.
	 */
	private static ArrayList<Point> getTransformedPoints(Context context, ArrayList<Point> points) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		ArrayList<Point> p = new ArrayList<Point>();
		int minX = points.get(0).x;
		int maxX = points.get(0).x;
		int minY = points.get(0).y;
		int maxY = points.get(0).y;
		for (int i = 1; i < points.size(); i++) {
			if (points.get(i).x < minX) minX = points.get(i).x;
			if (points.get(i).x > maxX) maxX = points.get(i).x;
			if (points.get(i).y < minY) minY = points.get(i).y;
			if (points.get(i).y > maxY) maxY = points.get(i).y;
		}
		
		int offset = 0;
		if (metrics.density >= 4) {
			offset = -100;
		} 
		else if (metrics.density >= 3) {
			offset = -90;
		}
		else if (metrics.density >= 2) {
			offset = -70;
		}
		else if (metrics.density >= 1.5) {
			offset = -52;
		}
		else if (metrics.density >= 1 || metrics.density >= 0.75) {
			offset = -20;
		}
		else {
			offset = 0;
		}
		
		// Flip the points vertically within their bounds, shifted by the density offset
		int nya = minY + maxY + offset;
		for (int i = 0; i < points.size(); i++) {
			p.add(new Point(points.get(i).x, nya - points.get(i).y));
		}
		return p;
	}

	private static ArrayList<Point> getPointsFromFile(Context context, String filename) {
		ArrayList<Point> points = new ArrayList<Point>();
		ArrayList<String> lines = readFile(context, filename);
		for (String line : lines) {
			String[] xy = line.split(" ");
			// Lines that don't split into exactly two space-separated tokens are skipped, but a
			// non-numeric token still throws NumberFormatException.
			if (xy.length == 2) {
				points.add(new Point(Integer.valueOf(xy[0]), Integer.valueOf(xy[1])));
			}
		}
		return points;
	}
	
	public static ArrayList<Boolean> isSubstation(Context context) {
		ArrayList<String> lines = readFile(context, SUBSTATION_FILE);
		ArrayList<Boolean> result = new ArrayList<Boolean>();
		for (String line : lines) {
			// Only a line exactly equal to "0" is false, so blank or padded lines count as true.
			if (line.equals("0")) {
				result.add(false);
			}
			else {
				result.add(true);
			}
		}
		return result;
	}
	
	private static ArrayList<String> readFile(Context context, String filename) {
		ArrayList<String> result = new ArrayList<String>();
    	BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open(filename)));
			String line = reader.readLine();
			while (line != null) {
				result.add(line);
				line = reader.readLine();
			}
		}
    	catch (IOException e) {
			e.printStackTrace();
		} 
    	finally {
    		if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
    		}
    	}
		return result;
	}
	
	public static int getColorSharp(String color) {
		// Whitespace is trimmed first, and Color.parseColor throws IllegalArgumentException for
		// strings it can't parse.
		return Color.parseColor(color.trim());
	}
	
	public static void gaEvent(Activity activity, String category, String action, String label) {
		Tracker tracker = ((LandsnetApplication) activity.getApplication()).getTracker(LandsnetApplication.TrackerName.APP_TRACKER);
		tracker.send(new HitBuilders.EventBuilder()
			.setCategory(category)
			.setAction(action)
			.setLabel(label)
			.build());
	}
	
	public static void gaView(Activity activity, String view) {
		Tracker tracker = ((LandsnetApplication) activity.getApplication()).getTracker(LandsnetApplication.TrackerName.APP_TRACKER);
		// The screen name is set on the shared tracker, so it stays attached to later hits from
		// that tracker.
		tracker.setScreenName(view);
		tracker.send(new HitBuilders.AppViewBuilder().build());
	}

	public static String getAppId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("LandsnetSharedPreferences", Context.MODE_PRIVATE);
		String appId = prefs.getString("AppId", null);
		// The id is generated only once and then reused from preferences, and commit writes it
		// synchronously so the next call finds it.
		if (appId == null) {
			SharedPreferences.Editor editor = prefs.edit();
			appId = Installation.id(context);
	        editor.putString("AppId", appId);
            editor.commit();
		}
		return appId;
	}
	
}
