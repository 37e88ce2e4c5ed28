/*
 * Holds the program-wide version string, starting as "5.2", in a static field.
 */
package ixdevo.components;

public class Version
{
	// Versionsnumret sätts här.

	private static String version = "5.2";

	public static void setVersion(String version)
		{
			Version.version = version;
		}

	public static String getVersion() { return version; }
}
