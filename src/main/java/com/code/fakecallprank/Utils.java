/*
 * Three public static string lists that hold data for the whole process; any class may fill or
 * read them.
 */
package com.code.fakecallprank;

import java.util.ArrayList;

public class Utils {
	public static ArrayList<String> listIcon = new ArrayList<String>();
	public static ArrayList<String> listName = new ArrayList<String>();
	public static ArrayList<String> listUrl = new ArrayList<String>();
}
