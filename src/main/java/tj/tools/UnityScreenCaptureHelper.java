/*
 * Declares one method that implementers supply, taking a path string and returning a string.
 */
package tj.tools;

public interface UnityScreenCaptureHelper {
	String CaptureScreenshot(String path);
}
