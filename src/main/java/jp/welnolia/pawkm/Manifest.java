/*
 * Holds one permission name as a string constant, nested under a permission class.
 */
package jp.welnolia.pawkm;

public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE = "jp.welnolia.pawkm.permission.C2D_MESSAGE";
	}
}
